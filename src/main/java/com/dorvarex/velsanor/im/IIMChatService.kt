package com.dorvarex.velsanor.im

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import app.family.FamilySession
import com.velsanor.proto.nano.VelsanorLiveplay
import com.velsanor.proto.nano.VelsanorNotice
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.platform.IFragmentObserver
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.home.api.ConfessionGiftMngrHolder
import com.dorvarex.velsanor.im.config.LatestUnreadMsg
import com.yy.spf.proto.nano.SpfImcustom

/**
 * Bound to IMChatService by its AxisBinder. It also inherits ConfessionGiftMngrHolder, so
 * implementations must supply those members too. Some getters are nullable at two levels:
 * getAllChatsUid gives List<Long?>? and getLatestUnreadMsg gives SafeLiveData<LatestUnreadMsg?>?,
 * so check both the container and its content. Suspend members can only be called from a
 * coroutine.
 */
interface IIMChatService : ConfessionGiftMngrHolder {

    /**
     * 获取聊天 fragment
     * @return 聊天 fragment
     */
    fun getChatFragment(): IFragmentObserver

    /**
     * 获取聊天 fragment 的 tag
     */
    fun getChatFragmentTag(): String

    /**
     * 获取未读消息总数
     */
    fun getUnreadAllCount(): SafeLiveData<Int>

    /**
     * 获取未读的会话和访客的消息数
     */
    fun getUnreadSessionAndVisitorCount(): SafeLiveData<Int>

    /**
     * 获取IM Tab下所有系统消息的未读数
     */
    fun getUnreadNoticeCount(): SafeLiveData<Int>

    /**
     * IM 初始化
     */
    fun init()

    /**
     * 重置 Token
     */
    fun refreshToken()


    /**
     * 显示系统弹窗
     * @param content 消息内容
     * @param title 标题
     */
    fun showSystemMsgTipsDialog(title: String?, content: String?)


    /**
     * 去聊天页
     */
    fun toChat(context: Context, uid: Long?, from: ChatFrom = ChatFrom.SESSION, queryImInterceptStatus: Boolean?=false)

    /**
     * 去灵魂契合易推荐
     * @param isTemp 是否临时会话
     */
    fun toFateRecommend(context: Context?,isTemp: Boolean = false)

    /**
     * 去免费视频匹配聊天
     */
    fun toFreeVideoMatchChat(activity: Activity, isFree: Boolean)

    /**
     * 去未接听的地方
     */
    fun toUnReceiverReply(context: Context?)

    /**
     * 去开启权限提示界面
     */
    fun toNoticePermission(context: Context?)


    /**
     * 获取当前聊天界面uid
     * @return uid 用户id
     */
    fun getCurrentChatUid(): Long

    /**
     * 设置当前聊天界面uid
     */
    fun addCurrentChatUid(chatUid: Long)

    /**
     * 消除当前聊天界面uid
     */
    fun clearCurrentChatUid()

    /**
     * 收到免费奖励时更新
     */
    fun updateWhenRevcFreePrize()

    /**
     * 当前是否在IM主界面上
     */
    fun isOnIMPage(): Boolean

    /**
     * 标记已打开过IM列表
     */
    fun setHasOpenIMList()

    /**
     * 是否是聊天界面
     */
    fun isChatActivity(activity: Activity): Boolean

    /**
     * 只创建SDK会话，不发送消息
     */
    fun createSessionIfNotExist(imUid: Long)

    /**
     * 获取未读会话数量
     */
    fun getUnreadSessionCount(): SafeLiveData<Int>

    /**
     * 获取IM Tab亲密度会话未读数量
     */
    fun getUnreadIntimateSessionCount(): SafeLiveData<Int>

    /**
     * 清除不可见关系
     */
    suspend fun clearInvisibleRelation()

    /**
     * 清空最近访客红点
     */
    fun clearRecentVisitors()

    /**
     * 获取过期未回复匹配的未读数
     */
    fun getFemaleExpireNotReplyMatchUnreadCount(): SafeLiveData<Int>

    /**
     * 获取所有聊天Uid
     */
    suspend fun getAllChatsUid(): List<Long?>?

    /**
     * 获取用户聊天配置
     */
    fun getChatWithConfig(callback: IDataCallback<VelsanorNotice.GetImConfigResp>)

    fun getCountryKey(): String

    /**
     * Same signature as sendMatchMakerRecverTips, so swapping the two still compiles; choose by
     * name.
     */
    fun sendMatchMakerSenderTips(uid: Long, content: String)

    fun sendMatchMakerRecverTips(uid: Long, content: String)

    /**
     * 发送老友打招呼消息
     */
    fun sendOldFriendRandomMsgs(msgs: List<OldFriendRandomMsg>, imUids: List<Long>)

    /**
     * 将行李箱消息更新为不可用
     */
    fun updateBaggageMsgUnable(msgId: String)

