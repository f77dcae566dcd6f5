/*
 * Runs the revenue layer of a voice or video chat: it adds a RevenueView to the fragment's root
 * view and wires the gift, charge and face-mask prompts onto it. Stream-light, SVGA and combo gift
 * views are installed in a chain inside the RevenueView's containers. Most behaviour is driven by
 * LiveData from the view model's source. Live-time ticks trigger the gift guide, the SVGA replay,
 * the gift-guide fetch and the balance tip. Balance and cost-type updates open charge dialogs or
 * hide the tip, and the face-mask gift value shows a pulsing send guide. The shared state is the
 * RevenueView reference, the single AnimatorSet and the match-type flags and time thresholds that
 * initViews sets before the tick observer runs.
 */
package com.duowan.voice.videochat.revenue

import app.account.AccountManager
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.duowan.voice.chat.base.AVChatBaseFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.videochat.event.FaceMaskDropDownEvent
import com.duowan.voice.videochat.link.ILinkDS
import com.duowan.voice.videochat.revenue.view.FaceMaskBalanceTipView
import com.duowan.voice.videochat.revenue.view.RevenueView
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.nullableIntOrDefault
import com.dorvarex.velsanor.framework.util.nullableLongOrDefault
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import app.model2.StatsMessage
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

/**
 * All view work goes through revenueView, which exists only between initViews and onDestroyView,
 * so every access uses a null-safe call and becomes a no-op outside that window.
 */
class RevenueComponent : AVChatBaseFragment<RevenueViewModel>() {

    private var revenueView: RevenueView? = null
    /**
     * Read once on first use and cached for the fragment's life; it is only touched from LiveData
     * observers on the main thread, so no locking is needed. It is null when the service or user
     * info is missing, and then the equality test against 1 in the tick observer fails.
     */
    private val myGender by lazy(LazyThreadSafetyMode.NONE) {
        Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender
    }

    /**
     * Both flags stay false until initViews derives them from the business type;
     * checkGuideGiftTime and the gift-report events read them.
     */
    private var isQuickVideoMatch = false//是否是新快速匹配视频
    private var isNormal1v1Video = false//是否是1v1视频聊天

    /**
     * Thresholds in seconds, overridden from remote config in initViews; checkGuideGiftTime
     * multiplies them by 1000 to compare with millisecond ticks, and a value of zero or less
     * disables that guide.
     */
    private var quickVideoTime = 300
    private var normalVideoTime = 60
    /**
     * The one running pulse animation of the guide icon; performClickAnimation replaces it, while
     * clearClickAnimation and onDestroyView cancel it.
     */
    private var animatorSet: AnimatorSet? = null

    override val viewModel: RevenueViewModel by viewModels()

    /**
     * Each payConfirmLive triple is applied as visible, left seconds and show-in-room flags. The
     * value is then reset to null so the same triple is not applied again when LiveData
     * re-delivers its last value, and the null check skips that reset emission.
     */
    override fun initData() {
        Logger2.info(logTag, "initData")
        viewModel.source?.payConfirmLive?.observe(this) {
            if (it != null) {
                toggleFaceMaskBalanceTip(it.first, it.second, it.third)
                viewModel.source?.payConfirmLive?.value = null
            }
        }

        // Null guide responses are dropped; otherwise the view decides how to show the guide for a
        // quick match or a normal chat.
        viewModel.giftGuideLiveData.observe(this) {
            if (it == null) {
                Logger2.info(
                    logTag, "sendGiftGuide resp is null, ignored."
                )
                return@observe
            }
            revenueView?.handleSendGiftGuideShow(it, isQuickVideoMatch)
        }
    }

