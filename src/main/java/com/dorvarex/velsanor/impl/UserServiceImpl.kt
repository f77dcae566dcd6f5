/*
 * Serves user data, login state, VIP and switch flags, heartbeat control and profile navigation.
 * Most methods pass straight through to UserRepository, CommonSwitchRepository or
 * UserHeartbeatUtil, and a few make small local decisions such as gender, VIP and new-user checks.
 * Only two fields hold mutable state: an auto-login guard and a login-success timestamp, and
 * logout resets both. The longest path is one-key accost. oneKeyAccostReq checks the network and
 * login, then fetches per-target configs. sendAccostBatch sends one gift and message after
 * another, and handleAccostResult or handleStrikeUpError turns the server code into toasts, a
 * charge dialog and the caller's callback.
 */
package com.dorvarex.velsanor.impl

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.RenleRaUserPromote
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.CurrentNewUserConfig
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.dialog.NewUserGiftDiamondDialog
import com.dorvarex.velsanor.profile.ProfileActivity
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import com.dorvarex.velsanor.profile.dialog.NicknameRemarkDialog
import com.dorvarex.velsanor.repository.CommonSwitchRepository
import com.dorvarex.velsanor.repository.UserRepository
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.revenue.api.gift.IGiftUIService
import com.dorvarex.velsanor.util.UserHeartbeatUtil
import com.dorvarex.velsanor.voicecard.VoiceCardActivity
import com.lorranex.turnover.pay.base.IPayCallback
import com.lorranex.turnover.pay.base.bean.PayCallBackBean
import com.lorranex.turnover.pay.base.bean.PurchaseStatus
import app.model2.StatsMessage
import kotlinx.coroutines.flow.StateFlow
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContextUtil
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The annotation registers this class as the implementation of IUserService, and the class adds
 * nothing to its companion object.
 */
@ServiceRegister(serviceInterface = IUserService::class)
class UserServiceImpl : IUserService {

    /**
     * Set to the wall clock by updateLoginSuccessTime and reset to 0 by logout, so 0 means no
     * login time has been recorded since start or the last logout.
     */
    private var loginSuccessTime = 0L
    /**
     * Guards autoLoginSuccess. It is set before the repository request, cleared on failure or
     * logout, and stays true after a successful auto-login, which hasInvokeAutoLogin exposes.
     */
    private var invokeAutoLogin = false

    /**
     * Adds the repository's getPendingUid value to the device clock. For example, a clock of
     * 1,000,000 ms and a value of 5,000 give 1,005,000. hasSyncTime treats any nonzero value as
     * synced, and both new-user checks measure account age against this sum.
     */
    override fun getNowTime(): Long {
        return System.currentTimeMillis() + UserRepository.getPendingUid()
    }

    override fun isPhoneBinded(): Boolean {
        return UserRepository.isPhoneBinded()
    }

    override suspend fun isPhoneBindedBySuspend(): Boolean {
        return UserRepository.isPhoneBindedSuspend()
    }

    override fun isUserVerifyRealName(uid : Long , callback : IDataCallback<VelsanorUser.GetSaAuthInfoResp>?) {
        UserRepository.fetchUserRealNameVerifyStatus(uid, callback)
    }

    override suspend fun isUserVerifyRealNameBySuspend(uid: Long): Boolean {
        return UserRepository.isUserVerifyRealNameSuspend(uid)
    }

    override fun userVerifyRealName(): StateFlow<VelsanorUser.GetSaAuthInfoResp?> {
        return UserRepository.getSaAuthInfoFlow()
    }

    override fun selfRealNameVerifyStatus(): Boolean {
        return UserRepository.isSelfRealNameVerified()
    }
    /**
     * Returns null when neither the shared cache nor the LiveData holds the current user. The
     * gender, VIP, new-user and partner checks below then fall back to their defaults.
     */
    override fun getCurrentUserInfo(): VelsanorUser.UserInfo? {
        //如果 全局userinfoCache没有数据，则从本地liveData中取
        return UserRepository.getUserInfoCache().get(AccountManager.getCurrentUserId()) ?: UserRepository.getCurrentUserInfoLiveData().value
    }

