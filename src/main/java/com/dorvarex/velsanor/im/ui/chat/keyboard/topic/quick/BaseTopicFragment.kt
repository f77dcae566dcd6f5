/*
 * Base for the topic fragments shown in the chat keyboard, holding an optional shared view model
 * that supplies per-topic permission flags. Subclasses report their topic type and can gate
 * topics: isTopicAllowed lets VIP users through and blocks others only on an explicit false flag.
 * showVipDialog starts a membership purchase and reports its outcome code. Views cached per key in
 * viewCache are dropped whenever the fragment's view is destroyed, and visibility hints are
 * ignored.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.app.Activity
import android.view.View

import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus

import app.log3.Logger2

import tv.athena.core.axis.Axis

abstract class BaseTopicFragment(var viewModel: QuickReplyViewModelV2? = null) : AbsBaseFragment() {
    /**
     * The default does nothing; hosts assign their own handler to receive state changes.
     */
    var stateCallback: (showTopicPost: Boolean, selectDismiss: Int) -> Unit = {
        b: Boolean, selectDismiss: Int ->
    }

    /**
     * 获取话题类型
     */
    abstract fun getTopicType():Int

    open fun needsVipCheck() = false

    /**
     * 控制点击状态
     */
    open fun isTopicAllowed(imTopicType: Int): Boolean {
        val isVip = (Axis.getService<IUserService>()?.isVip() == true)
        // A missing key yields null, and null != false, so unknown types are allowed; a null
        // viewModel likewise allows everything.
        return isVip || (viewModel?.topicAuthMap?.get(imTopicType) != false)
    }

    /**
     * 展示会员弹窗
     */
    open fun showVipDialog(activity: Activity) {
        Logger2.info(getTags(), "showVipDialog")
        // A finishing activity cannot host the purchase flow, so nothing is started or reported.
        if (activity.isFinishing) {
            Logger2.error(getTags(), "showVipDialog Activity is finishing, return")
            return
        }

        Axis.getService<IPayDiffService>()?.subscribeMember(
            activity,
            ChargeSource.ROOM_CHARGE,
            "7",
            object : IPayCallback<String>{
                override fun onFail(
                    errorCode: Int,
                    reason: String?,
                    bean: PayCallBackBean?
                ) {
                    Logger2.error(getTags(), "fail: code=$errorCode, reason=$reason")
                    Axis.getService<IReportCode>()?.reportReturnCode(
                        ReportCodeURI.PAY_AND_SUBSCRIPT, "$errorCode")
                }

                override fun onPayStatus(purchaseStatus: PurchaseStatus, bean: PayCallBackBean?) {}
                override fun onPayStart() {}

                override fun onSuccess(data: String?, bean: PayCallBackBean?) {
                    Logger2.error(getTags(), "success: $data")
                    ToastWrapUtil.showToast(AppContext.getString(R.string.revenue_buyvip_success))
                    // Success is reported as "1000" under the same URI that failures use with
                    // their numeric error code.
                    Axis.getService<IReportCode>()?.reportReturnCode(
                        ReportCodeURI.PAY_AND_SUBSCRIPT, "1000")
                }

            }
        )
    }

    open fun onTopicPrepared() {}

    open fun onTopicCleared() {}

    @JvmField
    var viewCache = mutableMapOf<Int, View>()

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so they are cleared before a new view
        // could reuse them.
        clearViewCache()
    }

    /**
     * 忽略可见状态，不交给父类处理
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }
}
