/*
 * Wraps an optional pay callback for a recharge started from an activity. It forwards every event
 * first, then gives user feedback on failure and success: a toast, plus dismissal of the loading
 * dialog.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.revenue.R
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import app.log3.Logger2

class RechargeResultCallback(
    private val callback: IPayCallback<String>?,
    private val service: PayUIService,
    private val activity: Activity
) : IPayCallback<String> {

    override fun onFail(errCode: Int, failReason: String?, cb: PayCallBackBean?) {
        callback?.onFail(errCode, failReason, cb)
        Logger2.info(PayUIService.tagOf(service), "onFail failReason:$failReason")
        ToastUtil.showToast("充值失败")
        // The failure toast always shows, but the dialog is dismissed only while the activity is
        // neither finishing nor destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            LoadingDialogV2Helper.dismissLoadingDialog2(activity)
        }
    }

    override fun onSuccess(result: String, cb: PayCallBackBean?) {
        callback?.onSuccess(result, cb)
        // Unlike the failure path, success skips both the toast and the dismissal once the
        // activity is finishing or destroyed.
        if (!activity.isFinishing && !activity.isDestroyed) {
            ToastUtil.showToastResId(R.string.recharge_suc)
            LoadingDialogV2Helper.dismissLoadingDialog2(activity)
        }
    }

    override fun onPayStart() {
        callback?.onPayStart()
    }

    override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
        callback?.onPayStatus(status, cb)
    }
}
