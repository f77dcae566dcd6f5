/*
 * Implements IHomeService, and the ServiceRegister annotation registers this class under that
 * interface, so other modules can open home screens and dialogs and run home queries through it.
 * Most methods pass work to HomeRepository, HomeConfigManager or HomeTabHelper, to one
 * ConfessionGiftManager created in init, or start an activity from the current top activity. The
 * constructor subscribes the instance to Sly, so server unicast events reach the two
 * MessageBinding handlers. Each handler parses the protobuf payload and then shows a dialog,
 * either at once or through the dialog queue. Entry to video match runs its checks in order: call
 * state, the recommendation setting, then gender and real-name status, with a network query and a
 * real-name dialog as fallbacks.
 */
package com.dorvarex.velsanor.home.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.LinkStatus
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorRevenue
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.ad.CSJManagerHolder
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.commonresource.widget.ConfessionGiftScrollBar
import com.dorvarex.velsanor.framework.kt.isAlive
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DispatcherManager
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.BooleanUtils.isTrueValue
import com.dorvarex.velsanor.framework.widget.dialog.LoadingDialogV2Helper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.HomeConfigManager
import com.dorvarex.velsanor.home.HomeTabHelper
import com.dorvarex.velsanor.home.MainActivity
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.accost.OneKeyAccostDialog
import com.dorvarex.velsanor.home.api.ConfessionGiftDataFilter
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.home.batchhello.BatchHelloDialog
import com.dorvarex.velsanor.home.bean.ConfigInfo
import com.dorvarex.velsanor.home.data.source.HomeRepository
import com.dorvarex.velsanor.home.dialogs.FreezeRemindOperatorDialog
import com.dorvarex.velsanor.home.event.VCInviteDialogEvent
import com.dorvarex.velsanor.home.exclusiverecommend.ExclusiveRecommendActivity
import com.dorvarex.velsanor.home.page.home.ConfessionGiftManager
import com.dorvarex.velsanor.home.partner.PartnerApplyDialogUtil
import com.dorvarex.velsanor.home.quick.view.QuickMatchActivity
import com.dorvarex.velsanor.home.quick.view.QuickMatchRedirectActivity
import com.dorvarex.velsanor.home.videomatch.VideoMatchActivity
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.store.IMiscStore
import com.norvino.queue.Priority
import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder
import app.account.AccountManager
import app.log3.Logger2
import app.profile.info.isCurrentUserMale
import message.ServiceUnicastEvent
import scene2.HomeScene
import service.ProtoResponse
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.service.api.ServiceFailResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

@ServiceRegister(serviceInterface = IHomeService::class)
class HomeServiceImpl : IHomeService {

    private val TAG  = "HomeServiceImpl"

    /**
     * Created on first use. SupervisorJob keeps one failed launch from cancelling the whole scope.
     * Code launched here runs on Dispatchers.Default, so UI work must switch threads, as
     * tryEnterVideoMatchNew does with withContext(Dispatchers.Main).
     */
    private val scope by lazy {
        CoroutineScope(Dispatchers.Default+ SupervisorJob())
    }
    /**
     * Server and function names that freezeAccountNotice compares with each unicast event. Both
     * must equal the event's values before the payload is parsed.
     */
    private val revenueServiceName = "velsanorRevenue"

    private val unfreezeServiceName = "userUnfreezeAccount"
    private val freezeNoticeServiceName = "freezeAccountNotice"

    /**
     * One instance is shared by the query, clear, observer, filter and data-source methods, so
     * they all act on the same confession gift data.
     */
    private val confessionGiftManager: ConfessionGiftManager

    init {
        // Subscribing in init means the instance gets Sly messages from construction on. Nothing
        // in this class unsubscribes.
        Sly.subscribe(this)
        confessionGiftManager = ConfessionGiftManager()
    }

    override fun checkUserBalance(callback: (resp: VelsanorLiveplay.QueryOne2oneUserAccountBalanceResp?) -> Unit) {
        // The second value from HomeRepository is dropped, and the caller gets only the response,
        // which may be null.
        HomeRepository.checkUserBalance { resp, _ ->
            callback.invoke(resp)
        }
    }

