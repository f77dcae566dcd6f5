/*
 * Adapts the RPC service's callback for a base-infos request to an optional IDataCallback. A
 * transport failure ends in onDataNotAvailable with the failure's resultCode and description. A
 * delivered reply whose code is not 0 also ends in onDataNotAvailable, with the reply's own code
 * and message. Only code 0 hands the whole reply to onDataLoaded.
 */
package com.dorvarex.velsanor.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class BaseInfosCallBack(private val dataCallback: IDataCallback<VelsanorUser.GetBaseInfosResp>?) : VelsaNorRpcService.CallBack<VelsanorUser.GetBaseInfosResp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(UserRepository.getTag(), "getBaseInfosReq onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e")
        dataCallback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.GetBaseInfosResp>) {
        Logger2.info(UserRepository.getTag(), "getBaseInfosReq ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]")
        // A delivered reply can still carry a server error code, so the code is checked before the
        // data counts as loaded.
        if (response.message.code == 0) {
            dataCallback?.onDataLoaded(response.message)
        } else {
            dataCallback?.onDataNotAvailable(response.message.code, response.message.message)
        }
    }

    override fun get(): VelsanorUser.GetBaseInfosResp {
        return VelsanorUser.GetBaseInfosResp()
    }
}
