package com.zennelia.baseall.imageloader.interf;

import android.graphics.drawable.Drawable;

/**
 * Result hook for a drawable load; a failure also passes an error drawable.
 */
public interface DrawableCallBack {

    void onDrawableLoaded(Drawable bDrawable);

    void onDrawableFailed(Exception e, Drawable errorDrawable);

    /**
     * The empty callback under the name callers use ({@code new DrawableCallBack.EmptyDrawableCallBack() {...}}).
     */
    abstract class EmptyDrawableCallBack extends com.zennelia.baseall.imageloader.interf.EmptyDrawableCallBack {
    }
}