    override fun initViews() {
        val activity = requireActivity()

        // Missing source data counts as neither a call nor a video, so the view is built with both
        // flags false.
        val isCall = (viewModel.source?.isCall() ?: false)
        val isVideoChat = viewModel.source?.isVideo().isTrueValue()

        revenueView = RevenueView(
            activity, isCall = isCall, isVideo = isVideoChat
        )
        (view as? ViewGroup)?.addView(revenueView)

        // The SVGA gift view is configured with the session id and the business type's numeric
        // value, each falling back to the helper's default when absent.
        val data = IGiftUIService.SVGAData()
        data.sid = viewModel.source?.sid.nullableLongOrDefault()
        data.viewId = viewModel.source?.getBusinessType()?.value.nullableIntOrDefault()
        data.source = IGiftUIService.SVGAData.From.LIVE

        var giftRevenueBroadcast: IGiftUIService? = null
        // Each stage is installed only if the one before returned non-null: broadcast registration
        // for the sid, then stream light into fl_revenue_streamlight, then SVGA into
        // fl_revenue_svga_gift, then combo into fl_revenue_combo. A missing container yields id 0
        // for the stream light and combo, and null for the SVGA slot.
        Axis.getService(IGiftUIService::class.java)?.let {
            giftRevenueBroadcast = it.registerRevenueBroadcast(
                viewModel.source?.sid.nullableLongOrDefault()
            )
            giftRevenueBroadcast?.let { broadCast ->
                val streamLayoutId = revenueView?.findViewById<FrameLayout>(R.id.fl_revenue_streamlight)?.id ?: 0
                val streamLightView = broadCast.installStreamLightView(activity,  streamLayoutId, 0)
                streamLightView?.let { view ->
                    val svgaGiftId = revenueView?.findViewById<FrameLayout>(R.id.fl_revenue_svga_gift)?.id
                    val svgaView = view.installSVGAView(activity, data,  svgaGiftId, null, null, null)

                    svgaView?.let { gift ->
                        val viewId = viewModel.source?.giftSource() ?: 0
                        val comboViewId = revenueView?.findViewById<FrameLayout>(R.id.fl_revenue_combo)?.id ?:0

                        gift.installComboView(
                            activity,
                            viewId,
                                comboViewId,
                            viewModel.source?.sid.nullableLongOrDefault()
                        ) {
                            // The combo view's trailing callback reopens the gift dialog so the
                            // user can pick another gift.
                            openGiftDialog()
                        }
                    }
                }
            }
        }

        revenueView?.findViewById<FrameLayout>(R.id.fl_gift_icon)?.setOnClickListener {
            openGiftDialog()
        }

        // The balance tip's quick-charge button starts a quick charge, and the callbacks report
        // start and status events with a video or audio pay type. Success hides the tip and
        // reports the exposure as charged; failure reports it as not charged. currentStyle is read
        // when the result arrives, not when the charge began.
        revenueView?.findViewById<FaceMaskBalanceTipView>(R.id.face_mask_balance_tip_view)?.let {
            it.setQuickChargeHandler {
                Axis.getService(IPayUIService::class.java)?.quickCharge(activity, object : IPayCallback<String> {
                    override fun onPayStart() {
                        // Gender falls back to 0 when the service or user info is missing, so the
                        // event always gets a value.
                        val gender = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
                        Axis.getService(IWellato::class.java)?.let { wellato ->
                            val payType = if (viewModel.source?.isVideo().isTrueValue()) IPaySource.VIDEOINCALL.value.toString() else IPaySource.AUDIOINCALL.value.toString()
                            wellato.sendEvent(gender.toString(), "21801", "0003", payType)
                        }
                    }

                    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
                        Axis.getService(IWellato::class.java)?.let { wellato ->
                            val payType = if (viewModel.source?.isVideo().isTrueValue()) IPaySource.VIDEOINCALL.value.toString() else IPaySource.AUDIOINCALL.value.toString()
                            wellato.sendEvent("21803", "0001", payType)
                        }
                    }

                    override fun onSuccess(token: String?, pcb: PayCallBackBean?) {
                        toggleFaceMaskBalanceTip(false, 0, false)
                        reportBalanceTipExposure(true, it.currentStyle)
                    }

                    override fun onFail(code: Int, reason: String?, pcb: PayCallBackBean?) {
                        reportBalanceTipExposure(false, it.currentStyle)
                    }
                })
            }
        }
        // The generic charge entry only toasts the final result; start and status callbacks are
        // left empty.
        revenueView?.setOnChargeClick {
            Axis.getService(IPayUIService::class.java)?.let {
                it.showChargeDialog(activity, object : IPayCallback<String> {
                    override fun onFail(code: Int, reason: String?, pcb: PayCallBackBean?) {
                        ToastWrapUtil.showToast(AppContext.getString(R.string.revenue_charge_fail))
                    }

                    override fun onSuccess(token: String?, pcb: PayCallBackBean?) {
                        ToastWrapUtil.showToast(AppContext.getString(R.string.revenue_charge_ok))
                    }

                    override fun onPayStart() {
                    }

                    override fun onPayStatus(status: PurchaseStatus, pcb: PayCallBackBean?) {
                    }

                }, source = IPaySource.VIDEOMASKTIP)
            }

        }

