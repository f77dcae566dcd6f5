/*
 * Implements the wallet recharge page: it shows two balances, hosts the product grid as a child
 * fragment, lets the user pick WeChat Pay or Alipay, and starts a payment through IPayUIService
 * with itself as the IPayCallback. Payment progress comes back through the callback methods, and
 * server unicast events arrive through Sly between onViewCreated and onDestroyView; both paths
 * refresh balances and dismiss the loading dialog. Two flags carry state to onDestroy.
 * reportCancelOnDestroy is cleared when a charge succeeds, so that a cancel is reported only
 * otherwise. needsRefresh is set on PAY_SUCCESS and triggers a refetch of the account and recharge
 * config.
 */
package com.dorvarex.velsanor.revenue.pay.wallet

import app.account.AccountManager
import android.os.Bundle
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.biz.BizCode
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.google.protobuf.nano.MessageNano
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.yy.simpleui.util.SpannableUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import app.log3.Logger2
import message.ServiceUnicastEvent
import app.messages.Bundle2
import app.messages.CurrencyChargeMessage
import org.json.JSONObject
import tv.athena.core.axis.Axis
import trace.ReportHub.TraceInfo
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.webconfig.UrlProvider
import com.dorvarex.velsanor.framework.util.enableLinkMovement as enableLinks
import com.dorvarex.velsanor.schemalaunch.IUriService

class DiamondFragment : Fragment(), IPayCallback<String> {

    private var selectedProduct: ProductInfo? = null
    /**
     * Created in onViewCreated; apart from attaching the item click listener, the code finds the
     * grid again through childFragmentManager by the "ChargeListGridFragment" tag.
     */
    private var chargeListFragment: ChargeListGridFragment? = null

    /**
     * Set only on PAY_SUCCESS; onDestroy reads it to decide whether to refetch the account and
     * recharge config.
     */
    private var needsRefresh = false
    /**
     * Backing value of isWechatPay; at confirm, true picks PayType.WECHAT_PAY and false picks
     * PayType.ALI_PAY.
     */
    private var wechatSelected = true
    /**
     * True only for the programmatic first click on the WeChat row, so the initial selection emits
     * no channel-click report; that click handler clears it.
     */
    private var wechatDefault = true
    /**
     * Starts true; onSuccess and the CurrencyCharge broadcast clear it, so onDestroy reports a pay
     * dialog cancel only when neither happened.
     */
    private var reportCancelOnDestroy = true
    /**
     * Replaced in onViewCreated by the "source" argument; used as the source of the entrance trace
     * event and of the cancel report.
     */
    var paySource = IPaySource.WALLETRECHARGE.value
        private set

