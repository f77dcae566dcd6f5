/*
 * A full-width, bottom-anchored dialog fragment for recharging: the user picks a charge tier from
 * an embedded ChargeListGridFragment, chooses WeChat Pay or Alipay, and starts payment through
 * IPayUIService, with this dialog as the IPayCallback. Callers configure it with setDialogParams
 * before it is shown. onViewCreated then fetches attached-user info and first-charge duration and
 * runs setupViews. Success can arrive through onSuccess or through a Sly-delivered
 * ServiceUnicastEvent; both reach handlePaySuccess, which refreshes the balance, runs the gift
 * callback and dismisses. Outside touches and back presses first pass through preHandleDismiss,
 * which may show a guide or free-ticket dialog instead of closing.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.view.WindowCallbackWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.dorvarex.velsanor.commonresource.util.CurrencyFormatUtil
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.gift.CloseGiftDialogEvent
import com.dorvarex.velsanor.revenue.pay.vip.RevenueRepository
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListGridFragment
import com.dorvarex.velsanor.revenue.pay.wallet.ChargeListStyle
import com.dorvarex.velsanor.revenue.pay.wallet.WalletViewModel
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.google.protobuf.nano.MessageNano
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.yy.simpleui.util.SpannableUtil
import kotlinx.coroutines.launch
import app.account.AccountManager
import app.biz.BizCode
import app.log3.Logger2
import app.messages.CurrencyChargeMessage
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import trace.ReportHub.TraceInfo
import app.webconfig.UrlProvider
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import com.dorvarex.velsanor.framework.widget.setClickListener

/**
 * Open so subclasses can swap the layout, list style, default selection, banner and view setup;
 * initView also tests for FirstRechargeWalletDialog to change how the charge list is built.
 */
open class WalletDialog : BaseDialog(), IPayCallback<String> {

    companion object {
        const val typeNormal = "type_normal"
        const val typeFirstRecharge = "type_first_recharge"
    }

    /**
     * Created lazily by showUserGuideDialog and reused for later outside taps; dropped in
     * onDestroy.
     */
    private var userGuideDialog: WalletUserGuideDialog? = null

    /**
     * Scoped to this fragment; supplies userInfo, firstChargeDuration and isFirstChargeEligible,
     * which preHandleDismiss and the tip dialogs read.
     */
    val walletViewModel: WalletViewModel by viewModels()

    /**
     * Set by setDialogParams; every IPayCallback event this dialog receives is forwarded here,
     * after the local handling except in onPayStart, which forwards first.
     */
    private var payCallback: IPayCallback<String>? = null
    /**
     * Three-state: only true shows tv_vc_tips, so both null and false hide it.
     */
    private var showMoneyTips: Boolean? = null

    /** 充值成功后的回调 **/
    private var showGiftDialogCallback: Runnable? = null

    /** 支付成功是否已经执行关闭弹框相关逻辑 **/
    private var hasHandleFinish = false

    /**
     * 关闭Dialog的回调
     */
    private var cancelCallback: (() -> Unit)? = null
    /**
     * Passed to fetchAttachUserInfo when the view is created; 0 rules out the user-guide branch in
     * preHandleDismiss.
     */
    @JvmField
    protected var attachUserId: Long = 0

    /**
     * 指定充值档位列表展示的样式
     */
    private val listStyle: ChargeListStyle = ChargeListStyle.VERTICAL

    /**
     * Built in initView and added under the tag "ChargeListGridFragment"; the pay button finds the
     * fragment by that tag, not through this field.
     */
    private var chargeListFragment: ChargeListGridFragment? = null
    /**
     * Starts false, but initClickListeners ends with a programmatic click on the WeChat row, so
     * after setup it is true until the user taps Alipay.
     */
    private var wechatPaySelected: Boolean = false

    /** 默认选中微信支付，首次选中时不上报渠道点击 **/
    private var defaultWechatSelected = true

    /** 预处理关闭事件 **/
    private var preHandlerCancelCallback: (() -> Boolean)? = null

    /**
     * 是否上报充值离开事件
     */
    private var shouldReportUnPay = true

    /**
     * Holds the tier read at the last pay-button press, including null when nothing was selected;
     * the handler uses a local of the same name for its own checks.
     */
    private var selectedProduct: ProductInfo? = null
    /**
     * Its value is what onDestroy reports as the leave event; EMPTY until setDialogParams supplies
     * a source.
     */
    private var paySource: IPaySource = IPaySource.EMPTY

