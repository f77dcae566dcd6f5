/*
 * Loads an image from a URL or path into an ImageView with Glide, tied to the view's context.
 */
package com.yy.imagepicker.image.util

import android.widget.ImageView
import com.bumptech.glide.Glide

object GlideUtil {
    fun loadImage(imageView: ImageView, url: String?) {
         Glide.with(imageView.context).load(url).into(imageView)
    }
}
