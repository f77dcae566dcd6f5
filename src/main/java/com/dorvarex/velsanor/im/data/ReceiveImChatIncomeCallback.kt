/*
 * Bridges the chat-income receive RPC to an IDataCallback holding a list of receive results.
 * Transport failures report the ServiceFailResult's resultCode with the exception text, which
 * reads "null" when no exception is given. Server replies go through the code and emptiness check
 * below. The callback is optional, so when it is null only the log lines run.
 */
package com.dorvarex.velsanor.im.data

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.yy.spf.proto.nano.SpfImdock.ImChatIncomeReceiveResInfo
import com.yy.spf.proto.nano.SpfImdock.ImChatIncomeReceiveResp

import app.log3.Logger2

import service.ProtoResponse

import tv.athena.service.api.ServiceFailResult
import tv.athena.util.FP

class ReceiveImChatIncomeCallback(private val callback: IDataCallback<List<ImChatIncomeReceiveResInfo>>?) :
        VelsaNorRpcService.CallBack<ImChatIncomeReceiveResp> {
    override fun get(): ImChatIncomeReceiveResp {
        return ImChatIncomeReceiveResp()
    }
    override fun onMessageFail(code: ServiceFailResult, ex: Exception?) {
        Logger2.error("ChatRepository", "receiveImChatIncome fail,errorCode = ${code},ex = ${ex}")
        callback?.onDataNotAvailable(code.resultCode, "$ex")
    }

    override fun onMessageSuccess(resp: ProtoResponse<ImChatIncomeReceiveResp>) {
        val result = resp.message
        Logger2.info("ChatRepository", "receiveImChatIncome onMessageSuccess,result = $result")
        // onDataLoaded needs both code 0 and a passing FP.empty check. Otherwise the server's own code
        // and message go through, so onDataNotAvailable can arrive with code 0.
        if (result.code == 0 && !FP.empty(result.receiveResInfos)) {
            // asList wraps the array as a list view rather than copying it.
            callback?.onDataLoaded(result.receiveResInfos.asList())
        } else {
            callback?.onDataNotAvailable(result.code, result.message)
        }
    }
}
