/*
 * Declares the operations for the signed-in user and for looking up other users: login and
 * auto-login hand-off, profile updates, single and batch user info fetches, heartbeat control, VIP
 * and gender flags, realname checks, switch queries and one-key accost requests. Callers reach it
 * through the binder in IUserServiceAxisBinder, which returns a UserServiceImpl. Several lookups
 * come in pairs, a callback form and a suspend form, so coroutine code and callback code can use
 * the same operation. Changing state is handed out as LiveData, SafeLiveData or StateFlow rather
 * than as plain return values.
 */
package com.dorvarex.velsanor.profile.api

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.RenleRaUserPromote
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import java.util.HashMap
import kotlinx.coroutines.flow.StateFlow

interface IUserService {

    /**
     * dataType: 默认值 BASE_VIP_INFO
     */
    enum class DataType(val value: Int) {
        /**
         * Each constant carries its number in value: ALL_INFO 0, BASE_VIP_INFO 1, BASE_INFO 2;
         * getUserInfo and getUserInfos default to BASE_VIP_INFO, and getUserInfo also accepts a
         * null dataType.
         */
        ALL_INFO(0),
        BASE_VIP_INFO(1),
        BASE_INFO(2),
    }

    fun init()

    fun getLoginSuccessTime(): Long

    fun updateLoginSuccessTime()

    /**
     * isNewUser defaults to false and source has a default too, so most callers pass only the
     * user, the from tag, an optional callback and callbackMode.
     */
    fun loginSuccess(
        uInfo: VelsanorUser.UserInfo,
        from: String,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        callbackMode: Int,
        isNewUser:Boolean = false,
        source: String = ""
    )

    /**
     * All four trailing Boolean flags default to false; params is a java.util.HashMap, so the
     * implementation receives a mutable map.
     */
    fun updateUserInfo(
        uInfo: VelsanorUser.UserInfo,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        params: HashMap<String, String>,
        needCache: Boolean = false,
        isFromLoginSuccessCallback: Boolean = false,
        ignoreAlterDate:Boolean = false,
        fromVoiceCard: Boolean = false
    )

    fun updateCurrentUserIdentifyStatus(sourceFrom: Int)

    /**
     * Unlike loginSuccess, receives only the uid, with the same optional callback and callbackMode
     * pair.
     */
    fun autoLoginSuccess(
        uid: Long,
        callback: IDataCallback<VelsanorUser.UserInfo>?,
        callbackMode: Int
    )

    /**
     * The setter accepts null bubble and frame, but both getters below return a non-null String,
     * so an implementation has to supply a value for a uid with nothing stored.
     */
    fun updatePrivilegeInfo(uid: Long, bubble: String?, frameUrl: String?)
    fun getPrivilegeFrame(uid: Long): String
    fun getPrivilegeBubble(uid: Long): String
    /**
     * 获取自己的信息
     */
    fun getCurrentUserInfo(): VelsanorUser.UserInfo?

    /**
     * 获取基础信息
     */
    fun getBaseInfo(callback: IDataCallback<VelsanorUser.GetBaseInfosResp>?)

    /**
     * 获取用户信息
     */
    fun getUserInfo(
        uid: Long,
        callback: IDataCallback<VelsanorUser.UserInfo>? = null,
        dataType: DataType? = DataType.BASE_VIP_INFO,
        callbackMode: Int = 1
    ): VelsanorUser.UserInfo?

    /**
     * 获取多用户信息
     * @param dataType : 默认为基础信息和Vip信息
     */
    fun getUserInfos(
        uids: LongArray,
        callback: IDataCallback<List<VelsanorUser.UserInfo>>?,
        dataType: DataType = DataType.BASE_VIP_INFO
    )

    /**
     * 获取多用户信息
     */
    suspend fun getUserInfosSuspend(
        uids: LongArray,
        dataType: DataType = DataType.BASE_VIP_INFO
    ): List<VelsanorUser.UserInfo>?

    fun startUserHeartBeeat()

    /**
     * Pairs with startUserHeartBeeat above; setUserHeartbeatSid sets the sid used by the
     * heartbeat.
     */
    fun stopUserHeartBeat()

    /**
     * 设置用户心跳 sid
     */
    fun setUserHeartbeatSid(uSid: Long)


    fun logout()

    /**
     * 清楚存储的特权信息
     */
    fun cleanPrivilege()
    /**
     * 是否已同步时间
     */
    fun hasSyncTime(): Boolean

    /**
     * 进个人页
     */
    fun toProfile(
        uid: Long,
        sid: Long? = 0,
        from: String? = "-1",
        chatFrom: String? = "",
        roleType: String? = "0",
        targetRoleType: String? = "0",
        fromCtx: Context? = null,
        extraMessage: String = "",
        playType : Int? = 1,
        target : Long? = 0L,
        realAnchorUid: Long? = 0L,
        roomType : Int? = 1,
        recommendUidList : List<Long>? = null,
        isFromHome:Boolean? = false
    )

    /**
     * 通过用户信息进个人页
     */
    fun toProfileByUserInfo(userInfo: VelsanorUser.UserInfo, from: String, chatFrom: String? = "")

    /**
     * 是否已调用自动登录
     */
    fun hasInvokeAutoLogin(): Boolean

