package com.zalmemex.ai.face.star.utils;

import java.io.File;

public class Helper {

    /**
     * Moves the file at from to to; false when it could not be moved.
     */
    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }
}
