/*
 * Implements the home feature's service. On construction it builds a map from tab names to
 * bottom-bar positions, using the home config, and subscribes to Sly so that its three
 * @MessageBinding handlers receive server unicasts. Callers use it to open MainActivity on a given
 * tab, to show home dialogs, and to start video-match flows. The video-match flows are gated by
 * balance, gender or real-name certification. The free-VIP LiveData, the certification dialog
 * reference, a call counter and a lazily created IO coroutine scope are the state kept across
 * calls; the unfreeze and strike-up counts go out as ProtocolService requests.
 */
package com.dorvarex.velsanor.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.duowan.voice.videochat.api.IVideoChatService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.AuthState
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceValues
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastResUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.TraceUtil
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.accost.OneKeyAccostDialog
import com.dorvarex.velsanor.home.api.HomeTab
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.batchhello.BatchHelloDialog
import com.dorvarex.velsanor.home.bean.ConfigInfo
import com.dorvarex.velsanor.home.bean.FreeVipBean
import com.dorvarex.velsanor.home.data.config.HomeConfigBean
import com.dorvarex.velsanor.home.data.source.HomeDataSource
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import com.dorvarex.velsanor.home.page.home.ConfessionGiftManager
import com.dorvarex.velsanor.home.quick.view.QuickMatchActivity
import com.dorvarex.velsanor.home.quick.view.QuickMatchRedirectActivity
import com.dorvarex.velsanor.home.videomatch.VideoMatchActivity
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.ServiceRequest as ProtocolRequest
import com.dorvarex.velsanor.service.request.ProtocolService
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.TypeCastException
import kotlinx.coroutines.suspendCancellableCoroutine
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.api.ServiceResponse
import tv.athena.service.api.message.UnicastMessage

/**
 * The init block reads the home config once, so tab positions reflect the config at the moment
 * this instance is created.
 */
@ServiceRegister(serviceInterface = IHomeService::class)
class HomeServiceImpl : IHomeService {

    companion object

    private var commonDialog: CommonDialog? = null
    /**
     * Incremented on each tryEnterVideoMatchNew coroutine run and used only in log lines to tell
     * runs apart.
     */
    var callCount: Int = 0
    private val tag = "HomeServiceImpl"
    /**
     * The SupervisorJob keeps one failed launch from cancelling the scope, so later
     * tryEnterVideoMatchNew calls can still launch.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * Only tabs that the config shows get an entry, so a hidden tab's name has no position here.
     */
    private val tabIndexMap = mutableMapOf<String, Int>()

    init {
        initTabIndexMap()
        // Registers this instance so that the @MessageBinding handlers below receive
        // UnicastMessages.
        Sly.subscribe(this)
    }

    /**
     * Positions are packed from left to right: home is always 0, the optional live and dynamic
     * tabs take the next slots, and message and mine follow. For example, with live shown and
     * dynamic hidden the map is home 0, live 1, message 2 and mine 3, with no dynamic entry.
     */
    private fun initTabIndexMap() {
        val showLiveTab = showLiveTab()
        val showDynamicFunc = showDynamicFunc()

        tabIndexMap[HomeTab.home] = 0
        when {
            showLiveTab && showDynamicFunc -> {
                tabIndexMap[HomeTab.live] = 1
                tabIndexMap[HomeTab.dynamic] = 2
                tabIndexMap[HomeTab.message] = 3
                tabIndexMap[HomeTab.mine] = 4
            }
            showLiveTab -> {
                tabIndexMap[HomeTab.live] = 1
                tabIndexMap[HomeTab.message] = 2
                tabIndexMap[HomeTab.mine] = 3
            }
            showDynamicFunc -> {
                tabIndexMap[HomeTab.dynamic] = 1
                tabIndexMap[HomeTab.message] = 2
                tabIndexMap[HomeTab.mine] = 3
            }
            else -> {
                tabIndexMap[HomeTab.message] = 1
                tabIndexMap[HomeTab.mine] = 2
            }
        }
    }

    /**
     * Passes both arguments straight through to ConfigInfoRepository.
     */
    override fun getGetConfigInfos(dataCallback: ((ConfigInfo?) -> Unit)?, forceUpdate: Boolean) {
        ConfigInfoRepository.getConfigInfos(dataCallback, forceUpdate)
    }

