/*
 * Plays SVGA animations in an SVGAImageView from app assets or remote URLs, choosing per call
 * between a Glide pipeline and a direct SVGAParser decode based on
 * GlideLoadSVGAUtils.useGlideLoadSVGA. Every path reports to the same integer callback (1 started,
 * 2 finished, -1 failed). Parser-decoded entities are handed to playSvgaAnimation, which binds the
 * drawable and starts playback. Remote entities can be kept in a small URL-keyed memory cache that
 * is checked before any load. decodeSvga decodes a URL without a view.
 */
package com.dorvarex.velsanor.framework.util

import android.text.TextUtils
import android.util.LruCache
import com.bumptech.glide.Glide
import com.dorvarex.velsanor.framework.glide.GlideRequestManager
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.dallenix.glide.SVGAImageViewDrawableTarget
import java.lang.ref.WeakReference
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import app.log3.Logger2
import crash.trycatch.TryCatchUtils

object SvgaUtil {

    private val tag = "SvgaUtil"
    /**
     * Built lazily, so it exists only once decodeSvga runs. SupervisorJob keeps one failed launch
     * from cancelling the others; the scope itself is never cancelled.
     */
    private val scopeIo by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    /**
     * At most five URLs are kept. Values are weak references, so an entity may be collected while
     * its key still takes a slot; a lookup then yields null and the caller loads again. Only the
     * non-Glide remote path with useCache writes here.
     */
    private val memoryCache: LruCache<String, WeakReference<SVGAVideoEntity>>? = LruCache(5)

    // Callback status codes: 1 = started, 2 = finished, -1 = failed
    fun playSvgaAnimation(
        view: SVGAImageView,
        videoItem: SVGAVideoEntity,
        callback: ((Int) -> Unit)? = {},
    ){
        view.setImageDrawable(SVGADrawable(videoItem))
        // The listener is attached before startAnimation so that finish and failure events reach
        // the callback; onStart is ignored here.
        view.setCallback(object : com.opensource.svgaplayer.SVGACallback {
            override fun onFinished() {
                callback?.invoke(2)
            }

            override fun onRepeat() {}

            override fun onPause() {}

            override fun onResume() {}
            override fun onStep(frame: Int, percentage: Double) {}
            override fun onStart() {}

            override fun onFailure() {
                callback?.invoke(-1)
            }

        })
        // Reports 1 synchronously, before playback actually begins, so a caller may see 1 followed
        // by -1 from onFailure.
        callback?.invoke(1)
        view.startAnimation()
    }

