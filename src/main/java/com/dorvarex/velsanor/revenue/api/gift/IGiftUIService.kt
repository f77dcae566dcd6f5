package com.dorvarex.velsanor.revenue.api.gift

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.model2.ConsumeAndUseMultipleResponse
import app.model2.StatsMessage
import com.velsanor.proto.nano.VelsanorUser
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.revenue.api.charge.IPaySource
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogScene
import com.dorvarex.velsanor.revenue.gift.beans.GiftDialogTab
import com.lorranex.turnover.gift.bean.GiftInfo
import com.lorranex.turnover.gift.bean.LoadAllGiftResult
import com.lorranex.turnover.pay.base.IPayCallback
import com.yy.mobile.framework.revenuesdk.baseapi.IResult
import com.yy.liveplatform.proto.nano.LpfUser
import java.util.HashMap

/**
 * The install and broadcast-registration methods return the service itself, so setup calls can be
 * chained on one instance.
 */
interface IGiftUIService {

  /**
   * Passed into showGift as revenueCallback, for callers that can supply the current channel's
   * user list.
   */
  interface IRevenueCallback {
    /**
     * The owner is passed along with the observer so the subscription can follow that owner's
     * lifecycle; the list holds LpfUser info, not VelsanorUser info.
     */
    fun observerCacheChannelUsers(owner: LifecycleOwner, observer: Observer<List<LpfUser.UserInfo>>)
  }

  /**
   * Optional argument of installSVGAView. Fields the caller does not set stay at viewId 0, sid 0
   * and source LIVE.
   */
  class SVGAData {
    enum class From {
      LIVE, IM, GUARD_WEB
    }

    var viewId: Int = 0
    var sid: Long = 0
    /**
     * Defaults to LIVE, so IM and GUARD_WEB callers must set it explicitly.
     */
    var source: From = From.LIVE
    /**
     * Seat layout of the live room; the room keeps it current while the view is installed.
     */
    var roomType: Int = 0
  }

  /**
   * 初始化安装SVGA
   */
  fun installSVGAView(context: Context, data: IGiftUIService.SVGAData? = null, giftViewId: Int? = null, vipViewId: Int? = null, guardTopViewId: Int? = null, guardAllScreenViewId: Int? = null, imGiftViewId: Int? = null): IGiftUIService

  /**
   * 初始化安装连击礼物信息
   */
  fun installComboView(context: Context, giftChannelId: Int, viewId: Int, sid: Long?, showGiftDialogCallback: Runnable?): IGiftUIService

  /**
   * 初始化安装流光特效
   */
  fun installStreamLightView(context: Context, viewId: Int, topMargin:Int): IGiftUIService

  /**
   * 注册服务消息
   */
  fun registerRevenueBroadcast(sid: Long):IGiftUIService

  /**
   * 解注册服务消息
   */
  fun unRegisterRevenueBroadcast(sid: Long):IGiftUIService

  fun init()

  /**
   * Ties the free gift countdown (FreeGiftUtil) to the room activity: it runs from the activity's
   * creation and is reset when the activity is destroyed.
   */
  fun initFreeGift(activity: FragmentActivity)

  /**
   *
   * @param toUser 选中的某个人
   * @param showSelectUserDialog 是否显示用户列表面板
   * @param showSendAllPackage 是否显示一键打包面板
   * @param showSendAllMic 是否显示全麦功能
   * @param users 备选用户列表
   * @param showUserCardCallback 点击用户卡片回调
   * @param onlyShowToUser 是否单独显示toUser
   */
  fun showGift(context: Context, toUser: VelsanorUser.UserInfo?, giftChennelId: Int, sid: Long? = 0, anchorUid: Long? = 0, users: List<VelsanorUser.UserInfo>? = null,
               onlyShowToUser: Boolean = false,
               showSelectUserDialog: Boolean = false,
               showSendAllPackage: Boolean = false,
               showSendAllMic: Boolean = false,
               isFromLiveRoom:Boolean = false,
               showUserCardCallback: (Function1<Long?, Unit>)? = null,
               clickSendCallback: (Function7<UserInfo?, GiftInfo?, Int?, Boolean?/*是否选择了全麦*/, Boolean?/*是否选中打包送*/, GiftDialogScene?/*点击礼物来源*/, GiftDialogTab?/*选中面板*/, Unit>)? = null,
               clickPackageSendAllCallback: (Function3<UserInfo?,/*当前选中用户，*/List<GiftInfo>?,/*发送打包礼物*/GiftDialogTab?, Unit>)? =  null,
               revenueCallback:IRevenueCallback? = null
  ): BaseDialog

  /**
   * 打开聊天界面打礼物
   */
  fun showGiftInIM(context: Context, toUser: VelsanorUser.UserInfo?,showDialog: Boolean = true, tab: GiftDialogTab? = null, callback: (Function5<UserInfo?, GiftInfo?, Int?, Boolean?, Int?, Unit>)? = null)

  /**
   * 送礼
   */
  fun sendGiftById(toUser: VelsanorUser.UserInfo?, giftId: Int, giftInfo: GiftInfo?, autoBuy: Boolean?, channelId: Int, sendCount: Int, bizType: String, sendResultCallback: IDataCallback<StatsMessage>?,
                   payCallback: IPayCallback<String>?,source: IPaySource)

