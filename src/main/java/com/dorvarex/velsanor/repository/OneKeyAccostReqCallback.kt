/*
 * Bridges the batch strike-up RPC to an IDataCallback. Failures and responses are logged, then
 * forwarded on the Main dispatcher through UserRepository.scopeOf, so the caller's callback always
 * runs there. A null callback means results are only logged.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.RenleRaUserPromote
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class OneKeyAccostReqCallback(
    private val callback: IDataCallback<RenleRaUserPromote.BatchStrikeUpV1Resp>?
) : VelsaNorRpcService.CallBack<RenleRaUserPromote.BatchStrikeUpV1Resp> {

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info(
            UserRepository.TAG,
            "oneKeyAccostReq() onError [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e"
        )
        // Failures report the service result code and description rather than the exception, which
        // reaches only the log line above.
        UserRepository.scopeOf.launch(Dispatchers.Main) {
            callback?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
        }
    }

    override fun onMessageSuccess(response: ProtoResponse<RenleRaUserPromote.BatchStrikeUpV1Resp>) {
        UserRepository.scopeOf.launch(Dispatchers.Main) {
            Logger2.info(
                UserRepository.TAG,
                "oneKeyAccostReq() ${if (response.message.code == 0) "Success " else "onError"}code : ${response.message.code} -  ${response.message.message}]"
            )
            // Every successful response goes to onDataLoaded, even when its code is nonzero, so
            // the caller must check code itself; the log above only labels it.
            callback?.onDataLoaded(response.message)
        }
    }

    /**
     * Supplies a new, empty response object on each call.
     */
    override fun get(): RenleRaUserPromote.BatchStrikeUpV1Resp {
        return RenleRaUserPromote.BatchStrikeUpV1Resp()
    }
}