    @MessageBinding
    fun freezeAccountNotice(serviceUnicastEvent: ServiceUnicastEvent) {
        // Runs for every ServiceUnicastEvent posted through Sly. Anything that does not match both
        // names is ignored without logging.
        if (freezeNoticeServiceName == serviceUnicastEvent.funcName && revenueServiceName == serviceUnicastEvent.serverName) {
            Logger2.info(TAG, "freezeAccountNotice Event ${serviceUnicastEvent.serverName}")
            val notice = VelsanorRevenue.FreezeAccountNotice.parseFrom(serviceUnicastEvent.message)
            notice?.let {
                var freezeContent = it.freezeContent
                val freezeId: Long = it.freezeId

                Logger2.info(TAG, "freezeAccountNotice freezeId: $freezeId, freezeContent: $freezeContent")
                // A zero freezeId counts as invalid and no dialog is queued. This return leaves
                // the whole handler, not only the let block.
                if (freezeId == 0L) {
                    Logger2.error(TAG, "freezeAccountNotice freezeId == 0 return")
                    return
                }
                // Null or empty content falls back to a local resource string, so the queued
                // dialog always has text to show.
                if (TextUtils.isEmpty(freezeContent)) {
                    freezeContent = ResourceUtil.getString2(R.string.home_account_frozen_tips)
                }
                Axis.getService(IWellato::class.java)?.sendEvent("51001", "0002")
                val freezeRemindOperatorDialogBundle = Bundle()
                freezeRemindOperatorDialogBundle.putString(FreezeRemindOperatorDialog.provideFreezeContentKey(), freezeContent)
                freezeRemindOperatorDialogBundle.putLong(FreezeRemindOperatorDialog.provideFreezeIdKey(), freezeId)

                // The dialog is queued rather than shown, with the content and id as arguments. It
                // is bound to HomeScene at normal priority, so QueueManager decides when it
                // appears next to other queued dialogs.
                val dialogTaskBuilder: DialogTaskBuilder = DialogTaskBuilder()
                        .dialog(FreezeRemindOperatorDialog::class.java)
                        .args(freezeRemindOperatorDialogBundle)
                        .scene(HomeScene::class.java)
                        .priority(Priority.NORMAL)
                        .build()

                QueueManager.enqueue(dialogTaskBuilder)
            }
        }
    }

    /**
     * Holds the real-name dialog from showRealNameDialog until its confirm or cancel listener sets
     * it back to null.
     */
    private var dialog: CommonDialog? = null
    override fun gotoExclusiveRecommend(from: Int) {
        // Without a live top activity the call does nothing, and the from value is lost.
        BasicConfig.getNotDestroyedTopActivity()?.let {
            ExclusiveRecommendActivity.start(it, from)
        }
    }

    @MessageBinding
    fun onUserIntimacyRiskNoticeUnicast(serviceUnicastEvent: ServiceUnicastEvent) {
        // Only notices from velsanorNotice with this function name are handled; other unicast events
        // are ignored here.
        if ("userIntimacyRiskNoticeUnicast" == serviceUnicastEvent.funcName && "velsanorNotice" == serviceUnicastEvent.serverName) {
            Logger2.info(TAG, "onUserIntimacyRiskNoticeUnicast: $serviceUnicastEvent")
            // Parsing happens only after both names matched. A null result skips all UI.
            val notice = VelsanorNotice.UserIntimacyRiskNoticeUnicast.parseFrom(serviceUnicastEvent.message)
            if (null != notice) {
                Logger2.info(TAG, "userIntimacyRiskNoticeUnicast = ${notice.targetUid}")
                // With no top activity the notice is dropped. The return inside run leaves the
                // whole handler, so empty text or a zero target uid only writes a log line and
                // shows nothing.
                BasicConfig.getTopActivity()?.run {
                    if (notice.text.isNullOrEmpty() || notice.targetUid == 0L) {
                        Logger2.info(TAG, "userIntimacyRiskNoticeUnicast data invalid. text = ${notice.text}, uid = ${notice.targetUid}")
                        return
                    }
                    val content = notice.text
                    // A confirm-only dialog that a touch outside cannot dismiss. It is shown on
                    // whichever activity was on top.
                    CommonDialog.Builder().content(content)
                            .confirmText(AppContext.getString(R.string.str_ensure))
                            .hideCancel(true)
                            .canceledOnTouchOutside(false)
                            .build()
                            .show(this)
                }
            }
        }
    }

