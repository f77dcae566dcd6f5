/*
 * Implements IPayUIService. It loads charge products, account balances and the recharge guide
 * through the Turnover SDK and RevenueRepository, places charge orders and hands them to the
 * Alipay or WeChat pay method, picks and shows charge dialogs, and sends revenue trace events.
 * init must run first: it subscribes the instance to Sly messages and initializes Turnover with
 * headers from buildHeaders. pay and payAndVipSubscript order only from an identity-verify
 * callback, then go through orderToPay, which reports order and payment status before forwarding
 * to the caller's IPayCallback. The fields rechargeGuide, revenueTraceId, balanceFlow and the
 * pending dialog payloads are shared state that message handlers fill or clear and later calls
 * read.
 */
package com.dorvarex.velsanor.revenue.pay.wallet.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.velsanor.proto.nano.RenleRaMission
import com.velsanor.proto.nano.VelsanorRevenue
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.messages.ActivityEvent
import com.dorvarex.velsanor.framework.messages.ActivityStatus
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.mapToJson
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IBizSwitchService
import com.dorvarex.velsanor.login.IRealIdentifySwitchVerify
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.charge.ChargeSource
import com.dorvarex.velsanor.revenue.api.charge.IPayDiffService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.charge.ITurnOverResult
import com.lorranex.turnover.pay.base.IPayMethod.Status as PayStatus
import com.dorvarex.velsanor.revenue.api.charge.PayType
import com.dorvarex.velsanor.revenue.api.charge.ProductListResult
import com.dorvarex.velsanor.revenue.api.events.ChargeSucEvent
import com.dorvarex.velsanor.revenue.api.pay.RechargeConfig
import com.dorvarex.velsanor.revenue.pay.config.ImPayChargeProductInfoData
import com.dorvarex.velsanor.revenue.pay.vip.RevenueRepository
import com.dorvarex.velsanor.revenue.pay.wallet.IncomeActivity
import com.dorvarex.velsanor.revenue.pay.wallet.WalletActivity
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.FirstChargeAwardDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.FirstRechargeWalletDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.One2OneBalanceNotEnoughDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.VideoMatchingChargeDialog
import com.dorvarex.velsanor.revenue.pay.wallet.dialogs.WalletDialog
import com.dorvarex.velsanor.revenue.prize.FreePrizeDialog
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.request.ContinuationHolder
import com.google.protobuf.nano.MessageNano
import com.renvaza.Hydra
import com.lorranex.turnover.ITurnover
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.pay.alipay.IAliPayMethod
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.IPayMethod
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.ProductInfo
import com.lorranex.turnover.pay.base.bean.PurchaseInfo
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import com.lorranex.turnover.pay.wxpay.IWxPayMethod
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.ISuccess
import com.lorranex.turnover.report.trace.TraceReport
import com.yy.hiidostatis.defs.obj.Property
import org.json.JSONObject
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.http.api.IHttpService
import tv.athena.util.NetworkUtils
import tv.athena.util.VersionInfo
import tv.athena.util.AppContextUtil
import tv.athena.util.encode.Md5Utils
import app.log3.Logger2
import app.messages.CurrencyChargeMessage
import app.model2.ChargeCurrencyResponse
import app.model2.ChargeProductItem
import app.model2.ConfigSettings
import app.model2.GetChargeCurrencyConfigRequest
import app.model2.GetChargeCurrencyConfigResponse
import app.model2.GetUserAccountRequest
import app.model2.GetUserAccountResponse
import app.webconfig.UrlProvider
import app.account.AccountManager
import tv.athena.core.axis.Axis
import events.KickOutEvent
import events.LogoutEvent
import message.ServiceUnicastEvent
import app.channel2.channelInfo
import app.report3.ReportConfig
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import protocol.ProtocolFailResult
import protocol.ProtocolResponse
import state.DefaultLogDelegate
import state.ViewState
import trace.ReportHub
import crash.trycatch.TryCatchUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import kotlin.coroutines.resume

@ServiceRegister(serviceInterface = IPayUIService::class)
class PayUIService : IPayUIService {

    private val TAG = "PayUIService"

    private val failedTimeKey = "pay_failed_time"
    /**
     * 成功通用code
     */
    private val successCode = 1

    private val httpOkCode = 200

    /**
     * Bound to the main looper, so work posted here, such as dismissing the loading dialog, runs
     * on the UI thread even if pay was called from elsewhere.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * 是否初始化过SDK
     */
    private var initialized: Boolean = false
    /**
     * 充值引导数据
     */
    private var rechargeGuide: VelsanorRevenue.GetRechargeGuideResp? = null
    /**
     * 充值引导数据code
     */
    private var chargeConfigCode: Int = 0
    /**
     * 充值引导数据更新liveData
     */
    private var rechargeConfigLiveData: SafeLiveData<VelsanorRevenue.GetRechargeGuideResp> = SafeLiveData()
    /**
     * 支付流程标识
     */
    var inPayProcess = false
    /**
     * 支付开始的时间戳
     */
    var payStartTime = 0L
    /**
     * 待展示的首充推送
     */
    private var pendingFirstChargeCast: RenleRaMission.FirstChargeUniCast? = null
    /**
     * 待展示的免费道具Notice
     */
    private var pendingFreePrize: ByteArray? = null
    /**
     * 当前的revenueTraceId
     */
    private var revenueTraceId = ""
    /**
     * 上报时，拼接的字符
     */
    private val successText = "Success"
    private val failText = "Fail"
    /**
     * 用户账户liveData
     */
    private val userAccountLiveData = SafeLiveData<GetUserAccountResponse>()
    /**
     * 宝石余额flow，-1表示尚未拉取
     */
    private val balanceFlow = MutableStateFlow(-1L)

