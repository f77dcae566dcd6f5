/*
 * Handles the reply to an unfreeze-account RPC by showing a toast and writing a log line. A
 * transport failure and a nonzero result code both show the same failure text. Only a zero code
 * shows the success text.
 */
package com.dorvarex.velsanor.home.impl

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

/**
 * Listen callback for unfreeze account.
 */
class UnfreezeAccountCallback : VelsaNorRpcService.CallBack<VelsanorRevenue.UserUnfreezeAccountResp>{
    /**
     * Supplies a new, empty response instance on each call.
     */
    override fun get() = VelsanorRevenue.UserUnfreezeAccountResp()

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        // The exception may be null, so it is logged as part of the message text.
        Logger2.error("HomeServiceImpl", "freezeAccountNotice unfreezeAccount error,errorCode = $errorCode,ex = $e")
        ToastUtil.showToastResId(R.string.home_unfreeze_account_fail)
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorRevenue.UserUnfreezeAccountResp>) {
        val resp = response.message
        val errorCode = resp.code
        // A reply that arrives through the success path still counts as a failure unless its code
        // is exactly 0.
        if (errorCode == 0) {
            ToastUtil.showToastResId(R.string.home_unfreeze_account_suc)
            Logger2.debug("HomeServiceImpl", "freezeAccountNotice unfreezeAccount success,result = $resp")
        } else {
            ToastUtil.showToastResId(R.string.home_unfreeze_account_fail)
            Logger2.error("HomeServiceImpl", "freezeAccountNotice unfreezeAccount error,errorCode = $errorCode")
        }
    }

}
