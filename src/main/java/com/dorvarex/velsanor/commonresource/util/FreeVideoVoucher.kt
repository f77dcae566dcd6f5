/*
 * Keeps the client-side state of a free chat voucher and refreshes it through an RPC.
 * requestVoucherDuration sends a GetVoucherDurationReq through VelsaNorRpcService, and the
 * callback writes voucherAvailable and voucherDuration. Only a successful response with code 0
 * posts a FreeVideoVoucherEvent through Sly. A non-zero code or a failed call resets both fields
 * to false and 0 without posting anything.
 */
package com.dorvarex.velsanor.commonresource.util

import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.commonresource.bean.FreeVideoVoucherEvent
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult

/**
 * @Description: 免费聊天券的客户端状态管理
 */
object FreeVideoVoucher {
    private const val TAG = "FreeVideoVoucher"

    //是否拥有免费聊天券的状态
    var voucherAvailable = false
    /**
     * This holds the last reported voucher duration, and is 0 before any response and after any
     * error.
     */
    var voucherDuration = 0L

    //请求接口，判断当前是否有免费聊天券
    fun requestVoucherDuration() {
        val req = RenleRaPrivilege.GetVoucherDurationReq().apply {
            voucherType = 1
        }
        val request = ServiceRequest().apply {
            functionName = "getVoucherDuration"
            serverName = "renleRaPrivilege"
            protoMessage = req
        }
        Logger2.info(
            TAG,
            "getVoucherDurationReq() mFunctionName: ${request.functionName} mServerName: ${request.serverName} mReqParam: ${request.protoMessage}"
        )
        VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<RenleRaPrivilege.GetVoucherDurationResp> {

            override fun get(): RenleRaPrivilege.GetVoucherDurationResp =
                RenleRaPrivilege.GetVoucherDurationResp()

            override fun onMessageSuccess(response: ProtoResponse<RenleRaPrivilege.GetVoucherDurationResp>) {
                Logger2.info(TAG, "getVoucherDurationReq() response: ${response.message}")
                if (response.message.code == 0) {
                    // A missing or zero duration counts as no voucher available.
                    voucherAvailable = (response.message?.voucherDuration?:0L) > 0L
                    voucherDuration = response.message?.voucherDuration?:0L

                    Sly.post(FreeVideoVoucherEvent(voucherAvailable))
                }else{
                    // On this path no event is posted, so listeners keep their last value.
                    voucherAvailable = false
                    voucherDuration = 0L
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.info(TAG, "getVoucherDurationReq() errorCode: $errorCode, ex: ${e?.message}")
                voucherAvailable = false
                voucherDuration = 0L
            }

        })
    }
}
