package com.zalmemex.ai.face.star.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import com.zalmemex.ai.face.star.consts.AppConst;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

    /**
     * Turns the decoded photo upright by its EXIF orientation and scales it down to fit
     * MAX_WIDTH x MAX_HEIGHT.
     */
    public static Bitmap analyzeBitmap(Bitmap bitmap, Uri uri, Context context) {
        int degrees = 0;
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            degrees = new ExifInterface(input).getRotationDegrees();
        } catch (IOException e) {
            Log.e("BitmapUtils", Log.getStackTraceString(e));
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        float ratio = Math.min((float) AppConst.MAX_WIDTH / bitmap.getWidth(),
                (float) AppConst.MAX_HEIGHT / bitmap.getHeight());
        if (ratio < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                    Math.round(bitmap.getHeight() * ratio), true);
        }
        return bitmap;
    }

    /**
     * Scales the bitmap, keeping its ratio, so that its longer side is maxImageSize.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }

    /**
     * A new mutable bitmap with left at x = 0 and right beside it, as high as the higher one.
     */
    public static Bitmap mergeBitmap(Bitmap left, Bitmap right) {
        Bitmap result = Bitmap.createBitmap(left.getWidth() + right.getWidth(),
                Math.max(left.getHeight(), right.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(left, 0, 0, null);
        canvas.drawBitmap(right, left.getWidth(), 0, null);
        return result;
    }
}
