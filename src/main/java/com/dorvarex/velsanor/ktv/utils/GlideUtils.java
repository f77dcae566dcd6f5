/*
 * Static helpers around Glide. loadImage fills an ImageView from a URL with a loading placeholder
 * and skips views whose Activity is already destroyed. IImageCallBack is the result interface that
 * the target classes in this package report to.
 */
package com.dorvarex.velsanor.ktv.utils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorvarex.velsanor.ktv.R;

import java.lang.ref.WeakReference;

public class GlideUtils {

    public static void loadImage(ImageView imageView, String url) {
        WeakReference<ImageView> imageViewWeakReference = new WeakReference<>(imageView);
        ImageView iv = imageViewWeakReference.get();

        // Glide.with throws for a destroyed Activity, so in that case the load is skipped.
        if (iv == null || iv.getContext() == null || isDestroyed(iv)) {
            return;
        }
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.avatar_loading_default_pic);
        Glide.with(iv.getContext()).load(url).apply(options).into(iv);
    }

    /**
     * Returns false for any view whose context is not an Activity, such as the application
     * context, so those views always load.
     */
    public static boolean isDestroyed(View view) {
        return view != null && view.getContext() != null && view.getContext() instanceof Activity &&
                ((Activity) view.getContext()).isDestroyed();
    }

    public interface IImageCallBack<T> {
        void onLoadSucceeded(T result);
        void onLoadFailed();
        void onLoadCleared(@Nullable Drawable placeholder);
    }
}