    /**
     * Inflated in onCreateView; an override layout needs the same view ids, because every lookup
     * here is null-safe and a missing id just skips that step.
     */
    open val layoutId: Int
        get() = R.layout.layout_first_recharge_dialog

    /**
     * Forwarded to ChargeListGridFragment.newInstance to decide whether a tier starts out
     * selected.
     */
    open fun shouldSelectDefault(): Boolean = true

    /**
     * Set to false when the user confirms the guide dialog, so later dismiss attempts skip the
     * guide.
     */
    private var showUserGuideEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shouldReportUnPay = true
        Sly.subscribe(this)
    }

    override fun onStart() {
        super.onStart()
        // 宽度铺满屏幕
        dialog?.window?.run {
            // Width is the screen width and height wraps content; with the bottom gravity from
            // onCreateDialog this makes the dialog a full-width bottom panel.
            setLayout(ScreenUtils2.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    @RequiresApi(Build.VERSION_CODES.CUPCAKE)
    override fun onPause() {
        // From the first pause on, the window plays no enter or exit animation, including when it
        // is later dismissed.
        super.onPause()

         // 消除转场动画
        dialog?.window?.setWindowAnimations(0)
    }

    /**
     * A plain Dialog with the BottomGiftDialog style and no title bar, anchored to the bottom of
     * the activity's screen.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireActivity(), R.style.BottomGiftDialog).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window!!.attributes = window!!.attributes.apply {
                gravity = Gravity.BOTTOM
            }
        }
    }

    /**
     * Unsubscribes, drops the window callback wrapper from setupDismissListeners, and reports the
     * leave event unless onSuccess cleared shouldReportUnPay; success seen only through the
     * broadcast does not clear it.
     */
    override fun onDestroy() {
        super.onDestroy()
        Sly.unsubscribe(this)
        // The anonymous wrapper calls back into this fragment, so clearing it stops the window
        // from referencing the fragment after destruction.
        dialog?.window?.callback = null
        userGuideDialog = null
        Logger2.info("WalletDialog", "onDestroy reportUnPay:$shouldReportUnPay")
        if (shouldReportUnPay) {
            RevenueRepository.reportChargeEvent(paySource.value)
        }
    }

    override fun getDialogTag(): String = "WalletDialog"

    /**
     * A system cancel and the outside-tap path in setupDismissListeners both end in the
     * no-argument onCancel, which only runs cancelCallback.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel()
    }

    protected fun onCancel() {
        cancelCallback?.invoke()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Transparent window background so only the inflated layout is drawn, not the style's
        // window background.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both fetches start before any view setup; until they finish, preHandleDismiss may see a
        // null userInfo and an initial duration.
        walletViewModel.fetchAttachUserInfo(attachUserId)
        walletViewModel.fetchFirstChargeDuration()

        setupViews(view)
    }

    /**
     * handlePaySuccess starts the balance refresh and dismissal first, then the leave report is
     * suppressed, loading is hidden and the caller's callback is told.
     */
    override fun onSuccess(success: String, payCallBack: PayCallBackBean?) {
        Logger2.info("WalletDialog", "支付成功, result: $success")
        handlePaySuccess()
        shouldReportUnPay = false
        // launchWhenResumed waits until the fragment is resumed; if the lifecycle is destroyed
        // first, the block is cancelled and the loading dialog is not dismissed from here.
        lifecycleScope.launchWhenResumed {
            activity?.let { LoadingDialogV2Helper.dismissLoadingDialog2(it) }
        }
        payCallback?.onSuccess(success, payCallBack)
    }

    /**
     * Failure leaves the wallet open: it only hides loading, forwards the failure and adds a
     * CHARGE BizCode with the code and reason (empty string when null) to the feedback log.
     */
    override fun onFail(code: Int, failReason: String?, payCallBack: PayCallBackBean?) {
        Logger2.info("WalletDialog", "onFail code=$code, failReason =$failReason")
        lifecycleScope.launchWhenResumed {
            activity?.let { LoadingDialogV2Helper.dismissLoadingDialog2(it) }
        }
        payCallback?.onFail(code, failReason, payCallBack)
        Axis.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(BizCode(BizCode.CHARGE, code, failReason ?: ""))
    }

    /**
     * The pay button has already asked for a loading dialog with 10000L; this asks again with
     * 2000L once the payment actually starts.
     */
    override fun onPayStart() {
        payCallback?.onPayStart()
        Logger2.info("WalletDialog", "支付开始")
        LoadingDialogV2Helper.showLoadingDialog2(activity, 2000L)
    }

    /**
     * Status updates are only forwarded; they change no state here.
     */
    override fun onPayStatus(payStatus: PurchaseStatus, payCallBack: PayCallBackBean?) {
        payCallback?.onPayStatus(payStatus, payCallBack)
    }

    /**
     * 充值成功后会收到的广播消息
     */
    @MessageBinding
    @Suppress("UNUSED")
    fun onPayConsumeConfirmEvent(event: ServiceUnicastEvent) {
        // Only unicasts from "TurnoverPbUnicast" with function "CurrencyCharge" are handled; all
        // others are ignored.
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            // Parses the payload as a protobuf-nano CurrencyChargeMessage; any Throwable during
            // parsing becomes null, which logs and returns without handling success.
            val value = try {
                MessageNano.mergeFrom(CurrencyChargeMessage(), event.message)
            } catch (e: Throwable) {
                null
            }
            if (value == null) {
                Logger2.info("WalletDialog", "充值失败！")
                return
            }
            Logger2.info("WalletDialog", "充值广播成功！CurrencyChargeMessage:value = $value")

            // Subclass hook, called before handlePaySuccess so the override sees the message while
            // the dialog is still showing.
            onChargeMessage(value)

            handlePaySuccess()
        }
    }

    /**
     * Does nothing by default.
     */
    open fun onChargeMessage(event: CurrencyChargeMessage) {

    }

    /**
     * Idempotent: the flag is set right after the coroutine is launched, so a second signal (a
     * broadcast after onSuccess, or the reverse) only logs. The dialog is dismissed whether or not
     * the account fetch worked; the gift callback and toast run only when an account came back.
     */
    private fun handlePaySuccess() {
        if (hasHandleFinish) {
            Logger2.info("WalletDialog", "already handle pay succeed.")
            return
        }
        Logger2.info("WalletDialog", "handlePaySucProcess")
        getUserAccountBalance { success ->
            if (success) {
                showGiftDialogCallback?.run()
                showRechargeSuccessToast()
            }
            dismissAllowingStateLoss()
        }
        hasHandleFinish = true
    }

    /**
     * Skips the toast once the fragment is no longer attached to its activity.
     */
    protected fun showRechargeSuccessToast() {
        if (!isAdded) {
            return
        }
        ToastWrapUtil.showToastResId(R.string.revenue_charge_ok)
    }

    /**
     * Order matters: initView creates the charge list and privacy text, the balance and tips fill
     * existing views, initClickListeners ends by selecting WeChat, and setupDismissListeners wraps
     * the window callback last.
     */
    protected open fun setupViews(view: View) {
        initView(view)
        getUserAccountBalance()
        updateVcTipsVisibility()
        resetPayChannelSelection()
        initClickListeners()
        setupDismissListeners()
    }

    /**
     * The coroutine lives in lifecycleScope, so it stops with the fragment. It shows the amount of
     * the account entry whose type is 58, or 0 if there is none; for entries [type 3: 10, type 58:
     * 1200] it shows formatAmount(1200). The callback gets true whenever an account object came
     * back, even if no entry matched.
     */
    fun getUserAccountBalance(callback: ((success: Boolean) -> Unit)? = null) {
        lifecycleScope.launch {
            val account = Axis.getService(IPayUIService::class.java)?.getUserAccount()
            view?.findViewById<TextView>(R.id.tv_have_diamond)?.run {
                text = CurrencyFormatUtil.formatAmount(account?.accountList?.find {
                    it.type == 58
                }?.amount ?: 0L)
            }
            // Runs even if the view is already gone, so handlePaySuccess's dismissal does not
            // depend on the balance text being updated.
            callback?.invoke(account != null)
        }
    }

    /**
     * 显示用户指引弹窗
     */
    private fun showUserGuideDialog() {
        // Needs userInfo from fetchAttachUserInfo; if it is not loaded yet, nothing is shown, yet
        // preHandleDismiss still returns true and the tap is consumed.
        val userInfo = walletViewModel.userInfo
        if (userInfo == null) {
            Logger2.info(dialogTag, "showWalletUserGuideDialog with $userInfo")
            return
        }
        // The instance is reused but its callbacks are reassigned on every show: refuse closes the
        // wallet, and ensure only disables the guide for later taps.
        if (userGuideDialog == null) {
            userGuideDialog = WalletUserGuideDialog()
        }
        userGuideDialog?.setUserInfo(userInfo)
        userGuideDialog?.refuseCallback = {
            dismissAllowingStateLoss()
        }
        userGuideDialog?.ensureCallback = {
            showUserGuideEnabled = false
        }
        userGuideDialog?.show(requireActivity())
    }

    /**
     * 展示免费券使用提示弹窗
     */
    private fun showFreeTicketTip() {
        // Same null-userInfo rule as the guide; here a new tip dialog is built on every call.
        val userInfo = walletViewModel.userInfo
        if (userInfo == null) {
            Logger2.info(dialogTag, "showFreeTicketUseTipDialog with $userInfo")
            return
        }
        val freeTicketTipDialog = WalletFreeTicketTipDialog()
        freeTicketTipDialog.setEnsureCallback {
            Logger2.info("WalletDialog", "start1v1WithUid showFreeTicketUseTipDialog")
            // The 1v1 call is started from the top activity that is not destroyed rather than from
            // this fragment's activity; then the wallet is dismissed either way.
            BasicConfig.getNotDestroyedTopActivity()?.let {
                Axis.getService(IVideoChatService::class.java)?.start1v1WithUid(
                    it,
                    userInfo.uid,
                    VideoChatFrom.INVITE_FROM_TICKET,
                    BusinessType.VIDEO_1V1
                )
            }
            dismissAllowingStateLoss()
        }
        freeTicketTipDialog.setRefuseCallback {
            dismissAllowingStateLoss()
        }
        freeTicketTipDialog.show(requireActivity())
    }

    /**
     * 尝试预处理关闭弹窗
     * @return true 预处理成功，不需要关闭弹窗，false 不处理
     */
    open fun preHandleDismiss(): Boolean {
        // A caller-supplied handler decides alone. Otherwise the user must be first-charge
        // eligible and on the IM page, or false lets the dialog close.
        val handler = preHandlerCancelCallback
        if (handler != null) {
            return handler.invoke()
        }
        val isGenderRight = walletViewModel.isFirstChargeEligible()
        if (!isGenderRight) {
            Logger2.info("WalletDialog", "preHandleWalletDialogDismiss gender not right, ignored.")
            return false
        }
        val isMatchScene = Axis.getService(IIMChatService::class.java)?.isOnIMPage() == true
        if (!isMatchScene) {
            Logger2.info("WalletDialog", "only pre handle on IM page.")
            return false
        }
        val remainingTime = walletViewModel.firstChargeDuration
        // Examples: attachUserId 123, duration 0, guide enabled → guide shown, true; same with
        // guide disabled → false; any attachUserId with duration 30 → free-ticket tip, true;
        // attachUserId 0, duration 0 → false.
        if (attachUserId != 0L && remainingTime <= 0 && showUserGuideEnabled) {
            showUserGuideDialog()
        } else {
            if (remainingTime <= 0) {
                return false
            }
            showFreeTicketTip()
        }
        return true
    }

    /**
     * Needs the dialog window, so it runs from setupViews after the dialog exists.
     */
    protected fun setupDismissListeners() {
        // 1. 拦截点击外部的dismiss
        dialog?.window?.run {
            // The wrapper keeps the original window callback, so every event not handled below
            // still goes to it.
            val originalCallback = callback
            callback = object : WindowCallbackWrapper(originalCallback) {

                @SuppressLint("RestrictedApi")
                override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                    // An outside touch is consumed when preHandleDismiss handles it; otherwise the
                    // dialog closes, cancelCallback runs, and the event still goes to the original
                    // callback.
                    if (isOutsideTouch(event)) {
                        if (preHandleDismiss()) {
                            return true
                        } else {
                            dismissAllowingStateLoss()
                            onCancel()
                        }
                    }
                    return super.dispatchTouchEvent(event)
                }

                // ACTION_OUTSIDE counts directly; ACTION_DOWN counts when it falls outside the
                // decor view grown by the touch slop. With width 1080 and slop 16, x = 1097 is
                // outside and x = 1090 is not.
                private fun isOutsideTouch(event: MotionEvent): Boolean {
                    if (event.action == MotionEvent.ACTION_OUTSIDE) {
                        return true
                    }
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        val x = event.x.toInt()
                        val y = event.y.toInt()
                        val slop = ViewConfiguration.get(this@WalletDialog.context).scaledWindowTouchSlop
                        val decor = decorView
                        return x < -slop || y < -slop || x > decor.width + slop || y > decor.height + slop
                    }
                    return false
                }
            }
        }

        // 2. 拦截物理键的关闭
        dialog?.setOnKeyListener { _, keyCode, event ->
            keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP && preHandleDismiss()
        }
    }

    protected open fun initView(view: View) {
        // Runtime type check: the first-charge subclass passes true as the first flag and false as
        // the last one; every other class passes the reverse.
        val isFirst = this is FirstRechargeWalletDialog
        chargeListFragment = ChargeListGridFragment.newInstance(
            ChargeSource.ROOM_CHARGE,
            isFirst,
            getChargeListStyle(),
            shouldSelectDefault(),
            !isFirst
        )
        chargeListFragment?.let {
            // commitAllowingStateLoss lets the replace go through even after the host state has
            // been saved, instead of throwing.
            childFragmentManager.beginTransaction()
                .replace(R.id.fl_charge, it, "ChargeListGridFragment")
                .commitAllowingStateLoss()
            // Only ProductInfo items are reported; any other adapter item type is ignored.
            it.setOnItemClickListener { adapter, _, position ->
                val item = adapter.getItem(position)
                if (item is ProductInfo) {
                    reportProductClick(item)
                }
            }
        }
        view.findViewById<TextView>(R.id.tv_have_diamond)?.run {
            typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
        }

        initPrivacyText()
        loadRechargeBanner(view)
    }

    open fun getChargeListStyle() = listStyle

    /**
     * The banner stays hidden unless the recharge config has an entry with rechargeBannerType 3
     * and a non-blank iconUrl; tapping it opens skipUrl when there is one and always sends
     * reportCloseEvent.
     */
    protected open fun loadRechargeBanner(parent: View) {
        val bannerView = parent.findViewById<ImageView>(R.id.icon_recharge_header) ?: return
        val layoutParams = bannerView.layoutParams
        val width = ScreenUtils2.getScreenWidth()
        // Integer math keeps a width to height ratio of 360 to 92; a width of 1080 gives a height
        // of 276.
        val height = width * 92 / 360
        layoutParams.height = height
        bannerView.layoutParams = layoutParams
        bannerView.visibility = View.GONE

        val rechargeGuide = Axis.getService(IPayUIService::class.java)?.getRechargeConfig(false)
        val bannerData = rechargeGuide?.rechargeBannerList?.find {
            it.rechargeBannerType == 3
        }
        if (bannerData != null && !bannerData.iconUrl.isNullOrBlank()) {
            bannerView.loadImage(bannerData.iconUrl, width, height)
            bannerView.visibility = View.VISIBLE

            bannerView.setOnClickListener {
                if (!bannerData.skipUrl.isNullOrBlank()) {
                    Axis.getService(IUriService::class.java)?.handlerUri(bannerData.skipUrl)
                }
                reportCloseEvent()
            }
        }

        // With no banner showing, the wallet layout's top margin is set to 0.
        if (bannerView.visibility == View.GONE) {
            parent.findViewById<View>(R.id.layout_wallet)?.run {
                (this.layoutParams as ViewGroup.MarginLayoutParams?)?.run {
                    topMargin = 0
                }
            }
        }
    }

    /**
     * Resets only the check marks; wechatPaySelected is set by the click handlers, not here.
     */
    protected fun resetPayChannelSelection() {
        // reset
        view?.findViewById<ImageView>(R.id.cb_wechat_pay)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.cb_ali_pay)?.visibility = View.GONE
    }

    /**
     * A transparent highlight color stops tapped links from flashing a background. The text is the
     * tips string plus two clickable links, for the recharge agreement and the consume-rule page.
     * enableLinkMovement is what lets the ClickableSpans receive taps.
     */
    private fun initPrivacyText() {
        view?.findViewById<TextView>(R.id.tv_privacy)?.apply {
            highlightColor = Color.TRANSPARENT
        }
        view?.findViewById<TextView>(R.id.tv_privacy)?.run {
            text = SpannableUtil.newInstance()
                    .append(getString(R.string.charge_agreement_tips))
                    .append(getString(R.string.user_recharge_protocol), object : ClickableSpan() {
                        override fun onClick(view: View) {
                            Axis.getService(IWebViewService::class.java)?.openWebView(
                                activity,
                                Axis.getService(IUrlProviderService::class.java)?.getRechargeAgreement()
                            )
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(requireContext(), R.color.text_19_333333)
                        }
                    })
                    .append(getString(R.string.platform_consume_rule), object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            Axis.getService(IWebViewService::class.java)?.openWebView(activity, UrlProvider.buildChargeSettingUrl())
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // Returns before requireContext when the fragment has no context,
                            // which would otherwise throw.
                            this@WalletDialog.context ?: return
                            ds.color = ContextCompat.getColor(requireContext(), R.color.text_19_333333)
                        }

                    })
                    .build()
        }
        view?.findViewById<TextView>(R.id.tv_privacy)?.enableLinkMovement()
    }

    protected fun initClickListeners() {
        view?.findViewById<ConstraintLayout>(R.id.cl_wechat_pay)?.apply {
            setClickListener {
                view?.findViewById<ImageView>(R.id.cb_wechat_pay)?.visibility = View.VISIBLE
                view?.findViewById<ImageView>(R.id.cb_ali_pay)?.visibility = View.GONE
                setWechatPay(true)
                // The programmatic click at the end of this method clears the flag without
                // reporting; every later WeChat tap reports a channel click.
                if (defaultWechatSelected) {
                    defaultWechatSelected = false
                } else {
                    Axis.getService(IPayUIService::class.java)?.run {
                        reportRevenueEvent(TraceInfo(
                            event = "event_act_channel_click",
                            uid = AccountManager.getCurrentUserId(),
                            traceId = getRevenueTraceId(),
                            cost = System.currentTimeMillis(),
                            actionPage = "popup",
                            action = "weixin"
                        ))
                    }
                }
            }
        }
        view?.findViewById<ConstraintLayout>(R.id.cl_alipay)?.apply {
            setClickListener {
                view?.findViewById<ImageView>(R.id.cb_wechat_pay)?.visibility = View.GONE
                view?.findViewById<ImageView>(R.id.cb_ali_pay)?.visibility = View.VISIBLE
                setWechatPay(false)
                Axis.getService(IPayUIService::class.java)?.run {
                    reportRevenueEvent(TraceInfo(
                        event = "event_act_channel_click",
                        uid = AccountManager.getCurrentUserId(),
                        traceId = getRevenueTraceId(),
                        cost = System.currentTimeMillis(),
                        actionPage = "popup",
                        action = "zfb"
                    ))
                }
            }
        }

        // 充值按钮
        view?.findViewById<TextView>(R.id.tv_sure_pay)?.setNoDoubleClickListener {
            // The list fragment is found by tag; if it is missing, the product is null and the
            // user only sees the "select a tier" toast.
            val chargeFrag = childFragmentManager.findFragmentByTag("ChargeListGridFragment") as? ChargeListGridFragment
            // apply stores the result in the field even when it is null.
            val selectedProduct = chargeFrag?.getSelectedProductInfo()
                .apply { this@WalletDialog.selectedProduct = this }

            // Uses the list's own chargeSource, or WALLET_CHARGE when the fragment is missing.
            val rechargeSource = chargeFrag?.chargeSource ?: ChargeSource.WALLET_CHARGE

            if (selectedProduct == null) {
                ToastWrapUtil.showToast("请选择一个支付档位")
                return@setNoDoubleClickListener
            }

            // Marks the charge info and shows a 10000L loading dialog before handing the product,
            // source and this callback to pay.
            chargeFrag?.markLastChargeInfo()
            LoadingDialogV2Helper.showLoadingDialog2(activity, 10000L, false)
            if (isWechatPay()) {
                Axis.getService(IPayUIService::class.java)?.run {
                    pay(requireActivity(), PayType.WECHAT_PAY, selectedProduct, rechargeSource, this@WalletDialog, null, "popup")
                }
            } else {
                Axis.getService(IPayUIService::class.java)?.run {
                    pay(requireActivity(), PayType.ALI_PAY, selectedProduct, rechargeSource, this@WalletDialog, null, "popup")
                }
            }
            // Price as a Double; the channel argument is 0 for WeChat and 1 for Alipay.
            reportRechargeEvent(selectedProduct.srcAmount.toDouble(), if (isWechatPay()) 0 else 1)
            Axis.getService(IPayUIService::class.java)?.run {
                val chargeFrag = childFragmentManager.findFragmentByTag("ChargeListGridFragment") as? ChargeListGridFragment
                // "true" when the fragment is missing or isAdapterEmpty is not false; a null
                // fragment gives "true".
                val isDefault = if (chargeFrag?.isAdapterEmpty() != false) "true" else "false"
                // statusMsg is built by hand as JSON: productId "p1" with srcAmount 600 gives
                // {"isdefault": false,"productId": "p1","amount": 600}.
                reportRevenueEvent(TraceInfo(
                    event = "52005-0007",
                    uid = AccountManager.getCurrentUserId(),
                    traceId = getRevenueTraceId(),
                    cost = System.currentTimeMillis(),
                    actionPage = "popup",
                    action = if (isWechatPay()) "weixin" else "zfb",
                    statusMsg = "{\"isdefault\": $isDefault,\"productId\": \"${selectedProduct.productId}\",\"amount\": ${
                        selectedProduct.srcAmount}}",
                    reportString = selectedProduct.cid.toString()
                ))
            }
        }

        // Setting the flag again before performClick makes this first, programmatic selection set
        // WeChat silently.
        defaultWechatSelected = true
        view?.findViewById<ViewGroup>(R.id.cl_wechat_pay)?.run {
            performClick()
        }
    }

    protected fun updateVcTipsVisibility() {
        if (showMoneyTips == true) {
            view?.findViewById<TextView>(R.id.tv_vc_tips)?.setVisible()
        } else {
            view?.findViewById<TextView>(R.id.tv_vc_tips)?.setGone()
        }
    }

    /**
     * Read later by onViewCreated and setupViews, so calls after the view exists do not refetch
     * the user or update the tips.
     */
    fun setDialogParams(
        showGiftDialogCallback: Runnable?,
        callback: IPayCallback<String>?,
        showMoneyTips: Boolean?,
        cancelCallback: (() -> Unit)?,
        preHandlerCancelCallback: (() -> Boolean)?,
        attachUserId: Long,
        source: IPaySource
    ) {
        this.showGiftDialogCallback = showGiftDialogCallback
        this.preHandlerCancelCallback = preHandlerCancelCallback
        this.payCallback = callback
        this.showMoneyTips = showMoneyTips
        this.cancelCallback = cancelCallback
        this.attachUserId = attachUserId
        this.paySource = source
    }

    fun isWechatPay() = wechatPaySelected

    protected fun setWechatPay(isWechatPay: Boolean) {
        this.wechatPaySelected = isWechatPay
    }

    /**
     * Sent when the banner is tapped.
     */
    protected fun reportCloseEvent() {
        Axis.getService(IWellato::class.java)?.sendEvent("52005", "0008")
    }

    /**
     * Here paySource is the 0/1 channel argument, not the IPaySource field with the same name.
     */
    protected open fun reportRechargeEvent(
        productPrice: Double,
        paySource: Int
    ) {
        Axis.getService(IWellato::class.java)?.sendEvent("52005", "0007", productPrice.toString(), paySource.toString(), "1")
    }

    /**
     * Nothing is sent once detached. The first event is sent even for a null product; the trace
     * event needs one, and a null productId is reported as "".
     */
    protected fun reportProductClick(productInfo: ProductInfo?) {
        if (!isAdded) {
            return
        }
        Axis.getService(IWellato::class.java)?.sendEvent("52004", "0002")
        productInfo?.let {
            Axis.getService(IPayUIService::class.java)?.run {
                reportRevenueEvent(TraceInfo(
                    event = "event_act_amount_click",
                    uid = AccountManager.getCurrentUserId(),
                    traceId = getRevenueTraceId(),
                    cost = System.currentTimeMillis(),
                    reportString = productInfo.cid.toString(),
                    reportLong = productInfo.productId ?: ""
                ))
            }
        }
    }

    fun getAttachUserId(): Long {
        return attachUserId
    }

    @Suppress("UNUSED")
    @MessageBinding
    fun onEvent(close: CloseGiftDialogEvent) {
        // Any CloseGiftDialogEvent on Sly closes the wallet, whatever its state.
        dismissAllowingStateLoss()
    }
}
