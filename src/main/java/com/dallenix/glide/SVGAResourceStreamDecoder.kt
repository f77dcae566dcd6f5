/*
 * Decodes an InputStream into SVGAVideoData for Glide. decode takes its key from the SVGATAG
 * option, or from the current time when that option is missing or blank. It passes the stream,
 * cache path, size, Glide and key to a lazily built SVGAParser2, then wraps the result and key in
 * an SVGAVideoDataResource.
 */
package com.dallenix.glide

import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.request.target.Target
import logging3.SVGALogger
import java.io.InputStream

class SVGAResourceStreamDecoder(val cachePath: String, val glide: Glide) :
    ResourceDecoder<InputStream, SVGAVideoData> {

    val tag = SVGAResourceStreamDecoder::class.java.simpleName
    /**
     * Built on the first decode and reused by every later decode on this instance.
     */
    private val parser by lazy { SVGAParser2() }

    /**
     * Claims every stream without reading it.
     */
    override fun handles(source: InputStream, options: Options): Boolean {
        return true
    }

    override fun decode(source: InputStream,
                        width: Int,
                        height: Int,
                        options: Options): Resource<SVGAVideoData>? {
        // A time-based key is unique only per millisecond, so two decodes in the same millisecond
        // share a key.
        val optKey = if (!options.get(SVGATAG).isNullOrBlank()) options.get(SVGATAG) ?: "" else System.currentTimeMillis().toString()
        SVGALogger.debug(tag, "decode source:$source width:$width height:$height options:$optKey")
        // Glide's SIZE_ORIGINAL carries no real size, so the parser gets 0 instead
        val parse = parser.parse(
            source,
            cachePath,
            width.takeIf { it != Target.SIZE_ORIGINAL } ?: 0,
            height.takeIf { it != Target.SIZE_ORIGINAL } ?: 0,
            glide,
            optKey
        )
        return SVGAVideoDataResource(
            SVGAVideoData(
                parse,
                optKey
            ),
            glide
        )
    }
}
