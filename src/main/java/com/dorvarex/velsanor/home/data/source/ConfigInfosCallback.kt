/*
 * Passes the config-infos RPC reply to an optional IDataCallback. A response with code 0 is logged
 * and handed to onDataLoaded. Any other code goes to onDataNotAvailable with the server message. A
 * transport failure forwards the fail result's code and description.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay.GetConfigInfosResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class ConfigInfosCallback(private val callback: IDataCallback<GetConfigInfosResp>?) :
        VelsaNorRpcService.CallBack<GetConfigInfosResp> {

    override fun onMessageSuccess(protoResponse: ProtoResponse<GetConfigInfosResp>) {
        val resp = protoResponse.message
        val code = resp.code
        if (code == 0) {
            Logger2.info("HomeRepository", "getGetConfigInfos success,message:$resp")
            callback?.onDataLoaded(resp)
        } else {
            callback?.onDataNotAvailable(code, resp.message)
            Logger2.error("HomeRepository", "getGetConfigInfos fail,errorcode:${resp.code}, message:${resp.message}")
        }
    }

    /**
     * The throwable is neither logged nor passed on; only the result code and description reach
     * the callback.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, throwable: Exception?) {
        callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

    override fun get(): GetConfigInfosResp = GetConfigInfosResp()
}
