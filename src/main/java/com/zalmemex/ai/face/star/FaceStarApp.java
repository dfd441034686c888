/*
 * Sets up the utility library and the router once per process; Android runs Application.onCreate
 * before any activity starts.
 */
package com.zalmemex.ai.face.star;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

public class FaceStarApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ARouter.init(this);
    }
}
