/*
 * Receives the peer-to-peer history query and sends the result to one of two optional lambdas. A
 * code of 0 is converted into Msg objects for callback. Nonzero codes and transport failures
 * become Error objects for failCallback. Both lambdas are nullable, so either outcome may be
 * dropped.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.remote.MsgConvert
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.syroren.im.Error
import com.yy.spf.proto.nano.SpfImdock
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class HistoryImReqCallback(
    private val failCallback: ((Error) -> Unit)?,
    private val callback: ((List<Msg>) -> Unit)?,
    private val toUid: Long
) : VelsaNorRpcService.CallBack<SpfImdock.QueryHistoryImResp> {
    override fun get(): SpfImdock.QueryHistoryImResp {
        return SpfImdock.QueryHistoryImResp()
    }

    override fun onMessageSuccess(response: ProtoResponse<SpfImdock.QueryHistoryImResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "listP2pChatHistoryForClient success , result = $result")
        when (result.code) {
            0 -> {
                // toUid is passed to the converter along with the raw message content, and any
                // Error the converter reports is forwarded to failCallback.
                callback?.invoke(MsgConvert.convertHistoryMsg(toUid, response.message.msgContent) {
                    failCallback?.invoke(it)
                })
            }
            else -> {
                failCallback?.invoke(Error(result.code, result.message))
            }
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository", "listP2pChatHistoryForClient error : $errorCode,msg = $e")
        // e is nullable, so the Error text is "null" when no exception was supplied.
        failCallback?.invoke(Error(errorCode.resultCode, e.toString()))
    }
}
