/*
 * Logs the result of a broadcast group subscription under one tag: on success the context and
 * result code, on failure only the failure's result code.
 */
package com.duowan.voice.videochat.utils

import app.log3.Logger2
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.api.ServiceFailResult

class SubscribeBroadcastCallback : ISubscribeGroupTypeCallback {
    override fun onSuccess(context: String, resultCode: Int) {
        Logger2.info("subscribeBroadcastList", "service success,context:$context,resultCode:$resultCode")
    }

    override fun onFail(failResult: ServiceFailResult, e: Exception?) {
        Logger2.info("subscribeBroadcastList", "service fail,resultCode:${failResult.resultCode}")
    }
}
