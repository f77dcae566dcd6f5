package com.zennelia.baseall.imageloader.interf;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.b.b;

/**
 * Abstract with empty bodies, so create an anonymous subclass overriding only needed callbacks.
 */
public abstract class EmptyDrawableCallBack implements DrawableCallBack {
    @Override
    public void onDrawableLoaded(b bDrawable) {

    }

    @Override
    public void onDrawableFailed(Exception e, Drawable errorDrawable) {

    }
}
