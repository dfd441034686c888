/*
 * Shows the image file named by the launching intent's EXTRA_FILE_PATH extra in the publish view.
 */
package com.zalmemex.ai.face.star.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zalmemex.ai.face.star.R;

/**
 * Shows the saved GIF whose path comes in the extra EXTRA_FILE_PATH.
 */
public class PublishActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ImageView imageView = findViewById(R.id.publish_imageview);
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("EXTRA_FILE_PATH")).into(imageView);
    }
}
