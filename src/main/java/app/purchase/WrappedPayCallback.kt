/*
 * Wraps a pay callback so that the loading dialog opened before payment closes when a result
 * arrives, and so that failures are also added to the feedback log service. Status and start
 * events pass straight through to the wrapped callback.
 */
package app.purchase

import app.biz.BizCode
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus

class WrappedPayCallback(
    val callback: IPayCallback<String>,
    val payDiffService: PayDiffServiceImpl
) : IPayCallback<String> {
    /**
     * Dismisses synchronously on the calling thread before forwarding, unlike onFail, which
     * forwards first.
     */
    override fun onSuccess(result: String, bean: PayCallBackBean?) {
        LoadingDialogV2Helper.dismissLoadingDialog2(
            BasicConfig.getTopActivity()
        )
        callback.onSuccess(result, bean)
    }

    /**
     * Forwards first, then posts the dismissal to the main thread through payDiffService's
     * handler. A null msg becomes an empty message in the feedback pack, while the code is kept as
     * is.
     */
    override fun onFail(code: Int, msg: String?, bean: PayCallBackBean?) {
        callback.onFail(code, msg, bean)
        payDiffService.mainHandler.post { dismissLoading() }
        // 增加错误日志回捞上传
        val logService = Axis.getService(
            IFeedbackLogService::class.java
        )
        if (logService == null) return
        logService.addExtendFeedbackPack(
            BizCode(
                BizCode.CHARGE,
                code,
                msg ?: ""
            )
        )
    }

    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
        callback.onPayStatus(status, bean)
    }

    override fun onPayStart() {
        callback.onPayStart()
    }

    companion object {
        private fun dismissLoading() {
            LoadingDialogV2Helper.dismissLoadingDialog2(
                BasicConfig.getTopActivity()
            )
        }
    }
}
