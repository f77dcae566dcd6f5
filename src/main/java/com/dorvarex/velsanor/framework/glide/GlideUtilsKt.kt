/*
 * Loads images into views and callbacks through Glide, and rewrites URLs of OSS-hosted images so
 * the server resizes, crops, rounds, blurs or re-encodes them. Each view loader first drops the
 * request if the view is null or its Activity is destroyed. It then passes the URL through
 * buildOssUrl, which builds an x-oss-process parameter and hands the result to toWebpUrl. Two
 * flags from AppConfigV2 are read lazily and kept in this object's fields. When the show flag is
 * off, blur runs on the device instead of on the server.
 */
package com.dorvarex.velsanor.framework.glide

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.TrafficStats
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorvarex.velsanor.framework.R
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.isTrueValue
import jp.wasabeef.glide.transformations.BlurTransformation
import app.log3.Logger2
import tv.athena.util.taskexecutor.CoroutinesTask
import java.io.File
import java.lang.ref.WeakReference

object GlideUtilsKt {

    private var canUseWebpCache: Boolean? = null
    /**
     * Byte counters snapshotted on the first logTrafficStats call, so later readings are reported
     * relative to them.
     */
    private var baseMobileRxBytes = 0L
    /**
     * Null means not read yet. A non-null value stays for the life of the process, so config
     * changes after the first read are not seen here.
     */
    private var showAliOssImageCache: Boolean? = null
    private var baseUidRxBytes = 0L
    /**
     * Counts logTrafficStats calls; only the call that brings this to 300 logs anything.
     */
    private var loadCount = 0
    private var trafficStatsInitialized = false

    /**
     * Suffix that asks OSS for WebP output; if a URL already contains it, the URL counts as
     * converted.
     */
    private const val WEBP_FORMAT = "/format,webp"

    /**
     * Returns the cached flag. If the config yields null, nothing is cached and the next call
     * reads the config again.
     */
    fun getShowAliOssImage(): Boolean? {
        if (showAliOssImageCache == null) {
            showAliOssImageCache = AppConfigV2.getBoolean(AppConfigKey.SHOW_ALI_OSS_IMAGE)
        }
        return showAliOssImageCache
    }

    private fun canUseWebp(): Boolean? {
        if (canUseWebpCache == null) {
            canUseWebpCache = AppConfigV2.getBoolean(AppConfigKey.CAN_USE_WEBP)
        }
        return canUseWebpCache!!
    }

    /**
     * With the OSS flag on, the server returns a circular, blurred image sized width x height.
     * With it off, this falls back to loadTransformedImage, which blurs on the device and applies
     * no circle crop.
     */
    fun loadImage(
        view: ImageView?,
        url: String?,
        radius: Int,
        sampling: Int,
        width: Int,
        height: Int
    ) {
        if (getShowAliOssImage().isTrueValue()) {
            loadImageWithListener(
                view,
                buildOssUrl(url, width, height, isCircle = true, isBlur = true, radius = radius, sampling = sampling)
            )
        } else {
            loadTransformedImage(view, url, radius, sampling, width, height)
        }
    }

    /**
     * Loads [url] at [width] x [height] (the view's own size when both are -1), with the default
     * placeholder.
     */
    fun loadImage(view: ImageView?, url: String?, width: Int = -1, height: Int = -1) {
        loadImageWithListener(view, url, width, height)
    }

    /**
     * Both sides default to 54dp, so the OSS URL asks for a square resize; the default head icon
     * shows while loading.
     */
    fun loadHeadImage(view: ImageView?, url: String?, size: Int = 54.dp) {
        loadImageWithListener(view, url, size, size, R.drawable.ico_default_head)
    }

    /**
     * needCrop only affects the OSS path: when false, buildOssUrl skips the resize step and
     * requests just the blur.
     */
    fun loadTransformedImage(
        view: ImageView?,
        url: String?,
        radius: Int,
        sampling: Int,
        width: Int = -1,
        height: Int = -1,
        needCrop: Boolean = true
    ) {
        if (getShowAliOssImage().isTrueValue()) {
            loadImageWithListener(
                view,
                buildOssUrl(url, width, height, needCrop = needCrop, isBlur = true, radius = radius, sampling = sampling)
            )
        } else {
            // With the flag off, buildOssUrl still adds a server-side m_mfit resize when both
            // sizes are positive, and BlurTransformation(radius, sampling) blurs the result
            // locally.
            val adapterView = WeakReference(view).get()
            if (adapterView != null && adapterView.context != null && !isViewDestroyed(adapterView)) {
                val options: BaseRequestOptions<RequestOptions> = RequestOptions()
                GlideHelper.getManagerForContext(adapterView.context)
                    .load(buildOssUrl(url, width, height))
                    .apply(options.transform(BlurTransformation(radius, sampling)))
                    .into(adapterView)
            }
        }
    }

