/*
 * Turns a payment result into a coroutine result: success resumes the stored continuation with
 * true and failure resumes it with false, while start and status updates do nothing.
 */
package com.dorvarex.velsanor.home.quick.view

import app.log3.Logger2
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.CancellableContinuation

class RechargeCallback : IPayCallback<String> {
    /**
     * Both lateinit fields must be set before any callback fires, or reading them throws; the
     * fragment is used only to get the log tag.
     */
    lateinit var fragment: QuickMatchSubFragment
    lateinit var continuation: CancellableContinuation<Boolean>

    override fun onPayStart() {

    }

    override fun onSuccess(data: String?, bean: PayCallBackBean?) {
        Logger2.info(QuickMatchSubFragment.getLogTag(fragment), "充值成功")
        // A CancellableContinuation may be resumed only once, so success and failure must not both
        // arrive for the same payment.
        continuation.resume(true, null)
    }

    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {

    }

    override fun onFail(errorCode: Int, msg: String?, bean: PayCallBackBean?) {
        Logger2.info(QuickMatchSubFragment.getLogTag(fragment), "充值失败")
        continuation.resume(false, null)
    }

}
