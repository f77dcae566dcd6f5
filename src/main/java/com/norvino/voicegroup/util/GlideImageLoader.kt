/*
 * Loads images into ImageViews with Glide, optionally rewriting http URLs with an x-oss-process
 * resize parameter so the server returns a filled image at the requested pixel size. Every loader
 * first returns early if TouchAreaUtils.isContextValid rejects the view's context. Sizes given in
 * dp go through ScreenUtil2 to become pixels before buildResizedUrl builds the URL. The loaders
 * then choose a circle or rounded placeholder and apply a rounding or circle transform before
 * calling into.
 */
package com.norvino.voicegroup.util

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.norvino.voicegroup.R

object GlideImageLoader {

    fun buildResizedUrl(url: String, width: Int, height: Int): String {
        return when {
            !url.startsWith("http") -> url
            url.endsWith(".svga") -> url
            url.contains("resize") -> url
            url.contains("?x-oss-process") -> "$url/resize,m_fill,w_${width},h_${height}"
            else -> "$url${if (url.contains('?')) '&' else '?'}x-oss-process=image/resize,m_fill,w_${width},h_${height}"
        }
    }

    fun loadImage(
        url: String?,
        targetView: ImageView,
        cornerRadius: Int,
        topLeft: Boolean,
        topRight: Boolean,
        bottomLeft: Boolean,
        bottomRight: Boolean,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Skip load if the context is no longer valid
        if (!TouchAreaUtils.isContextValid(targetView.context)) return

        // A resize is requested when at least one side is positive, so the other side can be sent
        // as w_0 or h_0.
        var finalUrl = url
        if (!url.isNullOrEmpty() && (targetWidth > 0 || targetHeight > 0)) {
            finalUrl = buildResizedUrl(
                url,
                ScreenUtil2.dpToPx(targetWidth.toFloat()),
                ScreenUtil2.dpToPx(targetHeight.toFloat())
            )
        }

        val builder = Glide.with(targetView.context).load(finalUrl)

        // The placeholder choice uses the raw dp radius: anything above 40 gets the circle
        // default, and 40 or less gets the rounded one.
        if (cornerRadius > 40) {
            builder.placeholder(R.mipmap.groupchat_default_circle)
                .error(R.mipmap.groupchat_default_circle)
        } else {
            builder.placeholder(R.drawable.groupchat_default_round)
                .error(R.drawable.groupchat_default_round)
        }

        // The radius is converted to float pixels, and only the corners whose flags are true are
        // rounded.
        if (cornerRadius > 0) {
            val transform = RoundedCornersTransformation(
                targetView.context,
                ScreenUtil2.dpToPxFloat(cornerRadius.toFloat()),
                topLeft,
                topRight,
                bottomLeft,
                bottomRight
            )
            builder.apply(RequestOptions().transform(transform))
        }

        builder.into(targetView)
    }

    /**
     * Same as the full overload with all four corners rounded by [rounds] dp.
     */
    fun loadImage(
        url: String?,
        targetView: ImageView,
        rounds: Int = 0,
        targetWidth: Int = 0,
        targetHeight: Int = 0
    ) {
        // Passes true for all four corner flags.
        loadImage(url, targetView, rounds, true, true, true, true, targetWidth, targetHeight)
    }

    fun loadRoundedImage(
        url: String?,
        targetView: ImageView,
        radius: Int = -1,
        width: Int = 0,
        height: Int = 0,
        usePlaceholder: Boolean = true
    ) {
        // Unlike the per-corner overload, this version rounds all corners with Glide's own
        // transforms. Placeholders can also be turned off.
        if (!TouchAreaUtils.isContextValid(targetView.context)) return

        var finalUrl = url
        if (!url.isNullOrEmpty() && (width > 0 || height > 0)) {
            finalUrl = buildResizedUrl(
                url,
                ScreenUtil2.dpToPx(width.toFloat()),
                ScreenUtil2.dpToPx(height.toFloat())
            )
        }

        val builder = Glide.with(targetView.context).load(finalUrl)

        // The default radius of -1, or any value up to 0, leaves out both CenterCrop and rounding.
        // CenterCrop runs first, so the corners are cut from the already cropped image.
        if (radius > 0) {
            builder.transform(
                CenterCrop(),
                RoundedCorners(ScreenUtil2.dpToPx(radius.toFloat()))
            )
        }

        // When usePlaceholder is false, no placeholder or error drawable is set.
        if (usePlaceholder) {
            if (radius > 40) {
                builder.placeholder(R.mipmap.groupchat_default_circle)
                    .error(R.mipmap.groupchat_default_circle)
            } else {
                builder.placeholder(R.drawable.groupchat_default_round)
                    .error(R.drawable.groupchat_default_round)
            }
        }

        builder.into(targetView)
    }

    // Converts the sizes from dp to px first when isDP is set
    fun getResizedUrl(url: String, widthDp: Int, heightDp: Int, isDP: Boolean): String {
        return buildResizedUrl(
            url,
            if (isDP) ScreenUtil2.dpToPx(widthDp.toFloat()) else widthDp,
            if (isDP) ScreenUtil2.dpToPx(heightDp.toFloat()) else heightDp
        )
    }

    /**
     * The resize goes through getResizedUrl, so with isDp false the width and height are used as
     * raw pixels.
     */
    fun loadCircleImage(
        url: String?,
        targetView: ImageView,
        width: Int = 0,
        height: Int = 0,
        isDp: Boolean = true
    ) {
        if (!TouchAreaUtils.isContextValid(targetView.context)) return

        var finalUrl = url
        if (!url.isNullOrEmpty() && (width > 0 || height > 0)) {
            finalUrl = getResizedUrl(
                url,
                width,
                height,
                isDp
            )
        }

        // The circle placeholder and error image and CircleCrop are applied no matter what size is
        // given.
        Glide.with(targetView.context)
            .load(finalUrl)
            .placeholder(R.mipmap.groupchat_default_circle)
            .error(R.mipmap.groupchat_default_circle)
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .into(targetView)
    }

    /**
     * No resize, placeholder or transform is used here; asGif makes Glide decode the source as an
     * animated GIF.
     */
    fun loadGif(url: String?, targetView: ImageView) {
        if (!TouchAreaUtils.isContextValid(targetView.context)) return
        Glide.with(targetView.context)
            .asGif()
            .load(url)
            .into(targetView)
    }
}
