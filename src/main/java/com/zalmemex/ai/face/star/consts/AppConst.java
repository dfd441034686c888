/*
 * Constants for storage paths on external storage, face-detection model file names, a text stamp,
 * file prefixes and size limits.
 */
package com.zalmemex.ai.face.star.consts;

import android.os.Environment;

import java.io.File;

public class AppConst {
    public static final String DEV_ID = "ZalmeMex";
    public static final String MAIN_DIR_NAME = "HERO_SOCCER";
    /**
     * Resolved once when the class loads and ends with File.separator, so file names can be
     * appended straight to it.
     */
    public static final String MAIN_DIR = Environment.getExternalStorageDirectory() + File.separator + MAIN_DIR_NAME + File.separator;
    public static final String WORKSPACE_DIR = "workspace";
	public static final String CAMERA_TMP_IMAGE_PATH = MAIN_DIR + File.separator + "camera_tmp.jpg";
    public static final String GIF_TMP_IMAGE_PATH = MAIN_DIR + File.separator + "tmp.gif";
    public static final String CASCADE_DIR = "cascades";
    /**
     * Only file names; CASCADE_DIR and SEETA_DIR hold folder names, so callers join the two
     * themselves.
     */
    public static final String CASCADE_FACE_FILE = "haarcascade_frontalface_alt2.xml";
    public static final String SEETA_DIR = "seeta";
    public static final String SEETA_FACE_DATA = "fd_2_00.dat";
    public static final String SEETA_POINTS_DATA = "pd_2_00_pts81.dat";
    public static final String STAMP_TXT = "#SoccerHeroApp";
    public static final String FILE_PREFIX = "G";
    public static final String PHOTO_ID = "G";


    /**
     * Bounds nest: minimum 400, fixed 800, maximum 1500, for both width and height.
     */
    public static final int MAX_WIDTH = 1500;
    public static final int MAX_HEIGHT = 1500;
    public static final int MIN_WIDTH = 400;
    public static final int MIN_HEIGHT = 400;
    public static final int FIXED_WIDTH = 800;
    public static final int FIXED_HEIGHT = 800;
}