        // Gift ids picked inside the RevenueView are sent as one-unit combo gifts. The event's
        // third field is "1" for a quick match and "2" otherwise.
        revenueView?.sendGiftCallback = {
            sendGiftByGiftId(it)
            Axis.getService(IWellato::class.java)?.sendEvent("516004", "0002", if (this.isQuickVideoMatch) "1" else "2", it.toString())
        }

        // On LIVING, face-mask gift observation starts, and for video chats the current intimacy
        // (0 when missing) is pushed with the living flag true. Every status, LIVING or not, is
        // then forwarded to the view.
        viewModel.getDataSource(ILinkDS::class.java)?.let {
            it.linkStatusLiveData?.observe(this) { status ->
                if (status == LinkStatus.LIVING) {
                    observeFaceMaskGift()
                    if (viewModel.source?.isVideo().isTrueValue()) {
                        val intimacy = viewModel.getDataSource(ILinkDS::class.java)?.userIntimacyData?.value ?: 0L
                        revenueView?.updateIntimacy(intimacy, true)
                    }
                }
                revenueView?.updateByLinkStatus(status)
            }
        }

        // Pushes the current status right away so the view has a state before the first emission;
        // PRE is used when there is no data source or value yet.
        revenueView?.let {
            val linkStatus = viewModel.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value ?: LinkStatus.PRE
            it.updateByLinkStatus(linkStatus)
        }

        // Set after the observers above are registered but before the tick observer below, which
        // reads them through checkGuideGiftTime.
        isQuickVideoMatch = viewModel.source?.getBusinessType()?.isNewVQMVideo().isTrue()
        isNormal1v1Video = viewModel.source?.getBusinessType()?.isNormal1v1Video().isTrue()

        // Keys missing from the config keep their defaults. For example, {"normalVideo":90} gives
        // normalVideoTime 90 and leaves quickVideoTime at 300.
        val videoGiftGuideTime = AppConfigV2.getJson(AppConfigKey.VIDEO_GIFT_GUIDE_CONFIG)
        if (videoGiftGuideTime != null) {
            normalVideoTime = videoGiftGuideTime.optInt("normalVideo", normalVideoTime)
            quickVideoTime = videoGiftGuideTime.optInt("quickMatchVideo", quickVideoTime)
        }

        Logger2.debug(logTag, "initViews normalVideoTime=$normalVideoTime quickVideoTime=$quickVideoTime isQuickVideoMatch=$isQuickVideoMatch isNormal1v1Video=$isNormal1v1Video")

        // Ticks are elapsed live time in milliseconds, and several checks below need exact tick
        // values.
        viewModel.source?.startLiveTimeLive?.observe(this) {

            // Fires only on a tick of exactly 30000, so the send-gift guide shows at most once per
            // such tick.
            if (it == 30000L) {
                revenueView?.showSendGiftGuide()
            }

            // True whenever the whole-second count is a non-zero multiple of 60. For example, a
            // tick of 120000 gives 120 % 60 == 0, so the SVGA replays; a tick of 0 is excluded.
            if (it != 0L && (it / 1000) % 60 == 0L) {
                revenueView?.showGiftSvga()
            }

            checkGuideGiftTime(it)

            val costTypeChangeData = viewModel.source?.costTypeLive?.value
            if (costTypeChangeData != null) {
                Logger2.info(logTag, "freeTime: ${costTypeChangeData.freeTime} curCostType: ${costTypeChangeData.curCostType} expireTime:${costTypeChangeData.expireTime}")
                // Only cost-type data with free time can raise the balance tip.
                if (costTypeChangeData.freeTime > 0) {
                    // Milliseconds left until the cost type expires. For example, expireTime
                    // 100000 and a tick of 55000 leave 45000 ms.
                    val timeLeft = costTypeChangeData.expireTime - it!!
                    // The tip is suppressed while the face-mask gift guide is showing, because
                    // showFaceMaskGuide records that flag on the source.
                    if (costTypeChangeData?.curCostType == 2 && myGender == 1 && !viewModel.source?.isGiftGuideShown.isTrueValue()) {
                        // The value is converted to seconds, so 45000 ms becomes 45 and
                        // toggleFaceMaskBalanceTip picks the first-tip style. The tip only shows
                        // when a balance-not-enough unicast has arrived.
                        toggleFaceMaskBalanceTip(true, timeLeft / 1000, viewModel.source?.balanceNotEnoughUnicast != null )
                    }
                }
            }

            Logger2.info(logTag, "startLiveTime ${it} costTypeChangeData${viewModel.source?.costTypeLive?.value}")
        }

