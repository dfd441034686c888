package com.seeta.sdk;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Stand-in for the SeetaFace2 face detector, whose native engine and models can't be had here.
 * Its rule, shared with the FaceNN stand-in: the face is the bounding box of the pixels whose
 * colour differs from the top-left pixel's; an image without such a pixel has no face.
 */
public class FaceDetector {

    public FaceDetector(String modelPath) {
    }

    public Rect[] detect(Bitmap bitmap) {
        Rect box = faceBox(bitmap);
        return box == null ? new Rect[0] : new Rect[]{box};
    }

    public static Rect faceBox(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Rect box = null;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (pixels[y * width + x] != pixels[0]) {
                    if (box == null) {
                        box = new Rect(x, y, x + 1, y + 1);
                    } else {
                        box.union(x, y, x + 1, y + 1);
                    }
                }
            }
        }
        return box;
    }
}
