/*
 * Adapts the IM config RPC reply to an IDataCallback, turning transport failures and unsuccessful
 * responses into onDataNotAvailable and passing only complete results to onDataLoaded.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class ImConfigCallback(private val callback: IDataCallback<VelsanorNotice.GetImConfigResp>?) : VelsaNorRpcService.CallBack<VelsanorNotice.GetImConfigResp> {
    /**
     * Hands the RPC service a new empty response object on every call.
     */
    override fun get(): VelsanorNotice.GetImConfigResp {
        return VelsanorNotice.GetImConfigResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository", "getImConfig fail,errorCode = " + errorCode + ",ex = " + e)
        // If e is null, toString yields the text null rather than throwing.
        callback?.onDataNotAvailable(errorCode.resultCode, e.toString())
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.GetImConfigResp>) {
        val result = response.message
        Logger2.info("ChatRepository", "getImConfig onMessageSuccess,result = " + result)
        // Success needs both code 0 and a payChatInfo, so a code-0 reply without payChatInfo
        // reaches onDataNotAvailable with code 0.
        if (result.code == 0 && result.payChatInfo != null) {
            callback?.onDataLoaded(result)
        } else {
            callback?.onDataNotAvailable(result.code, result.message)
        }
    }
}