    /**
     * Starts MainActivity with the resolved tab position plus the raw tab name and the optional
     * flags, sub-tab and invite event as extras; null options are put as they are.
     */
    override fun toHome(act: Activity, fromRegister: Boolean?, toTabName: String?, subTab: Int?, inviteEvent: VCInviteDialogEvent?, refreshAfterSelect: Boolean?) {
        Logger2.i(tag, "toHome act: $act, fromRegister: $fromRegister, toPageIndex: $toTabName")
        // A null, unknown or config-hidden tab name falls back to 0, the home position.
        val index = tabIndexMap[toTabName] ?: 0
        val intent = Intent(act, MainActivity::class.java)
        intent.putExtra("KEY_TARGET", if (index < 0) getStartIndex() else index)
        intent.putExtra("KEY_FROMREGISTER", fromRegister)
        intent.putExtra("KEY_TARGET_TAB_NAME", toTabName)
        intent.putExtra("KEY_REFRESH_AFTER_SELECT", refreshAfterSelect)
        intent.putExtra("KEY_TARGET_SUB_TAB", subTab)
        intent.putExtra("KEY_1V1_ANSWER_EVENT", inviteEvent)
        act.startActivity(intent)
        TraceUtil.log("prepare toHome")
    }

    /**
     * Missing HOME config or a missing startIndex gives 0.
     */
    private fun getStartIndex(): Int = AppConfigV2.get(AppConfigKey.HOME, HomeConfigBean::class.java)?.startIndex
            ?: 0

    /**
     * The cast is unconditional, so any Activity other than MainActivity throws
     * ClassCastException; showTabBar below has the same requirement.
     */
    override fun hideTabBar(act: Activity) {
        (act as MainActivity).hideTabBar()
    }

    override fun showTabBar(act: Activity) {
        (act as MainActivity).showTabBar()
    }

    /**
     * Refuses to open while the video chat service reports an active 1v1 function, and only logs
     * in that case.
     */
    override fun showStrikeUpDialog(context: Context, from: String) {
        val isIn1v1Activity = Axis.getService(IVideoChatService::class.java)?.isIn1v1Function()
        if (BooleanUtils.isTrue(isIn1v1Activity)) {
            Logger2.i(tag, "showStrikeUpDialog() isIn1v1Activity true")
            return
        }

        OneKeyAccostDialog().apply {
            // The caller's from value is handed to the dialog as its "from" argument.
            arguments = Bundle().apply { putString("from", from) }
        }.show(context)
    }

    /**
     * Returns the same instance that onRegisterAwardVipEvent writes to, so observers see every
     * award notice received after they subscribe.
     */
    override fun getFreeVipLiveData(): MutableLiveData<FreeVipBean> = freeVipData
    private val freeVipData = MutableLiveData<FreeVipBean>()

    override fun showBatchHelloDialog(context: Context) {
        BatchHelloDialog().show(context)
    }

    /**
     * Any showDynamicFunc value of 0 or more enables the tab, and missing config maps to -1, which
     * keeps it off. For example, 0 shows the tab here, whereas showLiveTab needs a value above 0.
     */
    override fun showDynamicFunc(): Boolean =
            (AppConfigV2.get(AppConfigKey.HOME, HomeConfigBean::class.java)?.showDynamicFunc ?: -1) >= 0

    override fun getIMTabIndex(): Int = MainActivity.imTabIndex

    /**
     * Opens video match when the user has paid time or enough balance, and opens the charge dialog
     * otherwise.
     */
    override fun tryEnterVideoMatch() {
        // With no current activity it returns before showing the loading dialog or querying.
        val currentActivity = ActivityStack.currentActivity() ?: return

        LoadingDialogV2Helper.showLoadingDialog2(currentActivity)
        HomeDataSource.queryBalance { data, standard ->
            LoadingDialogV2Helper.dismissLoadingDialog2(currentActivity)

            // A null balance response counts as a failed request; the loading dialog is already
            // dismissed by this point.
            if (data == null) {
                ToastUtil.show(R.string.video_match_request_fail)
                return@queryBalance
            }

            // Integer division by 1000 means duration values below 1000 count as nothing: 999
            // fails and 1000 passes. A null standard makes the required price 0.
            if (data.duration / 1000L > 0L ||
                    data.firstChargeDuration / 1000L > 0L ||
                    data.accountBalance >= (standard?.price ?: 0)) {
                Axis.getService(IWellato::class.java)?.sendEvent("30601", "0007")
                VideoMatchActivity.start(currentActivity)
            } else {
                Axis.getService(IPayUIService::class.java)?.showChargeDialog(currentActivity,source = IPaySource.VIDEOSPEEDDATING)
            }
        }
    }

