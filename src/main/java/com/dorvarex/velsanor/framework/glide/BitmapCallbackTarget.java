/*
 * Relays the outcome of a Glide bitmap load to a GlideUtils.IImageCallBack: failure, a ready
 * bitmap (a mutable copy when copying works) and clearing each go to the matching callback method.
 */
package com.dorvarex.velsanor.framework.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.log3.Logger2;

/**
 * 位图回调目标
 *
 */
class BitmapCallbackTarget extends CustomTarget<Bitmap> {

    /**
     * Must be set before a load uses this target, because every callback method calls it without a
     * null check.
     */
    public GlideUtils.IImageCallBack callBack;

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Lets the base target finish its own failure handling before the callback runs.
        super.onLoadFailed(errorDrawable);
        callBack.onLoadFailed();
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        Bitmap bmp = resource;
        try {
            // Hand out a mutable copy; fall back to the original if copying yields nothing
            Bitmap copy = resource.copy(resource.getConfig(), true);
            // Bitmap.copy returns null when the bitmap's config cannot be copied.
            if (copy != null) {
                bmp = copy;
            }
        } catch (Exception e) {
            Logger2.info("loadBitmapWithListner", e.getMessage());
            // The callback gets the original bitmap when copying throws.
            bmp = resource;
        }
        callBack.onLoadSucceeded(bmp);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Glide calls this when the request is cleared; the placeholder, which may be null, is
        // passed on unchanged.
        callBack.onLoadCleared(placeholder);
    }
}
