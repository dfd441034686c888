package com.gigant.face.facedetectlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.seeta.sdk.FaceDetector;
import com.seeta.sdk.PointDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the face detection library's neural detector, which is not to be had here. It
 * finds faces by the same rule as the SeetaFace2 stand-in.
 */
public class FaceNN {

    public void initFaceNN(Context context, int threads) {
    }

    public List<Face> detectFaces(Bitmap bitmap, Context context) {
        List<Face> faces = new ArrayList<>();
        Rect box = FaceDetector.faceBox(bitmap);
        if (box != null) {
            Face face = new Face();
            face.landmarks = PointDetector.landmarks(box);
            faces.add(face);
        }
        return faces;
    }
}
