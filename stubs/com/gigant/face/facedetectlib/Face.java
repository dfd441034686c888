package com.gigant.face.facedetectlib;

import android.graphics.PointF;

/**
 * Stand-in for the face detection library's result: one face and its landmarks.
 */
public class Face {
    public PointF[] landmarks;
}
