package com.zennelia.baseall.imageloader.interf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Result hook for a bitmap load: the bitmap, or an exception plus error drawable.
 */
public interface BitmapCallBack {
    void onBitmapLoaded(Bitmap bitmap);

    void onBitmapFailed(Exception e, Drawable errorDrawable);

    /**
     * The empty callback under the name callers use ({@code new BitmapCallBack.EmptyBitmapCallBack() {...}}).
     */
    abstract class EmptyBitmapCallBack extends com.zennelia.baseall.imageloader.interf.EmptyBitmapCallBack {
    }
}