        if (viewModel.source?.isVideo().isTrueValue()) {
            viewModel.getDataSource(ILinkDS::class.java)?.userIntimacyData?.observe(this) {
                revenueView?.updateIntimacy(it, viewModel.getDataSource(ILinkDS::class.java)?.linkStatusLiveData?.value == LinkStatus.LIVING)
            }
        }

        // Each true value opens exactly one prompt, and the value is reset to false at the end so
        // it is not shown again on re-delivery. A false value, including that reset, is ignored.
        viewModel.source?.balanceNotEnoughLive?.observe(this) {
            Logger2.info(logTag, "showBalanceNotEnoughTips observe it:$it ${viewModel.source?.balanceNotEnoughUnicast}")
            if (!it) {
                Logger2.info(logTag, "balance not enough with null data, ignored.")
                return@observe
            }

            // With no unicast, nothing is shown but the flag is still reset. Inside this block, it
            // refers to the unicast, not the Boolean.
            viewModel.source?.balanceNotEnoughUnicast?.let {
                // The user who ran out of balance gets the charge dialog; the other side gets a
                // reminder dialog.
                if (it.uid.toLong() == AccountManager.getCurrentUserId()) {
                    showChargeDialog()
                } else {
                    // Minutes are rounded up with a floor of one. For example, timeLeft 90 gives
                    // 90 / 60 + 1 = 2, and timeLeft 0 gives 1.
                    CommonDialog.Builder().content(activity.getString(R.string.video_chat_remind_charge, (it.timeLeft / 60 + 1L))).confirmText(
                        AppContext.getString(
                            R.string.ok
                        )
                    ).hideCancel(true).build().show(activity)
                }
            }

            viewModel.source?.balanceNotEnoughLive?.value = false
        }

