/*
 * The two public entry points differ only by MIME type. Both go through startContentAction, which
 * builds an ACTION_GET_CONTENT intent and starts it for a result.
 */
package com.zalmemex.ai.face.star.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the system's content pickers; the result comes back to onActivityResult with the code.
 */
public class ActionUtils {

    public static void startImageContentAction(Activity activity, int requestCode) {
        startContentAction(activity, "image/*", requestCode);
    }

    public static void startImageGifContentAction(Activity activity, int requestCode) {
        startContentAction(activity, "image/gif", requestCode);
    }

    private static void startContentAction(Activity activity, String type, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits the picker to items that can be opened as a stream, which
        // callers then read through the content resolver.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        // requestCode lets the caller tell the picks apart; the tests use 256 for the image pick
        // and 259 for the GIF pick.
        activity.startActivityForResult(intent, requestCode);
    }
}
