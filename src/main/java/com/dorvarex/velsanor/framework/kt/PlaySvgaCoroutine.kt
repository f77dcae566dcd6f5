/*
 * Suspends the caller while an SVGA asset is parsed on the shared IO scope, then binds and starts
 * it on the main thread only if the view is attached to a window. The work runs in getDefaultScope
 * rather than in the caller's scope, so cancelling the caller does not stop the load.
 */
package com.dorvarex.velsanor.framework.kt

import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.opensource.svgaplayer.SVGAImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

suspend fun SVGAImageView?.playSvga(assetsName: String) {
    val view = this
    suspendCancellableCoroutine<Unit> { continuation ->
        getDefaultScope().launch {
            val result = runCatching {
                var entity = loadSvga(assetsName)
                withContext(Dispatchers.Main.immediate) {
                    if (view?.isAttachedToWindow.isTrueValue()) {
                        view?.setVideoItem(entity)
                        view?.startAnimation()
                    }
                }
            }
            // The caller is resumed whether or not the load succeeded, so it never stays
            // suspended; failures are only logged.
            continuation.resume(Unit, null)
            if (result.isFailure) {
                Logger2.error("Ext", "playSvga failed:${result.exceptionOrNull()}")
            }
        }
    }
}