    /**
     * Both return primitives, not nullable types, so an absent record must be signalled by a value
     * rather than by null.
     */
    fun getLastSpLoginUid(): Long

    fun getLastSpLoginGender() : Int

    /**
     * 判断是否为个人页 Activity
     */
    fun isProfileActivity(activity: Activity?): Boolean

    fun showNewUserGiftDialog(context: Context, specifyUid: Long = 0L)

    fun showNicknameRemarkDialog(context: Context, uid: Long, remark: String)

    /**
     * Blocking form of the phone-binding check; isPhoneBindedBySuspend is the suspend form of the
     * same check.
     */
    fun isPhoneBinded(): Boolean

    suspend fun isPhoneBindedBySuspend(): Boolean

    fun getNowTime(): Long

    /**
     * Accepts null VIP info; isVip reports the current user's VIP status as a plain Boolean.
     */
    fun updateCurrentUserVipInfo(userVipInfo: VelsanorVip.VipLevelInfo?)

    //判断是否是会员
    fun isVip(): Boolean

    //判断是否是男用户
    fun currentIsMale(): Boolean

    //判断是否是女用户
    fun currentIsFemale(): Boolean

    fun currentIsPartner(): Boolean

    fun getCachedRandomAvatarInfo(): VelsanorUser.RandomAvatarInfo?

    fun saveUserInfoToCache(userInfo: VelsanorUser.UserInfo)

    /**
     * The LiveData value is nullable, while observeCurrentUserInfo takes an Observer of non-null
     * UserInfo.
     */
    fun getCurrentUserInfoLivaData(): LiveData<VelsanorUser.UserInfo?>

    fun observeCurrentUserInfo(owner: LifecycleOwner, observer: Observer<VelsanorUser.UserInfo>)

    fun obseverUserBindInfos(owner: LifecycleOwner, observer: Observer<List<VelsanorUser.UserBindInfo>>)

    fun isOpenAutoSayHiSendHello(): Boolean

    /**
     * 是否开启个性化推荐
     */
    fun isOpenPersonalityRecommend(): Boolean

    fun openAutoSayHiSendHello()

    /**
     * StateFlow with a nullable realname response; isUserVerifyRealName fetches one through a
     * callback and selfRealNameVerifyStatus returns a plain Boolean.
     */
    fun userVerifyRealName(): StateFlow<VelsanorUser.GetSaAuthInfoResp?>
    /**
     * 获取用户实名信息接口
     */
    fun isUserVerifyRealName(
        sid: Long,
        callback: IDataCallback<VelsanorUser.GetSaAuthInfoResp>?
    )
    /**
     * 获取当前用户实名信息接口
     */
    fun selfRealNameVerifyStatus(): Boolean

    /**
     * 获取用户实名信息接口(协程)
     * @param uid 用户uid
     * @return 用户是否已实名
     */
    suspend fun isUserVerifyRealNameBySuspend(uid: Long): Boolean

    fun sendChannelReportInfo()

    /**
     * 获取话题模板授权配置
     */
    fun getTopicTempAuthorize(): Int

    /**
     * 异步存储话题模板授权配置
     * @return 存储是否成功
     */
    suspend fun saveTopicTemplateAuthorize(topicTempAuthorize: Int): Boolean?

    fun save3rdPartyMultiMedia(regChannel: Int, multiMedia: VelsanorUser.ThirdPartyMultiMedia)

    /**
     * The suspend form returns a nullable list, while the callback overload below is handed a
     * non-null list, so its callers never receive null.
     */
    suspend fun querySwitchByScene(scene: Int): List<VelsanorUser.ActionSwitchConfig>?
    fun querySwitchByScene(scene: Int, callback: (List<VelsanorUser.ActionSwitchConfig>) -> Unit)

    fun clearCachedRandomAvatarInfo()

    /**
     * Returns SafeLiveData rather than a Boolean, so callers observe the flag over time instead of
     * reading it once.
     */
    fun isOpenMatchMaker(): SafeLiveData<Boolean>


    fun isOneKeyProtectSettingOpen(): Boolean

    /**
     * The callback receives a nullable response, so callers must handle null.
     */
    fun fetchProfileCardInfo(
        uid: Long,
        callback: (VelsanorUser.GetTargetBusinessCardResp?) -> Unit
    )

    /*一键搭讪*/
    fun getAccostContent(
        uids: LongArray,
        relationType: Int,
        callback: IDataCallback<RenleRaUserPromote.BatchStrikeUpV1Resp>?
    )

    /**
     *一键搭讪引导-用户信息
     * */
    fun oneKeyAccostListReq(callback: IDataCallback<List<RenleRaUserPromote.StrikeUpUserV1>>?)

    /**
     *一键搭讪 发送
     * other 用于记录用户勾选的list
     */
    fun oneKeyAccostReq(
        context: Context?,
        other: List<RenleRaUserPromote.StrikeUpUserV1>,
        callback: IDataCallback<Boolean>?
    )

    /**
     * 判断是否是新用户
     */
    fun currentIsNewUserForUpgrade(): Boolean
    /**
     * 判断是否是新用户
     */
    fun currentIsNewUserForBiz(): Boolean


    fun gotoVoiceCard(context: Context)

}