    /**
     * Forwards the balance response unchanged, including null, and drops the standard price.
     */
    override fun checkUserBalance(callback: (VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp?) -> Unit) {
        HomeDataSource.queryBalance { data, _ ->
            callback(data)
        }
    }

    @MessageBinding
    fun onRegisterAwardVipEvent(event: UnicastMessage) {
        // Every UnicastMessage reaches all three handlers, so each handler matches both uniName
        // and serverName and ignores everything else.
        if ("registerAwardVipUnicast" == event.uniName && "velsanorVip" == event.serverName) {
            Logger2.i(tag, "onRegisterAwardVipEvent: $event")
            val message = VelsanorVip.RegisterAwardVipUnicast.parseFrom(event.data)
            message?.run {
                // LiveData.setValue must run on the main thread, so this handler depends on being
                // called there.
                freeVipData.value = FreeVipBean(text, imageUrl)
            }
        }
    }

    @MessageBinding
    fun onUserIntimacyRiskNoticeUnicast(event: UnicastMessage) {
        if ("userIntimacyRiskNoticeUnicast" == event.uniName && "velsanorNotice" == event.serverName) {
            Logger2.i(tag, "onUserIntimacyRiskNoticeUnicast: $event")
            val message = VelsanorNotice.UserIntimacyRiskNoticeUnicast.parseFrom(event.data)
            message?.run {
                Logger2.i(tag, "userIntimacyRiskNoticeUnicast = $targetUid")
                // This return leaves the whole handler: with no current activity the notice is
                // dropped, not kept for later.
                val activity = ActivityStack.currentActivity() ?: return
                // Empty text or a uid of 0 is treated as invalid data, and no dialog is shown.
                if (TextUtils.isEmpty(text) || targetUid == 0L) {
                    Logger2.i(tag, "userIntimacyRiskNoticeUnicast data invalid. text = $text, uid = $targetUid")
                    return
                }
                CommonDialog.Builder()
                        .setContent(text)
                        .setConfirmText(ResourceUtil.getString(R.string.common_known))
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(false)
                        .build().show(activity)
            }
        }
    }

    /**
     * The revenue server name serves both to match the freeze notice and to address the unfreeze
     * request sent by unfreezeAccount.
     */
    private val revenueServiceName: String = "velsanorRevenue"
    private val unfreezeServiceName: String = "userUnfreezeAccount"
    private val freezeNoticeName: String = "freezeAccountNotice"