    override fun getCurrentUserInfoLivaData(): LiveData<VelsanorUser.UserInfo?> {
        return UserRepository.getCurrentUserInfoLiveData()
    }

    override suspend fun getUserInfosSuspend(
        uids: LongArray,
        dataType: IUserService.DataType
    ): List<VelsanorUser.UserInfo> {
        // Wraps the callback API in a coroutine that resumes exactly once with either outcome, so
        // a failed fetch and an empty result look the same to the caller.
        return suspendCoroutine {continuation->
            UserRepository.getUserInfos(uids, object : IDataCallback<List<VelsanorUser.UserInfo>> {
                override fun onDataLoaded(result : List<VelsanorUser.UserInfo>){
                    continuation.resume(result)
                }
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    // Failure resumes with an empty list instead of throwing, and errorCode and
                    // desc are dropped.
                    continuation.resume(mutableListOf())
                }
            }, dataType)
        }
    }

    override fun getUserInfo(
        uid: Long,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        dataType: IUserService.DataType?,
        callbackMode: Int
    ): VelsanorUser.UserInfo? {
        return UserRepository.getUserInfo2(uid, callback,dataType,callbackMode)
    }

    override fun getUserInfos(
        uids: LongArray,
        callback: IDataCallback<List<VelsanorUser.UserInfo>>?,
        dataType: IUserService.DataType
    ) {
        UserRepository.getUserInfos(uids, callback,dataType)
    }

    override fun updateUserInfo(
        userInfo: VelsanorUser.UserInfo,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        userInfoMap: HashMap<String, String>,
        isInvisible: Boolean,
        isSwitchId: Boolean,
        isSwitchWealthLevel: Boolean,
        fromVoiceCard: Boolean
    ) {
        UserRepository.updateUserInfo(userInfo,callback,userInfoMap,isInvisible,isSwitchId,isSwitchWealthLevel,fromVoiceCard)
    }

    override fun clearCachedRandomAvatarInfo() {
        UserRepository.clearRandomAvatarInfo()
    }

    override fun getCachedRandomAvatarInfo(): VelsanorUser.RandomAvatarInfo? {
        return UserRepository.getRandomAvatarInfo()
    }

    override fun loginSuccess(
        userInfo: VelsanorUser.UserInfo,
        phoneNo: String,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        loginSource: Int,
        addressGranted: Boolean,
        invitationCode: String
    ) {
       // The repository takes addressGranted before loginSource, so the two arguments are passed
       // in a different order from this method's parameters.
       UserRepository.loginSuccess2(userInfo,phoneNo,callback,addressGranted,loginSource,invitationCode)
    }

    override fun autoLoginSuccess(
        uid: Long,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        lonSource: Int
    ) {
        //此处用于防止重复调用自动登录，导致重复调用
        if(invokeAutoLogin){
            Logger2.info("UserService","autoLoginSuccess invokeAutoLogin:${invokeAutoLogin}")
            return
        }
        // The flag is set before the request starts, so a second call made while the first is
        // still pending returns early instead of logging in twice.
        invokeAutoLogin = true
        Logger2.info("UserService","autoLoginSuccess uno:${uid}")
        UserRepository.loginSuccessByUno(uid,object : IDataCallback<VelsanorUser.UserInfo>{
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info("UserService","autoLoginSuccess onDataNotAvailable errorCode:${errorCode}")
                // The flag is reset only on failure so that a later call can retry. A success
                // leaves it set until logout.
                invokeAutoLogin = false
                callback?.onDataNotAvailable(errorCode,desc)
            }

            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                Logger2.info("UserService","autoLoginSuccess onDataLoaded")
                callback?.onDataLoaded(result)
            }
        },lonSource)
    }

    /**
     * Clears the stored last-login uid and both state fields, so the next autoLoginSuccess runs
     * again and getLoginSuccessTime returns 0.
     */
    override fun logout() {
        Logger2.info("UserService","logout invokeAutoLogin:${invokeAutoLogin}")
        UserRepository.clearLastLoginSuccessUid()
        invokeAutoLogin = false
        loginSuccessTime = 0
    }

    override fun observeCurrentUserInfo(
        owner: LifecycleOwner,
        observer: Observer<VelsanorUser.UserInfo>
    ) {
        UserRepository.observeCurrentUserInfo(owner,observer)
    }

    override fun currentIsMale(): Boolean {
        // A missing user counts as male here, while currentIsFemale returns false for a missing
        // user. A gender value other than 0 or 1, such as 2, makes both checks false.
        return getCurrentUserInfo()?.let { it.gender == 1 } ?: true
    }

    override fun currentIsFemale(): Boolean {
        return getCurrentUserInfo()?.gender == 0
    }

    override fun isVip(): Boolean {
        // vipLevel is null when there is no current user or no vipLevelInfo. Neither comparison
        // then matches, so the result is false.
        val vipLevel = getCurrentUserInfo()?.vipLevelInfo?.vipLevel
        return vipLevel == UserVipLevel.NORMAL.level || vipLevel == UserVipLevel.SENIOR.level
    }

    override fun gotoVoiceCard(context: Context) {
        VoiceCardActivity.start(context)
    }

    override fun isProfileActivity(activity: Activity?): Boolean {
        return activity is ProfileActivity
    }

    override fun toProfile(
        uid: Long,
        sid: Long?,
        from: String?,
        chatFrom: String?,
        roleType: String?,
        targetRoleType: String?,
        fromCtx: Context?,
        extraMessage: String,
        playType: Int?,
        target: Long?,
        realAnchorUid: Long?,
        roomType: Int?,
        recommendUidList: List<Long>?,
        isFromHome: Boolean?
    ) {
        // When NetworkUtils.isNetworkAvailable returns false, the network_error toast is shown and the profile is
        // not opened.
        if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            return
        }
        Logger2.info("UserService", "toProfile, uid: $uid, from: $from")
        ProfileActivity.startActivity(
            fromCtx,
            uid,
            from,
            chatFrom,
            roleType,
            targetRoleType,
            sid,
            extraMessage,
            playType,
            target,
            realAnchorUid,
            roomType,
            recommendUidList,
            isFromHome
        )
    }

    /**
     * Caches the given info before opening the profile, passing sid 0 and "0" for both role types,
     * with the remaining parameters left at their interface defaults.
     */
    override fun toProfileByUserInfo(userInfo: VelsanorUser.UserInfo, from: String, chatFrom: String?) {
        UserRepository.saveUserInfoToCache(userInfo)
        toProfile(userInfo.uid, 0L, from, chatFrom, "0", "0")
    }

    override fun isOpenMatchMaker(): SafeLiveData<Boolean> {
        return CommonSwitchRepository.openStatusLiveData
    }

    override fun updateCurrentUserVipInfo(vipLevelInfo: VelsanorVip.VipLevelInfo?) {
        UserRepository.updateCurrentUserVipInfo(vipLevelInfo)
    }

    override fun currentIsNewUserForBiz(): Boolean {
        // Returns false when there is no current user. A missing config entry falls back to a
        // default CurrentNewUserConfig. Account age in milliseconds is compared with the
        // configured seconds times 1000: with availableTimeForTagShow 86400 the limit is
        // 86,400,000 ms, so an account created 3,600,000 ms ago counts as new.
        return (getCurrentUserInfo() ?: return false).run {
            val config = AppConfigV2.get2<CurrentNewUserConfig>(AppConfigKey.NEW_USER_AVAILABLE_TIME) ?: CurrentNewUserConfig()
            getNowTime() - createTime < config.availableTimeForTagShow * 1000
        }
    }

    override fun currentIsNewUserForUpgrade(): Boolean {
        // Uses the same rule as currentIsNewUserForBiz but with the availableTimeForAppUpgrade
        // window, so the two checks can disagree for the same user.
        return (getCurrentUserInfo() ?: return false)
                .run {
                    val config = AppConfigV2.get2<CurrentNewUserConfig>(AppConfigKey.NEW_USER_AVAILABLE_TIME) ?: CurrentNewUserConfig()
                    getNowTime() - createTime < config.availableTimeForAppUpgrade * 1000
                }
    }

    override fun currentIsPartner(): Boolean {
        // The partner flag counts only for gender 0. A male or missing user is never a partner
        // here.
        return (getCurrentUserInfo() ?: return false).run {
            gender == 0 && partner
        }
    }

    override fun getLastSpLoginUid(): Long {
        return UserRepository.getLastLoginSuccessUid()
    }

    override fun getLastSpLoginGender(): Int {
        return UserRepository.getLastLoginSuccessGender()
    }

    override fun updatePrivilegeInfo(uid: Long, remarkName: String?, remarkAlias: String?) {
        UserRepository.updatePrivilegeInfo(uid, remarkName, remarkAlias)
    }

    override fun cleanPrivilege() {
        UserRepository.clearPrivilegeCache()
    }

    override fun getPrivilegeFrame(uid: Long): String {
        return UserRepository.getRemarkAlias(uid)
    }

    override fun getPrivilegeBubble(uid: Long): String {
        return UserRepository.getRemarkName(uid)
    }

    override fun getBaseInfo(callback: IDataCallback<VelsanorUser.GetBaseInfosResp>?) {
        UserRepository.getBaseInfos(callback)
    }

    /**
     * Only records the sid on the shared UserHeartbeatUtil object. Starting and stopping the
     * heartbeat are separate calls.
     */
    override fun setUserHeartbeatSid(sid: Long) {
        Logger2.info("UserService","setUserHeartbeatSid = $sid")
        UserHeartbeatUtil.sid = sid
    }

    override fun startUserHeartBeeat() {
        UserHeartbeatUtil.startUserHeartBeat()
    }

    override fun stopUserHeartBeat() {
        UserHeartbeatUtil.stopUserHeartBeat()
    }

    /**
     * Registers the repository on the event bus and registers the heartbeat util, and nothing else
     * in this class does either.
     */
    override fun init() {
        UserRepository.registerEventBus()
        UserHeartbeatUtil.register()
    }

    override suspend fun querySwitchByScene(scene: Int): List<VelsanorUser.ActionSwitchConfig>? {
        return UserRepository.querySwitchBySceneSuspend(scene)
    }

    override fun querySwitchByScene(
        scene: Int,
        callback: (List<VelsanorUser.ActionSwitchConfig>) -> Unit
    ) {
        UserRepository.querySwitchByScene(scene,callback)
    }

    override fun showNicknameRemarkDialog(context: Context, uid: Long, from: String) {
        NicknameRemarkDialog().withArguments(uid, from).show(context)
    }

    override fun saveUserInfoToCache(userInfo: VelsanorUser.UserInfo) {
        UserRepository.saveUserInfoToCache(userInfo)
    }

    override suspend fun saveTopicTemplateAuthorize(topicTempAuthorize: Int): Boolean? {
        return CommonSwitchRepository.saveTopicTemplateAuthorize(topicTempAuthorize)
    }

    override fun getTopicTempAuthorize(): Int {
        return CommonSwitchRepository.intimacyLevel
    }

    override fun save3rdPartyMultiMedia(
        isAudioMsg: Int,
        thirdPartyMultiMedia: VelsanorUser.ThirdPartyMultiMedia
    ) {
        // Passes null as the repository's third argument, so the caller gets no completion signal.
        UserRepository.save3rdPartyMultiMedia(isAudioMsg, thirdPartyMultiMedia, null)
    }

    override fun updateCurrentUserIdentifyStatus(status: Int) {
        UserRepository.updateIdentificationStatus(status)
    }

    override fun fetchProfileCardInfo(
        uid: Long,
        callback: (VelsanorUser.GetTargetBusinessCardResp?) -> Unit
    ) {
        UserRepository.getTargetBusinessCard(uid,callback)
    }

    override fun isOpenAutoSayHiSendHello(): Boolean {
        return CommonSwitchRepository.autoSayHiSend
    }

    override fun sendChannelReportInfo() {
        UserRepository.reportChannel()
    }

    /**
     * Stores the raw device clock, not the getNowTime sum.
     */
    override fun updateLoginSuccessTime() {
        loginSuccessTime = System.currentTimeMillis()
    }

    override fun getLoginSuccessTime(): Long {
        return loginSuccessTime
    }

    override fun isOneKeyProtectSettingOpen(): Boolean {
        return CommonSwitchRepository.openPersonalityRecommend
    }

    override fun getAccostContent(toUid: LongArray, scene: Int, callback: IDataCallback<RenleRaUserPromote.BatchStrikeUpV1Resp>?) {
        UserRepository.sendOneKeyAccost(toUid, scene, callback)
    }

    override fun hasInvokeAutoLogin(): Boolean {
        return invokeAutoLogin
    }

    override fun showNewUserGiftDialog(context: Context, uid: Long) {
        // Skips the dialog when there is no toast info or when uid is the current user's own id.
        if (UserRepository.getToastInfo() == null || uid == AccountManager.getCurrentUserId()) {
            Logger2.info("UserService", "showNewUserGiftDialog UserRepository.newUserGiftToastInfo is null")
            return
        }
        // getToastInfo is read a second time here; the non-null assertion relies on it still
        // returning the value that passed the check above.
        NewUserGiftDiamondDialog().bindToastInfo(UserRepository.getToastInfo()!!, uid).run { show(context) }
    }

    override fun hasSyncTime(): Boolean {
        // A nonzero value from getPendingUid is taken to mean that a time offset has been
        // received.
        return UserRepository.getPendingUid() != 0L
    }

    override fun openAutoSayHiSendHello() {
        CommonSwitchRepository.enableAutoSayHi(null)
    }

    override fun obseverUserBindInfos(
        owner: LifecycleOwner,
        observer: Observer<List<VelsanorUser.UserBindInfo>>
    ) {
        UserRepository.observeUserBindInfos(owner,observer)
    }

    override fun isOpenPersonalityRecommend(): Boolean {
        return CommonSwitchRepository.personalityRecommendOpen
    }

    override fun oneKeyAccostListReq(callback: IDataCallback<List<RenleRaUserPromote.StrikeUpUserV1>>?) {
        UserRepository.batchQueryStrikeUpUsers(callback)
    }

    override fun oneKeyAccostReq(context: Context?, toUsers: List<RenleRaUserPromote.StrikeUpUserV1>, callback: IDataCallback<Boolean>?) {
        // With no network the caller gets error -1 and a toast, and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
            ToastWrapUtil.showToastResId(R.string.network_error)
            callback?.onDataNotAvailable(-1, "network error")
            return
        }

        // When the user is not logged in, the login screen opens and the method returns without
        // invoking the callback.
        if (AccountManager.getCurrentUserId() == 0L || AccountManager.isLoggedIn().not()) {
            Logger2.error("UserService", "oneKeyAccostReq() not login")
            Axis.getService(ILoginService::class.java)?.toLoginActivity(AppContext.context, false)
            return
        }

        // Each target becomes a minimal UserInfo holding only uid and nickname, keyed by uid. A
        // duplicate uid overwrites its map entry but still appears twice in the uid list.
        val userInfoMap = hashMapOf<Long, VelsanorUser.UserInfo>()

        val toUfUidList = mutableListOf<Long>()
        toUsers.forEach {
            toUfUidList.add(it.uid)
            // userInfo
            val userInfo = VelsanorUser.UserInfo()
            userInfo.uid = it.uid
            userInfo.nickName = it.nickName
            userInfoMap[userInfo.uid] = userInfo
        }

        // The batch request is sent with scene 0, regardless of where the accost started.
        UserRepository.sendOneKeyAccost(toUfUidList.toLongArray(), 0, object : IDataCallback<RenleRaUserPromote.BatchStrikeUpV1Resp> {
            override fun onDataLoaded(result: RenleRaUserPromote.BatchStrikeUpV1Resp) {
                Logger2.info("UserService", "oneKeyAccostReq success,result:$result")

                val configs = result.configs
                // With no per-target configs nothing is sent, and the server code alone decides
                // the toast and the callback result.
                if (configs.isNullOrEmpty()) {
                    handleAccostResult(context, result.code, result.message, callback)
                    return
                }

                // A mutable copy is passed because sendAccostBatch consumes the list by removing
                // entries as it goes.
                sendAccostBatch(context, userInfoMap, result.configs.toMutableList(), object : IDataCallback<Boolean> {
                    override fun onDataLoaded(success: Boolean) {
                        handleAccostResult(context, result.code, result.message, callback)
                    }

                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        // Even when sending fails, the server code takes priority. Only unmatched
                        // codes report the send error itself.
                        handleStrikeUpError(context, result.code, result.message, errorCode, desc, callback)
                    }
                })
            }

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                Logger2.info("UserService", "oneKeyAccostReq fail,errorCode:$errorCode,desc:$desc")
                callback?.onDataNotAvailable(errorCode, desc)
                ToastWrapUtil.showToastResId(R.string.im_accost_error)
            }
        })
    }

    /**
     * Maps the server code: 0 shows success and reports true; 1001 opens the charge dialog; 2012
     * shows the server's own message; any other code shows the generic accost error. Every branch
     * except 0 passes the server code and message to the callback.
     */
    private fun handleAccostResult(
        context: Context?,
        resultCode: Int,
        resultMsg: String,
        callback: IDataCallback<Boolean>?
        ) {

        when (resultCode) {
            0 -> {//抢人触达成功
                ToastWrapUtil.showToastResId(R.string.im_accost_success)
                callback?.onDataLoaded(true)
            }
            1001 -> {//balance 不足
                showStrikeUpPay()
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }
            2012 -> {
                ToastWrapUtil.showToast(resultMsg)
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }
            else -> {
                //未知错误
                ToastWrapUtil.showToastResId(R.string.im_accost_error)
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }
        }
    }

    /**
     * Used after a send failure. It has no branch for 0, so a server code of 0 with a failed send
     * falls to the else branch: for example, a send error of 500 gives the generic toast and the
     * callback receives 500 and its desc instead of the server code.
     */
    private fun handleStrikeUpError(
        context: Context?,
        resultCode: Int,
        resultMsg: String,
        errorCode: Int,
        desc: String,
        callback: IDataCallback<Boolean>?
    ) {
        when (resultCode) {
            1001 -> {//balance 不足
                showStrikeUpPay()
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }
            2012 -> {
                ToastWrapUtil.showToast(resultMsg)
                callback?.onDataNotAvailable(resultCode, resultMsg)
            }
            else -> {
                //未知错误
                ToastWrapUtil.showToastResId(R.string.im_accost_error)
                callback?.onDataNotAvailable(errorCode, desc)
            }
        }
    }

    /**
     * Sends the configs strictly one after another by recursing from each success callback, and
     * stops at the first failure. With configs [A, B], A is removed and sent; on success one entry
     * remains, so B is removed and sent; on B's success the list is empty and the callback gets
     * the last result.
     */
    private fun sendAccostBatch(
        context: Context?,
        userInfoMap: HashMap<Long, VelsanorUser.UserInfo>,
        accostConfigList: MutableList<RenleRaUserPromote.BatchStrikeUpConfigV1>,
        callback: IDataCallback<Boolean>?
    ) {
        if (accostConfigList.size > 0) {
            // Removing the head mutates the shared list, which the nested callback checks to
            // decide whether to continue.
            val config = accostConfigList.removeAt(0)
            val userInfo = userInfoMap[config.uid] ?: return
            // A null icon or content becomes an empty string before sending.
            sendAccostGiftOrMessage(context, userInfo, config.giftId.toInt(), config.icon ?: "", config.content ?: "", object : IDataCallback<Boolean> {
                override fun onDataLoaded(result: Boolean) {
                    if (accostConfigList.size > 0) {
                        sendAccostBatch(context, userInfoMap, accostConfigList, callback)
                    } else {
                        callback?.onDataLoaded(result)
                    }
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    callback?.onDataNotAvailable(errorCode, desc)
                }
            }, config.isAudioMsg, config.duration)
        }
    }

    private fun sendAccostGiftOrMessage(
        context: Context?,
        userInfo: VelsanorUser.UserInfo,
        giftId: Int,
        icon: String,
        content: String,
        callback: IDataCallback<Boolean>?,
        isMultiMd: Boolean,
        audioDuration: Int
    ) {
        // A positive giftId sends one gift first, and the message goes only after the gift
        // succeeds. A giftId of 0 or less skips the gift and sends the message directly.
        if (giftId > 0) {
            Axis.getService(IGiftUIService::class.java)?.sendAccostGift(context, userInfo, giftId, 1, object: IDataCallback<StatsMessage>{

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info("UserService", "sendAccostGift fail,errorCode:$errorCode,desc:$desc")
                    callback?.onDataNotAvailable(errorCode, desc)
                }

                override fun onDataLoaded(result: StatsMessage) {
                    Logger2.info("UserService", "sendAccostGift success,giftResult:$result")
                    // isMultiMd selects the audio path, which also carries the duration. Otherwise
                    // the content is sent as text.
                    if (isMultiMd) {
                        sendAccostMessageByType(userInfo.uid, content, audioDuration, callback)
                    } else {
                        sendAccostMessage(userInfo.uid, content, callback)
                    }
                }
            })
        } else {
            if (isMultiMd) {
                sendAccostMessageByType(userInfo.uid, content, audioDuration, callback)
            } else {
                sendAccostMessage(userInfo.uid, content, callback)
            }
        }
    }

    private fun sendAccostMessageByType(
        uid: Long,
        content: String,
        audioDuration: Int,
        callback: IDataCallback<Boolean>?
    ) {
        // Sends with bizType 1. Any loaded result, including null or false, is reported upward as
        // true.
        Axis.getService(IIMChatService::class.java)?.sendAudioMsg(uid, content, audioDuration, bizType = 1, callback = object : IDataCallback<Boolean?> {
            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                callback?.onDataNotAvailable(errorCode, desc)
            }

            override fun onDataLoaded(result: Boolean?) {
                callback?.onDataLoaded(true)
            }
        })
    }

    private fun sendAccostMessage(
        uid: Long,
        content: String,
        callback: IDataCallback<Boolean>?
    ) {
        // Uses the same bizType 1 and the same rule as the audio path: any loaded result, even
        // null or false, counts as success.
        Axis.getService(IIMChatService::class.java)?.sendTextMsg(uid, content, bizType = 1, callback = object: IDataCallback<Boolean?>{

            override fun onDataNotAvailable(errorCode: Int, desc: String) {
                callback?.onDataNotAvailable(errorCode, desc)
            }

            override fun onDataLoaded(result: Boolean?) {
                callback?.onDataLoaded(true)
            }
        })
    }

    /**
     * Opens the charge dialog on the current top activity with the STRIKE_UP source. A successful
     * charge only shows a toast and a failure is only logged; neither retries the accost or
     * notifies the accost callback.
     */
    private fun showStrikeUpPay() {
        Axis.getService(IPayUIService::class.java)?.showChargeDialog(
            BasicConfig.getTopActivity(),
            object : IPayCallback<String> {
                override fun onSuccess(result: String?, bean: PayCallBackBean?) {
                    Logger2.error("UserService", "success: $result")
                    ToastWrapUtil.showToast(AppContextUtil.getAppContext().getString(R.string.revenue_charge_ok))
                }

                override fun onFail(code: Int, reason: String?, bean: PayCallBackBean?) {
                    Logger2.error("UserService", "fail: code=$code, reason=$reason")
                }

                override fun onPayStatus(purchaseStatus: PurchaseStatus, payCallBackBean: PayCallBackBean?) {}
                override fun onPayStart() {}
            },
            source = IPaySource.STRIKE_UP
        )
    }

    companion object
}
