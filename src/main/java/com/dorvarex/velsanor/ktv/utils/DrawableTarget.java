/*
 * Glide target that hands the loaded Drawable straight to the IImageCallBack in the callback
 * field, and reports failure and clearing through the same callback.
 */
package com.dorvarex.velsanor.ktv.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class DrawableTarget extends CustomTarget<Drawable> {
    public GlideUtils.IImageCallBack callback;

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        callback.onLoadFailed();
    }


    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        callback.onLoadCleared(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        callback.onLoadSucceeded(resource);
    }
}