    /**
     * 加载圆角图片
     */
    fun loadRoundedImage(view: ImageView?, url: String?, width: Int, height: Int, radius: Int) {
        val adapterView = WeakReference(view).get()
        if (adapterView == null || adapterView.context == null || isViewDestroyed(adapterView)) {
            return
        }
        // CenterCrop runs before RoundedCorners, so the corners are cut from the filled frame. A
        // radius of 0 or less becomes 2 pixels, and a fixed colour fills the view while loading.
        val options = RequestOptions()
            .override(width, height)
            .placeholder(ColorDrawable(Color.parseColor("#E6ECEF")))
            .transform(
                CenterCrop(),
                RoundedCorners(if (radius > 0) radius else 2)
            )
        GlideHelper.getManagerForContext(adapterView.context)
            .load(buildOssUrl(url, width, height))
            .apply(options)
            .into(adapterView)
    }

    /**
     * Core loader behind most helpers here. Sizes of -1 mean unspecified, a placeholder of 0 or
     * less means none, and a quality of -1 leaves the quality step out of the OSS URL.
     */
    fun loadImageWithListener(
        view: ImageView?,
        url: String?,
        width: Int = -1,
        height: Int = -1,
        placeholder: Int = R.drawable.avatar_loading_default_pic,
        quality: Int = -1,
        listener: RequestListener<Drawable>? = null
    ) {
        val adapterView = WeakReference(view).get()
        if (adapterView != null && adapterView.context != null && !isViewDestroyed(adapterView)) {
            var realWidth = width
            var realHeight = height
            // Without an explicit size, fall back to the view's measured size
            if (view != null && (width == -1 && height == -1)) {
                realWidth = view.width
                realHeight = view.height
            }
            val options: BaseRequestOptions<RequestOptions> = RequestOptions()
            // Example: -1 x -1 on a view not yet laid out gives 0 x 0, so no override is set and
            // buildOssUrl adds no resize. With 120 x 80, Glide targets 120 x 80 and the URL gets
            // w_120,h_80.
            if (realWidth > 0 && realHeight > 0) {
                options.override(realWidth, realHeight)
            }
            if (placeholder > 0) {
                options.placeholder(placeholder)
            }
            val request = GlideHelper.getManagerForContext(adapterView.context)
                .load(buildOssUrl(url, realWidth, realHeight, quality = quality))
                .apply(options)
            // The listener is attached only when given; it gets Glide's success and failure
            // callbacks for this one request.
            if (listener != null) {
                request.listener(listener)
            }
            request.into(adapterView)
        }
    }

    /**
     * Decodes the resource to a Bitmap on CoroutinesTask's work context and delivers it through
     * onResult on its default context. A resource id of 0 or a null context reports null at once,
     * on the caller's thread.
     */
    fun drawableToBitmap(context: Context?, drawableResId: Int, onResult: (Bitmap?) -> Unit) {
        if (drawableResId == 0 || context == null) {
            onResult(null)
            return
        }

        CoroutinesTask {
            BitmapFactory.decodeResource(context.resources, drawableResId)
        }
        .withWorkContext(CoroutinesTask.DEFAULT_WORK_CONTEXT)
        .withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
        .onResponse(onResult)
        .run()
    }

