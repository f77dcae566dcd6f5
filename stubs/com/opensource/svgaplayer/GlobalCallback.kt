// Stand-in for the SVGA animation player (JitPack only, not on Maven Central): hooks the app sets for every parse.
package com.opensource.svgaplayer

object GlobalCallback {
    @Volatile
    private var loadCallback: ((SVGAVideoEntity?, String?) -> Unit)? = null

    @Volatile
    private var decodeFailedCallback: ((Throwable?, String?) -> Unit)? = null

    /** Called after each animation is parsed, with the animation and where it came from. */
    fun setLoadCallback(callback: (SVGAVideoEntity?, String?) -> Unit) {
        loadCallback = callback
    }

    /** Called when parsing fails (out of memory included), with the error and where it came from. */
    fun setDecodeFailedCallback(callback: (Throwable?, String?) -> Unit) {
        decodeFailedCallback = callback
    }

    /** Used by SVGAParser. */
    @JvmStatic
    fun notifyLoaded(entity: SVGAVideoEntity?, source: String?) {
        loadCallback?.invoke(entity, source)
    }

    /** Used by SVGAParser. */
    @JvmStatic
    fun notifyDecodeFailed(error: Throwable?, source: String?) {
        decodeFailedCallback?.invoke(error, source)
    }
}
