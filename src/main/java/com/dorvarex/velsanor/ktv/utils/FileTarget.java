/*
 * Glide target for loads delivered as a File, which forwards each result to the IImageCallBack in
 * the callback field.
 */
package com.dorvarex.velsanor.ktv.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

class FileTarget extends CustomTarget<File> {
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
    public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {
        // A file that no longer exists on disk is reported as a failure, so onLoadFailed can fire
        // even though Glide itself succeeded.
        if (file.exists()){
            callback.onLoadSucceeded(file);
        }
        else {
            callback.onLoadFailed();
        }
    }
}
