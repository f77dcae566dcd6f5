package com.zennelia.baseall.imageloader.interf;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.b.b;

/**
 * Result hook for a drawable load; a failure also passes an error drawable.
 */
public interface DrawableCallBack {

    void onDrawableLoaded(b bDrawable);

    void onDrawableFailed(Exception e, Drawable errorDrawable);
}
