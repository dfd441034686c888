/*
 * Home screen with two buttons that each open a routed screen. ButterKnife wires the clicks to
 * onViewClicked, and ARouter turns the chosen path into the activity to start.
 */
package com.zalmemex.ai.face.star.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalmemex.ai.face.star.R;
import com.zalmemex.ai.face.star.consts.RouterHub;

/**
 * The home screen: opens the Deep GIF screen or the pick grid.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because binding looks up views in the inflated layout;
        // without it onViewClicked never runs.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.deep_gif, R.id.pick_grid})
    public void onViewClicked(View view) {
        // Only the two bound ids reach this method, so any id other than deep_gif routes to the
        // pick grid.
        String path = view.getId() == R.id.deep_gif ? RouterHub.DEEP_GIF_ACTIVITY : RouterHub.PICK_GRID_ACTIVITY;
        ARouter.getInstance().build(path).navigation(this);
    }
}
