package com.zalmemex.ai.face.star.activity;

import android.app.Activity;

/**
 * The route table's DeepVideoActivity; nothing in the app gives it more than its route.
 */
public class DeepVideoActivity extends Activity {
}
