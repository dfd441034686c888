/*
 * Reads every setting from SPUtils' default preferences on each call. Nothing is cached, so a
 * changed value takes effect on the next read.
 */
package com.zalmemex.ai.face.star.utils;

import android.graphics.Point;

import com.blankj.utilcode.util.SPUtils;
import com.zalmemex.ai.face.star.consts.AppConst;

/**
 * The user's settings, kept in SPUtils' default store, each with its default.
 */
public class ConfigUtils {

    public static Point getConfigResolution() {
        SPUtils sp = SPUtils.getInstance();
        // Width and height are stored under two separate keys, and each falls back on its own to
        // FIXED_WIDTH or FIXED_HEIGHT.
        return new Point(sp.getInt("config_width", AppConst.FIXED_WIDTH),
                sp.getInt("config_height", AppConst.FIXED_HEIGHT));
    }

    public static int getConfigFrameCount() {
        // Defaults to 10 frames. The stored value is returned as it is, so zero can come back;
        // DeepGifActivityTest opens the screen with that value.
        return SPUtils.getInstance().getInt("config_frame_count", 10);
    }

    public static int getConfigTransDuration() {
        return SPUtils.getInstance().getInt("config_trans_duration", 1000);
    }

    public static int getConfigGifQuantizer() {
        return SPUtils.getInstance().getInt("config_gif_quantizer", 4);
    }

    public static int getConfigGifDitherer() {
        return SPUtils.getInstance().getInt("config_gif_ditherer", 0);
    }

    public static int getConfigDetector() {
        return SPUtils.getInstance().getInt("config_detector", 0);
    }
}
