package com.seeta.sdk;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

/**
 * Stand-in for the SeetaFace2 81-point landmarker: the points lie on a 9 x 9 grid at fixed
 * fractions of the face box, row by row.
 */
public class PointDetector {

    public PointDetector(String modelPath) {
    }

    public PointF[] detect(Bitmap bitmap, Rect face) {
        return landmarks(face);
    }

    public static PointF[] landmarks(Rect face) {
        PointF[] points = new PointF[81];
        for (int i = 0; i < points.length; i++) {
            points[i] = new PointF(face.left + face.width() * (i % 9 + 0.5f) / 9,
                    face.top + face.height() * (i / 9 + 0.5f) / 9);
        }
        return points;
    }
}
