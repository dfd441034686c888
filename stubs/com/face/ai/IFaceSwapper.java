package com.face.ai;

import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Stand-in for the native face swapper, which is not to be had here: in the RGBA Mat at matAddr
 * it pastes the first box of the MatOfRect at rectsAddr, resized, over the second. The points and
 * the last argument are not used.
 */
public class IFaceSwapper {

    public static void swapFaces(long matAddr, long rectsAddr, long pointsAddr, String option) {
        Mat image = borrow(matAddr);
        int[] boxes = new int[8];
        borrow(rectsAddr).get(0, 0, boxes);
        Mat source = image.submat(boxes[1], boxes[1] + boxes[3], boxes[0], boxes[0] + boxes[2]);
        Mat target = image.submat(boxes[5], boxes[5] + boxes[7], boxes[4], boxes[4] + boxes[6]);
        Mat resized = new Mat();
        Imgproc.resize(source, resized, new Size(boxes[6], boxes[7]));
        resized.copyTo(target);
    }

    /**
     * A Java view of a Mat that its caller owns, so it must not free it.
     */
    @SuppressWarnings("deprecation")
    private static Mat borrow(long addr) {
        return new Mat(addr) {
            @Override
            protected void finalize() {
            }
        };
    }
}
