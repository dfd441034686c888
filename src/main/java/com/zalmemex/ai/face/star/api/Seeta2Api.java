package com.zalmemex.ai.face.star.api;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import com.seeta.sdk.FaceDetector;
import com.seeta.sdk.PointDetector;

/**
 * The app's access to the SeetaFace2 engine: its face detector and its 81-point landmarker.
 * init must run before the first detection.
 */
public enum Seeta2Api {
    INSTANCE;

    private FaceDetector mFaceDetector;
    private PointDetector mPointDetector;

    public void init(String faceModelPath, String pointModelPath) {
        mFaceDetector = new FaceDetector(faceModelPath);
        mPointDetector = new PointDetector(pointModelPath);
    }

    /**
     * The faces' boxes; empty when there is none.
     */
    public Rect[] detectFaceRect(Bitmap bitmap) {
        return mFaceDetector.detect(bitmap);
    }

    /**
     * The 81 landmarks of the first face; empty when there is none.
     */
    public PointF[] detectLandmarks(Bitmap bitmap) {
        Rect[] faces = detectFaceRect(bitmap);
        return faces.length == 0 ? new PointF[0] : mPointDetector.detect(bitmap, faces[0]);
    }
}