    /**
     * Parses the freeze notice and shows a non-cancellable dialog. Its confirm button sends a
     * feedback log, and its cancel-side button, labelled with the unfreeze text, asks the server
     * to unfreeze the given freezeId.
     */
    @MessageBinding
    fun freezeAccountNotice(event: UnicastMessage) {
        if (freezeNoticeName == event.uniName && revenueServiceName == event.serverName) {
            Logger2.i(tag, "freezeAccountNotice Event ${event.serverName}")
            val freezeAccountNotice = VelsanorRevenue.FreezeAccountNotice.parseFrom(event.data)
            freezeAccountNotice?.run {
                val freezeId = freezeId
                val freezeContent = freezeContent
                Logger2.i(tag, "freezeAccountNotice freezeId: $freezeId, freezeContent: $freezeContent")
                // freezeId 0 is treated as no freeze; nothing is reported or shown.
                if (freezeId == 0L) {
                    Logger2.w(tag, "freezeAccountNotice freezeId == 0 return")
                    return
                }
                // An empty server text is replaced by the default freeze message resource.
                val content = if (TextUtils.isEmpty(freezeContent)) {
                    ResourceValues.getString(R.string.freeze_account_default_message)
                } else {
                    freezeContent
                }
                // The event is sent before the activity check, so it is reported even when no
                // dialog can be shown.
                Axis.getService(IWellato::class.java)?.sendEvent("51001", "0002")
                val activity = ActivityStack.currentActivity() ?: return
                Logger2.i(tag, "freezeAccountNotice showDialog")
                CommonDialog.Builder()
                        .setContent(content)
                        .setConfirmText(ResourceValues.getString(R.string.freeze_account_feedback))
                        .setCancelText(ResourceValues.getString(R.string.home_unfreeze_account))
                        .setShowClose(true)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setOnConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                            override fun onConfirm() {
                                Logger2.i(tag, "freezeAccountNotice, confirmListener")

                                sendFeedbackLog(activity)
                            }
                        })
                        .setOnCancelListener(object : CommonDialog.Builder.OnCancelListener {
                            override fun onCancel() {
                                Logger2.i(tag, "freezeAccountNotice, OnCancelListener")
                                // Uses the freezeId captured from this notice, so each dialog
                                // unfreezes its own record.
                                unfreezeAccount(freezeId)
                                Axis.getService(IWellato::class.java)?.sendEvent("51002", "0002", "0")
                            }
                        })
                        .setHasCancel(false)
                        .build().run {
                            // BaseActivity screens queue the dialog behind any others they are
                            // showing; any other activity shows it at once.
                            if (activity is BaseActivity) {
                                activity.showDialogInQueue(this)
                            } else {
                                show(activity)
                            }
                        }
            }
        }
    }

    private fun sendFeedbackLog(activity: Activity) {
        // Same event ids as the cancel path; only the last argument differs between the two
        // choices.
        Axis.getService(IWellato::class.java)?.sendEvent("51002", "0002", "1")
        Axis.getService(IFeedbackLogService::class.java)?.sendFeedbackLog(activity)
    }

    /**
     * Sends userUnfreezeAccount to the revenue server with the given freezeId and reports the
     * result only through toasts and logs.
     */
    private fun unfreezeAccount(freezeId: Long) {
        Logger2.i(tag, "freezeAccountNotice unfreezeAccount $freezeId")
        val answerReq = VelsanorRevenue.UserUnfreezeAccountReq()
        answerReq.freezeId = freezeId
        ProtocolService.sendMsg(
                com.dorvarex.velsanor.service.request.ProtocolRequest().apply {
                    setParam(answerReq)
                    functionName = unfreezeServiceName
                    serverName = revenueServiceName
                },
                object : ProtocolService.CallBack<VelsanorRevenue.UserUnfreezeAccountResp> {
                    // Supplies a new, empty response of the expected type for this call.
                    override fun get(): VelsanorRevenue.UserUnfreezeAccountResp {
                        return VelsanorRevenue.UserUnfreezeAccountResp()
                    }

                    // Transport failure shows the same error toast as a non-zero server code.
                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.w(tag, "freezeAccountNotice unfreezeAccount error,errorCode = $errorCode,ex = $ex")
                        ToastResUtil.show(R.string.freeze_account_toast_unfreeze_error)
                    }

                    override fun onMessageSuccess(response: ServiceResponse<VelsanorRevenue.UserUnfreezeAccountResp>) {
                        val result = response.data
                        // Only code 0 counts as success; any other code shows the error toast.
                        if (result.code == 0) {
                            ToastResUtil.show(R.string.freeze_account_toast_unfreeze_success)
                            Logger2.d(tag, "freezeAccountNotice unfreezeAccount success,result = $result")
                        } else {
                            ToastResUtil.show(R.string.freeze_account_toast_unfreeze_error)
                            Logger2.w(tag, "freezeAccountNotice unfreezeAccount error,errorCode = ${result.code}")
                        }
                    }
                }
        )
    }

    /**
     * Also true for any subclass of MainActivity.
     */
    override fun isMainActivityClass(context: Context): Boolean {
        return context is MainActivity
    }

    /**
     * Needs both the SHOW_LIVE_TAB switch and a HOME showLiveTab value above 0; a value of 0, a
     * negative value or missing config hides the tab.
     */
    override fun showLiveTab(): Boolean {
        val showLiveTabInner = AppConfigV2.get(AppConfigKey.HOME, HomeConfigBean::class.java)?.showLiveTab
        val liveTabEnable = AppConfigV2.isEnabled(AppConfigKey.SHOW_LIVE_TAB)
        return liveTabEnable && (showLiveTabInner ?: -1) > 0
    }

    override fun isScreenProtectionEnable(): Boolean {
        val screenProtection = AppConfigV2.get(AppConfigKey.HOME, HomeConfigBean::class.java)?.screenProtection
        // Only the exact value 1 enables protection; null or any other number disables it.
        return screenProtection == 1
    }

    override fun addNoticeBarObserver(attachedOwner: LifecycleOwner, observer: Observer<Boolean>) {
        ConfessionGiftManager.addObserver(attachedOwner, observer)
    }

    override fun setConfessionGiftDataSource(targetView: View) {
        // Rejects any view other than a ConfessionGiftScrollBar before attaching
        // ConfessionGiftManager as its data supplier.
        if (targetView !is ConfessionGiftScrollBar) {
            throw TypeCastException("setConfessionGiftDataSource target view must be HomeNoticeScrollBar!!")
        }
        targetView.setDataSupplier(ConfessionGiftManager)
    }

    /**
     * The two checks before the launch run on the caller's thread and end in a toast. The rest
     * runs on the IO scope.
     */
    override fun tryEnterVideoMatchNew() {
        val isIn1v1Activity = Axis.getService(IVideoChatService::class.java)?.isIn1v1Function()
        if (BooleanUtils.isTrue(isIn1v1Activity)) {
            ToastUtil.show(ActivityStack.appContext.getString(R.string.continue_video_chat_tip))
            return
        }

        // Quick match requires personality recommendation to be turned on.
        val isOpen = Axis.getService(IUserService::class.java)?.isOpenPersonalityRecommend()
        if (!BooleanUtils.isTrue(isOpen)) {
            ToastUtil.show(ActivityStack.appContext.getString(R.string.recommand_need_open))
            return
        }

        scope.launch {
            val isMale = Axis.getService(IUserService::class.java)?.currentIsMale()
            val isMaleBoolean = BooleanUtils.isTrue(isMale)
            // The auth state value is a pair; a second element of 1 counts as already certified.
            val isCurrentCertification = (AuthState.stateFlow().value.second == 1)
            ++callCount
            Logger2.i(tag, "is male :$isMaleBoolean current authorized:$isCurrentCertification $callCount")
            // Male or already certified users skip the real-name check and go straight to quick
            // match.
            if (isMaleBoolean || isCurrentCertification) {
                startQuickMatchActivity()
                return@launch
            }

            // When the service or its cached value is missing, a placeholder with code -1000000 is
            // built, and the next check treats that code as a reason to query. A cached result for
            // a different uid is also re-queried.
            var result = (Axis.getService(IUserService::class.java)?.userVerifyRealName()?.value ?: VelsanorUser.GetSaAuthInfoResp().apply { code = -1000000 })
            if (result.uid != AuthApi.getUid() || result.code == -1000000) {
                result = queryRealNameInfo()
            }
            Logger2.i(tag, "$callCount 素人实名情况 :$result")
            // A failed query gives a freshly constructed response, so in that case the result
            // depends on that response's default authStatus.
            if (result.authStatus == 0) {
                // Dialog work moves to the main thread, and any failure to show it is logged and
                // swallowed so the coroutine still completes.
                withContext(Dispatchers.Main) {
                    try {
                        showCertificationDialog()
                    } catch (e:Throwable) {
                        Logger2.w(tag, "show dialog failed: $e")
                    }
                }
            } else {
                startQuickMatchActivity()
            }
        }
    }

    /**
     * Returns silently without a current activity; any exception from the launch is logged and not
     * rethrown.
     */
    private fun startQuickMatchActivity() {
        val currentActivity = ActivityStack.currentActivity() ?: return
        try {
            val option = ActivityOptionsCompat.makeCustomAnimation(currentActivity, R.anim.slide_up_in, R.anim.dur_fade_in)
            ActivityCompat.startActivity(currentActivity, Intent(currentActivity, QuickMatchActivity::class.java),option.toBundle())
        }catch (e:Throwable) {
            Logger2.e(tag,"[start activity exception] parcel data too large!",e)
        }
    }

    /**
     * The try also covers the activity lookup and intent building, so any failure on this path is
     * logged and swallowed.
     */
    override fun tryEnterVideoMatchPickup(called: Boolean, inviteId: Int) {
        try {
            val currentActivity = ActivityStack.currentActivity() ?: return
            val option = ActivityOptionsCompat.makeCustomAnimation(currentActivity, R.anim.dur_fade_out, R.anim.slide_fade_in)
            val intent = Intent(currentActivity, QuickMatchRedirectActivity::class.java).apply {
                // The called and inviteId values are passed unchanged as extras to the redirect
                // activity.
                putExtra("called", called)
                putExtra("inviteId", inviteId)
            }
            ActivityCompat.startActivity(currentActivity, intent, option.toBundle())
        }catch (e:Throwable) {
            Logger2.e(tag,"[start activity exception] parcel data too large!",e)
        }
    }

    /**
     * Fire-and-forget: the server reply and failures are only logged, and an empty list is sent as
     * an empty array.
     */
    override fun reqCountStrikeUpUsers(uidList: List<Long>) {
        Logger2.i(tag, "reqCountStrikeUpUsers $uidList")
        val req = VelsanorNotice.CountStrikeUpUsersReq()
        req.uidList = uidList.toLongArray()
        val protocolRequest = ProtocolRequest()
        protocolRequest.functionName = "countStrikeUpUsers"
        protocolRequest.serverName = "velsanorNotice"
        protocolRequest.param = req
        Logger2.i(tag, "mFunctionName: ${protocolRequest.functionName} mServerName: ${protocolRequest.serverName} mReqParam: ${protocolRequest.param}")
        ProtocolService.sendMsg(protocolRequest, object : ProtocolService.CallBack<VelsanorNotice.CountStrikeUpUsersResp> {
            override fun get() = VelsanorNotice.CountStrikeUpUsersResp()

            override fun onMessageSuccess(response: ServiceResponse<VelsanorNotice.CountStrikeUpUsersResp>) {
                response.data.let {
                    Logger2.w(tag, "reqCountStrikeUpUsers success, errorCode: ${it.code}, message: ${it.message}")
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.i(tag, "reqCountStrikeUpUsers errorCode = $errorCode")
            }
        })
    }

    /**
     * Wraps the callback-based real-name query in a suspend call. It resumes with a default
     * response when the service is missing or the data is not available, so callers never receive
     * an exception from this path.
     */
    private suspend fun queryRealNameInfo(): VelsanorUser.GetSaAuthInfoResp {
        return suspendCancellableCoroutine { consumer: CancellableContinuation<VelsanorUser.GetSaAuthInfoResp> ->
            val service = Axis.getService(IUserService::class.java)
            if (service == null) {
                consumer.resume(VelsanorUser.GetSaAuthInfoResp(), null)
                return@suspendCancellableCoroutine
            }

            service.isUserVerifyRealName(tv.athena.auth.api.AuthApi.getUid(),object : com.dorvarex.velsanor.commonresource.callback.IDataCallback<VelsanorUser.GetSaAuthInfoResp> {
                override fun onDataLoaded(result: VelsanorUser.GetSaAuthInfoResp) {
                    // Resumes without a cancellation handler; the result is returned as it came
                    // from the service.
                    consumer.resume(result, null)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    consumer.resume(VelsanorUser.GetSaAuthInfoResp(), null)
                }
            })
        }
    }

    /**
     * Keeps at most one certification dialog: a showing one is dismissed first, and both buttons
     * clear the reference when pressed.
     */
    private fun showCertificationDialog() {
        if (commonDialog != null && BooleanUtils.isTrue(commonDialog?.isShowing)) {
            commonDialog?.dismissAllowingStateLoss()
        }
        commonDialog = CommonDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setHasCancel(false)
                .setContent(ResourceUtil.getString(R.string.quick_match_no_certification))
                .setCancelText(ResourceUtil.getString(R.string.certification_no_hold_on))
                .setConfirmText("马上去")
                .setOnConfirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        val currentActivity = ActivityStack.currentActivity()
                        if (currentActivity != null) {
                            // Without a current activity the certification page is not opened, but
                            // the event is still reported.
                            Axis.getService(ICertificationService::class.java)?.toCertificationPage(currentActivity)
                        }
                        Axis.getService(IWellato::class.java)?.sendEvent("30501", "0001", "1", "1")
                        commonDialog = null
                    }
                })
                .setOnCancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        Axis.getService(IWellato::class.java)?.sendEvent("30501", "0001", "2", "1")
                        commonDialog = null
                    }
                })
                .build()
        // The dialog can only be shown on a FragmentActivity; any other top activity leaves it
        // built but never shown.
        val top = ActivityStack.topActivity as? FragmentActivity
        if (top != null && commonDialog != null) {
            // Uses the current time as the fragment tag, so each show gets a distinct tag.
            commonDialog?.showAllowingStateLoss(top, System.currentTimeMillis().toString())
        } else {
            Logger2.i(tag, "MainActivity is null")
        }
    }
}
