package org.opencv.android;

/**
 * Stand-in for OpenCV's Android loader: it loads the desktop native library of openpnp's jar.
 */
public class OpenCVLoader {

    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
