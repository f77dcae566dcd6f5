/*
 * Configures Glide for the whole app: applyOptions picks request defaults and cache sizes from the
 * device's memory class, and registerComponents swaps in the OkHttp network loader and adds an
 * SVGA decoder. On low-RAM devices, requests default to RGB_565, the cover-without-upscaling
 * ScaleDownsampleStrategy, and skipping the memory cache. Otherwise the LRU memory cache is
 * resized by a configured percentage. Both paths share a 300 MB disk cache and disabled
 * active-resource retention. The OkHttp library module is excluded and manifest parsing is off, so
 * these registrations come from this class.
 */
package com.dorvarex.velsanor.framework.glide

import android.app.ActivityManager
import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.Excludes
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dallenix.glide.SVGAResourceStreamDecoder
import com.dallenix.glide.SVGAVideoData
import app.log3.Logger2
import java.io.File
import java.io.InputStream
import kotlin.math.max
import kotlin.math.min

@GlideModule
@Excludes(OkHttpLibraryGlideModule::class)
class MyAppGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        val requestOptions = RequestOptions()
        // The device check runs once, when Glide builds its singleton, so requests cannot switch
        // between the two profiles later.
        if (isLowRamDevice(context)) {
            requestOptions.format(DecodeFormat.PREFER_RGB_565)
            requestOptions.downsample(ScaleDownsampleStrategy.getInstance())
            requestOptions.skipMemoryCache(true)
            Logger2.info("MyAppGlideModule", "low ram device.")
        } else {
            val calculator = MemorySizeCalculator.Builder(context).build()
            val defaultMemoryCacheSize: Int = calculator.getMemoryCacheSize()
            // The config value is a percentage of Glide's computed default, and dividing by 100f
            // keeps fractions: a 60 MB default with a value of 75 gives 45 MB, and with 150 gives
            // 90 MB.
            val memoryCacheSize: Float = defaultMemoryCacheSize * (AppConfigV2.getInt(
                AppConfigKey.GLIDE_MEMORY_CACHE_SIZE
            ) / 100f)

            Logger2.info( "MyAppGlideModule", "GLIDE_MEMORY_CACHE_SIZE" + AppConfigV2.getInt(
                AppConfigKey.GLIDE_MEMORY_CACHE_SIZE
            ))
            Logger2.info("MyAppGlideModule", "memoryCacheSize " + (memoryCacheSize / 1024 / 1024))
            builder.setMemoryCache(LruResourceCache(memoryCacheSize.toLong()))
        }

        builder.setIsActiveResourceRetentionAllowed(false)

        builder.setDefaultRequestOptions(requestOptions)
        builder.setDiskCache(object : DiskCache.Factory {
            override fun build(): DiskCache? {
                // 300 * 1024 is the Int 307200, and multiplying by the Long 1024 widens the result
                // to 314572800 bytes, so nothing overflows.
                return DiskLruCacheWrapper.create(
                    File(context.externalCacheDir, "glideCache"),
                    300 * 1024 * 1024.toLong()
                )
            }
        })
    }

    /**
     * 系统标记为低内存，或 largeMemoryClass 小于 512 时，视为低内存手机
     */
    fun isLowRamDevice(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        Logger2.info("GlideUtils", "isLowRamDevice =" + (activityManager.isLowRamDevice || activityManager.largeMemoryClass < 512))
        // largeMemoryClass is in megabytes, so a device reporting 256 counts as low-RAM even when
        // the system flag is false.
        return activityManager.isLowRamDevice || activityManager.largeMemoryClass < 512
    }

    class ScaleDownsampleStrategy private constructor() :
        DownsampleStrategy() {


        /**
         * 按宽、高缩放比中较大的一个缩放，且不放大原图
         */
        override fun getScaleFactor(
            sourceWidth: Int, sourceHeight: Int,
            requestedWidth: Int, requestedHeight: Int
        ): Float {
            val widthScale = requestedWidth.toFloat() / sourceWidth
            val heightScale = requestedHeight.toFloat() / sourceHeight
            // Taking the larger ratio keeps both sides at or above the request: a 2000x1000 source
            // with a 500x500 request gives ratios 0.25 and 0.5, so 0.5 yields 1000x500. Any
            // request larger than the source is capped at 1.0, so images are never enlarged.
            return min(max(widthScale, heightScale), 1.0f)
        }

        /**
         * 采样取整时优先保证质量
         */
        override fun getSampleSizeRounding(
            sourceWidth: Int, sourceHeight: Int,
            requestedWidth: Int, requestedHeight: Int
        ): SampleSizeRounding {
            // Returned for every size, so Glide rounds the sample size toward the less reduced,
            // higher-quality result.
            return SampleSizeRounding.QUALITY
        }

        companion object {
            private val instance: ScaleDownsampleStrategy =
                ScaleDownsampleStrategy()

            fun getInstance(): ScaleDownsampleStrategy {
                return instance
            }
        }
    }

    override fun isManifestParsingEnabled(): Boolean {
        return false
    }


    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // 接入okHttp 代替默认的请求库 connection
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory())

        // svga 集成
        val cachePath = context.cacheDir.absolutePath + File.separatorChar + "glide-svga"
        Logger2.info("registerComponents", "cachePath $cachePath")
        // prepend puts this decoder ahead of the other InputStream decoders in the animation
        // bucket, so SVGA decoding is tried first.
        registry.prepend(
            Registry.BUCKET_ANIMATION,
            InputStream::class.java,
            SVGAVideoData::class.java,
            SVGAResourceStreamDecoder(cachePath, glide)
        )
    }

}
