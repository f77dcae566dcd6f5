/*
 * Backs a user profile page: it holds the target uid and entry parameters, loads the target's user
 * info, guard relation, business card, real-name status, intimacy and guide-toast flag into live
 * data, sends analytics events, and starts audio or video calls. The gift flow runs loadUserInfo,
 * which publishes userInfoLiveData and then calls initGuardRelation, which stores guardGiftInfo.
 * Later, sendGuardGiftAndGotoIm queries the relation and ban status on IO and hands the result to
 * checkBlockedStatus on Main, which may unblock first before sendGiftMsg sends the gift and opens
 * the chat. targetUid must be set before any of the loaders run, and startTime must be set before
 * reportProfileStay.
 */
package com.dorvarex.velsanor.profile

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountManager
import app.log3.Logger2
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.RenleRaDynamic
import com.velsanor.proto.nano.VelsanorRcs
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.framework.widget.paging.tools.LockedLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.widget.GuardRelationInfo
import com.dorvarex.velsanor.repository.DynamicGuideRepository
import com.dorvarex.velsanor.service.request.RpcResult
import com.google.protobuf.nano.MessageNano
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every service is looked up through Axis at call time behind a ?. chain, so an unregistered
 * service turns the call into a no-op rather than an error.
 */
class ProfileViewModel : ViewModel() {

    companion object {
        private const val TAG = "ProfileViewModel"
        /**
         * These values are what getSourceType returns, and they are sent as the last field of the
         * stay event.
         */
        const val SOURCE_RENLERA = 2
        const val SOURCE_DUIAI = 1
        const val SOURCE_OTHER = -1
    }

    /**
     * Filled only by initGuardRelation's non-self branch after a successful query; while it is
     * null, sendGiftMsg sends nothing.
     */
    var guardGiftInfo: Guard.GuardGiftInfo? = null
    var pendingFlag: Boolean = false

    /**
     * Stays 0 until the page sets it; when it equals AccountManager.getCurrentUserId() the profile
     * is the viewer's own and several methods branch on that.
     */
    var targetUid: Long = 0

    /**
     * 开始时间
     */
    var startTime: Long = 0

    /**
     * 用户信息
     */
    var userInfoLiveData: SafeLiveData<VelsanorUser.UserInfo?> = SafeLiveData()

    /**
     * 入口
     */
    var fromPage = ""

    var chatFrom: ChatFrom = ChatFrom.PROFILE

    /**
     * 传递参数1
     */
    var extra1 = "0"

    /**
     * 传递参数2
     */
    var extra2 = "0"

    /** Whether the viewer is male; set by the profile page. */
    var isFromMale = false

    /**
     * Written from an IO coroutine with postValue; on failure it carries a freshly built response
     * whose only set field is code.
     */
    var dynamicToastData =
        LockedLiveData<RenleRaDynamic.QueryIfNeedDynamicToastResp>()

    /**
     * Set only when getUserIntimacy returns a non-null value, so a failed fetch keeps the previous
     * intimacy.
     */
    var userIntimacyData = SafeLiveData<Long>()

    /**
     * 名片信息
     */
    var businessCardLiveData = SafeLiveData<VelsanorUser.GetTargetBusinessCardResp?>()

    /**
     * 实名认证状态
     */
    val realNameVerifyLiveData = SafeLiveData(false)

    /**
     * 守护关系
     */
    val guardRelationLiveData = SafeLiveData<GuardRelationInfo?>()

    /**
     * 清除数据
     */
    override fun onCleared() {
        // Restores the entry parameters to the same defaults their declarations use.
        super.onCleared()
        targetUid = 0
        fromPage = ""
        extra1 = "0"
        extra2 = "0"
        startTime = 0
    }

