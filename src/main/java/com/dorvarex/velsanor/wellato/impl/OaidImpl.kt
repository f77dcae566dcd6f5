/*
 * Supplies the device OAID from an in-memory cache and falls back to the hiido OaidController when
 * the cache is empty. Both getOaidSuspend variants follow the same order: cached value, then an
 * empty string below Android P, then an asynchronous controller request whose result is cached and
 * returned. setOaid can fill the cache in advance so that no controller call is made.
 */
package com.dorvarex.velsanor.wellato.impl

import android.os.Build
import com.dorvarex.velsanor.wellato.api.IOaid
import com.yy.hiidostatis.defs.controller.OaidController
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import app.log3.Logger2
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContextUtil

@ServiceRegister(serviceInterface = IOaid::class)
class OaidImpl : IOaid {
    /**
     * Empty means unknown. An empty controller result leaves it empty, so the next call asks the
     * controller again.
     */
    private var oaid = ""

    override fun setOaid(oaid: String) {
        this.oaid = oaid
    }

    override fun getOaid(): String = oaid

    /**
     * If the controller does not call back within 1000 ms, withTimeout throws
     * TimeoutCancellationException to the caller instead of returning a value.
     */
    override suspend fun getOaidSuspend() = withTimeout(1000L) {
        suspendCancellableCoroutine<String> {
            Logger2.info(TAG, "[getOaid] start get oaid")
            if (oaid.isNotEmpty()) {
                it.resume(oaid)
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                it.resume("")
            } else {
                Logger2.info(TAG, "[getOaid] initOaidAsyn begin")
                OaidController.INSTANCE.initOaidAsyn(AppContextUtil.getContext()
                ) { success, o, s ->
                    Logger2.info(TAG, "[getOaid] success = $success oaid = $o error = $s")
                    // Caches whatever the controller returned, regardless of the success flag.
                    oaid = o
                    it.resume(o)
                }
            }
        }
    }

    /**
     * Same lookup as the suspend version, but with no timeout. callback is never called if the
     * controller never calls back.
     */
    override fun getOaidSuspend(callback: ((String?) -> Unit)) {
        if (oaid.isNotEmpty()) {
            callback(oaid)
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            callback("")
        } else {
            Logger2.info(TAG, "[getOaid] initOaidAsyn begin")
            OaidController.INSTANCE.initOaidAsyn(AppContextUtil.getContext()
            ) { success, o, s ->
                Logger2.info(TAG, "[getOaid] success = $success oaid = $o error = $s")
                oaid = o
                callback(o)
            }
        }
    }

    companion object {
        private const val TAG = "OaidImpl"
    }
}