        val ds = viewModel.getDataSource(IRevenueDS::class.java)
        // Any cost type other than 2 hides the whole face-mask tip area, which covers the
        // container, the gift guide and the balance tip.
        ds?.getCostType()?.observe(this) {
            val costType = it.curCostType
            if (costType != 2) {
                hideFaceMaskTip()
            }
        }
        Logger2.info(logTag, "initViews")
    }

    /**
     * Cancelling the animator stops its infinite repeat on a detached view. Dropping revenueView
     * makes later callbacks no-ops through the safe calls.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        animatorSet?.cancel()
        animatorSet = null
        revenueView = null
    }

    /**
     * Does nothing without a balance-not-enough unicast. The countdown seconds and a
     * money_not_enough flag go to the pay UI, and the pay source follows the chat type.
     */
    private fun showChargeDialog() {
        viewModel.source?.balanceNotEnoughUnicast?.let {
            val isVideo: Boolean = viewModel.source?.isVideo().isTrueValue()

            Axis.getService(IPayUIService::class.java)?.run {
                showChargeDialog(activity, object : IPayCallback<String> {
                    override fun onPayStart() {
                    }

                    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
                        Logger2.error(this@RevenueComponent.logTag, "onPayStatus: status=$status")
                    }

                    override fun onSuccess(token: String?, pcb: PayCallBackBean?) {
                        ToastWrapUtil.showToast(AppContext.getString(R.string.revenue_charge_ok))
                    }

                    override fun onFail(code: Int, reason: String?, pcb: PayCallBackBean?) {
                        Logger2.error(this@RevenueComponent.logTag, "onFail: code=$code, failReason=$reason")
                        ToastWrapUtil.showToast(AppContext.getString(R.string.revenue_charge_fail))
                    }
                }, params = hashMapOf(
                    "countDownTime" to it.timeLeft.toString(), "money_not_enough" to "1"
                ), source = if (isVideo) IPaySource.VIDEOINCALL else IPaySource.AUDIOINCALL
                )
            }
        }

    }

    /**
     * A quick match takes precedence and returns even when the tick does not match, so the
     * normal-video check never runs for it. With quickVideoTime 300, the fetch happens on the tick
     * of exactly 300000.
     */
    private fun checkGuideGiftTime(startLiveTime: Long) {
        if (isQuickVideoMatch && quickVideoTime > 0) {
            if (startLiveTime == quickVideoTime * 1000L) {
                viewModel.fetchVideoGiftGuideInfo()
            }
            return
        }

        // Normal 1v1 video with the default of 60 fetches on the tick of exactly 60000.
        if (isNormal1v1Video && normalVideoTime > 0 && startLiveTime == normalVideoTime * 1000L) {
            viewModel.fetchVideoGiftGuideInfo()
        }
    }

    /**
     * The flag stored on the source is read by the tick observer to keep the balance tip hidden
     * while this guide is up. The false branch hides only the text and icon and leaves the
     * container as it is, so hideFaceMaskTip hides the container separately.
     */
    private fun showFaceMaskGuide(value: Boolean, faceMaskGift: VelsanorLiveplay.MaskedUnlockGift? = null) {
        viewModel.source?.isGiftGuideShown = value
        if (value) {
            revenueView?.findViewById<ConstraintLayout>(R.id.face_mask_tip_container)?.visibility = View.VISIBLE
            // The price falls back to 1 when no gift is given.
            val text = String.format(AppContext.getString(R.string.face_mask_send_gift_guide_content), faceMaskGift?.giftPrice ?: 1L)
            val spannableString = SpannableString(text)
            // Everything from the first space to the end of the formatted text is colored with the
            // highlight color.
            val index = spannableString.indexOf(" ")
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#FFEC86")), index, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            revenueView?.findViewById<TextView>(R.id.face_mask_send_gift_guide)?.text = spannableString
            revenueView?.findViewById<TextView>(R.id.face_mask_send_gift_guide)?.visibility = View.VISIBLE
            revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)?.visibility = View.VISIBLE
            performClickAnimation()
        } else {
            revenueView?.findViewById<TextView>(R.id.face_mask_send_gift_guide)?.visibility = View.GONE
            revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)?.visibility = View.GONE
            clearClickAnimation()
        }
    }

    /**
     * Reports the outcome of a face-mask quick gift as "1" for success and "2" for failure.
     */
    private fun reportGiftGuideClick(isOk: Boolean) {
        val realDiamond = if (isOk) "1" else "2"
        Axis.getService(IWellato::class.java)?.sendEvent("55003", "0002", realDiamond)
    }

    /**
     * Does nothing when the fragment is not attached. In teenager mode it only shows a toast.
     * Otherwise the gift dialog's send callback forwards the chosen item with the count defaulting
     * to 1 and the fourth value to false, and a null item sends nothing.
     */
    private fun openGiftDialog() {
        activity?.let {
            val manager = Axis.getService(ITeenagerService::class.java)
            if (manager != null && manager.isTeenagerMode()) {
                ToastUtil.showToastById(R.string.user_mode_teenager_mode_tip)
            } else {
                Axis.getService(IGiftUIService::class.java)?.run {
                    showGift(it, viewModel.source?.getTargetUserInfo(), viewModel.source?.giftSource() ?: 0, viewModel.source?.sid ?: 0,
                        clickSendCallback = { userId, item, count, isAllMic, showBatchGift, sceneId, giftDialogTab ->
                            Logger2.info(logTag, "send gift id = ${item?.propsId}, type = ${item?.type}")

                            item?.let { gift -> sendGift(gift, count ?: 1, isAllMic ?: false, giftDialogTab = giftDialogTab) }
                        }
                    )
                }
            }
        }

    }

    /**
     * requireActivity ties this to an attached fragment. The face-mask gift is looked up by id
     * inside the source's coroutine scope, and a missing gift value or a failed lookup ends the
     * call silently.
     */
    private fun sendMaskQuickGift() {
        val activity = requireActivity()
        val faceMaskGift = viewModel.source?.faceMaskGiftLive?.value
        if (faceMaskGift == null) {
            Logger2.info(logTag, "sendMaskQuickGift faceMaskGift = $faceMaskGift.")
            return
        }
        viewModel.source?.getScope()?.launch {
            Axis.getService(IGiftUIService::class.java)?.findGift(
                faceMaskGift.giftId.toInt(), 1900
            )?.let {
                // Loading dialog and send call run on the main thread because they touch UI.
                withContext(Dispatchers.Main) {
                    LoadingDialogV2Helper.showLoadingDialog2(activity)
                    val map = hashMapOf<String, Long>()
                    map["playType"] = 4L
                    Logger2.info(logTag, "findGift info $it.")
                    Axis.getService(IGiftUIService::class.java)?.sendGift(
                        1900, giftInfo = it, toUser = viewModel.source?.getTargetUserInfo(), sendCount = 1, sid = viewModel.source?.sid, extenndMap = map, sendResultCallback = object : IDataCallback<StatsMessage> {
                            // The toast shows in any case. Dismissing the loading dialog and the
                            // face mask and reporting the result only happen while the captured
                            // activity is still alive.
                            override fun onDataLoaded(data: StatsMessage) {
                                ToastWrapUtil.showToastResId(R.string.send_gift_suc)
                                if (!activity.isDestroyed && !activity.isFinishing) {
                                    LoadingDialogV2Helper.dismissLoadingDialog2(activity)
                                    dismissFaceMask()
                                    reportGiftGuideClick(true)
                                }
                            }

                            override fun onDataNotAvailable(code: Int, desc: String) {
                                ToastWrapUtil.showToastResId(R.string.send_gift_failed)
                                if (!activity.isDestroyed && !activity.isFinishing) {
                                    LoadingDialogV2Helper.dismissLoadingDialog2(activity)
                                    reportGiftGuideClick(false)
                                }
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * Clearing the live value makes the face-mask observer hide the guide, and the posted event
     * tells other Sly subscribers to drop the mask.
     */
    private fun dismissFaceMask() {
        viewModel.source?.faceMaskGiftLive?.value = null
        Sly.post(FaceMaskDropDownEvent())
    }

    /**
     * Hides all three face-mask UI pieces: the container, the send guide with its animation, and
     * the balance tip.
     */
    private fun hideFaceMaskTip() {
        revenueView?.findViewById<ConstraintLayout>(R.id.face_mask_tip_container)?.visibility = View.GONE
        showFaceMaskGuide(false)
        toggleFaceMaskBalanceTip(false, 0, false)
    }

    /**
     * An unknown id ends the coroutine without sending anything. A found gift is sent as one combo
     * unit, with the extra report enabled.
     */
    private fun sendGiftByGiftId(giftId: Long) {
        Logger2.info(logTag, "sendGiftByGiftId giftId=$giftId")
        viewModel.source?.getScope()?.launch {
            val giftInfo = Axis.getService(IGiftUIService::class.java)?.findGift(giftId.toInt(), 1900) ?: return@launch
            sendGift(giftInfo, 1, true, true)
        }

    }

    /**
     * Returns silently when not attached. The scene is "2" for AUDIO_1V1 and "1" otherwise, and
     * the button name is the dialog tab's value or empty.
     */
    private fun sendGift(giftInfo: GiftInfo, userCount: Int, isCombo: Boolean, reportGift: Boolean = false, giftDialogTab: GiftDialogTab? = null) {
        activity?.let {
            val map = hashMapOf<String, Long>()
            map["playType"] = 4L

            val scene = if (viewModel.source?.getBusinessType() == BusinessType.AUDIO_1V1) {
                "2"
            } else {
                "1"
            }

            val buttonName = if (giftDialogTab != null) giftDialogTab?.value.toString() else ""

            Axis.getService(IGiftUIService::class.java)?.let {
                it.sendGift(viewModel.source?.giftSource() ?: 0, giftInfo, viewModel.source?.getTargetUserInfo(), userCount, viewModel.source?.sid ?: 0L, isCombo, map,
                    showGiftDialogCallback = Runnable {
                        openGiftDialog()
                    },
                    sendResultCallback = object : IDataCallback<StatsMessage> {
                        override fun onDataLoaded(data: StatsMessage) {
                            // Result event: the third field is "1" on success and "0" on failure,
                            // and the other fields match in both callbacks.
                            Axis.getService(IWellato::class.java)?.sendEvent("10401", "0002",
                                "1", scene, giftInfo.propsId.toString(), userCount.toString(), buttonName)
                            // Only sends that come from sendGiftByGiftId also send this event,
                            // with the final field "1" for success.
                            if (reportGift) {
                            Axis.getService(IWellato::class.java)?.sendEvent("516004", "0003",
                                if (isQuickVideoMatch) "1" else "2", giftInfo.propsId.toString(),
                                giftInfo.currencyAmount.toString(), userCount.toString(), "1")
                        }
                        }

                        override fun onDataNotAvailable(code: Int, desc: String) {
                            Axis.getService(IWellato::class.java)?.sendEvent("10401", "0002",
                                "0", scene, giftInfo.propsId.toString(), userCount.toString(), buttonName)
                            // On failure, the final field is "2" for code -3 and "3" for any other
                            // code.
                            if (reportGift) {
                            Axis.getService(IWellato::class.java)?.sendEvent("516004", "0003",
                                if (isQuickVideoMatch) "1" else "2", giftInfo.propsId.toString(),
                                giftInfo.currencyAmount.toString(), userCount.toString(), if (code == -3) "2" else "3")
                        }
                        }
                    }
                )
            }
        }
    }

    /**
     * Pulses the guide icon from scale 1.0 to 1.2 and back, repeating forever and reversing each
     * cycle. The 800 ms set duration applies to both child animators.
     */
    private fun performClickAnimation() {
        Logger2.info(logTag, "performClickAnimation ${revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)}.")
        revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)?.apply {
            // Cancels and replaces the stored set on every call, so clearClickAnimation and
            // onDestroyView cancel the only running set.
            animatorSet?.cancel()
            animatorSet = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 1.2f, 1.0f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
            val scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 1.2f, 1.0f).apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
            animatorSet?.apply {
                duration = 800
                interpolator = LinearInterpolator()
                playTogether(scaleX, scaleY)
            }?.start()
        }
    }

    /**
     * Cancels the stored set but keeps the reference, so a later performClickAnimation or
     * onDestroyView cancels it again harmlessly. clearAnimation removes any view animation on the
     * icon.
     */
    private fun clearClickAnimation() {
        Logger2.info(logTag, "clearClickAnimation")
        revenueView?.findViewById<ImageView>(R.id.face_mask_guide_ani_icon)?.apply {
            animatorSet?.cancel()
            this.clearAnimation()
        }
    }

    /**
     * Shows the tip only when both visible and showInRoom are true. For example, 20 seconds left
     * gives the second-tip style and 45 gives the first-tip style, while above 60 the container is
     * shown with no style change. The hide branch sets the tip view itself to GONE and leaves the
     * container alone.
     */
    private fun toggleFaceMaskBalanceTip(visible: Boolean, leftSeconds: Long, showInRoom: Boolean) {
        Logger2.info(logTag, "toggleFaceMaskBalanceTip leftSeconds = $leftSeconds.")
        if (visible && showInRoom) {
            revenueView?.findViewById<ConstraintLayout>(R.id.face_mask_tip_container)?.visibility = View.VISIBLE
            when {
                leftSeconds <= 30 -> revenueView?.findViewById<FaceMaskBalanceTipView>(R.id.face_mask_balance_tip_view)?.performStyle(FaceMaskBalanceTipView.Companion.Style.STYLE_OF_SECOND_TIP)
                leftSeconds <= 60 -> revenueView?.findViewById<FaceMaskBalanceTipView>(R.id.face_mask_balance_tip_view)?.performStyle(FaceMaskBalanceTipView.Companion.Style.STYLE_OF_FIRST_TIP)
            }
        } else {
            revenueView?.findViewById<FaceMaskBalanceTipView>(R.id.face_mask_balance_tip_view)?.visibility = View.GONE
        }
    }

    /**
     * Style field is "1" for the first-tip style and "2" for any other style. The charge field is
     * "1" when charged and "2" when not, and the target uid is sent as its string form.
     */
    private fun reportBalanceTipExposure(isCharge: Boolean, style: FaceMaskBalanceTipView.Companion.Style) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "55003", "0005", viewModel.source?.targetUid.toString(), if (style == FaceMaskBalanceTipView.Companion.Style.STYLE_OF_FIRST_TIP) "1" else "2", if (isCharge) "1" else "2")
    }

    /**
     * Called on each LIVING status. A non-null gift shows the guide with its price and null hides
     * it, and the guide text's click listener is set again on every emission so tapping it sends
     * the quick gift.
     */
    private fun observeFaceMaskGift() {
        viewModel.source?.faceMaskGiftLive?.observe(this) { faceMaskGift ->
            Logger2.info(logTag, "received faceMaskGift $faceMaskGift.")
            if (faceMaskGift != null) {
                showFaceMaskGuide(true, faceMaskGift)
            } else {
                showFaceMaskGuide(false)
            }

            revenueView?.findViewById<TextView>(R.id.face_mask_send_gift_guide)?.run {
                setClickListener {
                    sendMaskQuickGift()
                }
            }
        }
    }

}
