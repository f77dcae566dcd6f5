/*
 * Follows the same flow as the chat-income callback, but for gift receive results. Transport
 * failures forward resultCode and the exception's text, or "null" when there is no exception.
 * Replies reach onDataLoaded or onDataNotAvailable according to the check below. With a null
 * IDataCallback, only logging takes place.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfImdock

import app.log3.Logger2

import service.ProtoResponse

import tv.athena.service.api.ServiceFailResult
import tv.athena.util.FP

class ReceiveImGiftCallback(private val callback: IDataCallback<List<SpfImdock.ImGiftReceiveResInfo>>?) :
        VelsaNorRpcService.CallBack<SpfImdock.ImGiftReceiveResp> {

    override fun get(): SpfImdock.ImGiftReceiveResp = SpfImdock.ImGiftReceiveResp()

    override fun onMessageFail(code: ServiceFailResult, ex: Exception?) {
        Logger2.error("ChatRepository", "receiveImGift() fail,errorCode = ${code},ex = ${ex}")
        callback?.onDataNotAvailable(code.resultCode, "$ex")
    }

    override fun onMessageSuccess(resp: ProtoResponse<SpfImdock.ImGiftReceiveResp>) {
        val result = resp.message
        Logger2.info("ChatRepository", "receiveImGift() onMessageSuccess,result = $result")
        // Success requires code 0 and a passing FP.empty check. Any other case forwards the server
        // code and message, possibly with code 0.
        if (result.code == 0 && !FP.empty(result.receiveResInfos)) {
            // asList wraps the array rather than copying it, so the list reflects the response's
            // own storage.
            callback?.onDataLoaded(result.receiveResInfos.asList())
        } else {
            callback?.onDataNotAvailable(result.code, result.message)
        }
    }
}
