/*
 * Handles the result of loading the user's package gifts for one IM baggage-gift message
 * identified by msgUuid. Both outcomes first hide the loading indicator on the top activity, if it
 * is a BaseActivity. On success it looks up the gift whose id matches propsId: if present, one of
 * it is sent to toUser as an IM gift and the message is marked unusable from the send callback; if
 * absent, a toast is shown and the message is marked unusable at once. On failure the code is only
 * logged and reported.
 */
package com.dorvarex.velsanor.revenue.gift

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.wellato.api.ReportCountName
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.revenue.R
import com.lorranex.turnover.gift.IGiftCallback
import com.lorranex.turnover.gift.bean.LoadPackageGiftResult
import tv.athena.core.axis.Axis

class BaggageGiftLoadCallback(
        private val uid: Long,
        private val propsId: Long,
        private val toUser: VelsanorUser.UserInfo,
        private val msgUuid: String
) : IGiftCallback<LoadPackageGiftResult> {
    override fun onFail(int: Int, msg: String) {
        (BasicConfig.getNotDestroyedTopActivity() as? BaseActivity)?.hideLoading()
        Logger2.info("GiftUIService", "loadBaggageGift fail,code:$int,failReason:$msg")
        Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.BAGGAGE_GIFT_LOAD, int.toString())
        Axis.getService(IReportCode::class.java)?.reportMatrixCount(ReportCodeURI.REPORT_COUNT.uri, ReportCountName.PACKAGE_GIFT.countName, 0)
    }

    override fun onSuccess(result: LoadPackageGiftResult) {
        (BasicConfig.getNotDestroyedTopActivity() as? BaseActivity)?.hideLoading()
        // propsId is held as a Long while list entries carry an Int id, so it is narrowed for
        // comparison; a null list gives null, handled like no match.
        val baggageGift = result.packageGiftList?.find { it.propsId == propsId.toInt() }
        Logger2.info("GiftUIService", "loadBaggageGift success,result:${result.packageGiftList?.size} $baggageGift")
        if (baggageGift != null) {
            // Falls back to the application context when no live activity is on top.
            val activityContext = BasicConfig.getNotDestroyedTopActivity() ?: BasicConfig.appContext
            // Sends a count of 1; the message is disabled only when sendImGift invokes the
            // trailing lambda.
            Axis.getService(IIMChatService::class.java)?.sendImGift(activityContext, uid, propsId.toInt(), 1, toUser) {
                Axis.getService(IIMChatService::class.java)?.updateBaggageMsgUnable(msgUuid)
            }
        } else {
            // A missing gift is treated as already sent, so the message is disabled without
            // sending anything.
            ToastWrapUtil.showToast(R.string.baggage_gift_already_send)
            Axis.getService(IIMChatService::class.java)?.updateBaggageMsgUnable(msgUuid)
        }
    }
}
