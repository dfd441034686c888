/*
 * Prepares the face engine. Both model files are copied out of assets to real file paths, because
 * Seeta2Api builds its detectors from path strings; the engine is then initialised from those
 * copies.
 */
package com.zalmemex.ai.face.star.utils;

import com.blankj.utilcode.util.ResourceUtils;
import com.zalmemex.ai.face.star.api.Seeta2Api;
import com.zalmemex.ai.face.star.consts.AppConst;

import java.io.File;

public class CascadeUtils {

    /**
     * Copies the SeetaFace2 models from assets/seeta into MAIN_DIR/seeta and starts Seeta2Api
     * with the copies.
     */
    public static void initSeetaApi() {
        // The target folder and file names repeat the asset layout, so one constant pair names
        // both source and target.
        File dir = new File(AppConst.MAIN_DIR, AppConst.SEETA_DIR);
        File faceModel = new File(dir, AppConst.SEETA_FACE_DATA);
        File pointModel = new File(dir, AppConst.SEETA_POINTS_DATA);
        ResourceUtils.copyFileFromAssets(AppConst.SEETA_DIR + "/" + AppConst.SEETA_FACE_DATA, faceModel.getPath());
        ResourceUtils.copyFileFromAssets(AppConst.SEETA_DIR + "/" + AppConst.SEETA_POINTS_DATA, pointModel.getPath());
        // Comes after both copies, so the detectors open the files just written.
        Seeta2Api.INSTANCE.init(faceModel.getPath(), pointModel.getPath());
    }
}
