/*
 * Sends signalling requests through the request proxy taken from the global config, which is
 * resolved lazily on the first request and cached until releaseProxy. Each response passes through
 * a wrapper that drops it when followComponentLifecycle is true and KtvModule.roomConfig is null
 * at that moment.
 */
package com.dorvarex.velsanor.ktv.base

import com.dorvarex.velsanor.ktv.IRequestProxy
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.RequestResponseCallBack
import java.util.Objects

/**
 * 需要业务方提供实现的接口：
 * 1、request 用来请求信令数据
 */
object RequestBridge {
    private var proxy: IRequestProxy? = null

    /**
     * 用于获取请求的响应然后通过[callback]回调出来
     * [followComponentLifecycle] 为true时，仅在KtvModule.roomConfig不为null时回调[callback]
     */
    fun <REQ, RESP> request(reqClazz: REQ, funcName: String, serverName: String, respClazz: Class<RESP>,
                            callback: (RESP?) -> Unit, followComponentLifecycle: Boolean = true) {
        ensureProxy()

        val respCallback = object : RequestResponseCallBack<RESP> {
            override fun responseCallBack(resp: RESP?) {
                // The roomConfig check runs when the response arrives, not when the request is
                // sent, so a room config cleared in between drops the callback.
                if (followComponentLifecycle) {
                    KtvModule.roomConfig?.let {
                        @Suppress("UNCHECKED_CAST")
                        callback(resp)
                    }
                } else {
                    @Suppress("UNCHECKED_CAST")
                    callback(resp)
                }
            }
        }

        proxy?.request(reqClazz, funcName, serverName, respClazz, respCallback)
    }

    /**
     * Same as the other request, for callers that pass [callback] as a trailing lambda.
     */
    fun <REQ, RESP> request(reqClazz: REQ, funcName: String, serverName: String, respClazz: Class<RESP>,
                            followComponentLifecycle: Boolean = true, callback: (RESP?) -> Unit) {
        request(reqClazz, funcName, serverName, respClazz, callback, followComponentLifecycle)
    }

    private fun ensureProxy() {
        if (proxy == null) {
            if (KtvModule.globalConfig?.requestProxy != null) {
                proxy = KtvModule.globalConfig?.requestProxy
            }
        }

        // Throws NullPointerException with this message before any request is sent when neither
        // the cached field nor the global config supplies a proxy.
        Objects.requireNonNull(proxy, "ktv module need to config request implementation.")
    }

    fun releaseProxy() {
        proxy = null
    }
}
