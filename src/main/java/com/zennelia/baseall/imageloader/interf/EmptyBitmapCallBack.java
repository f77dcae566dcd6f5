/*
 * No-op BitmapCallBack whose load and failure hooks both do nothing, so subclasses override only
 * what they need.
 */
package com.zennelia.baseall.imageloader.interf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class EmptyBitmapCallBack implements BitmapCallBack {
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {

    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

    }
}