    override fun queryConfessionGiftMessages(scope: CoroutineScope?) {
        // A null scope falls back to GlobalScope, so the query is then not tied to any lifecycle.
        // Old data is cleared on the calling thread before the query is launched on
        // Dispatchers.Default.
        val realScope = scope ?: GlobalScope
        confessionGiftManager.clearConfessionGiftData()
        realScope.launch(Dispatchers.Default) {
            confessionGiftManager.queryConfessionGiftMessages()
        }
    }

    /**
     * Reports the uid list to countStrikeUpUsers on velsanorNotice. Success and failure are only
     * logged, and nothing is passed back to the caller.
     */
    override fun reqCountStrikeUpUsers(uidList: List<Long>) {
        Logger2.info(TAG,"reqCountStrikeUpUsers "+uidList)
        val countStrikeUpUsersReq = VelsanorNotice.CountStrikeUpUsersReq()
        // Converted to a primitive array for the proto field. An empty list sends an empty array
        // rather than skipping the request.
        countStrikeUpUsersReq.uidList = uidList.toLongArray()
        VelsaNorRpcService.sendMsg(ServiceRequest().apply {
            functionName = "countStrikeUpUsers"
            serverName = "velsanorNotice"
            protoMessage = countStrikeUpUsersReq
            Logger2.info(TAG, "mFunctionName: $functionName mServerName: $serverName mReqParam: $protoMessage")
        }, object : VelsaNorRpcService.CallBack<VelsanorNotice.CountStrikeUpUsersResp> {
            override fun onMessageSuccess(response: ProtoResponse<VelsanorNotice.CountStrikeUpUsersResp>) {
                val resp = response.message
                Logger2.error(TAG,"reqCountStrikeUpUsers success, errorCode: ${resp.code}, message: ${resp.message}")
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.info(TAG,"reqCountStrikeUpUsers errorCode = $errorCode")
            }

            override fun get(): VelsanorNotice.CountStrikeUpUsersResp {
                return VelsanorNotice.CountStrikeUpUsersResp()
            }
        })
    }

    /**
     * Only a ConfessionGiftScrollBar can take the shared manager as its data supplier. Any other
     * view type throws TypeCastException instead of being ignored.
     */
    override fun setConfessionGiftDataSource(targetView: View) {
        if (targetView is ConfessionGiftScrollBar) {
            targetView.setDataSupplier(confessionGiftManager)
        } else {
            throw TypeCastException("setConfessionGiftDataSource target view must be HomeNoticeScrollBar!!")
        }
    }

    override fun showAd(activity: Activity, source: String) {
        // The activity must pass the isAlive check before the ad is requested. Otherwise only an
        // error is logged.
        if (isTrueValue(activity.isAlive())) {
            CSJManagerHolder.showAd(activity, source = source)
        } else {
            Logger2.error(TAG, "activity is not valid:${activity}")
        }
    }

    override fun showStrikeUpDialog(context: Context, from: String) {
        // No dialog opens while the video chat service reports a 1v1 function in progress. The
        // caller's from string goes into the dialog arguments under the key "from".
        if (isTrueValue(Axis.getService(IVideoChatService::class.java)?.isIn1v1Function())) {
            Logger2.info(TAG, "showStrikeUpDialog() isIn1v1Activity true")
            return
        }
        val fragment = OneKeyAccostDialog().apply {
            arguments = Bundle().apply {
                putString("from", from)
            }
        }
        fragment.show(context)
    }

