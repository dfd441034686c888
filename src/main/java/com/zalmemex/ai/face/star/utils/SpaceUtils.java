/*
 * Every method goes through workspace(), which creates the folder when it is absent. newUsableFile
 * hands out the first unused tmp_N name, and clearUsableSpace empties the folder.
 */
package com.zalmemex.ai.face.star.utils;

import com.zalmemex.ai.face.star.consts.AppConst;

import java.io.File;

/**
 * The app's scratch folder, WORKSPACE_DIR under MAIN_DIR.
 */
public class SpaceUtils {

    private static File workspace() {
        File dir = new File(AppConst.MAIN_DIR, AppConst.WORKSPACE_DIR);
        // The result of mkdirs is ignored; it returns false when the folder already exists.
        dir.mkdirs();
        return dir;
    }

    public static void clearUsableSpace() {
        File[] files = workspace().listFiles();
        if (files != null) {
            for (File file : files) {
                // Removes files and empty subfolders only, since File.delete fails on a folder
                // that still has contents.
                file.delete();
            }
        }
    }

    public static File newUsableFile() {
        File dir = workspace();
        int index = 0;
        File file;
        // Names a free file without creating it, so two calls made before either file is written
        // both return tmp_0.
        while ((file = new File(dir, "tmp_" + index)).exists()) {
            index++;
        }
        return file;
    }
}
