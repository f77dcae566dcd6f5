/*
 * Glide target that receives a decoded Bitmap and forwards each outcome to the IImageCallBack in
 * the callback field, which must be set before Glide delivers any result. On success it passes on
 * a mutable copy when one can be made, and otherwise the original.
 */
package com.dorvarex.velsanor.ktv.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import app.log3.Logger2;

class BitmapTarget extends CustomTarget<Bitmap> {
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
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

        //return a mutable Bitmap
        Bitmap bitmap = resource;
        try {
            Bitmap copy = resource.copy(resource.getConfig(), true);
            if (copy != null) {
                bitmap = copy;
            }
        }catch (Exception e) {
            Logger2.i("loadBitmapWithListner", e.getMessage());
            // A failed copy yields null, so the success path of the callback must accept a null
            // bitmap.
            bitmap = null;
        }

        callback.onLoadSucceeded(bitmap);
    }
}