    var isWechatPay: Boolean
        get() = wechatSelected
        set(value) {
            wechatSelected = value
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.revenue_fragment_diamond, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports a cancel only when no success signal arrived during this fragment's life.
        if (reportCancelOnDestroy) {
            Axis.getService(IPayUIService::class.java)?.reportPayDialogCancel(paySource)
        }
        if (needsRefresh) {
            // lifecycleScope is cancelled once the fragment is destroyed, so the refresh runs in
            // GlobalScope on the IO dispatcher and outlives the fragment.
            GlobalScope.launch(context = Dispatchers.IO) {
                coroutineScope {
                    // Fetches the account and then the recharge config, one after the other; the
                    // returned values are not used here.
                    Axis.getService(IPayUIService::class.java)?.getUserAccount()
                    Axis.getService(IPayUIService::class.java)?.getRechargeConfig(true)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with Sly.subscribe in onViewCreated, so the event handlers, which touch views,
        // stop receiving events once the view is gone.
        Sly.unsubscribe(this)
    }

    override fun onFail(code: Int, reason: String?, bean: PayCallBackBean?) {
        Logger2.debug(TAG, "onFail, code: $code, reason: $reason")
        // A null reason is sent as an empty string inside a CHARGE BizCode, together with the
        // failure code.
        Axis.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(BizCode(
            BizCode.CHARGE,
            code,
            reason ?: "")
        )
        // Waits until the fragment is resumed before dismissing the loading dialog on its
        // activity.
        lifecycleScope.launchWhenResumed {
            activity?.let { LoadingDialogV2Helper.dismissLoadingDialog2(it) }
        }
    }

    @MessageBinding
    fun onPackageWalletUpdateEvent(event: ServiceUnicastEvent) {
        // Acts only on CurrencyOrPropsUpdate events from TurnoverPbUnicast; other unicast events
        // reach this handler too and are ignored.
        if (event.serverName == "TurnoverPbUnicast" &&
            event.funcName == "CurrencyOrPropsUpdate") {
            val value = runCatching {
                // The payload is parsed only to check that it is valid; runCatching turns a parse
                // exception into null, which skips the balance reload.
                MessageNano.mergeFrom(Bundle2(), event.message)
            }.getOrNull()
            if (value == null) {
                Logger2.info(TAG, "onPackageWalletUpdateEvent success fail")
                return
            }
            Logger2.info(TAG, "onPackageWalletUpdateEvent success")
            getUserAccountBalance()
        }
    }

    @MessageBinding
    fun onPayConsumeConfirmEvent(event: ServiceUnicastEvent) {
        // Handles the CurrencyCharge broadcast, which serves as the server-side confirmation of a
        // charge.
        if (event.serverName == "TurnoverPbUnicast" &&
            event.funcName == "CurrencyCharge") {
            val value = runCatching {
                MessageNano.mergeFrom(CurrencyChargeMessage(), event.message)
            }.getOrNull()
            if (value == null) {
                Logger2.info(TAG, "充值失败！")
                return
            }
            Logger2.info(TAG, "充值广播成功！CurrencyChargeMessage:value = $value")
            // A confirmed charge is not a cancellation, so onDestroy must not report one.
            reportCancelOnDestroy = false
            lifecycleScope.launchWhenResumed {
                // Waits 1 s after resuming before reloading the balance and handling the expand
                // payload; the tracking event below is sent at once, without this delay.
                delay(1000)
                getUserAccountBalance()
                trackConsumeEvent(value.expand)
            }
            Axis.getService(IWellato::class.java)?.sendEvent("21803", "0001", "6")
        }
    }

    override fun onPayStart() {
        Logger2.debug(TAG, "onPayStart")
    }

    override fun onPayStatus(status: PurchaseStatus, bean: PayCallBackBean?) {
        // Failure statuses only dismiss the loading dialog; success also reports trace events and
        // schedules refreshes; every other status is ignored.
        when (status) {
            PurchaseStatus.PAY_CANCEL, PurchaseStatus.PAY_FAIL, PurchaseStatus.ORDER_FAIL -> {
                lifecycleScope.launchWhenResumed {
                    activity?.let { LoadingDialogV2Helper.dismissLoadingDialog2(it) }
                }
            }
            PurchaseStatus.PAY_SUCCESS -> {
                Axis.getService(IPayUIService::class.java)?.apply {
                    // Only this first event calls generateRevenueTraceId and carries the pay
                    // source; the following two read getRevenueTraceId.
                    reportRevenueEvent(TraceInfo(
                        event = "event_entrance_request",
                        uid = AccountManager.getCurrentUserId(),
                        traceId = generateRevenueTraceId(),
                        source = paySource.toString(),
                        cost = System.currentTimeMillis()))
                    reportRevenueEvent(TraceInfo(
                        event = "event_act_server_request",
                        uid = AccountManager.getCurrentUserId(),
                        traceId = getRevenueTraceId(),
                        cost = System.currentTimeMillis()))
                    // statusNo is the raw charge config code, and status is "Success" only when
                    // that code is 0, otherwise "Fail".
                    reportRevenueEvent(TraceInfo(
                        event = "event_act_server_result",
                        uid = AccountManager.getCurrentUserId(),
                        traceId = getRevenueTraceId(),
                        statusNo = getChargeConfigCode(),
                        status = if (getChargeConfigCode() == 0) "Success" else "Fail",
                        cost = System.currentTimeMillis()))
                    // 充值成功，需要去更新余额
                    needsRefresh = true
                    // If the fragment has no activity, neither the dialog dismissal nor the
                    // product list reload is scheduled.
                    activity?.let {
                        lifecycleScope.launchWhenResumed {
                            LoadingDialogV2Helper.dismissLoadingDialog2(it)
                            // After 2 s the grid is looked up by tag and its product list
                            // reloaded; nothing happens if the child fragment is gone.
                            delay(2000)
                            (childFragmentManager.findFragmentByTag("ChargeListGridFragment") as? ChargeListGridFragment)?.loadProductList()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onSuccess(result: String?, bean: PayCallBackBean?) {
        Logger2.debug(TAG, "onSuccess, result: $result")
        // A successful payment result clears the cancel report, just as the CurrencyCharge
        // broadcast does.
        reportCancelOnDestroy = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing here lets DiamondFragment$$SlyBinder deliver ServiceUnicastEvent messages to
        // the two handlers until onDestroyView.
        Sly.subscribe(this)

        // Falls back to WALLETRECHARGE both when there are no arguments and when the "source" key
        // is absent.
        paySource = arguments?.getInt("source", IPaySource.WALLETRECHARGE.value)
            ?: IPaySource.WALLETRECHARGE.value
        chargeListFragment = ChargeListGridFragment.newInstance(
            ChargeSource.WALLET_CHARGE,
            chargeListStyle = ChargeListStyle.PAGE,
            showShadow = true)

        // The tag set here is the one every later lookup by tag uses; commitAllowingStateLoss
        // allows the commit even after state has been saved.
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_diamond, chargeListFragment!!, "ChargeListGridFragment")
            .commitAllowingStateLoss()

        chargeListFragment?.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val productInfo = adapter.getItem(position)
            // Reports the amount click only when the adapter item is a ProductInfo.
            if (productInfo is ProductInfo) {
                reportAmountClick(productInfo)
            }
        })
        getUserAccountBalance()

        // Shows the WeChat check mark, hides the Alipay one and selects WeChat; the channel report
        // is skipped while wechatDefault is set.
        view.findViewById<ConstraintLayout>(R.id.cl_wechat_pay)?.setClickListener {
            view.findViewById<ImageView>(R.id.cb_wechat_pay)?.isVisible = true
            view.findViewById<ImageView>(R.id.cb_ali_pay)?.isVisible = false
            isWechatPay = true
            if (wechatDefault) {
                wechatDefault = false
                return@setClickListener
            }
            Axis.getService(IPayUIService::class.java)?.apply {
                reportRevenueEvent(TraceInfo(
                    event = "event_act_channel_click",
                    uid = AccountManager.getCurrentUserId(),
                    traceId = getRevenueTraceId(),
                    cost = System.currentTimeMillis(),
                    actionPage = "page",
                    action = "weixin"))
            }
        }

        // The Alipay row has no default-skip flag, so every tap on it reports a "zfb" channel
        // click.
        view.findViewById<ConstraintLayout>(R.id.cl_alipay)?.setClickListener {
            view.findViewById<ImageView>(R.id.cb_wechat_pay)?.isVisible = false
            view.findViewById<ImageView>(R.id.cb_ali_pay)?.isVisible = true
            isWechatPay = false
            Axis.getService(IPayUIService::class.java)?.apply {
                reportRevenueEvent(TraceInfo(
                    event = "event_act_channel_click",
                    uid = AccountManager.getCurrentUserId(),
                    traceId = getRevenueTraceId(),
                    cost = System.currentTimeMillis(),
                    actionPage = "page",
                    action = "zfb"))
            }
        }

        // Sets the flag right before the programmatic click, so the WeChat handler marks WeChat as
        // selected, clears the flag and returns without reporting.
        wechatDefault = true
        view.findViewById<ViewGroup>(R.id.cl_wechat_pay)?.performClick()

        view.findViewById<TextView>(R.id.tv_sure_pay)?.setNoDoubleClickListener {
            val fragments = childFragmentManager.findFragmentByTag("ChargeListGridFragment") as? ChargeListGridFragment
            // Reads the grid's current selection and stores it in selectedProduct; a missing grid
            // yields null.
            val productInfo = fragments?.getSelectedProductInfo().also {
                selectedProduct = it
            }
            // If the grid cannot be found, WALLET_CHARGE is used as the charge source.
            val chargeSource = fragments?.chargeSource ?: ChargeSource.WALLET_CHARGE
            if (productInfo != null) {
                // With a product selected, the grid's last charge info is marked, a 10 * 1000L =
                // 10000 ms loading dialog is shown on the top activity, and payment starts.
                fragments?.markLastChargeInfo()
                LoadingDialogV2Helper.showLoadingDialog2(BasicConfig.getTopActivity(), 10 * 1000L, false)

                if (isWechatPay) {
                    Axis.getService(IPayUIService::class.java)?.pay(requireActivity(),
                        PayType.WECHAT_PAY, productInfo,
                        chargeSource,
                        this,
                        null,
                        "page")
                } else{
                    Axis.getService(IPayUIService::class.java)?.pay(requireActivity(),
                        PayType.ALI_PAY, productInfo,
                        chargeSource,
                        this,
                        null,
                        "page")
                }

                Axis.getService(IPayUIService::class.java)?.apply {
                    // isdefault is "false" only when the grid exists and its adapter is non-empty;
                    // otherwise it is "true". Example statusMsg: {"isdefault": false,"productId":
                    // "p1","amount": 6}, with the product id quoted and the amount not.
                    val isDefault = if ((fragments?.isAdapterEmpty() == false)) "false" else "true"
                    reportRevenueEvent(TraceInfo(
                        event = "52005-0007",
                        uid = AccountManager.getCurrentUserId(),
                        traceId = getRevenueTraceId(),
                        action = if (isWechatPay) "weixin" else "zfb",
                        statusMsg = "{\"isdefault\": $isDefault," +
                                "\"productId\": \"${productInfo.productId}\"," +
                                "\"amount\": ${productInfo.srcAmount}}",
                        reportString = productInfo.cid.toString(),
                        cost = System.currentTimeMillis(),
                        actionPage = "page"))

                }
            } else {
                // With no product selected, only a toast is shown: no dialog, no payment and no
                // report.
                ToastWrapUtil.showToast("请选择一个支付档位")
            }
        }

        // 隐私协议
        setupPrivacyText()

        val headerIv = view.findViewById<ImageView>(R.id.icon_recharge_header)
        //adjust banner image view
        run {
            // The banner spans the screen width minus 24 dp, with a 336:55 aspect ratio. Example:
            // a 1080 px screen at density 3 gives 1080 - 72 = 1008, and 1008 * 55 / 336 = 165 px,
            // computed in integer arithmetic.
            val screenWidth = ScreenUtils2.getScreenWidth() - ScreenUtils2.dipToPx(24)
            val bannerHeight = screenWidth * 55 / 336
            val lp = headerIv.layoutParams
            lp.height = bannerHeight
            headerIv.layoutParams = lp
            // The banner stays hidden until checkBanner finds a usable banner URL.
            headerIv.isVisible = false
        }
        // Checks the banner once with the config returned now; the observer below checks it again
        // on every later update for as long as the view lives.
        checkBanner(headerIv, Axis.getService(IPayUIService::class.java)?.getRechargeConfig(true))
        Axis.getService(IPayUIService::class.java)?.getRechargeConfigLiveData()?.observe(viewLifecycleOwner, Observer {
            // The view is looked up again because the observer may fire after this method's local
            // reference was taken; it is bound to viewLifecycleOwner, so the view exists.
            val rechargeHeaderBanner = requireView().findViewById<ImageView>(R.id.icon_recharge_header)
            checkBanner(rechargeHeaderBanner, it)
        })
        view.findViewById<TextView>(R.id.iv_account_detail_arrow_right)?.setClickListener {
            Axis.getService(IUriService::class.java)?.handlerUri(UrlProvider.buildDiamondHistoryUrl())
        }
    }

    /**
     * Shows the banner that matches the user's first-recharge state and makes it clickable; it
     * hides the banner when the matching entry is missing or has a blank icon URL.
     */
    private fun checkBanner(view: ImageView, response: VelsanorRevenue.GetRechargeGuideResp?) {
        if (response == null) {
            return
        }

        // Config updates can arrive after the fragment is detached; in that case the banner is
        // left untouched.
        if (!isAdded) {
            Logger2.info(TAG, "checkBanner not added")
            return
        }

        response.rechargeBannerList?.run {
            //pick the banner that matches the first recharge state
            val rechargeType = if (response.isFirstRecharge.isTrueValue()) 0 else 1
            val rechargeBanner = firstOrNull { it.rechargeBannerType == rechargeType }
            // True both when no entry matches and when the matching icon URL is blank.
            val bannerUnavailable = rechargeBanner?.iconUrl.isNullOrBlank()
            view.isVisible = !bannerUnavailable
            if (!bannerUnavailable) {
                rechargeBanner?.iconUrl?.run {
                    loadImageWithListener(view, this)
                }
                view.setClickListener {
                    //jump to the link
                    rechargeBanner?.skipUrl?.takeIf { it.isNotBlank() }?.run {
                        Axis.getService(IUriService::class.java)?.handlerUri(this)
                    }
                    //click report
                    Axis.getService(IWellato::class.java)?.sendEvent("52005", "0008")
                }
            }
        }
    }

    /**
     * 隐私协议
     */
    private fun setupPrivacyText() {
        // A highlight color of 0 means no highlight is drawn when a link span is pressed.
        requireView().findViewById<TextView>(R.id.tv_privacy)?.highlightColor = 0
        // Builds the tip text followed by two tappable segments: the recharge agreement, opened
        // from IUrlProviderService, and the consume rules, opened from UrlProvider.
        requireView().findViewById<TextView>(R.id.tv_privacy)?.text = SpannableUtil.newInstance().append(getString(R.string.charge_agreement_tips))
            .append(getString(R.string.user_recharge_protocol), object : ClickableSpan() {
                override fun onClick(p0: View) {
                    Axis.getService(IWebViewService::class.java)?.openWebView(activity, Axis.getService(IUrlProviderService::class.java)?.getRechargeAgreement())
                }

                // Replaces ClickableSpan's default draw state without calling super, so the link
                // gets this color and no underline; the color is skipped when the fragment has no
                // context.
                override fun updateDrawState(ds: TextPaint) {
                    context?.let {
                        ds.color = ContextCompat.getColor(it, R.color.text_19_333333)
                    }
                }
            })
            .append(getString(R.string.platform_consume_rule), object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Axis.getService(IWebViewService::class.java)?.openWebView(activity, UrlProvider.buildChargeSettingUrl())
                }

                override fun updateDrawState(ds: TextPaint) {
                    context?.let {
                        ds.color = ContextCompat.getColor(it, R.color.text_19_333333)
                    }
                }
            })
            .build()
        // Turns on link movement for the TextView after its text is set; ClickableSpan onClick
        // depends on that to receive taps.
        requireView().findViewById<TextView>(R.id.tv_privacy)?.enableLinks()
    }

    private fun reportAmountClick(productInfo: ProductInfo) {
        Axis.getService(IPayUIService::class.java)?.apply {
            // Sends the product cid as reportString and the productId as reportLong, using an
            // empty string when the productId is null.
            reportRevenueEvent(TraceInfo(event = "event_act_amount_click",
                uid = AccountManager.getCurrentUserId(),
                traceId = getRevenueTraceId(),
                reportString = productInfo.cid.toString()
            , reportLong = productInfo.productId ?: "",
                cost = System.currentTimeMillis()))
        }
    }

    private fun getUserAccountBalance() {
        Logger2.info(TAG, "getUserAccountBalance")
        // Runs on lifecycleScope, and every view access is null-safe because the view may be gone
        // by the time getUserAccount returns.
        lifecycleScope.launch {
            view?.findViewById<TextView>(R.id.tv_gp_balance)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            view?.findViewById<TextView>(R.id.tv_gp_balance_forfree)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
            val accounts = Axis.getService(IPayUIService::class.java)?.getUserAccount()?.accountList

            // Shows the amount of the account with type 58, or "0" when there is none or no
            // account list; the type 81 account fills the second field in the same way.
            view?.findViewById<TextView>(R.id.tv_gp_balance)?.text = accounts?.find { it.type == 58 }?.run {
                "$amount"
            } ?: "0"
            view?.findViewById<TextView>(R.id.tv_gp_balance_forfree)?.text = accounts?.find { it.type == 81 }?.run {
                "$amount"
            } ?: "0"
        }
    }

    private fun trackConsumeEvent(expand: String?) {
        // Does nothing for a null expand; a parse failure is logged through the error lambda, and
        // then the success toast is not shown.
        if (expand != null) {
            TryCatchUtils.tryCatch({
                val json = JSONObject(expand)
                // Missing keys fall back to false, false and "" respectively; these values are
                // only logged.
                val isFirstCharge = json.optBoolean("firstCharge", false)
                val isFirstConfigRecharge = json.optBoolean("firstConfigRecharge", false)
                val firstConfigRechargeAmount = json.optString("offerAmount", "")
                Logger2.info(TAG, "$expand isFirstCharge:$isFirstCharge isFirstConfigRecharge:$isFirstConfigRecharge firstConfigRechargeAmount:$firstConfigRechargeAmount")
                ToastWrapUtil.showToastResId(R.string.revenue_charge_ok)
            }, {
                Logger2.errorWithThrowable(TAG, "parse expand fail", it)
            })
        }
    }

    companion object {
        const val TAG = "DiamondFragment"
    }
}
