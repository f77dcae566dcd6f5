/*
 * Adapts the masked-info RPC reply to an IDataCallback: transport failures pass the service's
 * result code and description to onDataNotAvailable, replies with code 0 go to onDataLoaded, and
 * other codes pass the reply's own code and message.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class MaskedInfoCallback(private val callback: IDataCallback<VelsanorLiveplay.GetMaskedInfoResp>?) : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetMaskedInfoResp> {
    override fun get(): VelsanorLiveplay.GetMaskedInfoResp {
        return VelsanorLiveplay.GetMaskedInfoResp()
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // Transport failures are logged at info level, not error.
        Logger2.info("ChatRepository", "getMaskedInfoReq " + "onError" + " [errorCode : " + errorCode.resultCode + " - " + errorCode.description + "]" + e)
        callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.GetMaskedInfoResp>) {
        Logger2.info("ChatRepository", "getMaskedInfoReq " + (if (response.message.code == 0) "Success " else "onError") +
                "code : " + response.message.code + " -  " + response.message + "]")
        // Any non-zero code, for example 5, is forwarded as onDataNotAvailable(5, message) instead
        // of as loaded data.
        if (response.message.code == 0) {
            callback?.onDataLoaded(response.message)
        } else {
            callback?.onDataNotAvailable(response.message.code, response.message.message)
        }
    }
}
