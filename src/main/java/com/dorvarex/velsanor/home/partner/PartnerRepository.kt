/*
 * Sends the queryPartnerApply request to the spfMission server and reports the outcome through
 * IDataCallback. The success path and the failure path both post to MainThreadExecutor, so callers
 * get their callbacks there. A reply that arrives with a nonzero code is treated like a failure
 * and passes on that code and the reply's message.
 */
package com.dorvarex.velsanor.home.partner

import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfMission.QueryPartnerApplyReq
import com.yy.spf.proto.nano.SpfMission.QueryPartnerApplyResp
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

object PartnerRepository {
    private val TAG = "PartnerRepository"

    fun queryPartnerApply(callback: IDataCallback<QueryPartnerApplyResp>) {
        Logger2.info(TAG, "start queryPartnerApply")
        // The request is sent with default field values.
        val req = QueryPartnerApplyReq()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
        		serverName = "spfMission"
        		functionName = "queryPartnerApply"
        		protoMessage = req
        }, object: VelsaNorRpcService.CallBack<QueryPartnerApplyResp> {
            override fun onMessageSuccess(response: ProtoResponse<QueryPartnerApplyResp>) {
                val resp = response.message
                Logger2.info(TAG, "queryPartnerApply success , result = $resp")
                MainThreadExecutor.execute {
                    // Only code 0 counts as data. For example, a reply with code 3 reaches
                    // onDataNotAvailable(3, message) instead.
                    if (resp.code == 0) {
                        callback.onDataLoaded(resp)
                    } else {
                        callback.onDataNotAvailable(resp.code, resp.message)
                    }
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.error(TAG, "queryPartnerApply error : $errorCode,msg = $e")
                MainThreadExecutor.execute {
                    // When e is null, Kotlin's nullable toString gives the string "null", so the
                    // callback still receives text.
                    callback.onDataNotAvailable(errorCode.resultCode, e.toString())
                }
            }

            // empty instance of the expected response type
            override fun get(): QueryPartnerApplyResp {
                return QueryPartnerApplyResp()
            }
        })
    }
}
