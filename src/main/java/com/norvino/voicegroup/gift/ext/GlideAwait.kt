/*
 * Turns a Glide load into a suspending call that returns a Result. A listener is attached to the
 * request and the load is started into a target that only logs. The first success or failure
 * callback then resumes the coroutine with the outcome.
 */
package com.norvino.voicegroup.gift.ext

import app.log3.Logger2
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import kotlinx.coroutines.suspendCancellableCoroutine

internal suspend fun <T> RequestBuilder<T>.awaitResource(): Result<T> = suspendCancellableCoroutine { continuation ->
    // Guards against resuming the continuation more than once
    var resumed = false
    val requestListener = object: RequestListener<T> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean): Boolean {
            // Logs the continuation state and the resumed flag, so late or repeated callbacks show
            // up in the log.
            Logger2.error("DwTarget", "downloadTarget failed:${continuation.isActive} $resumed $model $e")
            if (!resumed) {
                resumed = true
                // Failure keeps Glide's exception as the cause, with code -1. The null second
                // argument means no cancellation handler runs if the coroutine was already
                // cancelled.
                continuation.resume(Result.Failure(-1, "onLoadFailed", e), null)
            }
            return false
        }

        override fun onResourceReady(resource: T?, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            Logger2.info("DwTarget", "downloadTarget onResourceReady :${continuation.isActive} $resumed $model $resource")
            if (!resumed) {
                resumed = true
                if (resource == null) {
                    // A null resource counts as a failure and uses the default code -1.
                    continuation.resume(Result.Failure(errorMessage = "null resource"), null)
                } else {
                    continuation.resume(Result.Success(resource), null)
                }
            }
            return false
        }

    }
    // into() starts the request, but the result reaches the caller only through the listener.
    addListener(requestListener).into(TaggedDrawableTarget("downloadTarget"))

}