    /**
     * Non-OSS URLs, GIFs and URLs already carrying x-oss-process come back unchanged, and a null
     * URL becomes an empty string.
     */
    fun buildOssUrl(
        imageUrl: String?,
        imageWidth: Int = -1,
        imageHeight: Int = -1,
        needCrop: Boolean = true,
        isCircle: Boolean = false,
        rounded: Int = 0.dp,
        isBlur: Boolean = false,
        radius: Int = 1,
        sampling: Int = 1,
        quality: Int = -1
    ): String {
        if (imageUrl.isOssImage()) {
            // "image" alone is the value sent when no processing step applies, for example with
            // the flag off and no size.
            var ossProcess = "image"
            if (getShowAliOssImage().isTrueValue()) {
                // Example with the flag on and a 200 x 100 size: the crop gives
                // image/resize,m_fill,limit_0,w_200,h_100, and isCircle then appends
                // /circle,r_100. When no width is known, the circle uses half the screen width
                // instead.
                if (needCrop && imageWidth > 0 && imageHeight > 0) {
                    ossProcess = "image/resize,m_fill,limit_0,w_$imageWidth,h_$imageHeight"
                }
                if (isCircle) {
                    ossProcess += if (imageWidth > 0) {
                        "/circle,r_${imageWidth / 2}"
                    } else {
                        "/circle,r_${ScreenUtils2.getScreenWidth() / 2}"
                    }
                }
                if (rounded > 0) {
                    ossProcess += "/rounded-corners,r_$rounded"
                }
                // Blur values are doubled unless that passes 50. Radius 10 and sampling 3 become
                // r_20,s_6, while radius 30 stays r_30 because 60 exceeds 50.
                if (isBlur) {
                    val newRadius = radius * 2
                    val newSampling = sampling * 2
                    ossProcess += "/blur,r_${if (newRadius <= 50) newRadius else radius},s_${if (newSampling <= 50) newSampling else sampling}"
                }
                if (quality > 0) {
                    ossProcess += "/quality,q_$quality"
                }
            } else if (needCrop && imageWidth > 0 && imageHeight > 0) {
                ossProcess = "image/resize,m_mfit,w_$imageWidth,h_$imageHeight"
                if (quality > 0) {
                    ossProcess += "/quality,q_$quality"
                }
            }
            // The process string becomes the x-oss-process query parameter. toWebpUrl may then
            // append the WebP step to the end of the built URL.
            return Uri.parse(imageUrl)
                .buildUpon()
                .appendQueryParameter("x-oss-process", ossProcess)
                .build()
                .toString().toWebpUrl()
        } else {
            return imageUrl ?: ""
        }
    }

    /**
     * The first call snapshots the device-wide and app-wide received bytes. The 300th call logs
     * how many KB each counter grew since then, using integer division, and later calls log
     * nothing.
     */
    fun logTrafficStats() {
        if (!trafficStatsInitialized) {
            trafficStatsInitialized = true
            baseMobileRxBytes = TrafficStats.getTotalRxBytes()
            baseUidRxBytes = TrafficStats.getUidRxBytes(Process.myUid())
        }
        loadCount++
        if (loadCount == 300) {
            val mobileRxBytes = TrafficStats.getTotalRxBytes() - baseMobileRxBytes
            val kb = 1024L
            Logger2.i("GlideUtilsKt", "loadImage 300 mobileRxBytes = ${mobileRxBytes / kb}")
            val uidRxBytes = TrafficStats.getUidRxBytes(Process.myUid()) - baseUidRxBytes
            Logger2.i("GlideUtilsKt", "loadImage 300 uidRxBytes = ${uidRxBytes / kb}")
        }
    }

    /**
     * Loads a local resource with no size override and no URL rewriting.
     */
    fun loadResourceId(view: ImageView?, resId: Int) {
        val actView = WeakReference(view).get()
        if (actView == null || actView.context == null || isViewDestroyed(actView)) {
            return
        }
        GlideHelper.getManagerForContext(actView.context).load(resId).into(actView)
    }

    /**
     * Fetches the URL into Glide's caches without a target, using the URL exactly as given.
     */
    fun preloadImage(context: Context?, url: String) {
        if (context == null) return
        GlideHelper.getManagerForContext(context).load(url).preload()
    }

