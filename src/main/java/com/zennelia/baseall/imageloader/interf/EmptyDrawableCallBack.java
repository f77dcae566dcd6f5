/*
 * Abstract DrawableCallBack with both hooks empty, so a subclass overrides only the outcome it
 * handles.
 */
package com.zennelia.baseall.imageloader.interf;

import android.graphics.drawable.Drawable;

public abstract class EmptyDrawableCallBack implements DrawableCallBack {
    @Override
    public void onDrawableLoaded(Drawable bDrawable) {

    }

    @Override
    public void onDrawableFailed(Exception e, Drawable errorDrawable) {

    }
}