    fun playSvgaFromRemote(
        view: SVGAImageView,
        remoteUrl: String,
        callback: ((Int) -> Unit)? = null,
        decodeCallback: ((SVGAVideoEntity?) -> Unit)? = null,
        useCache: Boolean? = false,
        autoPlay: Boolean? = true,
        dynamicItem: SVGADynamicEntity = SVGADynamicEntity()
    ) {
        // An empty URL returns without invoking any callback.
        if (TextUtils.isEmpty(remoteUrl)) {
            return
        }
        Logger2.info(tag, "playSvgaFromRemote $remoteUrl useCache $useCache")
        TryCatchUtils.tryCatch({
            // On a hit, decodeCallback is not invoked. If autoPlay is not true, the hit does
            // nothing at all and no status is reported.
            if (useCache.isTrueValue()) {
                val target = memoryCache?.get(remoteUrl)?.get()
                if (target != null) {
                    Logger2.info(tag, "$remoteUrl hit cache. useCache $useCache")
                    if (autoPlay.isTrueValue()) {
                        playSvgaAnimation(view, target, callback)
                    }
                    return@tryCatch
                }
            }
            // The Glide branch neither stores into memoryCache nor calls decodeCallback. It also
            // ignores autoPlay and always binds the target.
            if (GlideLoadSVGAUtils.useGlideLoadSVGA) {
                // If Glide.with does not return a GlideRequestManager, the safe cast yields null,
                // nothing loads and no callback fires.
                Logger2.info(tag, "playSvgaFromRemote url $remoteUrl context ${view.context}")
                (Glide.with(view.context) as? GlideRequestManager)?.run {
                    // Loop count passed to the target: if view.loops is 3, it passes 2; if
                    // view.loops is 0 or less, it passes -1.
                    asSvga()?.load(remoteUrl)?.into(SVGAImageViewDrawableTarget(
                        view,
                        if (view.loops > 0) view.loops - 1 else -1, 0, dynamicItem,
                        object : SVGACallback {
                            override fun onFinished() {
                                Logger2.info(tag, "playSvgaFromRemote svgaCallback onFinished")
                                callback?.invoke(2)
                            }

                            override fun onRepeat() {}

                            override fun onPause() {
                                Logger2.info(tag, "playSvgaFromRemote svgaCallback onPause")
                            }

                            override fun onResume() {
                                Logger2.info(tag, "playSvgaFromRemote svgaCallback onResume")
                            }

                            override fun onStep(frame: Int, percentage: Double) {}

                            override fun onStart() {
                                Logger2.info(tag, "playSvgaFromRemote svgaCallback onStart")
                                // Unlike playSvgaAnimation, here 1 is reported from the player's
                                // own onStart.
                                callback?.invoke(1)
                            }

                            override fun onFailure() {
                                Logger2.info(tag, "playSvgaFromRemote svgaCallback onFailure")
                                callback?.invoke(-1)
                            }
                        }, false
                    ))
                }
            } else {
                // URL(remoteUrl) throws for a malformed string before any decode starts. That
                // error reaches the handler below and becomes -1.
                SVGAParser(view.context).decodeFromURL(URL(remoteUrl), object : SVGAParser.ParseCompletion {
                    override fun onError() {
                        Logger2.error(tag, "playSvgaFromRemote decodeFromURL error $remoteUrl")
                        callback?.invoke(-1)
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {

                        Logger2.info(tag, "playSvgaFromRemote decodeFromURL useCache $useCache onComplete$remoteUrl")
                        // Only successful decodes are cached. decodeCallback receives the entity
                        // before playback starts.
                        if (useCache.isTrueValue()){
                            memoryCache?.put(remoteUrl, WeakReference(videoItem))
                        }
                        decodeCallback?.invoke(videoItem)
                        if (autoPlay.isTrueValue()) {
                            playSvgaAnimation(view, videoItem, callback)
                        }
                    }
                })
            }
        }) {
            // decodeCallback is not invoked for errors handled here.
            Logger2.errorFormat(tag, "playSvgaFromRemote error", it.toString())
            callback?.invoke(-1)
        }
    }


    /**
     * Returns the decoded entity, or null when the URL is malformed or the parser reports an
     * error. The first URL(url) only validates the string, so a bad URL returns null without
     * suspending.
     */
    suspend fun decodeSvga(
        url: String
    ): SVGAVideoEntity? {
        try {
            URL(url)
        } catch (e: Exception) {
            Logger2.errorFormatWithThrowable(tag, "err:", e)
            return null
        }
        return suspendCancellableCoroutine {
            // The decode runs in scopeIo, not in the caller's coroutine. The suspended caller
            // resumes once a parser callback fires, and the null second argument registers no
            // cancellation handler.
            scopeIo.launch {
                // Uses the application context, so no view or activity is needed.
                val parser = SVGAParser(BasicConfig.appContext)
                parser.decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
                    override fun onError() {
                        it.resume(null, null)
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        it.resume(videoItem, null)
                    }
                })
            }
        }
    }

    /**
     * Plays a bundled asset by name and always starts playback; there is no autoPlay or cache
     * option. decodeCallback is reached only on the parser branch.
     */
    fun playSvga(
        view: SVGAImageView,
        assetName: String, dynamicItem: SVGADynamicEntity = SVGADynamicEntity(),
        decodeCallback: ((SVGAVideoEntity?) -> Unit)? = null,
        callback: ((Int) -> Unit)? = null) {
        // An empty asset name returns without invoking any callback.
        if (TextUtils.isEmpty(assetName)) {
            return
        }
        TryCatchUtils.tryCatch({
            if (GlideLoadSVGAUtils.useGlideLoadSVGA) {
                Logger2.info(tag, "playSvga assetName $assetName context ${view.context}")
                (Glide.with(view.context) as? GlideRequestManager)
                    ?.run {
                        // The asset name is mapped through GlideLoadSVGAUtils.resolveAssetUrl into
                        // a loadable model before being handed to Glide.
                        asSvga()?.load(GlideLoadSVGAUtils.resolveAssetUrl(assetName))
                            ?.into(SVGAImageViewDrawableTarget(
                                view,
                                if (view.loops > 0) view.loops - 1 else -1, 0, dynamicItem, object : SVGACallback {
                                    override fun onFinished() {
                                        Logger2.info(tag, "playSvga svgaCallback onFinished")
                                        callback?.invoke(2)
                                    }

                                    override fun onRepeat() {}

                                    override fun onPause() {
                                        Logger2.info(tag, "playSvga svgaCallback onPause")
                                    }

                                    override fun onResume() {
                                        Logger2.info(tag, "playSvga svgaCallback onResume")
                                    }

                                    override fun onStep(frame: Int, percentage: Double) {}

                                    override fun onStart() {
                                        Logger2.info(tag, "playSvga svgaCallback onStart")
                                        callback?.invoke(1)
                                    }

                                    override fun onFailure() {
                                        Logger2.info(tag, "playSvga svgaCallback onFailure")
                                        callback?.invoke(-1)
                                    }
                                }, false
                            ))
                    }
            } else {
                // On error, both -1 and decodeCallback(null) are reported. On success, playback is
                // started before decodeCallback runs, which is the reverse of the order on the
                // remote path.
                SVGAParser(view.context).decodeFromAssets(assetName, object : SVGAParser.ParseCompletion {
                    override fun onError() {
                        Logger2.error(tag, "decodeFromAssets error")
                        callback?.invoke(-1)
                        decodeCallback?.invoke(null)
                    }

                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        playSvgaAnimation(view, videoItem, callback)
                        decodeCallback?.invoke(videoItem)
                    }
                })
            }
        }) {
            // As on the remote path, a handled error yields -1 on callback only; decodeCallback is
            // not called.
            Logger2.errorFormat(tag, "playSvga error", it.toString())
            callback?.invoke(-1)
        }
    }

}