    /**
     * 将想你消息更新为不可用
     */
    fun updateMissYouMsgUnable(msgId: String)

    /**
     * 用户上线时更新本地用户状态
     */
    fun updateLocalUserStatusWhenGoOnline(uid: Long)

    /**
     * 发送文字消息接口
     *
     * @param userId     好友uid
     * @param msgContent 消息内容
     * @param isTemp     是否是否临时会话消息
     * @param chatFrom   enum类型
     * @param bizType    ImBizType
     * @param isPrivate  true私聊，false群聊
     * @param callback   返回值
     */
    fun sendTextMsg(userId: Long,
                    msgContent: String,
                    isTemp: Boolean = false,
                    chatFrom: Int = 0,
                    @ImBizType bizType: Int = 1,
                    isPrivate: Boolean = false,
                    isSilent: Boolean = false,
                    callback: IDataCallback<Boolean?>? = null)

    /**
     * 发送语音消息接口
     *
     * @param userId     好友uid
     * @param url        语音url
     * @param voiceTime  语音时长
     * @param isTemp     是否是临时会话消息，默认false，否
     * @param bizType    ImBizType
     * @param isPrivate  true私聊，false群聊
     * @param callback   返回值  null只是群聊，不为null即为私聊
     * @param chatFrom   enum类型
     */
    fun sendAudioMsg(userId: Long,
                     url: String,
                     voiceTime: Int,
                     isTemp: Boolean = false,
                     chatFrom: Int = 0,
                     @ImBizType bizType: Int = 1,
                     isPrivate: Boolean = false,
                     isSilent: Boolean = false,
                     callback: IDataCallback<Boolean?>? = null)

    /**
     * 发送图片消息接口
     *
     * @param userId     好友uid
     * @param picUrl     图片地址
     * @param width      宽
     * @param height     高
     * @param isTemp     是否为临时会话消息
     * @param bizType    ImBizType
     * @param isPrivate  true私聊，false群聊
     * @param callback   返回值
     */
    fun setPicMsg(userId: Long,
                  picUrl: String,
                  width: Int,
                  height: Int,
                  isTemp: Boolean = false,
                  @ImBizType bizType: Int = 1,
                  isPrivate: Boolean = false,
                  callback: IDataCallback<Boolean?>? = null)

    /**
     * 发送视频消息接口
     *
     * @param userId     好友uid
     * @param videoUrl   视频地址
     * @param width      宽
     * @param height     高
     * @param coverUrl   封面图
     * @param isTemp     是否是临时会话消息
     * @param bizType    ImBizType
     * @param isPrivate  true私聊，false群聊
     * @param callback   返回值
     */
    fun setVideoMsg(userId: Long,
                    videoUrl: String,
                    width: Int,
                    height: Int,
                    coverUrl: String,
                    isTemp: Boolean = false,
                    @ImBizType bizType: Int = 1,
                    isPrivate: Boolean = false,
                    callback: IDataCallback<Boolean?>? = null)

    /**
     * 匹配系统消息发送
     */
    fun sendSystemMsg(userId: Long, msgContent: String, isTemp: Boolean = false, callback: IDataCallback<Boolean?>? = null)


    /**
     * 发送送金币充值奖励文案
     * @param receiverId 接收人 Uid
     * */
    fun sendSystemMsyRechargeRewardTip(receiverId: Long, callback: IDataCallback<Boolean?>? = null)

    /**
     * 发送家族宝箱消息
     */
    fun sendFamilyBoxMsg(uid: Long, box: SpfImcustom.FamilyGroupBox)

    /**
     * 发送IM礼物
     */
    fun sendImGift(context: Context, uid: Long, giftId: Int, num: Int, userInfo: VelsanorUser.UserInfo, callback: ((Boolean) -> Unit)?)

    /**
     * 分享消息
     *
     * @param uid        好友uid
     * @param title      消息标题
     * @param targetId   消息跳转标识
     * @param shareType  分享类型
     */
    fun sendShareMsg(uid: Long, title: String, content: String, imageUrl: String, url: String, targetId: Long, shareType: Int, callback: ((Boolean) -> Unit)?)

    /**
     * 发送麦聊结论消息
     */
    fun sendVideoChatMsg(uid: Long, msg: SpfImcustom.MediaChatConclusionMsg)

    /**
     * 显示用户资料卡弹窗
     */
    fun showUserProfileCardDialog(uid: Long, context: Context?, userNickName: String, userAvatarUrl: String
                                  , targetUid: Long, icon: String, distance: String, time: Long, isOnline: Boolean)

    /**
     * callback defaults to null, so a caller may ignore the result.
     */
    fun sendGiftInviteMsg(uid: Long, gift: SpfImcustom.GiftInfo, callback: ((Boolean) -> Unit)? = null)

    /**
     * The FamilySession inside may be null, so observers must handle a null value.
     */
    fun getFamilySessionLiveData(): LiveData<FamilySession?>

