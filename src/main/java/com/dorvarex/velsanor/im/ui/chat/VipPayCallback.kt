/*
 * Handles the outcome of a VIP purchase. On success it logs the result string and shows the
 * buy-VIP success toast, using text from app resources. On failure it logs the code and reason but
 * shows the user nothing. Pay start and status updates are ignored.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.R
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import tv.athena.util.AppContextUtil

class VipPayCallback : IPayCallback<String> {
    override fun onSuccess(t: String?, data: PayCallBackBean?) {
        Logger2.error("ChatBusinessViewModel", "success: $t")
        ToastUtil.showToast(AppContextUtil.getAppContext().getString(R.string.revenue_buyvip_success))
    }

    override fun onFail(code: Int, msg: String?, payData: PayCallBackBean?) {
        Logger2.error("ChatBusinessViewModel", "fail: code=$code, reason=$msg")
    }

    override fun onPayStart() {

    }

    override fun onPayStatus(status: PurchaseStatus, data: PayCallBackBean?) {

    }
}
