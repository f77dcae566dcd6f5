/*
 * Routes the result of an open-flipped-chat RPC to an optional IDataCallback. On code 0,
 * onDataLoaded receives the whole response. Otherwise, onDataNotAvailable receives a code and a
 * text. When the callback is null, the class only logs.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class OpenFlippedChatCallback(val callback: IDataCallback<RenleRaPrivilege.OpenFlippedChatResp>?) :
    VelsaNorRpcService.CallBack<RenleRaPrivilege.OpenFlippedChatResp> {
    override fun get(): RenleRaPrivilege.OpenFlippedChatResp {
        return RenleRaPrivilege.OpenFlippedChatResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
        Logger2.error("ChatRepository", "openFlippedChat fail,errorCode = $errorCode,ex = $e")
        // A transport failure reports the service result code and the exception's string form.
        // Because this is Kotlin's nullable toString, a null exception gives the text "null".
        callback?.onDataNotAvailable(errorCode.resultCode, e.toString())
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaPrivilege.OpenFlippedChatResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "openFlippedChat onMessageSuccess,result = $result")
        val code = result.code
        if (code == 0) {
            callback?.onDataLoaded(result)
        } else {
            callback?.onDataNotAvailable(code, result.message)
        }
    }
}
