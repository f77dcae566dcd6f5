/*
 * Builds and shows two fixed CommonDialog prompts over a given activity, with their text loaded
 * from the application context's string resources. Each method first checks whether the activity
 * is finishing or destroyed; if so, it logs and shows nothing. The first prompt is a one-button
 * notice with the gift name placed into its message. The second is a non-cancelable two-button
 * dialog whose confirm button opens the customer service page, and each of its buttons then runs
 * an optional caller callback.
 */
package revenue

import android.app.Activity

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.revenue.R

import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil

object RevenueDialogHelper {

    /**
     * 只是提示礼物不足
     *
     */
    fun showGiftNotEnoughDialog(
        activity: Activity,
        giftName: String,
    ) {
        // A finishing or destroyed activity cannot host the dialog, so the request is logged and
        // dropped.
        if (activity.isFinishing || activity.isDestroyed) {
            Logger2.info("RevenueDialogHelper", "showGiftNoEnough fail")
            return
        }

        CommonDialog.Builder()
            .title(AppContextUtil.getAppContext().getString(R.string.revenue_vip_tips_title))
            .hideCancel(true)
            .canceledOnTouchOutside(false)
            .confirmText("${AppContextUtil.getAppContext().getString(R.string.revenue_i_know)}")
            .content(AppContextUtil.getAppContext().getString(R.string.revenue_room_liwubuzu, giftName))
            .build()
            .show(activity)
    }

    /**
     * 账户冻结提示
     */
    fun showFrozenDialog(
        activity: Activity,
        confirmCallback: Runnable? = null,
        cancelCallback: Runnable? = null,
    ) {
        if (activity.isFinishing || activity.isDestroyed) {
            Logger2.info("RevenueDialogHelper", "showFrozenDialog fail")
            return
        }

        CommonDialog.Builder()
            .content(AppContextUtil.getAppContext().getString(R.string.revenue_dongjie_tanchuang))
            .confirmText(AppContextUtil.getAppContext().getString(R.string.im_err_dlg_freeze_goto_cus))
            .cancelText(AppContextUtil.getAppContext().getString(R.string.confirm))
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    // The customer service page opens before the caller's callback runs; if the
                    // service is missing, the page is skipped but the callback still runs.
                    Axis.getService(IFeedbackLogService::class.java)?.toKefu(
                        activity
                    )
                    confirmCallback?.run()
                }
            })
            .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                override fun onCancel() {
                    // This button is labelled with the confirm string, yet it only runs the cancel
                    // callback.
                    cancelCallback?.run()
                }
            })
            .cancelable(false)
            .canceledOnTouchOutside(false)
            .build()
            .show(activity)
    }

}
