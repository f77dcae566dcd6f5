/*
 * Loads each banner image through the shared ImageLoader2 instance, casting the path to a String
 * and placing a bitmap into the given ImageView.
 */
package com.zennorix.huijiao.call.random.banner;

import android.content.Context;
import android.widget.ImageView;

import com.zennelia.baseall.imageloader.ImageLoader2;
import com.zennelia.baseall.widget.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ImageLoader2.getInstance().load((String) path).asBitmap().into(imageView);
    }
}
