/*
 * Sends three revenue-related RPCs and hands back their results in three different ways.
 * reportChargeEvent only logs its outcome. getRechargeGuide reports through an IDataCallback and
 * separates transport failures (onMessageFail) from business failures (a nonzero code in the
 * reply). getGoldDrawEntrance is a suspend function that awaits the reply and reduces it to a
 * Boolean. Each call builds a ServiceRequest naming the function and server, and supplies a way to
 * create an empty response instance; the object keeps no state, so calls may come in any order.
 */
package com.dorvarex.velsanor.revenue.pay.vip

import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.svc.mission.nano.Mission
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

object RevenueRepository {

    /**
     * Callers get nothing back from this call: success and failure are only written to the log.
     */
    fun reportChargeEvent(chargeType: Int) {
        val reportChargeEventReq = Mission.reportChargeEventReq().apply {
            this.chargeType = chargeType
        }
        VelsaNorRpcService
            .sendMsg(ServiceRequest().apply { functionName = "reportChargeEvent"; serverName = "renleRaYrpcMission"; protoMessage = reportChargeEventReq },
                object : VelsaNorRpcService.CallBack<Mission.reportChargeEventResp> {
                    // The RPC layer asks for a new, empty response instance for this call.
                    override fun get(): Mission.reportChargeEventResp {
                        return Mission.reportChargeEventResp()
                    }

                    override fun onMessageSuccess(response: ProtoResponse<Mission.reportChargeEventResp>) {
                        Logger2.info("RevenueRepository", "reportChargeEvent succ resp:${response.message}")
                    }

                    override fun onMessageFail(errorCode: ServiceFailResult, e: java.lang.Exception?) {
                        Logger2.error("RevenueRepository", "reportChargeEvent fail:$errorCode")
                    }
                })
    }

    /**
     * The callback is invoked exactly once per reply or failure: onDataLoaded only when the
     * reply's code is 0, otherwise onDataNotAvailable.
     */
    fun getRechargeGuide(callback: IDataCallback<VelsanorRevenue.GetRechargeGuideResp>) {
        val req = VelsanorRevenue.GetRechargeGuideReq()
        VelsaNorRpcService
            .sendMsg(ServiceRequest().apply { functionName = "getRechargeGuide"; serverName = "velsanorRevenue"; protoMessage = req },
                object : VelsaNorRpcService.CallBack<VelsanorRevenue.GetRechargeGuideResp> {
                    override fun get(): VelsanorRevenue.GetRechargeGuideResp {
                        return VelsanorRevenue.GetRechargeGuideResp()
                    }

                    override fun onMessageSuccess(response: ProtoResponse<VelsanorRevenue.GetRechargeGuideResp>) {
                        Logger2.info(
                            "RevenueRepository",
                            "delUserWeChat() onMessageSuccess" + " message: " + response.message
                        )
                        if (response.message.code == 0) {
                            Logger2.info("RevenueRepository", "getRechargeGuide success,result:${response.message}")
                            callback.onDataLoaded(response.message)
                        } else {
                            Logger2.info(
                                "RevenueRepository",
                                "getRechargeGuide fail,code:${response.message.code},message:${response.message.message}"
                            )
                            // The server's own message is only logged and is not passed on. For
                            // example, a reply with code 3 reaches the caller as
                            // onDataNotAvailable(3, "biz error").
                            callback.onDataNotAvailable(response.message.code, "biz error")
                        }
                    }

                    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                        Logger2.error("RevenueRepository", "getRechargeGuide fail", e)
                        // Here the code and text come from ServiceFailResult rather than from a
                        // reply body. Callers reach onDataNotAvailable in both failure cases, so
                        // only the code and text tell the two kinds apart.
                        callback.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                    }
                })
    }


    // Returns whether the gold draw entrance has a free chance.
    suspend fun getGoldDrawEntrance():Boolean{
        // Suspends until the reply arrives. The three lambdas create the empty response and read
        // its code and its message for RpcCoroutineSender.
        var callWrapper = ServiceRequest().apply { functionName = "getGoldDrawEntrance"; serverName = "renleRaYrpcMission"; protoMessage = Mission.GetGoldDrawEntranceReq() }
        var result: RpcResult<Mission.GetGoldDrawEntranceResp> =
            RpcCoroutineSender.sendAndAwait(
                callWrapper,
                { Mission.GetGoldDrawEntranceResp() },
                { it.code },
                { it.message }
            )
        Logger2.info("RevenueRepository","getGoldDrawEntrance  isSuccess = ${result}")
        // Every failure collapses to false: if getOrNull() yields null, the result matches a
        // successful reply with no free chance.
        return result.getOrNull()?.hasFreeChance ?: false
    }


}