    /**
     * For another user's profile the query runs only if the two genders differ; with both at the
     * same value it returns early, and if the target's info is still null it compares against null
     * and goes ahead unless the viewer's info is also missing. The viewer's own profile always
     * takes the top-guard query instead.
     */
    fun initGuardRelation() {
        // 非本人时，只在性别不同的情况下显示
        if (targetUid != AccountManager.getCurrentUserId()
            && Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender == userInfoLiveData.value?.gender
        ) {
            return
        }
        if (AccountManager.getCurrentUserId() != targetUid) {
            // Only a successful call with a non-null response updates state, so a failed query
            // leaves the earlier guardGiftInfo and relation untouched.
            Axis.getService(IIMChatService::class.java)?.queryGuardRelation(
                targetUid, 1
            ) { success, resp, _ ->
                if (success && resp != null) {
                    // Kept so that sendGiftMsg can later send this exact gift id and count; the
                    // privacy flag below falls back to false when the map or the target's entry is
                    // missing.
                    guardGiftInfo = resp.giftInfo
                    guardRelationLiveData.value = GuardRelationInfo(
                        resp.enableNew.isTrueValue(),
                        resp.guardUserInfo?.seatFrame,
                        targetUid,
                        resp.guardUserInfo?.uid ?: 0,
                        resp.guardUserInfo?.avatarUrl ?: "",
                        resp.guardUserInfo?.nickname ?: "",
                        resp.userForTargetGiftNum,
                        resp.userForTargetLeftMills,
                        resp.userGuardTargetDays,
                        resp.guardPrivacySwitchs?.get(targetUid) ?: false
                    )
                }
            }
        } else {
            // The own-profile branch never touches guardGiftInfo, so the gift flow has nothing to
            // send from here.
            Axis.getService(IIMChatService::class.java)?.queryTop1GuardMe { success, guardUserInfo, enableNew, _ ->
                if (success) {
                    if (guardUserInfo != null) {
                        guardRelationLiveData.value = GuardRelationInfo(
                            enableNew, guardUserInfo.seatFrame, targetUid,
                            guardUserInfo.uid, guardUserInfo.avatarUrl, guardUserInfo.nickname,
                            guardUserInfo.giftNum, guardUserInfo.leftMills
                        )
                    } else {
                        // With no guard, an info object is still published so observers receive
                        // enableNew and the uid.
                        guardRelationLiveData.value = GuardRelationInfo(enableNew, uid = targetUid)
                    }
                }
            }
        }
    }