    /**
     * The URL goes through buildOssUrl, and the same width and height are passed to Glide as the
     * override size.
     */
    fun loadBitmap(
        context: Context?,
        url: String?,
        width: Int = -1,
        height: Int = -1,
        listener: IImageCallBack<Bitmap?>,
        needCrop: Boolean = true
    ) {
        if (context == null) {
            listener.onLoadFailed()
            return
        }
        val options: BaseRequestOptions<RequestOptions> = RequestOptions()
        options.override(width, height)
        GlideHelper.getManagerForContext(context)
            .asBitmap()
            .load(buildOssUrl(url, width, height, needCrop))
            .apply(options)
            .into(object : CustomTarget<Bitmap>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    listener.onLoadFailed()
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The resource is copied as a mutable Bitmap so the caller gets its own
                    // instance instead of Glide's. If copy returns null, the original is passed
                    // on; if copying throws, onLoadSucceeded receives null.
                    var result: Bitmap? = resource
                    try {
                        val config = resource.config
                        val copy = resource.copy(config, true)
                        if (copy != null) {
                            result = copy
                        }
                    } catch (e: Exception) {
                        Logger2.i("loadBitmapWithListner", e.message!!)
                        result = null
                    }
                    listener.onLoadSucceeded(result)
                }

                // Glide calls this when it releases the target, so callers can stop using what
                // they received.
                override fun onLoadCleared(placeholder: Drawable?) {
                    listener.onLoadCleared(placeholder)
                }
            })
    }

    /**
     * Downloads the raw source into Glide's disk cache and hands back the File. The URL is not
     * rewritten, and a reported file that does not exist counts as a failure.
     */
    fun downloadImage(context: Context?, url: String?, listener: IImageCallBack<File>) {
        if (context == null) {
            listener.onLoadFailed()
            return
        }
        val options = RequestOptions()
        GlideHelper.getManagerForContext(context)
            .downloadOnly()
            .load(url).apply(options).into(
                object : CustomTarget<File>() {
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        listener.onLoadFailed()
                    }
                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        if (resource.exists()) {
                            listener.onLoadSucceeded(resource)
                        } else listener.onLoadFailed()
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                        listener.onLoadCleared(placeholder)
                    }
                })
    }

    /**
     * Passes the system trim level to Glide so it can shrink its memory caches to match.
     */
    fun trimMemory2(context: Context?, level: Int) {
        if (context == null) return
        GlideHelper.getGlide(context).trimMemory(level)
    }

    /**
     * Empties Glide's memory caches; Glide requires this call on the main thread.
     */
    fun clearMemory2(context: Context?) {
        if (context == null) return
        GlideHelper.getGlide(context).clearMemory()
    }

    /**
     * Receives success or failure for each load from loadBitmap and downloadImage, and
     * onLoadCleared when Glide releases the target. With a null context, only onLoadFailed is
     * called.
     */
    interface IImageCallBack<T> {
        fun onLoadSucceeded(result: T)
        fun onLoadFailed()
        fun onLoadCleared(placeholder: Drawable?)
    }

    /**
     * Only a context that is itself an Activity is checked. A null view, or a view whose context
     * merely wraps an Activity, counts as not destroyed.
     */
    fun isViewDestroyed(target: View?): Boolean {
        if (target != null && target.context is Activity) {
            return (target.context as Activity).isDestroyed
        }
        return false
    }

    // 判断是否需要转换为webp
    private fun String.shouldConvertToWebp(): Boolean {
        // All four must hold: the URL looks like OSS, has no WebP step yet, is not a .gif, and the
        // WebP flag is on.
        return (this.contains("oss.") || this.contains(".oss")) && !this.contains(WEBP_FORMAT) && !this.isGifUrl() && canUseWebp().isTrueValue()
    }

    private fun String.toWebpUrl(): String {
        if (TextUtils.isEmpty(this) || !this.shouldConvertToWebp()) {
            Logger2.i("GlideUtilsKt", "convertToWebpUrl not:$this")
            return this
        }
        // A URL that already has a query, as buildOssUrl's OSS results do, gets /format,webp added
        // at its end; any other URL gets ?format,webp to start a new query.
        val temp = if (this.contains("?")) {
            (this + WEBP_FORMAT).also { Logger2.i("GlideUtilsKt", "convertToWebpUrl:$it") }
        } else {
            (this + "?format,webp").also { Logger2.i("GlideUtilsKt", "convertToWebpUrl:$it") }
        }
        return temp
    }

    /**
     * Shows the placeholder, then the thumbnail request, then the full image. Both URLs get only
     * the WebP step and no x-oss-process, and a null URL becomes an empty string.
     */
    fun loadWithThumbnail(imageView: ImageView, placeholder: Int, thumbUrl: String?, url: String?) {
        val adapterView = WeakReference(imageView).get()
        if (adapterView == null || adapterView.context == null || isViewDestroyed(adapterView)) {
            return
        }
        GlideHelper.getManagerForContext(adapterView.context)
            .load((url ?: "").toWebpUrl())
            .placeholder(placeholder)
            .thumbnail(
                GlideHelper.getManagerForContext(adapterView.context).load((thumbUrl ?: "").toWebpUrl())
            )
            .into(adapterView)
    }

    private fun String.isGifUrl() = this.isFileExtension("gif")

    /**
     * Compares, ignoring case, with the extension that MimeTypeMap takes from the URL.
     */
    private fun String.isFileExtension(extName: String): Boolean =
        extName.equals(MimeTypeMap.getFileExtensionFromUrl(this), ignoreCase = true)

    /**
     * True only for URLs containing oss. or .oss that have no x-oss-process yet and are not GIFs.
     * The x-oss-process check stops buildOssUrl from adding a second process parameter.
     */
    private fun String?.isOssImage() = (this?.contains("oss.").isTrueValue() || this?.contains(".oss").isTrueValue())
            && !this?.contains("x-oss-process").isTrueValue() && !MimeTypeMap.getFileExtensionFromUrl(this).equals("gif", ignoreCase = true)
}
