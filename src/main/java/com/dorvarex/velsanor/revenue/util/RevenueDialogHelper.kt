/*
 * Shows modal revenue prompts through CommonDialog, and every public method first checks that the
 * given Activity is neither finishing nor destroyed, logging the method name and returning early
 * if it is. All texts are resolved from RuntimeInfo.sAppContext rather than from the activity,
 * while the built dialog is shown on the activity itself. Two buttons, the frozen dialog's confirm
 * and the delay dialog's cancel, open feedback through the IFeedbackLogService looked up from Axis
 * with the activity and the value 2. The object holds no state beyond TAG, so the methods can be
 * called in any order.
 */
package com.dorvarex.velsanor.revenue.util

import android.app.Activity
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.revenue.R
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.RuntimeInfo

object RevenueDialogHelper {

    private const val TAG = "RevenueDialogHelper"

    /**
     * 账号被冻结显示的弹窗
     */
    fun showFrozenDialog(activity: Activity, cancelCallback: Runnable? = null, confirmCallback: Runnable? = null) {
        // The early return happens before any builder call, so nothing is attached to an activity
        // that is going away; the log line is then the only trace that the prompt was skipped.
        if(activity.isFinishing || activity.isDestroyed) {
            Logger2.i(TAG, "showFrozenDialog fail")
            return
        }

        CommonDialog.Builder()
                .content(RuntimeInfo.sAppContext.getString(R.string.revenue_dongjie_tanchuang))
                .confirmText(RuntimeInfo.sAppContext.getString(2131690035))
                .cancelText(RuntimeInfo.sAppContext.getString(R.string.confirm))
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        // Axis.getService may return null; the ?. call then skips toFeedback, so
                        // the tap opens nothing.
                        Axis.getService(IFeedbackLogService::class.java)?.toFeedback(activity, 2)
                    }
                })
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        confirmCallback?.run()
                    }
                })
                .hideCancel(true)
                .cancelable(false)
                .build()
                .show(activity)
    }

    /**
     * 礼物不足时显示的提示弹窗
     */
    fun showGiftNoEnough(activity: Activity, giftName: String) {
        if(activity.isFinishing || activity.isDestroyed) {
            Logger2.i(TAG, "showGiftNoEnough fail")
            return
        }

        // The gift name is passed as the format argument of the insufficient-gold string, so it
        // appears inside the message text; this dialog sets cancelable(false), unlike
        // showGiftSendOver.
        CommonDialog.Builder()
                .title(RuntimeInfo.sAppContext.getString(R.string.revenue_vip_tips_title))
                .cancelable(false)
                .confirmText(RuntimeInfo.sAppContext.getString(R.string.revenue_i_know))
                .content(RuntimeInfo.sAppContext.getString(R.string.revenue_message_insufficient_gold, giftName))
                .build()
                .show(activity);

    }

    /**
     * 礼物赠送超限时的提示弹窗
     */
    fun showGiftSendOver(activity: Activity, giftName: String) {
        if(activity.isFinishing || activity.isDestroyed) {
            Logger2.i(TAG, "showGiftSendOver fail")
            return
        }

        // Same layout as showGiftNoEnough but with the over-limit message and no cancelable call,
        // so dismissal follows whatever CommonDialog.Builder does by default.
        CommonDialog.Builder()
                .title(RuntimeInfo.sAppContext.getString(R.string.revenue_vip_tips_title))
                .confirmText(RuntimeInfo.sAppContext.getString(R.string.revenue_i_know))
                .content(RuntimeInfo.sAppContext.getString(R.string.revenue_message_over_limit_gift, giftName))
                .build()
                .show(activity)

    }

    /**
     * 账号延迟提示弹窗，可跳转联系客服
     */
    fun showAccountDelayDialog(activity: Activity) {
        if(activity.isFinishing || activity.isDestroyed) {
            Logger2.i(TAG, "showAccountDelayDialog fail")
            return
        }

        CommonDialog.Builder()
                .title(RuntimeInfo.sAppContext.getString(R.string.revenue_tips))
                .content(RuntimeInfo.sAppContext.getString(2131691263, "寻你"))
                .cancelText(RuntimeInfo.sAppContext.getString(R.string.revenue_dongjie_lianxikefu))
                .confirmText(RuntimeInfo.sAppContext.getString(R.string.confirm))
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        // Opens feedback with the same arguments as the frozen dialog's confirm
                        // button; a missing service makes the tap do nothing.
                        Axis.getService(IFeedbackLogService::class.java)?.toFeedback(activity, 2)
                    }
                })
                .hideCancel(true)
                .cancelable(false)
                .build()
                .show(activity);

    }

    /**
     * @return 是否能够用
     */
    private fun checkContext(activity: Activity?) : Boolean {
         // Unlike the inline checks in the public methods, this also treats a null activity as
         // unusable and logs the activity's string form.
         if(activity != null && !activity.isFinishing && !activity.isDestroyed) {
             return true
         } else {
             Logger2.i(TAG, "checkContext fail. activity = $activity.")
             return false
         }

    }

}
