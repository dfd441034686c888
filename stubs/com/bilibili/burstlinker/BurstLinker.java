package com.bilibili.burstlinker;

import android.graphics.Bitmap;

import com.madgag.gif.fmsware.AnimatedGifEncoder;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the native GIF encoder, which is not served here: it hands each frame on to
 * animated-gif-lib's AnimatedGifEncoder. The quantizer, ditherer and thread count are not used.
 */
public class BurstLinker {

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private AnimatedGifEncoder mEncoder;
    private int mWidth;
    private int mHeight;

    public void init(int width, int height, String path, int threadNum) throws GifEncodeException {
        mEncoder = new AnimatedGifEncoder();
        if (!mEncoder.start(path)) {
            throw new GifEncodeException("cannot write " + path);
        }
        mWidth = width;
        mHeight = height;
        mEncoder.setSize(width, height);
        mEncoder.setRepeat(0);
    }

    /**
     * Adds the bitmap at (left, top) of a frame of the size given to init, shown for delayMs.
     */
    public void connect(Bitmap bitmap, int quantizer, int ditherer, int left, int top, int delayMs)
            throws GifEncodeException {
        if (mEncoder == null) {
            throw new GifEncodeException("init was not called");
        }
        int width = Math.min(bitmap.getWidth(), mWidth - left);
        int height = Math.min(bitmap.getHeight(), mHeight - top);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BufferedImage frame = new BufferedImage(mWidth, mHeight, BufferedImage.TYPE_INT_RGB);
        frame.setRGB(left, top, width, height, pixels, 0, width);
        mEncoder.setDelay(delayMs);
        if (!mEncoder.addFrame(frame)) {
            throw new GifEncodeException("cannot add the frame");
        }
    }

    public void release() {
        if (mEncoder != null) {
            mEncoder.finish();
            mEncoder = null;
        }
    }
}
