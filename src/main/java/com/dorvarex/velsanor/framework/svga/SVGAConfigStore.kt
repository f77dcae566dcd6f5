/*
 * Applies a JSON config to the SVGA player library. It sets the parser's coroutine scope, copies
 * config flags into library settings and two shared atomic flags, and registers global load and
 * decode-failure callbacks. The scope is set before parsing, so it is set even when the config is
 * malformed. In that case runCatching swallows the parse error and the flags keep their values.
 */
package com.dorvarex.velsanor.framework.svga

import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.opensource.svgaplayer.GlobalCallback
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGASettings
import kotlinx.coroutines.CoroutineScope
import app.log3.Logger2
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

object SVGAConfigStore {
    private val tag = "SVGAConfigStore"
    val heapSufficient = AtomicBoolean(true)
    val cleanAfterFinish = AtomicBoolean(false)

    fun initSvga(config: String, callback: (url: String?) -> Unit) {
        initParser()
        runCatching {
            val root = JSONObject(config)
            SVGASettings.clean.getAndSet(root.optBoolean("clean", false))
            Logger2.info(tag, "svga config:$root")
            // Example: a 384 MB max heap against the default previewHeap of 512 gives false.
            val heapSufficient = Runtime.getRuntime().maxMemory() / 1024 / 1024 >= root
                .optInt("previewHeap", 512)
            this.heapSufficient.getAndSet(heapSufficient)
            this.cleanAfterFinish.getAndSet(root.optBoolean("cleanAfterFinish", false))
            GlobalCallback.apply {
                setLoadCallback { item, url ->
                    val size = item?.memorySize ?: 0L
                    Logger2.info(tag, "loadSvga:${size / 1024f / 1024f}M $url")
                }
                // The failing url reaches the caller only when oomCatch is true.
                if (root.optBoolean("oomCatch")) {
                    setDecodeFailedCallback { throwable, url ->
                        Logger2.info(tag, "decodeFailed:$url")
                        callback(url)
                    }
                }
            }
        }
    }

    private fun initParser() {
        SVGAParser.setCoroutineScope(CoroutineScope(DispatcherManager.defaultDispatcher))
    }

}