    fun familyMediaIsPlayer(): Boolean

    fun setFamilyLogin(uid: Long)

    fun notifyLogin(uid: Long)

    fun setFamilyLogout()

    fun logout()

    /**
     * callback defaults to null; pass one only when the outcome is needed.
     */
    fun openHummer(imUid: Long, callback: ((Boolean)->Unit)? = null)

    fun startReportOpenIMJob()

    fun textRichText()

    /**
     * num is a Long, the same type that getUserIntimacy and getUserIntimacyFor1v1 return.
     */
    fun updateUserIntimacyCache(uid: Long, num: Long)

    /**
     * 获取某个用户的亲密度
     */
    suspend fun getUserIntimacy(userUid: Long): Long

    /**
     * Looks up all targetUids in one suspend call; the result is keyed by Long uid.
     */
    suspend fun getUserIntimacyMap(targetUids: LongArray): Map<Long, VelsanorNotice.UserIntimacy>

    /**
     * 获取某个用户的亲密度（1v1）
     */
    suspend fun getUserIntimacyFor1v1(userUid: Long): Long

    /**
     * No parameter has a default, so callers must pass callback explicitly, even when it is null.
     */
    fun sendDynamicMsg(
        uid: Long,
        name: String,
        pic: String,
        nid: Long,
        jump: String,
        ts: Long,
        callback: ((Boolean)->Unit)?
    )

    /**
     * 获取IM话题列表
     */
    fun fetchIMTopicsList(floor: Int, version: Int, callback: (VelsanorNotice.QueryCustomizeImTopicListV1Resp?) -> Unit)

    /**
     * The callback itself may be null, and the list it receives may also be null.
     */
    fun getBannerList(bannerType: Int, callback: ((List<VelsanorLiveplay.Banner>?) -> Unit)?)

    /**
     * 展示全局会话框弹窗
     */
    fun showSessionDialog(context: Context)

    /**
     * 展示未解锁的麦聊视频弹窗
     */
    fun showUnlockVideoChatDialog(
        context: Context,
        uid: Long,
        matchScore: Int,
        randomAvatarUrl: String,
        callback: ((Boolean) -> Unit)?
    )

    /**
     * 初始化会话未读数据
     */
    fun initSessionUnreadData()

    /**
     * 初始化群聊配置
     */
    fun initGroupChat()

    /**
     * 话题录音相关弹窗
     */
    fun showTopicAudioEditDialog(context: Context)

    /**
     * 获取缓存的礼物列表
     */
    fun getImCacheGiftListMap(): Map<Int, Any?>?

    fun startTopicActivity(context: Context, type: Int = 2, enterId: Int = 0)

    fun showSweetKissDialog(context: Context, uid: Long)

    fun sendSweetKissGiftMsg(uid: Long, url: String, nickName: String)

    /**
     * 获取已心动的id列表
     */
    fun getAlreadyHeartBeatIds(): SafeLiveData<ArrayList<Long>>

    /**
     * 发送心动消息
     */
    fun sendHeartBeatMsg(targetUid: Long, notify: Boolean, callback: (() -> Unit)?): Boolean

    /**
     * 获取当前是否还有未读消息
     */
    fun getLatestUnreadMsg(): SafeLiveData<LatestUnreadMsg?>?

    fun sendLocalGiftMsg(uid: Long, giftId: Int, num: Int, callback: ((Boolean) -> Unit)?)

    fun isUserOnline(uid: Long, status: Int): Boolean

    /**
     * The callback arguments are positional: a success flag, the items, then a String and a
     * Boolean. queryTop1GuardMe puts that last pair in the reverse order, so a lambda copied
     * between the two binds its names to different values.
     */
    fun queryGuardRankList(
        type: GuardRank,
        page: Int,
        count: Int,
        callback: (Boolean, ArrayList<Guard.GuardRankListItem>, String, Boolean) -> Unit
    )

    /**
     * Here the order is Boolean, then String, the reverse of the last two arguments in
     * queryGuardRankList.
     */
    fun queryTop1GuardMe(callback: (Boolean, Guard.GuardUserInfo, Boolean, String) -> Unit)

    /**
     * 查询守护关系
     */
    fun queryGuardRelation(uid: Long, type: Int, callback: (Boolean, Guard.QueryGuardRelationResp, String) -> Unit)

    fun gotoGuardListPage(context: Context)

    /**
     * Suspends, so it can only be called from a coroutine.
     */
    suspend fun haveSessionWithUid(uid: Long): Boolean

    /**
     * Unlike several getters here, neither this LiveData nor its value type is declared nullable.
     */
    fun getVisitorLiveData(): SafeLiveData<VelsanorUser.GetRecentVisitorsTipsResp>

    /**
     * value gives GUARDME 0 and MEGUARD 1. queryGuardRankList takes the enum, not this number.
     */
    enum class GuardRank(val value: Int) {
        GUARDME(0), MEGUARD(1)
    }

}
