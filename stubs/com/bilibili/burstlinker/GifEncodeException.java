package com.bilibili.burstlinker;

/**
 * Stand-in for the GIF encoder's error: the GIF could not be started or a frame not written.
 */
public class GifEncodeException extends Exception {

    public GifEncodeException(String message) {
        super(message);
    }
}
