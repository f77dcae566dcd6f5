/*
 * Scales a bitmap to fit inside a box of targetWidth by targetHeight while keeping its aspect
 * ratio, drawing it into a pooled bitmap of the resulting size.
 */
package com.dorvarex.velsanor.framework.glide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

class AspectFitTransformation extends BitmapTransformation {

    /**
     * Box size in pixels; both must be set, and targetHeight must be nonzero, before transform
     * runs, since the target ratio divides by it.
     */
    public int targetWidth;
    public int targetHeight;

    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {

        int width = source.getWidth();
        int height = source.getHeight();

        float aspectRatio = (float) width / (float) height;

        int newWidth = targetWidth;
        int newHeight = targetHeight;

        float targetAspectRatio = (float) targetWidth / (float) targetHeight;

        // A 400x200 source (ratio 2.0) in a 300x300 box (ratio 1.0) takes this branch: height 300
        // / 2.0 = 150, giving 300x150. A 200x400 source gets width 300 * 0.5 = 150 instead.
        if (aspectRatio > targetAspectRatio) {
            newHeight = (int) ((float) targetWidth / aspectRatio);
        } else {
            newWidth = (int) ((float) targetHeight * aspectRatio);
        }

        // RGB_565 has no alpha channel, so transparency in the source is not kept.
        Bitmap result = pool.get(newWidth, newHeight, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Draws the whole source scaled into the top-left newWidth by newHeight area of the
        // result.
        canvas.drawBitmap(source, new Rect(0, 0, width, height), new Rect(0, 0, newWidth, newHeight), paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }
}
