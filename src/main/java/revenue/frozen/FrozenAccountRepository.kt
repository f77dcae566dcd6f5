/*
 * Sends a freeze-reminder operation to the revenue server through the RPC service and reports the
 * outcome to the user. The request carries the three arguments unchanged. The callback logs every
 * reply or failure, but shows a toast only when operateType and operatorStatus are both 0: a
 * success text when the reply code is 0, and a failure text for any other code or a failed call.
 */
package revenue.frozen

import com.velsanor.proto.svc.revenue.nano.Revenue
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

object FrozenAccountRepository {
    fun sendFreezeRemind(operateId: Long, operateType: Int, operatorStatus: Int) {
        Logger2.info("FrozenAccountRepository", "userFreezeRemindOperator operatorStatus $operatorStatus operateId $operateId")
        val req = Revenue.UserPopUpRemindOperatorReq()
        req.operateId = operateId
        req.operateType = operateType
        req.operatorStatus = operatorStatus
        VelsaNorRpcService.instance.sendMsg(ServiceRequest().apply {
            functionName = "userPopUpRemindOperator"
            serverName = "renleRaRevenue"
            protoMessage = req
        }, object : VelsaNorRpcService.CallBack<Revenue.UserPopUpRemindOperatorResp> {
            override fun onMessageSuccess(response: ProtoResponse<Revenue.UserPopUpRemindOperatorResp>) {
                Logger2.info("FrozenAccountRepository", "userFreezeRemindOperator succ resp:${response.message}")
                // Other type and status pairs are sent without any visible feedback. The closure
                // captures the caller's arguments for this check.
                if (operateType == 0 && operatorStatus == 0) {
                    if (response.message.code == 0) {
                        ToastUtil.showToastResId(R.string.home_frozen_success)
                    } else {
                        ToastUtil.showToastResId(R.string.home_frozen_failure)
                    }
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
                Logger2.error("FrozenAccountRepository", "userFreezeRemindOperator fail:$errorCode")
                if (operateType == 0 && operatorStatus == 0) {
                    ToastUtil.showToastResId(R.string.home_frozen_failure)
                }
            }

            // Returns a new, empty response object on each call.
            override fun get(): Revenue.UserPopUpRemindOperatorResp = Revenue.UserPopUpRemindOperatorResp()
        })
    }
}