  /**
   * 给语音派对某个用户或者全体成员送礼物
   * @param toUser 礼物接受者
   * @param autoBuy 如果没有礼物，是否自动购买该礼物赠送,默认true
   */
  fun sendGift(giftChennelId: Int, giftInfo: GiftInfo?, toUser: VelsanorUser.UserInfo?, sendCount: Int, sid: Long? = 0, autoBuy: Boolean? = true,
               extenndMap: HashMap<String, Long>? = null, showGiftDialogCallback: Runnable? = null, sendResultCallback: IDataCallback<StatsMessage>? = null)

  /**
   * 发送给多个用户礼物
   */
  fun sendGiftToMultiUser(toUsers: List<VelsanorUser.UserInfo>,giftChennelId: Int, giftInfo: GiftInfo, sendCount: Int, sid: Long?, autoBuy: Boolean?,
                          extenndMap: HashMap<String, Long>?,showGiftDialogCallback: Runnable?,sendResultCallback: IDataCallback<ConsumeAndUseMultipleResponse>?)

  /**
   * @param usedChannel 使用的通道
   * @param receiverUid 礼物接受者
   * @param extendMap 扩展字段的Map
   */
  fun sendGift(usedChannel:Int, giftId: Int, receiverUid: Long, sendCount:Int, sid: Long?, autoBuy: Boolean?,
               extendMap: HashMap<String, Long>?, sendMsg: Boolean?, bizType: String, sendResultCallback: IDataCallback<StatsMessage>?)


  /**
   * 发送通用辅助获取礼物列表API，
   * @param forceUpdate 是否强制刷新从服务获取，如果为false则从内存获取
   * @param callback 获取结果回调
   */
  fun getGiftList(sid: Long, anchorUid: Long, giftChannelId: Int, callback: IDataCallback<LoadAllGiftResult>?, forceUpdate: Boolean? = false)

  /**
   * 发送告白礼物列表辅助API。
   * @param callback 获取结果回调
   */
  fun queryConfessionGifts(sid: Long, anchorUid: Long, giftChannelId: Int, callback: IDataCallback<List<GiftInfo>>?)

  /**
   * The usable, visible gifts of one gift type in the channel's gift list (18 quick gift, 19 free
   * cooldown gift).
   */
  fun queryGiftsByType(giftChannelId: Int, sid: Long, anchorUid: Long, giftType: Int, callback: IDataCallback<List<GiftInfo>>?)

  /**
   * How many quick gifts (type 18) the user holds in the channel's package.
   */
  fun queryQuickPropsCount(callback: IResult<Int>?, giftChannelId: Int = 10002)

  /**
   * @return 转为IM界面，礼物Sheet需要的用户
   */
  fun getFamilyGiftFragment(groupId: String, targetUser: UserInfo? = null, sendCallback: (() -> Unit)? = null): Fragment

  /**
   * 主动更新Fragment中的目标用户
   */
  fun updateTargetUserInfo(fragment: Fragment, toUser: UserInfo)

  /**
   * @return 获取可以送出的背包礼物信息
   */
  fun getBaggageGift(propsId:Int,callback: IDataCallback<List<GiftInfo>>?)

  /**
   * @return 获取背包礼物提示文案
   */
  suspend fun getBaggageGiftTips():String
  /**
   * 跳转到守护界面
   */
  fun toGuardPage(activity: Activity, sid: Long, anchorUid: Long = 0, giftChannelId: Int = 1, ownerUid: Long = 0, roomId: Long = 0, pageType: Int = 1)

  /**
   * Shows the guard page of [uid] as a full-screen dialog (GuardDialog) over [activity].
   */
  fun showGuardDialog(activity: FragmentActivity, uid: Long)

  /**
   * Paired with getIsSelectSendAllMic. showGift's clickSendCallback reports an all-mic choice
   * separately, as its fourth argument.
   */
  fun setIsSelectSendAllMic(isSelectSendAllMic: Boolean)

  /**
   * Remembers a tab / gift / count so the gift panel opens on it next time (as the panel records its
   * own choice when it closes).
   */
  fun recordGiftResult(category: Int, gift: GiftInfo?, count: Int)

  fun getIsSelectSendAllMic(): Boolean

  /**
   * Suspends, so it must be called from a coroutine; the result is nullable, so callers must
   * handle a missing gift.
   */
  suspend fun findGift(propsId:Int,useChannel:Int): GiftInfo?

  /**
   * A gift this process has already loaded for that channel (through the gift list or findGift),
   * without waiting; null when it has not been loaded yet. For callers that cannot suspend.
   */
  fun findLoadedGift(propsId: Int, useChannel: Int): GiftInfo?

  /**
   * @return 发送背包礼物
   */
  fun sendBaggageGift(sid: Long, receiverUid: Long, bizType: String, extra: String)
  /**
   * @return 在IM界面发送accost礼物
   */
  fun sendAccostGift(context: Context?, toUser: UserInfo?, giftId: Int, sendCount: Int, callback: IDataCallback<StatsMessage>?)

  /**
   * @return 在IM界面发送无状态的礼物
   */
  fun sendIMGift(context: Context, toUser: UserInfo?, giftInfo: GiftInfo?, sendCount: Int, showSvga: Boolean = true, showMsg: Boolean = true, tab: GiftDialogTab? = null,  callback: (Function5<UserInfo?, GiftInfo?, Int?, Boolean?, Int?, Unit>)?)
}