    override fun toHome(act: Activity, fromRegister: Boolean?, mainTab: String?, subTab: String?, inviteEvent: VCInviteDialogEvent?, refreshAfterSelect: Boolean?, isFirstActivity: Boolean?, jumpFirstActivity: String?, pushLink: String?) {
        Logger2.info(TAG, "toHome act: $act, fromRegister: $fromRegister, mainTab: $mainTab, subTab: $subTab,isFirstActivity:$isFirstActivity，jumpFirstActivity:$jumpFirstActivity" +
                "pushlish :$pushLink")
        // Every argument goes into an extra, including null ones. Read the keys here together with
        // whatever MainActivity reads.
        val intent = Intent(act, MainActivity::class.java)
        intent.putExtra("KEY_FROMREGISTER", fromRegister)
        intent.putExtra("KEY_TARGET_MAIN_TAB", mainTab)
        intent.putExtra("KEY_TARGET_SUB_TAB", subTab)
        intent.putExtra("KEY_1V1_ANSWER_EVENT", inviteEvent)
        intent.putExtra("KEY_REFRESH_AFTER_SELECT", refreshAfterSelect)
        intent.putExtra("KEY_JUMP_FIRST_ACTIVITY_URL", jumpFirstActivity)
        intent.putExtra("KEY_PUSH_URL", pushLink)

        intent.putExtra("key_is_first_activity", isFirstActivity)
        // Four separate service lookups read the call state. Each result is nullable, and a null
        // never satisfies the checks below.
        val isIn1v1 = Axis.getService(IVideoChatService::class.java)?.isIn1v1Function()
        val is1v1Minimized = Axis.getService(IVideoChatService::class.java)?.is1v1Minimized()
        val currentLinkStatus = Axis.getService(IVideoChatService::class.java)?.currentLinkStatus()
        val isInRoom = Axis.getService(IVideoChatService::class.java)?.isInLiveRoom()
        Logger2.info(TAG, "toHome isIn1v1:$isIn1v1 is1v1Minimized:${is1v1Minimized} currentLinkStatus:${currentLinkStatus} isInRoom=$isInRoom")
        // The call or room is stopped when a 1v1 is active and not minimized, when the link status
        // is END, or when the user is in a live room. Example: isIn1v1 true, minimized true,
        // status not END and not in a room leaves the minimized call running.
        if ((true == isIn1v1 && false == is1v1Minimized) || currentLinkStatus == LinkStatus.END || true == isInRoom) {
            Axis.getService(IVideoChatService::class.java)?.stop1v1ChatOrExitRoom()
        }
        // Started only after any stop request has been issued, so MainActivity opens after the
        // call teardown has begun.
        act.startActivity(intent)
        TimeLogUtil.logElapsed("prepare toHome")
    }

    override fun tryEnterVideoMatch() {
        // Does nothing without a top activity. Otherwise it shows a loading dialog, checks the
        // balance, and then opens either the charge dialog or VideoMatchActivity.
        BasicConfig.getTopActivity()?.let { activity ->
            LoadingDialogV2Helper.showLoadingDialog2(activity);

            HomeRepository.checkUserBalance { resp, standard ->
                LoadingDialogV2Helper.dismissLoadingDialog2(activity)
                resp ?: run {
                    ToastWrapUtil.showToastResId(R.string.home_check_user_balance_failed)
                    return@checkUserBalance
                }

                // Both durations are divided by 1000, and only whether a result is above zero
                // matters. Remaining VIP time or first-charge time skips the balance check.
                val vipDurationInMs = resp.duration / 1000
                val firstChargeDurationInMs = resp.firstChargeDuration / 1000
                val isVipOrInFirstCharge = vipDurationInMs > 0 || firstChargeDurationInMs > 0
                val shouldCheckBalance = !isVipOrInFirstCharge

                // The balance is compared with standard's price, or with 0 when standard is null.
                // Example: balance 50 and price 100 with no VIP open the charge dialog, while
                // balance 100 goes to video match.
                if (shouldCheckBalance && resp.accountBalance < (standard?.price ?: 0)) { //toPay
                    Axis.getService(IPayUIService::class.java)?.let {
                        it.showChargeDialog(activity, source = IPaySource.VIDEOSPEEDDATING)
                    }
                } else {
                    Axis.getService(IWellato::class.java)?.sendEvent("30601", "0007")
                    VideoMatchActivity.start(activity)
                }
            }
        }
    }

