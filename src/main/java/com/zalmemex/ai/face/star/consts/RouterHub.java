/*
 * Route path strings for seven screens, each in the form /main/ followed by the activity name,
 * kept in one class so every caller uses the same spelling of each route.
 */
package com.zalmemex.ai.face.star.consts;

public class RouterHub {
    public static final String SPLASH_ACTIVITY = "/main/SplashActivity";
    public static final String MAIN_ACTIVITY = "/main/MainActivity";
    public static final String DEEP_GIF_ACTIVITY = "/main/DeepGifActivity";
    public static final String DEEP_PHOTO_ACTIVITY = "/main/DeepPhotoActivity";
    public static final String PICK_GRID_ACTIVITY = "/main/PickGridActivity";
    public static final String PUBLISH_ACTIVITY = "/main/PublishActivity";
    public static final String DEEP_VIDEO_ACTIVITY = "/main/DeepVideoActivity";
}