    /**
     * 上报自己有个人资料页的展现事件
     */
    fun reportSelfProfileEvent() {
        // Sent only when viewing one's own profile; reportEnterEvent covers the opposite case.
        if (targetUid == AccountManager.getCurrentUserId()) {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20203", "0003", ""
            )
        }
    }

    /**
     * 详情页停留时长和有无徽章的上报
     */
    fun reportProfileStay() {
        // A fromPage of "-1" suppresses the report. The stay time uses integer seconds: startTime
        // 10_000 and a current time of 25_500 give "15". The medal count falls back to "0" when
        // the info or the medals are null.
        if (fromPage != "-1") {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20203", "0002",
                *arrayOf(
                    targetUid.toString(),
                    "${(System.currentTimeMillis() - startTime) / 1000}",
                    fromPage, extra1, extra2, " ",
                    userInfoLiveData.value?.medals?.size?.toString() ?: "0",
                    getSourceType().toString()
                )
            )
        }
    }

    /**
     * 点击事件上报
     */
    fun reportClickEvent() {
        // A fixed event that carries neither the target uid nor the entry parameters.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20203", "0004",
            "4", ""
        )
    }

    fun loadUserInfo() {
        // A non-null value returned by the call itself is published at once without running
        // initGuardRelation, and results delivered later go through onDataLoaded.
        Axis.getService(IUserService::class.java)?.getUserInfo(
            targetUid,
            object : IDataCallback<VelsanorUser.UserInfo> {
                override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                    try {
                        // Identical data is dropped, so observers aren't re-notified and the guard
                        // query doesn't run again; if the comparison throws, the result is dropped
                        // too.
                        if (MessageNano.messageNanoEquals(result, userInfoLiveData.value)) {
                            Logger2.info(TAG, "getUserInfo() data is same")
                            return
                        }
                    } catch (ex: Exception) {
                        Logger2.error(TAG, "messageNanoEquals ${ex.stackTrace}")
                        return
                    }

                    userInfoLiveData.value = result
                    // Runs after the publish because its gender check reads the target's info from
                    // userInfoLiveData.
                    initGuardRelation()
                }

                // Errors are ignored, so userInfoLiveData keeps whatever it held.
                override fun onDataNotAvailable(errCode: Int, desc: String) {
                }
            },
            IUserService.DataType.ALL_INFO
        )?.let {
            userInfoLiveData.value = it
        }

    }

    /**
     * 当前用户，跟目标uid的状态检测,普通消息发送
     */
    fun checkBlockedStatus(context: Activity?, resp: VelsanorRcs.QueryUserRelationAndBannedStatusResp?) {
        Logger2.info(TAG, "blockedCheck context $context")
        // A null context skips the lifecycle check and still proceeds; the null is passed on to
        // block and sendGiftMsg.
        if (context != null) {
            if (context.isFinishing.isTrueValue() ||
                context.isDestroyed.isTrueValue()
            ) {
                Logger2.info(TAG, "blockedCheck activity isFinishing")
                return
            }
        }
        // When the viewer has blocked the target, or the block is mutual, the block is lifted
        // first and the gift is sent only from the unblock success callback; a failed unblock
        // sends nothing.
        if (resp?.banStatus?.blockToUserStatus.isTrueValue()
            || resp?.banStatus?.doubleBlock.isTrueValue()
        ) {
            // 先解除拉黑，再发送
            Axis.getService(IFollowService::class.java)?.block(
                false,
                targetUid, 0L, context,
                object : IDataCallback<Boolean> {
                    override fun onDataLoaded(result: Boolean) {
                        sendGiftMsg(context)
                    }

                    override fun onDataNotAvailable(errCode: Int, desc: String) {}
                }
            )
        } else {
            // 1. verificationCounterpart 为 true 时不发送
            if (Axis.getService(IFollowService::class.java)
                    ?.verificationCounterpart(resp).isTrueValue()
            ) {
                return
            }

            // 2. 最后发送消息
            sendGiftMsg(context)

        }
    }

    /**
     * 发送礼物保存的消息记录
     */
    private fun sendGiftMsg(context: Activity?) {
        // The activity state is checked again because this can run after the asynchronous unblock
        // has finished.
        Logger2.info(TAG, "sendGiftMsg context $context")
        if (context != null) {
            if (context.isFinishing || context.isDestroyed) {
                Logger2.info(TAG, "sendGiftMsg activity isFinishing")
                return
            }
        }
        // Both the stored gift and the target's loaded info are required, and the flow does
        // nothing silently without either; the uid is copied locally so the callback uses the
        // value read at send time.
        guardGiftInfo?.let { giftInfo ->
            val targetUid = this.targetUid
            userInfoLiveData.value?.let { toUserInfo ->
                Axis.getService(IIMChatService::class.java)?.let {
                    it.sendImGift(
                        context ?: return@let,
                        targetUid,
                        giftInfo.id.toInt(), giftInfo.num, toUserInfo
                    ) { success ->
                        if (success) {
                            // On success the chat with the target opens and the profile activity
                            // finishes.
                            Axis.getService(
                                IIMChatService::class.java
                            )?.toChat(context, targetUid, ChatFrom.PROFILE)
                            context?.finish()
                        } else {
                            ToastWrapUtil.showToast("赠送守护礼物失败")
                        }
                    }
                }
            }
        }
    }

    /**
     * 打开1v1语音聊天界面
     */
    fun start1v1Call(context: Context) {
        Axis.getService(IVideoChatService::class.java)?.let {
            // return@start1v1Call exits the whole function, so neither the call nor its event
            // happens while a 1v1 session is active.
            if (it.isIn1v1Function()) {
                ToastWrapUtil.showToast("正在通话中，此功能暂无法使用")
                Logger2.info(TAG, "start1v1WithUid 正在通话中，此功能暂无法使用")
                return@start1v1Call
            }
        }
        Logger2.info(TAG, "start1v1WithUid")
        // This differs from startVideoCall only in BusinessType.AUDIO_1V1 and the "2" event field,
        // where startVideoCall uses "3"; the viewer's gender is reported as 0 when unavailable.
        Axis.getService(IVideoChatService::class.java)?.startVideoChat(
            context,
            targetUid,
            VideoChatFrom.INVITE_FROM_PROFILE,
            BusinessType.AUDIO_1V1
        )

        val selfSex = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20203",
            "0019", targetUid.toString(), "2",selfSex.toString()
        )
    }

    fun getSourceType(): Int {
        // Maps the build flavor to a source code: "renlera" gives 2, "tcduiai" gives 1, and any
        // other flavor gives -1.
        return when (BuildConfig.FLAVOR) {
            "renlera" -> SOURCE_RENLERA
            "tcduiai" -> SOURCE_DUIAI
            else -> SOURCE_OTHER
        }
    }

    /**
     * 进入个人详情页
     */
    fun reportEnterEvent() {
        // 数据上报
        if (targetUid != AccountManager.getCurrentUserId()) {
            // Only other users' profiles produce this event, and it carries the same entry
            // parameters as the stay report.
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20203", "0001",
                targetUid.toString(), "", fromPage, extra1, extra2
            )
        }
    }

    /**
     * 打开1v1视频聊天界面
     */
    fun startVideoCall(context: Context) {
        Axis.getService(IVideoChatService::class.java)?.let {
            // Mirrors start1v1Call, with the same active-session guard.
            if (it.isIn1v1Function()) {
                ToastWrapUtil.showToast("正在通话中，此功能暂无法使用")
                Logger2.info(TAG, "start1v1WithUid clickVideoCall 正在通话中，此功能暂无法使用")
                return@startVideoCall
            }
        }
        Logger2.info(TAG, "start1v1WithUid")
        Axis.getService(IVideoChatService::class.java)?.startVideoChat(
            context,
            targetUid,
            VideoChatFrom.INVITE_FROM_PROFILE,
            BusinessType.VIDEO_1V1
        )
        val selfSex = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.gender ?: 0
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20203",
            "0019", targetUid.toString(), "3", selfSex.toString()
        )
    }

    /**
     * 拉取名片信息
     * 必须在设置完targetId后调用
     */
    fun fetchProfileCardInfo() {
        // The uid is snapshotted so that the log and the request agree; the callback publishes
        // whatever comes back, null included.
        val currentTargetUid = targetUid
        Logger2.info(TAG, "fetchProfileCardInfo targetUid = $currentTargetUid.")
        Axis.getService(IUserService::class.java)?.fetchProfileCardInfo(currentTargetUid) {
            businessCardLiveData.value = it
        }
    }

    /**
     * 实名认证
     */
    fun checkRealNameVerify() {
        val currentTargetUid = targetUid
        // Only authStatus 1 yields true; any other status and any error both publish false.
        Axis.getService(IUserService::class.java)?.isUserVerifyRealName(
            currentTargetUid,
            object : IDataCallback<VelsanorUser.GetSaAuthInfoResp> {
                override fun onDataNotAvailable(errCode: Int, desc: String) {
                    realNameVerifyLiveData.value = false
                }

                override fun onDataLoaded(result: VelsanorUser.GetSaAuthInfoResp) {
                    realNameVerifyLiveData.value = result.authStatus == 1
                }
            })
    }

    /**
     * 发送守护礼物并进入聊天界面
     */
    fun sendGuardGiftAndGotoIm(context: Activity) {
        // The ban-status query runs on IO, and a null response ends the flow; checkBlockedStatus
        // is switched to Main because it reads LiveData and activity state and may start UI work.
        viewModelScope.launch(Dispatchers.IO) {
            val resp =
                Axis.getService(IFollowService::class.java)?.queryUserRelationAndBannedStatus(targetUid)
            // 检查黑名单状态，发送消息
            resp?.let {
                // 转换到主线程
                withContext(Dispatchers.Main) {
                    checkBlockedStatus(
                        context,
                        it
                    )
                }
            }
        }
    }

    /**
     * 查询是否需要打开引导页
     */
    fun queryDynamicGuideShow() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null result posts nothing, so observers see no change.
            val result = DynamicGuideRepository.queryDynamicGuideShow()
            result?.let {
                when (it) {
                    is RpcResult.Success -> {
                        dynamicToastData.postValue(it.value)
                    }
                    is RpcResult.Failure -> {
                        dynamicToastData.postValue(
                            RenleRaDynamic.QueryIfNeedDynamicToastResp().apply {
                                // Wrapping the error code in an empty response lets observers
                                // handle success and failure through the same type.
                                code = it.errorCode
                            }
                        )
                    }
                }
            }
        }
    }

    fun getUserIntimacy() {
        // This runs on viewModelScope's default main dispatcher, so setting value directly is
        // allowed here.
        viewModelScope.launch {
            val data = Axis.getService(IIMChatService::class.java)
                ?.getUserIntimacy(targetUid)
            data?.let {
                userIntimacyData.value = it
            }
        }
    }

    init {
        // Runs once when the ViewModel is created and discards the returned map.
        Axis.getService(IIMChatService::class.java)?.getImCacheGiftListMap()
    }
}
