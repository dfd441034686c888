/*
 * Four distinct request codes, 256 to 259, for image, crop, camera, video.
 */
package com.zalmemex.ai.face.star.consts;

public class RequestCode {
	public static final int CHOOSE_IMAGE = 256;
	public static final int CROP_IMAGE = 257;
	public static final int CHOOSE_CAMERA = 258;
	public static final int CHOOSE_VIDEO = 259;
}
