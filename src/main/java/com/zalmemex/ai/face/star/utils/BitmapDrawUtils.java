package com.zalmemex.ai.face.star.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zalmemex.ai.face.star.consts.AppConst;

public class BitmapDrawUtils {

    /**
     * Draws STAMP_TXT in white with a dark shadow into the bottom right corner of the bitmap.
     */
    public static void doStampOn(Bitmap bitmap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(Math.max(12, bitmap.getWidth() / 20f));
        paint.setShadowLayer(2, 1, 1, Color.BLACK);
        float margin = paint.getTextSize() / 2;
        new Canvas(bitmap).drawText(AppConst.STAMP_TXT,
                bitmap.getWidth() - paint.measureText(AppConst.STAMP_TXT) - margin,
                bitmap.getHeight() - margin, paint);
    }
}
