/*
 * Handles the result of a group broadcast subscription by logging only. Success logs the context
 * and callback id, failure logs the result code, and the exception argument is not used.
 */
package com.duowan.voice.videochat.utils

import app.log3.Logger2
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

class BroadcastSubscribeCallback : ISubscribeGroupTypeCallback {
    override fun onSuccess(context: String, callbackId: Int) {
        Logger2.info(
            "unSubscribeBroadcast",
            "unScribebroadcast service success,context:$context,resultCode:$callbackId"
        )
    }

    override fun onFail(failResult: ServiceFailResult, e: Exception?) {
        Logger2.info(
            "unSubscribeBroadcast",
            "unScribebroadcast service fail,resultCode:${failResult.resultCode}"
        )
    }
}
