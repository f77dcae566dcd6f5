/*
 * Relays the result of a video IM income deduction RPC to an optional callback, passing the
 * response on success and null on failure; get supplies the empty response object to fill.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfImdock
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class DeduceVideoImIncomeCallback(val callback: ((SpfImdock.DeduceVideoImIncomeResp?) -> Unit)?) :
    VelsaNorRpcService.CallBack<SpfImdock.DeduceVideoImIncomeResp> {

    override fun get(): SpfImdock.DeduceVideoImIncomeResp {
        return SpfImdock.DeduceVideoImIncomeResp()
    }

    /**
     * Null is the only failure signal the callback gets; the error code and exception reach only
     * the log.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository", "deduceVideoImIncome fail,errorCode = $errorCode,ex = $e")
        callback?.invoke(null)
    }

    override fun onMessageSuccess(response: ProtoResponse<SpfImdock.DeduceVideoImIncomeResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "deduceVideoImIncome onMessageSuccess,result = $result")
        callback?.invoke(result)

    }
}
