/*
 * View and Context extensions for visibility, size and margins, for finding the hosting Activity,
 * and for loading a remote SVGA animation.
 */
package com.norvino.voicegroup.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.glideplugin.asSVGADrawable

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.setHeight(height: Int) {
    val params = this.layoutParams
    params.height = height
    this.requestLayout()
}

fun View.setTopMargin(topMargin: Int) {
    // A view whose params carry no margins is left unchanged.
    val params = this.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.topMargin = topMargin
    this.requestLayout()
}

fun Context?.getActivity(): Activity? {
    if (this is Activity) {
        return this
    }
    if (this is ContextWrapper) {
        // Unwraps nested ContextWrappers until an Activity is found; a chain that ends in a
        // non-Activity context yields null.
        return baseContext.getActivity()
    }
    return null
}

fun View.setSize(width: Int, height: Int) {
    val layoutParams = this.layoutParams
    layoutParams.width = width
    layoutParams.height = height
    this.requestLayout()
}

fun SVGAImageView?.loadImage(path: String?) {
    if (path.isNullOrEmpty()) {
        return
    }
    // Only http and https paths load, and only while the hosting Activity is found and is neither
    // finishing nor destroyed.
    if (!path.startsWith("http:") && !path.startsWith("https:")) {
        return
    }
    if (this == null) return
    val activity = context?.getActivity() ?: return
    if (!TouchAreaUtils.isActivityValid(activity)) return
    Glide.with(activity).asSVGADrawable().load(path).into(this)
}
