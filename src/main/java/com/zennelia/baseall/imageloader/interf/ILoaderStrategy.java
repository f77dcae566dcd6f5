/*
 * Contract for an image-loading backend: load from a request, save to local storage as an RxJava
 * Observable emitting a Uri, and clear memory or disk caches given a Context.
 */
package com.zennelia.baseall.imageloader.interf;

import android.content.Context;
import android.net.Uri;

import com.zennelia.baseall.imageloader.ImageLoadRequest;

import io.reactivex.Observable;

public interface ILoaderStrategy {
    void loadImage(ImageLoadRequest loadRequest);

    Observable<Uri> saveImageToLocal(ImageLoadRequest loadRequest);

    void clearMemoryCache(Context context);

    void clearDiskCache(Context context);
}
