package com.zalmemex.ai.face.star.bean;

/**
 * One face slot of DeepGifActivity; it holds no data of its own.
 */
public class FaceImage {
}
