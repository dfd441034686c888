package com.zalmemex.ai.face.star.activity;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalmemex.ai.face.star.consts.RouterHub;

/**
 * The launcher: opens the home screen and leaves the back stack.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().build(RouterHub.MAIN_ACTIVITY).navigation(this);
        finish();
    }
}