    /**
     * Raised once per launched attempt in tryEnterVideoMatchNew and used only in log lines.
     */
    var attemptCount = 0
    override fun tryEnterVideoMatchNew(isFirstActivity: Boolean) {
        // Two checks on the calling thread come first. An active 1v1 function or a disabled
        // personality recommendation ends the call with a toast before anything is launched.
        if (isTrueValue(Axis.getService(IVideoChatService::class.java)?.isIn1v1Function())) {
            ToastWrapUtil.showToast(BasicConfig.getAppContext().getString(R.string.home_video_quick_return))
            return
        }
        val allow = isTrueValue(Axis.getService(IUserService::class.java)?.isOpenPersonalityRecommend())
        if (!allow) {
            ToastWrapUtil.showToast(BasicConfig.getAppContext().getString(R.string.home_video_personality_recommend_return))
            return
        }
        scope.launch {
            // The flow's current value is a pair. A second element equal to 1 is taken as already
            // authorized.
            val user = Axis.getService(IMiscStore::class.java)?.realNameFlow()?.value
            var current = false
            if (user != null && user.second == 1) {
                current = true
            }
            val isMale = isCurrentUserMale()
            attemptCount++
            Logger2.info(TAG, "is male :$isMale current authorized:$current $attemptCount")
            // Male users and users who are already authorized go straight to quick match, with no
            // network query.
            if (isCurrentUserMale() || current) {
                startQuickMatchActivity(isFirstActivity)
                return@launch
            }
            var authInfo = Axis.getService(IUserService::class.java)?.userVerifyRealName()?.value
            // A missing cached value is replaced by a response with code -1000000, which the next
            // check treats as a reason to query again.
            if (authInfo == null) {
                authInfo = VelsanorUser.GetSaAuthInfoResp()
                authInfo.code = -1000000
            }

            // A cached result that belongs to a different uid than the current account is also
            // replaced by a fresh query.
            if (authInfo.uid.toLong() != AccountManager.getCurrentUserId() || authInfo.code == -1000000) {
                authInfo = queryRealNameAuthInfo()
            }

            Logger2.info(TAG, "$attemptCount 素人实名情况 :$authInfo")

            if (authInfo.authStatus != 0) {
                // 二次探测，如果实名完成，直接进入
                startQuickMatchActivity(isFirstActivity)
                return@launch
            } else {
                // Switches to the main thread to build and show the dialog. Any throwable is
                // logged and not rethrown, so the coroutine ends normally.
                withContext(Dispatchers.Main) {
                    try {
                        showRealNameDialog()
                    } catch (t: Throwable) {
                        Logger2.error(TAG, "show dialog failed: $t")
                    }
                }
            }
        }
    }

