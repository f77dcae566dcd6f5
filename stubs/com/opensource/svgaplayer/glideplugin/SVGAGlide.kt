// Stand-in for the SVGA player's Glide plugin (JitPack only, not on Maven Central): requests for SVGA resources; no SVGA decoder is registered with Glide, so such loads end in onLoadFailed.
package com.opensource.svgaplayer.glideplugin

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAVideoEntity

/** A request that loads an SVGA animation as its parsed entity. */
fun RequestManager.asSVGA(): RequestBuilder<SVGAVideoEntity> = `as`(SVGAVideoEntity::class.java)

/** A request that loads an SVGA animation as a drawable for an SVGAImageView. */
fun RequestManager.asSVGADrawable(): RequestBuilder<SVGADrawable> = `as`(SVGADrawable::class.java)
