// Stand-in for the Weibo SDK (com.sina.weibo.sdk): no Weibo client is present on this machine.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
    public Bitmap bitmap;

    public void setImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
