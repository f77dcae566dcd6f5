/*
 * Adds an ImageView helper that loads a non-empty URL through GlideUtilsKt, otherwise shows the
 * placeholder resource.
 */
package com.dorvarex.velsanor.framework.dataconfig

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt

fun ImageView.loadImage(net: String, placeholderRes: Int) {
    if (net.isNotEmpty()) {
        GlideUtilsKt.loadImageWithListener(this, net, placeholder = -1)
    } else {
        setImageResource(placeholderRes)
    }
}