    /**
     * Main-dispatcher scope created on first use. Nothing in this class cancels it, so the
     * coroutines it starts are not tied to any activity lifecycle.
     */
    private val mScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.Main)
    }

    /**
     * Requests the agency pay URL and reports the result to callback on the main thread. The data
     * is signed with an MD5 of the fixed prefix plus the JSON text and sent with the
     * cross-business OTP token as ticket. If the HTTP service, the created API or the deferred is
     * null, the method returns without calling callback. Every failure, including an exception
     * thrown by await, is reported with code 4.
     */
    override suspend fun getAgencyPayUrl(callback: ITurnOverResult<String>?) {
        val baseUrl = UrlProvider.buildAgencyPayUrl()
        Logger2.info(TAG, "getAgencyPayUrl,url:$baseUrl")
        val dataJson = JSONObject()

        TryCatchUtils.tryCatch(catchMetchod = {
        }, onError = {
        })

        val data = dataJson.toString()

        // The signature covers the exact string sent as data, so data must not change after this
        // line or the sign would no longer match it.
        val sign = Md5Utils.md5OfString("turnover$data")
        val token = Auth.getAcrossBusinessOtpToken("")
        Logger2.info(TAG, "getAgencyPayUrl data=$data")

        val mHttpService = Axis.getService(IHttpService::class.java) ?: return
        val payService = mHttpService.create(IPayHttpService::class.java) ?: return
        val agencyPayUrlDeferred = payService.getAgencyPayUrl(url = baseUrl, appId = "36", sign = sign, data = data, ticket = token, authType = "1") ?: return

        try {
            // await suspends until the HTTP reply arrives. The caller's coroutine context decides
            // which thread resumes, so each callback below switches to Main explicitly.
            val dataRes = agencyPayUrlDeferred.await()
            Logger2.info(TAG, " getAgencyPayUrl result=$dataRes data=$data")
            // Success needs a non-null body whose code equals successCode and a non-empty
            // agencyPayUrl; each other case reaches the caller as onFail with code 4 and its own
            // message.
            if (dataRes != null && dataRes.code == successCode) {
                val entranceInfo = dataRes.data
                if (entranceInfo != null && !TextUtils.isEmpty(entranceInfo.agencyPayUrl)) {
                    withContext(Dispatchers.Main) {
                        callback?.onSuccess(entranceInfo.agencyPayUrl)
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        callback?.onFail(4, "dataRes data is null")
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    callback?.onFail(4, "dataRes is null")
                }
            }
        } catch (ex: Exception) {
            Logger2.errorFormatWithThrowable(TAG, "getAgencyPayUrl error", ex)
            Logger2.info(TAG, "getAgencyPayUrl error=${ex.localizedMessage}")
            withContext(Dispatchers.Main) {
                callback?.onFail(4, "exception")
            }
        }
    }

    /**
     * Returns the shared flow at once and starts a fetch only while it still holds -1. Callers
     * first see -1 and then the amount once getUserAccount emits. Each call made before the first
     * reply starts another fetch.
     */
    override fun getDiamondAccountStateFlow(): StateFlow<Long> {
        if (balanceFlow.value == -1L) {
            mScope.launch {
                getUserAccount()
            }
        }
        return balanceFlow
    }

    /**
     * Loads the charge product list for the fixed currency type and channel, tagged with
     * revenueTraceId, and reports request-begin and request-result trace events around the call. A
     * null confList reaches the caller as an empty list, not as a failure.
     */
    override fun getProductItemList(callback: ITurnOverResult<ProductListResult>) {
        val request = GetChargeCurrencyConfigRequest()
        request.currencyType = 58
        request.usedChannel = 2023
        //透传一个模板Id到turnover
        (rechargeGuide?.rechargeConfig?.templateId ?: "").apply {
            // With a cached guide whose templateId is, say, t1, expand becomes {"pageTemplateId":
            // "t1"}. With no guide or an empty id, expand stays unset. The guide is read as
            // cached, so a fresh id needs an earlier getRechargeConfig call that has completed.
            if (this.isNotEmpty())
                request.expand = "{\"pageTemplateId\": \"$this\"}"
        }
        Logger2.info(TAG, "getProductItemList start currencyType${request.currencyType},usedChannel${request.usedChannel}")
        Logger2.info(TAG, "getProductItemList currencyType${request.currencyType}, usedChannel${request.usedChannel}expand${request.expand}")
        reportRevenueEvent(ReportHub.TraceInfo(
            event = "event_act_revenue_request_begin",
            uid = AccountManager.getCurrentUserId(),
            traceId = revenueTraceId,
            cost = System.currentTimeMillis()))
        Turnover.getService().getChargeCurrencyConfig(revenueTraceId, request, object : ISuccess<GetChargeCurrencyConfigResponse> {
            override fun onSuccess(response: ProtocolResponse<GetChargeCurrencyConfigResponse>) {
                Logger2.info(TAG, "getProductItemList onSuccess response:$response")
                // The caller's callback runs before the result trace event is reported.
                callback.onSuccess(ProductListResult(response.message.code,
                    if (response.message.confList == null) ArrayList() else toProductInfoList(response.message.confList)))
                reportRevenueEvent(ReportHub.TraceInfo(
                    event = "event_act_revenue_request_result",
                    uid = AccountManager.getCurrentUserId(),
                    traceId = revenueTraceId,
                    cost = System.currentTimeMillis(),
                    statusNo = 0,
                    status = successText))
            }
        }, object : IFail {
            override fun onFail(failResult: ProtocolFailResult, exception: Exception?) {
                Logger2.info(TAG, "getProductItemList onFail failResult:failResult ex:${exception?.message}")
                // The caller receives failResult.code and desc, while the trace event records
                // failResult.x_code as statusNo.
                callback.onFail(failResult.code, failResult.desc)
                reportRevenueEvent(ReportHub.TraceInfo(
                    event = "event_act_revenue_request_result",
                    uid = AccountManager.getCurrentUserId(),
                    traceId = revenueTraceId,
                    cost = System.currentTimeMillis(),
                    statusNo = failResult.x_code,
                    status = failText))
            }
        })
    }

    /**
     * Returns the cached guide at once. A refresh, when needUpdate is true or nothing is cached,
     * finishes later in the callback, so the first call with an empty cache returns null and the
     * value arrives only through getRechargeConfigLiveData. A failed refresh wipes the cache and
     * publishes null.
     */
    override fun getRechargeConfig(needUpdate: Boolean?): VelsanorRevenue.GetRechargeGuideResp? {
        if (needUpdate == true || rechargeGuide == null) {
            RevenueRepository.getRechargeGuide(object : IDataCallback<VelsanorRevenue.GetRechargeGuideResp> {
                override fun onDataLoaded(result: VelsanorRevenue.GetRechargeGuideResp) {
                    rechargeGuide = result
                    chargeConfigCode = result.code
                    rechargeConfigLiveData.value = result
                }

                override fun onDataNotAvailable(code: Int, desc: String) {
                    chargeConfigCode = code
                    rechargeGuide = null
                    rechargeConfigLiveData.value = null
                }
            })
        }
        return rechargeGuide
    }

    /**
     * Wraps the callback-based Turnover request in a cancellable suspension. Each branch resumes
     * through holder.takeContinuation, and a failure resumes with null instead of throwing, so
     * callers must check for null.
     */
    override suspend fun getUserAccount(): GetUserAccountResponse? {
        return suspendCancellableCoroutine { cont ->
            val holder = ContinuationHolder(cont)
            val request = GetUserAccountRequest()
            request.type = 10002
            Turnover.getService().getUserAccount(request, object : ISuccess<GetUserAccountResponse> {
                override fun onSuccess(response: ProtocolResponse<GetUserAccountResponse>) {
                    Logger2.info(TAG, "getUserAccount result:${response.message}")
                    // The caller is resumed first; userAccountLiveData and balanceFlow are updated
                    // afterwards in this same callback.
                    holder.takeContinuation()?.resume(response.message)
                    userAccountLiveData.value = response.message

                    response.message?.accountList?.firstOrNull {
                        //结果会返回所有的类型，宝石账户写入stateFlow中
                        it.type == 58
                    }?.also {
                        // Only the first account of type 58 is copied. If none matches, the flow
                        // keeps its previous value, which may still be -1. emit is a suspend
                        // function, hence the launch, though a MutableStateFlow never actually
                        // suspends on emit.
                        mScope.launch { balanceFlow.emit(it.amount) }
                    }
                }
            }, object : IFail {
                override fun onFail(failResult: ProtocolFailResult, exception: Exception?) {
                    Logger2.info(TAG, "getUserAccount onFail failResult:$failResult")
                    holder.takeContinuation()?.resume(null)
                }
            })
        }
    }

    /**
     * Same request as getProductItemList except the channel depends on vipId, where 1 picks one
     * value and anything else the other. No template id and no trace events are added.
     */
    override fun getVipItemList(vipId: Int, callback: ITurnOverResult<ProductListResult>) {
        val request = GetChargeCurrencyConfigRequest()
        request.currencyType = 58
        request.usedChannel = if (1 == vipId) 1999 else 10006
        Logger2.info(TAG, "getVipItemList start currencyType${request.currencyType},usedChannel${request.usedChannel} vipType $vipId")
        Turnover.getService().getChargeCurrencyConfig(revenueTraceId, request, object : ISuccess<GetChargeCurrencyConfigResponse> {
            override fun onSuccess(response: ProtocolResponse<GetChargeCurrencyConfigResponse>) {
                Logger2.info(TAG, "getVipProductItemList onSuccess response:$response")
                callback.onSuccess(ProductListResult(response.message.code,
                    if (response.message.confList == null) ArrayList() else toProductInfoList(response.message.confList)))
            }
        }, object : IFail {
            override fun onFail(failResult: ProtocolFailResult, exception: Exception?) {
                Logger2.info(TAG, "getVipProductItemList onFail failResult:$failResult ex:${exception?.message}")
                callback.onFail(failResult.code, failResult.desc)
            }
        })
    }

    override fun init() {
        if (initialized) {
            return
        }

        initialized = true
        Sly.subscribe(this)
        initSdk()
    }

    override fun isInIncomeActivity(): Boolean {
        return ActivityStack.getNotDestroyedTopActivity() is IncomeActivity
    }

    /**
     * Example: inPayProcess true with payStartTime 30,000 ms ago gives true; at 61,000 ms it gives
     * false, though the flag itself is still true.
     */
    override fun isInPayProcess(): Boolean {
        val rs = inPayProcess && System.currentTimeMillis() - payStartTime < 60_000L
        Logger2.info(TAG, "isInPayProcess $rs")
        return rs
    }

    override fun isInWalletActivity(): Boolean {
        return ActivityStack.getNotDestroyedTopActivity() is WalletActivity
    }

    /**
     * Shows payloads that were held back while no suitable activity was on top. The first-charge
     * dialog is shown on any activity that resumes.
     */
    @MessageBinding
    fun onActivityResume(activityEvent: ActivityEvent) {
        if (activityEvent.status == ActivityStatus.OnResume) {
            pendingFirstChargeCast?.also {
                Logger2.info(TAG, "show first charge award dialog on activity ${activityEvent.activity} resume.")
                FirstChargeAwardDialog.newInstance(it).show(activityEvent.activity)
                pendingFirstChargeCast = null
            }

            pendingFreePrize?.also {
                // The != false test returns both when the activity is a video chat screen and when
                // IVideoChatService is missing, and the prize stays pending. This return leaves
                // the whole handler, so it has to stay after the first-charge block or that dialog
                // would be skipped too.
                if (Axis.getService(IVideoChatService::class.java)?.isVideoChatActivity(activityEvent.activity) != false) return
                pendingFreePrize = null
                FreePrizeDialog.newInstance(it).show(activityEvent.activity)
            }
        }
    }

    /**
     * Handles two unicasts matched by both funcName and serverName; any other pair falls through
     * the when and is ignored.
     */
    @MessageBinding
    fun onFirstChargeAwardUnicast(serviceUnicastEvent: ServiceUnicastEvent) {
        when {
            "FirstChargeUniCast".equals(serviceUnicastEvent.funcName) && "renleRaMission".equals(serviceUnicastEvent.serverName) -> {
                val cast = RenleRaMission.FirstChargeUniCast.parseFrom(serviceUnicastEvent.message)
                Logger2.info(TAG, "onFirstChargeAwardUnicast() content: ${cast.prizeToast}. isBackground${ActivityStack.isBackground()}")
                // Stored before the direct-show attempt, so it survives when no FragmentActivity
                // is on top, and cleared again right after a direct show.
                pendingFirstChargeCast = cast
                // show directly if top activity available.
                ActivityStack.getNotDestroyedTopFragmentActivity()?.also {
                    FirstChargeAwardDialog.newInstance(cast).showAllowingStateLoss(it, "FirstChargeAwardDialog")
                    pendingFirstChargeCast = null
                }
            }

            "chargeEventGivenPrizeUniCast".equals(serviceUnicastEvent.funcName) && "renleRaYrpcMission".equals(serviceUnicastEvent.serverName) -> {
                Logger2.info(TAG, "chargeEventGivenPrizeUniCast renleRaYrpcMission ")
                // The IM service is told about the prize before the dialog decision, whether or
                // not the dialog is then shown.
                Axis.getService(IIMChatService::class.java)?.updateWhenRevcFreePrize()
                // With no FragmentActivity on top, the prize message is neither shown nor stored
                // as pending.
                ActivityStack.getNotDestroyedTopFragmentActivity()?.also { top ->
                    //视频小窝时界面不弹，等离开视频小窝后再显示
                    val videoChatService = Axis.getService(IVideoChatService::class.java)
                    // A missing IVideoChatService also leads to the pending branch, the same as
                    // being on a video chat screen.
                    if (videoChatService != null && !videoChatService.isVideoChatActivity(top)) {
                        FreePrizeDialog.newInstance(serviceUnicastEvent.message).show(top)
                    } else {
                        pendingFreePrize = serviceUnicastEvent.message
                        Logger2.info(TAG, "chargeEventGivenPrizeUniCastDelay delay show")
                    }
                }
            }
        }
    }

    /**
     * Drops the cached guide and the pending prize so the next session does not reuse them;
     * pendingFirstChargeCast, revenueTraceId and balanceFlow are not touched.
     */
    @MessageBinding
    fun onKickOutEvent(kickOutEvent: KickOutEvent) {
        rechargeGuide = null
        rechargeConfigLiveData.value = null
        pendingFreePrize = null
    }

    /**
     * Clears the same three fields as onKickOutEvent.
     */
    @MessageBinding
    fun onLogoutEvent(logoutEvent: LogoutEvent) {
        rechargeGuide = null
        rechargeConfigLiveData.value = null
        pendingFreePrize = null
    }

    /**
     * Bound to ServiceUnicastEvent like onFirstChargeAwardUnicast, so both handlers run for every
     * unicast and each one filters by server and function name.
     */
    @MessageBinding
    fun onPayConsumeConfirmEvent(event: ServiceUnicastEvent) {
        if (event.serverName == "TurnoverPbUnicast" && event.funcName == "CurrencyCharge") {
            // runCatching turns a decoding exception into null, which is logged and ends the
            // handling.
            val tpBean = runCatching {
                MessageNano.mergeFrom(CurrencyChargeMessage(), event.message)
            }.getOrNull()
            if (tpBean == null) {
                Logger2.info(TAG, "充值失败！")
                return
            }
            Logger2.info(TAG, "充值广播成功！CurrencyChargeMessage:value = $tpBean")
            // The forced guide refresh starts 1000 ms later on mScope, while ChargeSucEvent is
            // posted at once without waiting for it.
            mScope.launch {
                delay(1000)
                getRechargeConfig(true)
            }
            Sly.post(ChargeSucEvent())

            // orderInfo is parsed as JSON for traceId and orderId, and optString gives an empty
            // string for a missing key. Text that is not JSON only skips this report; the refresh
            // and ChargeSucEvent have already been triggered.
            try {
                val orderInfo = tpBean.orderInfo
                val jsonObject = JSONObject(orderInfo)
                reportRevenueEvent(ReportHub.TraceInfo(
                    event = "event_ship_balance_result",
                    uid = AccountManager.getCurrentUserId(),
                    traceId = jsonObject.optString("traceId"),
                    orderId = jsonObject.optString("orderId"),
                    cost = System.currentTimeMillis(), status = "Success"))
            } catch (e: Exception) {
                Logger2.error(TAG, "handlePayConsumeConfirmEvent error:$e")
            }
        }
    }

    /**
     * Ends the pay-process window, so isInPayProcess returns false from here on.
     */
    override fun onWalletActivityResume() {
        Logger2.info(TAG, "onWalletActivityResume")
        payStartTime = 0L
        inPayProcess = false
    }

    /**
     * Checks the request, then orders only from the identity-verify callback. If IBizSwitchService
     * or its verifier is null, nothing else happens and no callback fires. On success payCallback
     * runs before callback.onSuccess.
     */
    override fun pay(activity: Activity, payType: PayType, info: ProductInfo, chargeSource: ChargeSource, callback: IPayCallback<String>?,
                     extras: Map<String, Any>?, reportPageType: String, payCallback: (() -> Unit)?) {
        if (activity.isFinishing) {
            return
        }

        // A null productId always stops here, while an empty one stops only for GOOGLE_PLAY, so
        // other pay types may go on ordering with an empty id.
        if (info.productId == null) {
            Logger2.info(TAG, "pay fail,info == null")
            return
        }

        if (TextUtils.isEmpty(info.productId) && payType == PayType.GOOGLE_PLAY) {
            Logger2.info(TAG, "pay fail,info.productId == null")
            return
        }

        // Without WeChat support the user gets a toast and the top activity's loading dialog is
        // dismissed on the main thread; callback is never called.
        if (payType == PayType.WECHAT_PAY && !Turnover.getPayService(IWxPayMethod::class.java).isSupported(activity)) {
            Logger2.info(TAG, "pay fail, wechat App uninstall")
            ToastUtil.showToastResId(R.string.revenue_not_support_wechat_wallet)
            mainHandler.post {
                LoadingDialogV2Helper.dismissLoadingDialog2(ActivityStack.getTopActivity())
            }
            return
        }

        val switchService = Axis.getService(IBizSwitchService::class.java)
        var verify: IRealIdentifySwitchVerify? = switchService?.createRealIdentifySwitchVerify()
        verify?.apply {
            // verify is cleared first so the local reference goes whatever the result; a false
            // result ends the request without notifying callback.
            this.setVerifyCompleteCallback {
                verify = null
                if (!it) {
                    return@setVerifyCompleteCallback
                }
                val activitytop = ActivityStack.getTopActivity()
                // The loading dialog goes on the activity that is on top when verification
                // completes, which may differ from the activity argument; the wrapper below
                // dismisses it in onFail and onSuccess.
                LoadingDialogV2Helper.showLoadingDialog2(activitytop, 10000L, false)

                // ConfigSettings carries the order: hostName and name hold the pay method and
                // channel, lastUpdated the product cid and ratio the source amount. orderToPay
                // later picks Alipay only when name equals PayType.ALI_PAY.channel.
                val pay = ConfigSettings()
                pay.hostName = payType.method
                pay.name = payType.channel
                pay.timeoutMs = 58
                pay.maxConnections = 2023
                pay.lastUpdated = info.cid.toLong()
                pay.ratio = info.srcAmount.toDouble()
                // Caller extras go in first and channelInfo second, so a channelInfo key
                // overwrites an extras key of the same name. The merged map is sent as JSON in
                // region.
                val expandMap = LinkedHashMap<String, Any>().apply {
                    extras?.let { map -> putAll(map) }
                    putAll(channelInfo as Map<String, Any>)
                }
                pay.region = expandMap.mapToJson()

                val appVersion = VersionInfo.getLocalVersion(AppContext.getContext()!!).versionName
                // Only this path passes needReport true and the current revenueTraceId, so order
                // and payment trace events get reported for pay and not for payAndVipSubscript.
                orderToPay(activity, revenueTraceId, appVersion, pay, info.productId, reportPageType, true, object : IPayCallback<String> {
                    override fun onFail(code: Int, failReason: String, cb: PayCallBackBean?) {
                        LoadingDialogV2Helper.dismissLoadingDialog2(activitytop)
                        // onPayFail shows a toast or dialog chosen by the failure code before the
                        // caller hears of the failure.
                        onPayFail(payType, code, failReason)
                        callback?.onFail(code, failReason, cb)
                    }

                    override fun onPayStart() {
                        callback?.onPayStart()
                    }

                    override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
                        callback?.onPayStatus(status, cb)
                    }

                    override fun onSuccess(result: String, cb: PayCallBackBean?) {
                        LoadingDialogV2Helper.dismissLoadingDialog2(activitytop)
                        payCallback?.invoke()
                        callback?.onSuccess(result, cb)
                    }
                })
            }
        }
        // Registering starts the verification that later runs the callback above;
        // payAndVipSubscript registers with 2 instead of 1.
        verify?.registerRealIdentifySwitchVerify(1)
    }

    /**
     * Mirrors pay for VIP subscription: the channel follows i as in getVipItemList, enabled is set
     * true, caller extras are not sent, and there is no trace id, no order reporting and no extra
     * post-success callback.
     */
    override fun payAndVipSubscript(activity: Activity, payType: PayType, info: ProductInfo, chargeSource: ChargeSource, i: Int, callback: IPayCallback<String>) {
        if (activity.isFinishing) {
            return
        }

        if (TextUtils.isEmpty(info.productId) && payType == PayType.GOOGLE_PLAY) {
            Logger2.info(TAG, "payAndSubscript fail,info.productId == null$info")
            return
        }

        if (payType == PayType.WECHAT_PAY && !Turnover.getPayService(IWxPayMethod::class.java).isSupported(activity)) {
            Logger2.info(TAG, "payAndSubscript fail, wechat App uninstall")
            ToastUtil.showToastResId(R.string.revenue_not_support_wechat_wallet)
            mainHandler.post {
                LoadingDialogV2Helper.dismissLoadingDialog2(ActivityStack.getTopActivity())
            }
            return
        }

        val switchService = Axis.getService(IBizSwitchService::class.java)
        var verify: IRealIdentifySwitchVerify? = switchService?.createRealIdentifySwitchVerify()
        verify?.apply {
            this.setVerifyCompleteCallback {
                Logger2.info(TAG, "payAndSubscript payAndSubscript")
                verify = null
                if (!it) {
                    Logger2.info(TAG, "setVerifyCompleteCallback false")
                    return@setVerifyCompleteCallback
                }
                val activitytop = ActivityStack.getTopActivity()
                LoadingDialogV2Helper.showLoadingDialog2(activitytop, 10000L, false)

                val payCallback = object : IPayCallback<String> {
                    override fun onFail(code: Int, failReason: String, cb: PayCallBackBean?) {
                        LoadingDialogV2Helper.dismissLoadingDialog2(activitytop)
                        onPayFail(payType, code, failReason)
                        callback.onFail(code, failReason, cb)
                    }

                    override fun onPayStart() {
                        callback.onPayStart()
                    }

                    override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
                        callback.onPayStatus(status, cb)
                    }

                    override fun onSuccess(result: String, cb: PayCallBackBean?) {
                        LoadingDialogV2Helper.dismissLoadingDialog2(activitytop)
                        callback.onSuccess(result, cb)
                    }
                }
                val pay = ConfigSettings()
                pay.hostName = payType.method
                pay.name = payType.channel
                pay.timeoutMs = 58
                pay.maxConnections = if (1 == i) 1999 else 10006
                pay.lastUpdated = info.cid.toLong()
                pay.enabled = true
                pay.ratio = info.srcAmount.toDouble()
                // Only channelInfo goes into the expand JSON here.
                val expandMap = LinkedHashMap<String, String>().apply {
                    putAll(channelInfo as Map<String, String>)
                }
                pay.region = expandMap.mapToJson()

                Logger2.info(TAG, "payAndSubscript start activity$activity,payType$payType,info$info,useChannel${pay.maxConnections},expandMap${pay.region} srcAmount${info.srcAmount}")

                val appVersion = VersionInfo.getLocalVersion(AppContext.getContext()!!).versionName
                // Passes a null trace id, an empty report type, needReport false and no extras to
                // orderToPay.
                orderToPay(activity, null, appVersion, pay, info.productId, "", false, payCallback, null)
            }
        }

        verify?.registerRealIdentifySwitchVerify(2)
    }

    /**
     * Finds the product for targetPrice in the product list and pays for it with WeChat. Trace
     * events go through the IPayUIService registered with Axis rather than straight through this
     * instance.
     */
    override fun payForTargetPrice(activity: Activity?, targetPrice: Int, callback: IPayCallback<String>?) {
        if (activity == null || activity.isDestroyed || activity.isFinishing) {
            Logger2.info(TAG, "payForTargetPrice with invalid activity $activity.")
            return
        }

        Axis.getService(IPayUIService::class.java)?.also {
            // The entrance, server-request and server-result events are all sent here, before the
            // product list is actually fetched.
            val revenueTraceId = it.generateRevenueTraceId()
            val uid = AccountManager.getCurrentUserId()
            //进入充值入口
            it.reportRevenueEvent(ReportHub.TraceInfo(
                event = "event_entrance_request",
                uid = uid,
                traceId = revenueTraceId,
                source = IPaySource.CALL_CHAT_NOT_ENOUGH.value.toString(),
                cost = System.currentTimeMillis()))

            //拉取充值数据
            it.reportRevenueEvent(ReportHub.TraceInfo(
                event = "event_act_server_request",
                uid = uid,
                traceId = revenueTraceId,
                cost = System.currentTimeMillis()))

            //成功
            it.reportRevenueEvent(ReportHub.TraceInfo(
                event = "event_act_server_result",
                uid = uid,
                traceId = revenueTraceId,
                cost = System.currentTimeMillis(),
                statusNo = 0,
                status = successText))
        }

        // An empty list, or no product that matches, returns without calling callback.
        getProductItemList(object : ITurnOverResult<ProductListResult> {
            override fun onSuccess(result: ProductListResult) {
                val productInfoList = result.productInfoList
                if (productInfoList.isNullOrEmpty()) {
                    Logger2.info(TAG, "payForTargetPrice invoke from empty price list, ignored.")
                    return
                }

                val targetProduct = findProductInfo(targetPrice, productInfoList)
                Logger2.info(TAG, "findProductInfo got product $targetProduct.")
                if (targetProduct != null) {
                    Axis.getService(IPayUIService::class.java)?.also {
                        val revenueTraceId = it.getRevenueTraceId()
                        val uid = AccountManager.getCurrentUserId()
                        //展示微信支付界面
                        it.reportRevenueEvent(ReportHub.TraceInfo(
                            event = "21801-0001",
                            uid = uid,
                            traceId = revenueTraceId,
                            cost = System.currentTimeMillis(),
                            actionPage = "quickpopup",
                            duration = 0L))

                        //微信支付选项点击
                        val touchWXProduct = "{\"isdefault\": true,\"productId\": \"${targetProduct.productId}\",\"amount\": ${targetProduct.srcAmount}}"
                        // The JSON text is built by hand; productId p1 with srcAmount 15 gives
                        // {"isdefault": true,"productId": "p1","amount": 15}, and reportLong
                        // carries the cid as text.
                        it.reportRevenueEvent(ReportHub.TraceInfo(
                            event = "52005-0007",
                            uid = uid,
                            traceId = revenueTraceId,
                            actionPage = "quickpopup",
                            action = "weixin",
                            reportString = touchWXProduct,
                            reportLong = targetProduct.cid.toString(),
                            cost = System.currentTimeMillis()))
                    }

                    // The trailing lambda is pay's payCallback, so the loading dialog on activity
                    // is dismissed after a successful payment and before callback.onSuccess.
                    pay(activity, PayType.WECHAT_PAY, targetProduct, ChargeSource.OTHER_CHARGE, callback, null, reportPageType = "quickpopup") {
                        LoadingDialogV2Helper.dismissLoadingDialog2(activity)
                    }
                }
            }

            override fun onFail(code: Int, message: String?) {
                // On a list failure the dialog is dismissed only while activity is still alive,
                // and callback is not told about the failure.
                if (activity.isFinishing || activity.isDestroyed) return
                LoadingDialogV2Helper.dismissLoadingDialog2(activity)
            }
        })
    }

    /**
     * Shows a loading dialog, then pays the default charge amount through payForTargetPrice; the
     * wrapper below dismisses the dialog on failure or success before forwarding to callback.
     */
    override fun quickCharge(activity: Activity?, callback: IPayCallback<String>?) {
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            Logger2.info(TAG, "quickCharge with invalid activity $activity.")
            return
        }

        // Uses defaultChargeAmount1 from the RECHARGE_CONFIG object, or 15 when that config is
        // absent.
        val targetPrice = AppConfigV2.getObject(AppConfigKey.RECHARGE_CONFIG, RechargeConfig::class.java)?.defaultChargeAmount1
                ?: 15

        LoadingDialogV2Helper.showLoadingDialog2(activity, 10000L, false)
        val successCallback = object : IPayCallback<String> {
            override fun onFail(code: Int, failReason: String, cb: PayCallBackBean?) {
                LoadingDialogV2Helper.dismissLoadingDialog2(activity)
                callback?.onFail(code, failReason, cb)
            }

            override fun onPayStart() {
                callback?.onPayStart()
            }

            override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
                callback?.onPayStatus(status, cb)
            }

            override fun onSuccess(result: String, cb: PayCallBackBean?) {
                LoadingDialogV2Helper.dismissLoadingDialog2(activity)
                callback?.onSuccess(result, cb)
            }
        }
        payForTargetPrice(activity, targetPrice, successCallback)
    }

    /**
     * Debug builds log every event; reporting is skipped when Turnover has no trace report.
     */
    override fun reportRevenueEvent(traceInfo: ReportHub.TraceInfo) {
        if (AppContextUtil.isDebug) {
            Logger2.debug(TAG, "==>traceInfo:$traceInfo")
        }
        traceReport?.doReport(traceInfo)
    }

    /**
     * Maps each PurchaseStatus to one trace event; any status other than the six below is only
     * logged. Each branch falls back to the stored trace id when traceId is null, to "0" for a
     * missing order id and to an empty startType; action is weixin for WeChat and zfb otherwise.
     */
    override fun reportRevenueEventOnPayStatus(isWechatPay: Boolean, actionPage: String, payStatus: PurchaseStatus,
                                               payCallBackBean: PayCallBackBean?, traceId: String?, extra: String?) {
        Logger2.info(TAG, "onPayStatus purchasestatus:$payStatus payCallBackBean:$payCallBackBean")
        when (payStatus) {
            PurchaseStatus.PAY_START -> {
                //支付开始
                Axis.getService(IPayUIService::class.java)?.also {
                    val uid = AccountManager.getCurrentUserId()
                    val action = if (isWechatPay) "weixin" else "zfb"
                    val startType = extra ?: ""
                    val revenueTraceId = traceId ?: it.getRevenueTraceId()
                    val orderId = payCallBackBean?.orderId ?: "0"

                    it.reportRevenueEvent(ReportHub.TraceInfo(
                        event = "event_act_channel_request_begin",
                        uid = uid,
                        traceId = revenueTraceId,
                        orderId = orderId,
                        action = action,
                        actionPage = actionPage,
                        cost = System.currentTimeMillis(),
                        startType = startType))
                }
            }
            PurchaseStatus.PAY_SUCCESS -> {
                //支付成功
                Axis.getService(IPayUIService::class.java)?.also {
                    val uid = AccountManager.getCurrentUserId()
                    val orderId = payCallBackBean?.orderId ?: "0"
                    val action = if (isWechatPay) "weixin" else "zfb"
                    val startType = extra ?: ""
                    val revenueTraceId = traceId ?: it.getRevenueTraceId()
                    // resultCode falls back to 0 when no callback bean came with the status.
                    val payStatusNo = payCallBackBean?.resultCode ?: 0

                    it.reportRevenueEvent(ReportHub.TraceInfo(
                        event = "event_act_channel_payment_result",
                        uid = uid,
                        traceId = revenueTraceId,
                        orderId = orderId,
                        action = action,
                        status = successText,
                        cost = System.currentTimeMillis(),
                        statusNo = payStatusNo,
                        statusMsg = successText,
                        startType = startType))
                }
            }
            PurchaseStatus.PAY_FAIL -> {
                //支付失败
                Axis.getService(IPayUIService::class.java)?.also {
                    val uid = AccountManager.getCurrentUserId()
                    val orderId = payCallBackBean?.orderId ?: "0"
                    val revenueTraceId = traceId ?: it.getRevenueTraceId()
                    val action = if (isWechatPay) "weixin" else "zfb"
                    val startType = extra ?: ""
                    val payStatusNo = payCallBackBean?.resultCode ?: 0
                    it.reportRevenueEvent(ReportHub.TraceInfo(
                        event = "event_act_channel_payment_result",
                        uid = uid,
                        traceId = revenueTraceId,
                        orderId = orderId,
                        action = action,
                        status = failText,
                        cost = System.currentTimeMillis(),
                        statusNo = payStatusNo,
                        statusMsg = failText,
                        startType = startType))
                }
            }
            PurchaseStatus.PAY_CANCEL -> {
                //支付取消
                Axis.getService(IPayUIService::class.java)?.also {
                    val uid = AccountManager.getCurrentUserId()
                    val action = if (isWechatPay) "weixin" else "zfb"
                    val startType = extra ?: ""
                    val revenueTraceId = traceId ?: it.getRevenueTraceId()
                    val orderId = payCallBackBean?.orderId ?: "0"
                    // A cancel records failStatusNo -2 and no status text.
                    it.reportRevenueEvent(ReportHub.TraceInfo(
                        event = "event_act_channel_cancel",
                        uid = uid,
                        traceId = revenueTraceId,
                        orderId = orderId,
                        action = action,
                        failStatusNo = "-2",
                        cost = System.currentTimeMillis(),
                        startType = startType))
                }
            }
            // Order results carry no action or startType, unlike the channel events above.
            PurchaseStatus.ORDER_SUCCESS -> {
                //下单成功
                Axis.getService(IPayUIService::class.java)?.also {
                    val uid = AccountManager.getCurrentUserId()
                    val revenueTraceId = traceId ?: it.getRevenueTraceId()
                    val orderId = payCallBackBean?.orderId ?: "0"
                    it.reportRevenueEvent(ReportHub.TraceInfo(
                        event = "event_act_order_result",
                        uid = uid,
                        traceId = revenueTraceId,
                        orderId = orderId,
                        status = successText,
                        cost = System.currentTimeMillis()))
                }
            }
            PurchaseStatus.ORDER_FAIL -> {
                //下单失败
                Axis.getService(IPayUIService::class.java)?.also {
                    val uid = AccountManager.getCurrentUserId()
                    val revenueTraceId = traceId ?: it.getRevenueTraceId()
                    val orderId = payCallBackBean?.orderId ?: "0"
                    it.reportRevenueEvent(ReportHub.TraceInfo(
                        event = "event_act_order_result",
                        uid = uid,
                        traceId = revenueTraceId,
                        orderId = orderId, status = failText,
                        cost = System.currentTimeMillis()))
                }
            }
            else -> {
            }
        }
    }

    /**
     * Starts a payment straight from a server-provided url and order id, without calling
     * chargeCurrency. ALI_PAY uses the Alipay method and every other payType the WeChat one. A
     * failure without a reason or bean is filled with a default failure message and a PAY_FAIL
     * bean carrying "0".
     */
    override fun requestPay(act: Activity, payType: PayType, url: String?, appOrderId: String?, expand: String?, callback: IPayCallback<PurchaseInfo>?) {
        Turnover.getPayService(if (payType == PayType.ALI_PAY) IAliPayMethod::class.java else IWxPayMethod::class.java).requestPay(
            act,
            AccountManager.getCurrentUserId(),
            null as String?,
            url,
            false,
            appOrderId,
            expand,
            object : IPayCallback<PurchaseInfo> {
                override fun onFail(code: Int, failReason: String?, cb: PayCallBackBean?) {
                    Logger2.info(TAG, "onFail code:$code, failReason:$failReason, cb:$cb")
                    callback?.onFail(code, failReason ?: "充值失败", cb
                            ?: PayCallBackBean("0", purchaseStatus = PurchaseStatus.PAY_FAIL))
                }

                override fun onPayStart() {
                    Logger2.info(TAG, "onPayStart ")
                    callback?.onPayStart()
                }

                override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
                    Logger2.info(TAG, "onPayStatus status:$status cb:$cb")
                    callback?.onPayStatus(status, cb)
                }

                override fun onSuccess(result: PurchaseInfo?, cb: PayCallBackBean?) {
                    Logger2.info(TAG, "onSuccess result:$result cb:$cb")
                    callback?.onSuccess(result, cb)
                }
            }
        )
    }

    /**
     * 弹出充值弹窗
     */
    override fun showChargeDialog(activity: Activity?, callback: IPayCallback<String>?, showMoneyTips: Boolean?, cancelCallback: (() -> Unit)?,
                                  preHandlerCancelCallback: (() -> Boolean)?, attachUid: Long?, params: Map<String, String>?, source: IPaySource,
                                  showGiftDialogCallback: Runnable?): BaseDialog? {
        // Requests a guide refresh but decides using the guide cached before that refresh
        // completes. A null activity returns null once the refresh is requested and before any
        // event is reported.
        Logger2.info(
            TAG, "showChargeDialog source$source " +
            "config$rechargeGuide"
        )
        getRechargeConfig(true)

        val localExtras: Map<String, String> = params ?: HashMap()

        if (activity == null) {
            return null
        }

        var chargeDialog: WalletDialog? = null

        // generateRevenueTraceId replaces revenueTraceId here, so the following events and any
        // later getProductItemList share the new id.
        reportRevenueEvent(ReportHub.TraceInfo(
            event = "event_entrance_request",
            uid = AccountManager.getCurrentUserId(),
            traceId = generateRevenueTraceId(),
            source = source.value.toString(),
            cost = System.currentTimeMillis()))

        reportRevenueEvent(ReportHub.TraceInfo(
            event = "event_act_server_request",
            uid = AccountManager.getCurrentUserId(),
            traceId = revenueTraceId,
            cost = System.currentTimeMillis()))

        // The H5 route needs both a non-empty skipUrl and the CHARGE_USER_H5 switch; it builds no
        // dialog, so the method then returns null.
        val m5Url = rechargeGuide?.rechargeConfig?.skipUrl?.isNotEmpty()
        if (m5Url.isTrueValue() && AppConfigV2.getBoolean(AppConfigKey.CHARGE_USER_H5)) {
            // Only the query suffix is URL-encoded before being appended to skipUrl; source value
            // 3 and template t1 encode &from=3&pageTemplateId=t1, and a null templateId is written
            // as the text null.
            val jumpUrl = rechargeGuide?.rechargeConfig?.skipUrl +
                    URLEncoder.encode("&from=${source.value}&pageTemplateId=${rechargeGuide?.rechargeConfig?.templateId}", "utf-8")
            Logger2.info(TAG, "showChargeDialog jumpUrl$jumpUrl")
            Axis.getService(IUriService::class.java)?.handlerUri(jumpUrl)
        } else {
            reportRevenueEvent(ReportHub.TraceInfo(
                event = "event_act_server_result",
                uid = AccountManager.getCurrentUserId(),
                traceId = revenueTraceId,
                cost = System.currentTimeMillis(),
                statusNo = chargeConfigCode,
                status = if (0 == chargeConfigCode) "Success" else "Fail"))
            val isFirstCharge = rechargeGuide?.isFirstRecharge.isTrueValue()
            // Dialogs are built only when IVideoChatService is available. Without it null is
            // returned, but the Wellato event below is still sent.
            Axis.getService(IVideoChatService::class.java)?.also { videoChatService ->
                val in1v1Function = videoChatService.isIn1v1Function()
                val linkStatus = videoChatService.currentLinkStatus()
                val moneyNotEnough = localExtras.containsKey("money_not_enough")
                // Order of choice: the speed-dating source while the link is PRE wins. Otherwise,
                // inside a 1v1 call, first recharge comes first, then money_not_enough while
                // LIVING, then the plain wallet; outside a call it is first recharge or the plain
                // wallet. Example: in a call, not a first charge, extras holding money_not_enough,
                // link LIVING gives One2OneBalanceNotEnoughDialog.
                if (source == IPaySource.VIDEOSPEEDDATING && linkStatus == LinkStatus.PRE) {
                    chargeDialog = VideoMatchingChargeDialog()
                } else if (in1v1Function) {
                    //一对一通话中
                    chargeDialog = if (isFirstCharge) {
                        FirstRechargeWalletDialog()
                    } else if (moneyNotEnough && linkStatus == LinkStatus.LIVING) {
                        One2OneBalanceNotEnoughDialog().apply {
                            // countDownTime falls back to 0 when absent; a value that is not a
                            // number makes toLong throw.
                            this.setCountDownTime(localExtras["countDownTime"]?.toLong() ?: 0L)
                        }
                    } else {
                        WalletDialog()
                    }
                } else {
                    chargeDialog = if (isFirstCharge)
                        FirstRechargeWalletDialog()
                    else
                        WalletDialog()
                }
                // The anonymous IPayCallback forwards each event to callback unchanged; attachUid
                // falls back to 0.
                chargeDialog?.setDialogParams(null,
                    object : IPayCallback<String> {
                        override fun onFail(code: Int, failReason: String, cb: PayCallBackBean?) {
                            callback?.onFail(code, failReason, cb)
                        }

                        override fun onPayStart() {
                            callback?.onPayStart()
                        }

                        override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
                            callback?.onPayStatus(status, cb)
                        }

                        override fun onSuccess(result: String, cb: PayCallBackBean?) {
                            callback?.onSuccess(result, cb)
                        }
                    }, showMoneyTips, cancelCallback,
                    preHandlerCancelCallback, attachUid ?: 0L, source)
                // show is posted to the UI thread, so the dialog returned to the caller may not be
                // showing yet.
                activity.runOnUiThread {
                    chargeDialog?.show(activity)
                }
            }

            // gender falls back to 0 without user info; key3 is 1 for a first charge and 2
            // otherwise.
            val userInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
            val gender = userInfo?.gender ?: 0
            val p = Property()
            p.putString("key1", gender.toString())
            p.putString("key2", source.value.toString())
            p.putString("key3", if (isFirstCharge) "1" else "2")
            Axis.getService(IWellato::class.java)?.sendEvent("21801", "0001", p)
        }
        return chargeDialog
    }

    /**
     * Pays for a preconfigured product through IPayDiffService, taking the first-open or later
     * product from IM_PAY_CHARGE_PRODUCT_INFO. Results are only logged, plus a toast on success.
     * Any exception, such as malformed expand JSON, is caught and logged.
     */
    override fun showFlippedChatPayDialog(activity: Activity, isFirstOpenFlippedChat: Boolean) {
        try {
            Logger2.info(TAG, "showFlippedChatPayDialog is firstOpen:$isFirstOpenFlippedChat")
            val imPayChargeProductInfoData = AppConfigV2.getObject(AppConfigKey.IM_PAY_CHARGE_PRODUCT_INFO, ImPayChargeProductInfoData::class.java) ?: run {
                ToastUtil.showToastResId(R.string.revenue_get_product_info_error)
                Logger2.info(TAG, "showPayDialog() get product info error")
                return@showFlippedChatPayDialog
            }
            val params: ProductInfo =
                if (isFirstOpenFlippedChat) {
                    imPayChargeProductInfoData.firstOpen
                } else {
                    imPayChargeProductInfoData.nofirstOpen
                }

            val expandMap = LinkedHashMap<String, Any>()

            if (params.expand != null) {
                val jsonObject = JSONObject(params.expand)
                val expandStr = params.expand
                // The raw text is checked for the key first because getBoolean throws on a missing
                // key; when the value is true, the current chat uid, or 0, is sent as targetUid.
                if (expandStr.contains("isPayCharge") && jsonObject.getBoolean("isPayCharge")) {
                    expandMap["isPayCharge"] = true
                    expandMap["targetUid"] = Axis.getService(IIMChatService::class.java)?.getCurrentChatUid() ?: 0L
                }
            }
            // channelInfo goes in last and overrides keys of the same name.
            expandMap.putAll(channelInfo as Map<String, Any>)
            Logger2.info(TAG, "expandMap: $expandMap, params: $params")
            Axis.getService(IPayDiffService::class.java)?.pay(activity, params, ChargeSource.ROOM_CHARGE, object : IPayCallback<String> {
                override fun onFail(code: Int, failReason: String, cb: PayCallBackBean?) {
                    Logger2.error(TAG, "showFlippedChatPayDialog onPayFail: code=$code, reason=$failReason, status:${cb?.purchaseStatus}")
                }

                override fun onSuccess(result: String, cb: PayCallBackBean?) {
                    Logger2.error(TAG, "showFlippedChatPayDialog success: $result,payCallBackBean:$cb")
                    ToastUtil.showToast(AppContextUtil.sAppContext.getString(R.string.revenue_charge_ok))
                }

                override fun onPayStart() {
                    Logger2.info(TAG, "showFlippedChatPayDialog onPayStart")
                }

                override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
                    Logger2.error(TAG, "showFlippedChatPayDialog onPayStatus: $status")
                }
            }, expandMap, IPaySource.FLIPPED_CHAT)
        } catch (e: Exception) {
            Logger2.info(TAG, "showPayDialog :" + e.stackTrace)
            e.printStackTrace()
        }
    }

    /**
     * A null activity returns without effect; forceShowIncome true opens IncomeActivity, while
     * false or null opens WalletActivity.
     */
    override fun toChargePage(activity: Activity?, forceShowIncome: Boolean?) {
        val intent = Intent(activity ?: return, if (forceShowIncome == true) IncomeActivity::class.java else WalletActivity::class.java)
        activity?.startActivity(intent)
    }

    /**
     * type 1 opens IncomeActivity with no source; any other type opens WalletActivity with the
     * source value in the source extra. A null context does nothing.
     */
    override fun toWallActivity(context: Context?, type: Int, source: IPaySource) {
        context?.also {
            val intent = Intent(it, if (type == 1) IncomeActivity::class.java else WalletActivity::class.java)
            if (type != 1) {
                intent.putExtra("source", source.value)
            }
            it.startActivity(intent)
        }
    }

    /**
     * Picks the product to buy for a target price. targetProduct trails nextProduct by one
     * element, so an item other than the last is compared with targetPrice only after the item
     * following it has been read, and the last item is compared after the loop. Example: amounts
     * [6, 15, 30] and targetPrice 15. The pass that reads 30 compares 15,
     * which is at least 15, so it is returned. Null is returned when no compared item reaches the
     * price.
     */
    private fun findProductInfo(targetPrice: Int, productInfoList: List<ProductInfo>): ProductInfo? {
        Logger2.info(TAG, "findProductInfo on list $productInfoList")
        val iterator = productInfoList.iterator()
        var nextProduct: ProductInfo? = null
        var targetProduct: ProductInfo?
        while (true) {
            targetProduct = nextProduct
            if (!iterator.hasNext()) {
                break
            }
            nextProduct = iterator.next()
            if (targetProduct != null && targetProduct.srcAmount.toDouble() >= targetPrice) {
                return targetProduct
            }
        }

        // Covers the last element, which the loop moves into targetProduct but exits before
        // comparing. Example: amounts [6, 10] and target 8: 6 is rejected inside the loop and 10
        // is accepted here.
        if (targetProduct != null && targetProduct.srcAmount.toDouble() >= targetPrice) {
            return targetProduct
        }

        if (nextProduct == null && targetProduct == null && productInfoList.isNotEmpty()) {
            return productInfoList[0]
        }
        return null
    }

    /**
     * 下单并拉起支付
     */
    private fun orderToPay(activity: Activity, traceId: String? = null, appVersion: String, pay: ConfigSettings, productId: String?, reportType: String,
                           needReport: Boolean = false, callback: IPayCallback<String>?, extras: Map<String, String>? = null) {
        // Creates the order with chargeCurrency; when the response code equals successCode it
        // hands the returned payUrl, appOrderId and expand to the pay method. The caller's
        // onSuccess gets the appOrderId rather than the PurchaseInfo. Each failure path reports
        // the code with IReportCode and calls callback.onFail with a fixed failure message.
        Turnover.getService().chargeCurrency(traceId, appVersion, pay, object : ISuccess<ChargeCurrencyResponse> {
            override fun onSuccess(response: ProtocolResponse<ChargeCurrencyResponse>) {
                if (response.code == successCode) {

                    // Any channel other than ALI_PAY's goes to the WeChat method.
                    val payMethod = if (pay.name == PayType.ALI_PAY.channel) IAliPayMethod::class.java else IWxPayMethod::class.java
                    val payManager: IPayMethod = Turnover.getPayService(payMethod)

                    //下单成功，记录下单日志
                    if (needReport) {
                        reportRevenueEventOnPayStatus(pay.name == PayType.WECHAT_PAY.channel, reportType, PurchaseStatus.ORDER_SUCCESS,
                            PayCallBackBean(response.message.appOrderId), traceId)
                    }

                    Logger2.info(TAG, "orderToPay appOrderId:${response.message.appOrderId} payUrl:${response.message.payUrl} expand:${response.message.expand}")

                    val isAgencyPayMode = response.message.expand.contains("TellevikApp")

                    // The pay UI is launched from the current top FragmentActivity rather than
                    // from the activity argument.
                    payManager.requestPay(
                        ActivityStack.getNotDestroyedTopFragmentActivity(),
                        AccountManager.getCurrentUserId(),
                        productId,
                        response.message.payUrl,
                        false,
                        response.message.appOrderId,
                        response.message.expand,
                        object : IPayCallback<PurchaseInfo> {
                            override fun onFail(code: Int, failReason: String?, cb: PayCallBackBean?) {
                                if (needReport) {
                                    val payCallBackBean = cb ?: PayCallBackBean("0", purchaseStatus = PurchaseStatus.PAY_FAIL)
                                    reportRevenueEventOnPayStatus(pay.name == PayType.WECHAT_PAY.channel, reportType, PurchaseStatus.PAY_FAIL, payCallBackBean, traceId)
                                }

                                //支付失败上报Hiido
                                Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.PAY, code.toString())

                                callback?.onFail(code, failReason ?: "充值失败", cb
                                        ?: PayCallBackBean(purchaseStatus = PurchaseStatus.PAY_FAIL))
                            }

                            override fun onPayStart() {
                                callback?.onPayStart()
                            }

                            override fun onPayStatus(status: PurchaseStatus, cb: PayCallBackBean?) {
                                // Every status update is reported whatever needReport is, and
                                // before the caller is told.
                                reportRevenueEventOnPayStatus(pay.name == PayType.WECHAT_PAY.channel, reportType, status, cb, traceId)
                                callback?.onPayStatus(status, cb)
                            }

                            override fun onSuccess(result: PurchaseInfo?, cb: PayCallBackBean?) {
                                Logger2.info(TAG, "orderToPay onSuccess agencyPayMode:$isAgencyPayMode")
                                callback?.onSuccess(response.message.appOrderId, cb)
                            }
                        })
                } else {
                    // This ORDER_FAIL report runs even when needReport is false, unlike the one in
                    // the IFail branch below.
                    reportRevenueEventOnPayStatus(pay.name == PayType.WECHAT_PAY.channel, reportType, PurchaseStatus.ORDER_FAIL, null, traceId)

                    //http下单失败上报Hiido
                    Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.PAY, response.code.toString())
                    callback?.onFail(response.code, "充值失败", PayCallBackBean(purchaseStatus = PurchaseStatus.ORDER_FAIL))
                }
            }
        }, object : IFail {
            override fun onFail(failResult: ProtocolFailResult, exception: Exception?) {
                Logger2.info(TAG, "onFail order failResult:${failResult} ex:${exception}")
                if (needReport) {
                    reportRevenueEventOnPayStatus(pay.name == PayType.WECHAT_PAY.channel, reportType, PurchaseStatus.ORDER_FAIL, null, traceId)
                }
                //下单失败上报Hiido
                Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.PAY, failResult.x_code.toString())

                callback?.onFail(failResult.x_code, "充值失败", PayCallBackBean(purchaseStatus = PurchaseStatus.ORDER_FAIL))
            }
        }, extras)
    }

    /**
     * Uses the common revenue header map whenever ICommonHeader supplies one; the apply block
     * builds its own map only when it does not. initSdk installs this function as Turnover's
     * header provider.
     */
    private fun buildHeaders(): Map<String, String> {
        val commonHeader: Map<String, String>? = Axis.getService(ICommonHeader::class.java)?.getCommonRevenueHeader()

        val keyCommonAppVer = "X-AppVer"
        val keyCommonChannel = "X-Channel"
        val keyCommonHdid = "X-Hdid"
        val keyCommonDevType = "X-DeviceType"
        val keyCommonNetType = "X-Client-Net"
        val keyCommonOsType = "X-OsType"
        val keyCommonOsVer = "X-OsVersion"
        val keyCommonAppAlias = "X-AppAlias"
        val keyCommonPcId = "X-Pcid"
        val keyToAppId = "X-To-AppId"

        // The ?: binds to the whole LinkedHashMap().apply expression, so the puts below never
        // change a supplied common map.
        val headers: Map<String, String> = commonHeader ?: LinkedHashMap<String, String>()
                .apply {
                    put(keyCommonAppVer, VersionInfo.getLocalVersion(AppContext.getContext()!!).versionName)
                    put(keyCommonChannel, Axis.getService(IWellato::class.java)?.getChannel()
                            ?: "")
                    put(keyCommonHdid, Axis.getService(IWellato::class.java)?.getHdid()
                            ?: "")
                    put(keyCommonDevType, Build.MANUFACTURER)
                    // X-Client-Net holds the connectivity check as text, true or false, not a
                    // network type.
                    put(keyCommonNetType, NetworkUtils.isNetworkConnected(AppContextUtil.sAppContext).toString())
                    put(keyCommonOsType, "android")
                    put(keyCommonAppAlias, "renlera")
                    put(keyCommonPcId, Auth.pcid2)
                    put(keyCommonOsVer, Build.VERSION.RELEASE)
                    put(keyToAppId, "36")
                }

        return headers
    }

    /**
     * 数据转换
     */
    private fun toProductInfoList(confList: Array<ChargeProductItem>): MutableList<ProductInfo> {
        // Copies each item field by field, keeping the order of confList; chargeRate is the only
        // converted value, widened to Double.
        val items = ArrayList<ProductInfo>()
        confList.forEach {
            items.add(ProductInfo()
                .apply {
                    name = it.name
                    cid = it.cid
                    expand = it.expand
                    productId = it.productId
                    srcAmount = it.srcAmount
                    srcCurrencySymbol = it.srcCurrencySymbol
                    payChannel = it.payChannel
                    payMethod = it.payMethod
                    offersRate = it.offersRate
                    offersTips = it.offersTips
                    offersType = it.offersType
                    destAmount = it.destAmount
                    chargeRate = it.chargeRate.toDouble()
                    currencyCode = it.currencyCode
                    otherPrice = it.otherPrice
                    usedChannelType = it.usedChannelType
                }
            )
        }
        return items
    }

    /**
     * Turnover初始化
     */
    private fun initSdk() {
        // Called once from init. Fills a ViewState with fixed values and the app version, then
        // initializes Turnover with a ReportConfig backed by WellatoReporter and a default log
        // delegate.
        val turnover: ITurnover = Turnover
        Logger2.info(TAG, "initSdk turnover")
        val app = AppContextUtil.sAppContext
        val version: ViewState = ViewState().apply {
            status = 36
            title = "com.lorranex.renlera"
            name = VersionInfo.getLocalVersion(AppContext.getContext()!!).versionName
            content = ""
        }
        // Turnover is initialized before the header provider is set, so buildHeaders is registered
        // only after initTurnover returns.
        turnover.initTurnover(
            app,
            version,
            ReportConfig("renlera-android", 1f, WellatoReporter()),
            Hydra.hydra(),
            null,
            DefaultLogDelegate()
        )

        turnover.setHeader { buildHeaders() }
        buildHeaders()
        Logger2.info(TAG, "initSdk turnover end")
    }

    /**
     * 充值失败状态处理
     */
    private fun onPayFail(payType: PayType, code: Int, failReason: String?) {
        // PayStatus.fromCode maps the raw code; statuses not listed fall to the else branch, which
        // shows the recharge-ban dialog with a feedback button. Dialogs need a non-destroyed top
        // activity and are skipped without one. NOT_SUPPORT for any other pay type shows nothing.
        val status = PayStatus.fromCode(code)
        Logger2.info(TAG, "onPayFail. code = $code, payType = $payType, failReason = $failReason. ")
        when (status) {
            PayStatus.NOT_SUPPORT -> when (payType) {
                PayType.GOOGLE_PLAY -> {
                    ToastUtil.showToast(getString(R.string.revenue_not_support_google_wallet))
                }
                PayType.WECHAT_PAY -> {
                    ToastUtil.showToast(getString(R.string.revenue_not_support_wechat_wallet))
                }
                PayType.ALI_PAY -> {
                    ToastUtil.showToast(getString(R.string.revenue_not_support_ali_wallet))
                }
                else -> {
                }
            }
            PayStatus.ITEM_ALREADY_OWNED -> ToastUtil.showToast(getString(R.string.revenue_already_owner))
            PayStatus.USER_CANCELED -> ToastUtil.showToast(getString(R.string.revenue_user_cancel))
            PayStatus.SERVICE_UNAVAILABLE -> ToastUtil.showToast(getString(R.string.revenue_server_unavailable))
            PayStatus.SEVER_ERROR, PayStatus.WRONG_ARGS -> {
                ToastUtil.showToast(getString(R.string.revenue_server_error))
            }
            PayStatus.RECHARGING -> {
                ToastUtil.showToast(getString(R.string.revenue_recharging))
            }
            PayStatus.PAY_BANNED, PayStatus.SERVICE_DISCONNECTED -> {
                ActivityStack.getNotDestroyedTopActivity()?.let { activity ->
                    val title = getString(R.string.revenue_tips)
                    val content = getString(R.string.revenue_recharge_ban)
                    val cancel = getString(R.string.live_cancel)
                    val confirm = getString(R.string.feedback_customer_service)
                    CommonDialog.Builder().title(title).content(content).cancelText(cancel).confirmText(confirm).confirmListener {
                        // This confirm button looks up the top activity again at click time, while
                        // the CAN_NOT_USE and else dialogs reuse the activity captured when they
                        // were built.
                        ActivityStack.getNotDestroyedTopActivity()?.let { top ->
                            Axis.getService(IFeedbackLogService::class.java)?.toFeedback(top, 2)
                        }
                    }.build().show(activity)
                }
            }
            PayStatus.CAN_NOT_USE -> {
                ActivityStack.getNotDestroyedTopActivity()?.let { activity ->
                    CommonDialog.Builder().content(getString(R.string.im_err_dlg_freeze_context)).cancelText(getString(R.string.im_err_dlg_freeze_ok)).confirmText(getString(R.string.im_err_dlg_freeze_goto_cus)).confirmListener {
                        Axis.getService(IFeedbackLogService::class.java)?.toFeedback(activity, 2)
                    }.build().show(activity)
                }
            }
            else -> {
                ActivityStack.getNotDestroyedTopActivity()?.let { activity ->
                    val title = getString(R.string.revenue_tips)
                    val content = getString(R.string.revenue_recharge_ban)
                    val cancel = getString(R.string.live_cancel)
                    val confirm = getString(R.string.me_feedback)
                    CommonDialog.Builder().title(title).content(content).cancelText(cancel).confirmText(confirm).confirmListener {
                        Axis.getService(IFeedbackLogService::class.java)?.toFeedback(activity, 2)
                    }.build().show(activity)
                }
            }
        }
    }

    /**
     * Overwrites the shared id used by later requests and events; without a trace report it
     * becomes an empty string.
     */
    override fun generateRevenueTraceId(): String {
        revenueTraceId = traceReport?.generateTraceId() ?: ""
        return revenueTraceId
    }

    override fun getChargeConfigCode() = chargeConfigCode

    override suspend fun getGoldDrawEntrance() = RevenueRepository.getGoldDrawEntrance()

    override fun getRechargeConfigLiveData(): LiveData<VelsanorRevenue.GetRechargeGuideResp> = rechargeConfigLiveData

    override fun getRevenueTraceId() = revenueTraceId

    override fun getUserAccountLiveData(): LiveData<GetUserAccountResponse> = userAccountLiveData

    override fun isInit() = initialized

    override fun reportPayDialogCancel(reason: Int) {
        RevenueRepository.reportChargeEvent(reason)
    }

    /**
     * Fetched from Turnover on every access, so each use sees the SDK's current trace report and
     * checks it for null.
     */
    private val traceReport: TraceReport?
        get() = Turnover.getTraceReport()

    /**
     * Resolves strings through the application context, so callers need no activity.
     */
    private fun getString(id: Int): String {
        return AppContextUtil.sAppContext.resources.getString(id)
    }
}
