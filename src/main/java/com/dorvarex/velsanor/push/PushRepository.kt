/*
 * Sends a firstOpenAfterInstall request to the velsanorNotice service and passes the result to an
 * IDataCallback. The call returns at once, and the anonymous RPC callback later forwards either
 * the response message or a failure.
 */
package com.dorvarex.velsanor.push

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 * 推送相关的服务端请求
 */
object PushRepository{

    /**
     * Exposes the private TAG so that the anonymous callback logs under the same tag.
     */
    val tag:String
        get() = TAG

    private const val TAG: String = "PushRepository"

    fun firstOpenAfterInstall(callback: IDataCallback<VelsanorNotice.FirstOpenAfterInstallResp>){
        Logger2.debug(TAG, "reqPushService")

        val req = VelsanorNotice.FirstOpenAfterInstallReq()

        VelsaNorRpcService.sendMsg(
            ServiceRequest().apply {
                // functionName and serverName together name the remote method, and the request
                // carries no fields.
                functionName = "firstOpenAfterInstall"
                protoMessage = req
                serverName = "velsanorNotice"
            },
            object: VelsaNorRpcService.CallBack<VelsanorNotice.FirstOpenAfterInstallResp> {
                // Gives the RPC layer a new, empty instance of the expected response type.
                override fun get(): VelsanorNotice.FirstOpenAfterInstallResp {
                    return VelsanorNotice.FirstOpenAfterInstallResp()
                }

                override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.FirstOpenAfterInstallResp>) {
                    val resp = response.message
                    callback.onDataLoaded(resp)
                    Logger2.debug(tag, "reqPushService success,code = ${resp.code}, message = ${resp.message}")
                }

                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    // The caller always sees a failure as code -1, with the ServiceFailResult's
                    // string form as the message, and the exception is only logged.
                    callback.onDataNotAvailable(-1, errorCode.toString())
                    Logger2.error(tag, "reqPushService fail,error code = $errorCode,exception = ${e}")
                }
            }
        )
    }
}