    /**
     * Forwards called and inviteId to QuickMatchRedirectActivity with a fade animation. A
     * throwable from the start call is logged and not passed to the caller.
     */
    override fun tryEnterVideoMatchPickup(called: Boolean, inviteId: Int) {
        try {
            BasicConfig.getTopActivity()?.let { activity ->
                val opt: ActivityOptionsCompat =
                        ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.window_fade_in, R.anim.window_fade_out)
                val intent = Intent(activity, QuickMatchRedirectActivity::class.java)
                intent.putExtra("called", called)
                intent.putExtra("inviteId", inviteId)
                ContextCompat.startActivity(activity, intent, opt.toBundle())
            }
        } catch (t: Throwable) {
            Logger2.errorFormatWithThrowable(TAG, "[start activity exception] parcel data too large!", t)
        }
    }

    private fun showRealNameDialog() {
        // A dialog still on screen is dismissed before a new one is built, so the field never
        // holds more than one instance.
        if (isTrueValue(dialog?.isShowing2())) {
            dialog?.dismissAllowingStateLoss()
        }
        // Neither the back button nor an outside touch can cancel it, so the user must confirm or
        // cancel. Both choices send an event and set the field back to null.
        dialog = CommonDialog.Builder()
                .canceledOnTouchOutside(false)
                .cancelable(false)
                .content(AppContext.getString(R.string.one_realname_vqm))
                .cancelText(AppContext.getString(R.string.one_realname_no))
                .confirmText("马上去")
                .confirmListener(object: CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        BasicConfig.getTopActivity()?.let { activity ->
                            Axis.getService(ICertificationService::class.java)?.toCertificationPage(activity)
                        }
                        Axis.getService(IWellato::class.java)?.sendEvent("30501", "0001", "1", "1")
                        dialog = null
                    }
                })
                .cancelListener(object: CommonDialog.Builder.OnCancelListener{
                    override fun onCancel() {
                        Axis.getService(IWellato::class.java)?.sendEvent("30501", "0001", "2", "1")
                        dialog = null
                    }
                })
                .build()

        // Shown with state loss allowed and the current time as its tag. With no live
        // FragmentActivity only a log line is written, and the field keeps the dialog that was
        // built but never shown.
        BasicConfig.getNotDestroyedTopFragmentActivity()?.let {
            dialog?.showAllowingStateLoss(it, System.currentTimeMillis().toString())
        } ?: Logger2.info("HomeServiceImpl", "MainActivity is null")
    }

    /**
     * Turns the callback-based isUserVerifyRealName into a suspend call. A missing service or a
     * failed load resumes with a new empty response instead of an error. That response leaves
     * authStatus at its default zero, so the caller shows the real-name dialog.
     */
    private suspend fun queryRealNameAuthInfo() = suspendCancellableCoroutine<VelsanorUser.GetSaAuthInfoResp> {
        val service = Axis.getService(IUserService::class.java)
        if (service == null) {
            it.resume(VelsanorUser.GetSaAuthInfoResp(), null)
            return@suspendCancellableCoroutine
        }
        service.isUserVerifyRealName(AccountManager.getCurrentUserId(), object : IDataCallback<VelsanorUser.GetSaAuthInfoResp> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                it.resume(VelsanorUser.GetSaAuthInfoResp(), null)
            }

            override fun onDataLoaded(result: VelsanorUser.GetSaAuthInfoResp) {
                it.resume(result, null)
            }
        })
    }

    /**
     * Opens QuickMatchActivity from the top activity with a slide animation and forwards
     * isFirstActivity. With no top activity nothing happens and nothing is logged.
     */
    private fun startQuickMatchActivity(isFirstActivity: Boolean) {
        BasicConfig.getTopActivity()?.let { activity ->
            try {
                val opt: ActivityOptionsCompat =
                        ActivityOptionsCompat.makeCustomAnimation(
                                activity,R.anim.slide_in_from_right,
                                R.anim.slide_out_from_left)
                val intent = Intent(activity, QuickMatchActivity::class.java)
                intent.putExtra("key_is_first_activity", isFirstActivity)
                ContextCompat.startActivity(activity,intent, opt.toBundle())
            } catch (t: Throwable) {
                Logger2.errorFormatWithThrowable(TAG, "[start activity exception] parcel data too large!", t)
            }
        }
    }

    override fun addNoticeBarObserver(attachedOwner: LifecycleOwner, observer: Observer<Boolean>) {
        confessionGiftManager.addNoticeBarObserver(attachedOwner, observer)
    }

    override fun clearConfessionData() {
        confessionGiftManager.clearConfessionGiftData()
    }

    override fun energyIsInMainTab(): Boolean {
        return HomeTabHelper.hasDynamicEnergyTab()
    }

    override fun fetchPreMaskedInfo(scope: LifecycleCoroutineScope) {
        // Runs in the caller's lifecycle scope, so the fetch is cancelled with that lifecycle.
        // Results are read through observePreMaskedInfo.
        scope.launch(DispatcherManager.defaultDispatcher) { HomeRepository.fetchPreMaskedInfo() }
    }

    override fun getCurFragmentName(): String {
        return MainActivity.getTabTag()
    }

    override fun getGetConfigInfos(result: ((ConfigInfo?) -> Unit)?, isCache: Boolean) {
        // isCache is handed on unchanged, and result may be null, in which case HomeConfigManager
        // gets no callback.
        HomeConfigManager.loadConfig(result, isCache)
    }

    override fun initConfig() {
        HomeRepository.init()
    }

    override fun isMainActivityClass(context: Context): Boolean {
        return context is MainActivity
    }

    override fun observePreMaskedInfo(owner: LifecycleOwner, observer: Observer<VelsanorLiveplay.GetPreMaskedInfoResp>) {
        // Observes the repository's preMaskedInfo with the given owner. This pairs with
        // fetchPreMaskedInfo, which is the method here that starts the fetch.
        HomeRepository.preMaskedInfo.observe(owner, observer)
    }

    override fun setConfessionDataFilter(filter: ConfessionGiftDataFilter) {
        confessionGiftManager.setDataFilter(filter)
    }

    override fun showBatchHelloDialog(context: Context) {
        BatchHelloDialog().show(context)
    }

    override fun showDynamicFunc(): Boolean {
        // True only when the dynamic tab index is above 0. A dynamic tab at index 0 returns false,
        // as does a negative index.
        return HomeTabHelper.findDynamicTabIndex() > 0
    }

    override fun showCameraInviteNotification(activity: Activity, event: VCInviteDialogEvent) {
        Logger2.info(TAG, "showCameraInviteNotification $event")
        // Only a toast is shown, and it is skipped when the activity is finishing. The event
        // itself is used only for logging.
        if (!activity.isFinishing) {
            com.dorvarex.velsanor.framework.util.ToastUtil.show(R.string.camera_invite_notice)
        }
    }

    override fun showPartApplyDialogNeed(context: Context) {
        PartnerApplyDialogUtil.tryShowDialog(context)
    }

    override fun videoIsInMainTab(): Boolean {
        return HomeTabHelper.hasVideoTab()
    }

}
