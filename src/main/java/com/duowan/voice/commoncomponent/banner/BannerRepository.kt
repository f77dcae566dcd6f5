/*
 * Wraps a single RPC that asks whether an activity window should be shown. It builds an
 * IfActivityWindowPresentReq from the anchor flag, the sid and the current business type, then
 * sends it as function ifActivityWindowPresent on server act_entrance through VelsaNorRpcService.
 * The result goes back through the callback. The callback receives true with the response only
 * when the response carries a non-null message. Transport failures and empty messages both give
 * false with null.
 */
package com.duowan.voice.commoncomponent.banner

import app.log3.Logger2
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.liveplatform.proto.nano.VelsanorLpfActivity
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class BannerRepository {
    val logTag = "BannerRepository"

    fun queryActivityWindow(
        anchorFlag: Boolean,
        sid: Long,
        callback: (Boolean, VelsanorLpfActivity.IfActivityWindowPresentResp?) -> Unit
    ) {
        // The room type is read when the request is sent, not when the repository is created, and
        // is widened to Long for the request field.
        val liveBzType = ZeusRoom.businessType.value
        // 请求
        val req = VelsanorLpfActivity.IfActivityWindowPresentReq().also {
            it.anchorFlag = anchorFlag
            it.sid = sid
            it.roomType = liveBzType.toLong()
        }

        Logger2.info(logTag, "ifActivityWindowPresent start")
        val request = ServiceRequest()
        request.functionName = "ifActivityWindowPresent"
        request.serverName = "act_entrance"
        request.reqParam = req
        Logger2.info(
            logTag,
            "mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.reqParam}"
        )
        VelsaNorRpcService.sendMsg(request, object :
                VelsaNorRpcService.CallBack<VelsanorLpfActivity.IfActivityWindowPresentResp> {
                // Transport-level failure. The error code and exception are only logged, and the
                // caller just sees false with null.
                override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                    Logger2.info(
                        logTag,
                        "ifActivityWindowPresent [errorCode : ${errorCode.resultCode} - ${errorCode.description}]$e"
                    )
                    callback.invoke(false, null)
                }

                override fun onMessageSuccess(response: ProtoResponse<VelsanorLpfActivity.IfActivityWindowPresentResp>) {
                    Logger2.info(
                        logTag,
                        StringBuilder()
                            .append("ifActivityWindowPresent ")
                            .append(if (response.message?.code == 0) "Success " else "onError")
                            .append("code : ")
                            .append(response.message?.code)
                            .append(" -  ")
                            .append(response.message)
                            .append(']')
                            .toString()
                    )
                    // A message with a non-zero code is still passed on as success;
                    // BannerDataSource checks the code itself.
                    if (response.message != null) {
                        callback.invoke(true, response.message)
                    } else {
                        callback.invoke(false, null)
                    }
                }

                // Returns a new, empty IfActivityWindowPresentResp each time it is called.
                override fun get(): VelsanorLpfActivity.IfActivityWindowPresentResp {
                    return VelsanorLpfActivity.IfActivityWindowPresentResp()
                }
            })
    }

    companion object
}
