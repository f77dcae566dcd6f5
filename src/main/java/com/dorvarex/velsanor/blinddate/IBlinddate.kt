package com.dorvarex.velsanor.blinddate

import android.app.Activity
import android.content.Context

import com.dorvarex.velsanor.share.api.ShowType
import com.yy.liveplatform.proto.nano.LpfLiveroomtemplateV2

import tv.athena.live.base.arch.IComponentApi

interface IBlinddate {

    /**
     * The result comes back through callback rather than as a return value.
     */
    fun getGuardGiftExtendMap(toUid: Long, callback: (HashMap<String, Long>) -> Unit)

    fun setIsInBlinddateRoom(inRecordingRoom: Boolean, from: Int)

    fun getMP3Phone(): String

    fun getMP3AnswerPhone(): String

    /**
     * Every optional argument is nullable, so callers may pass null explicitly instead of taking
     * the default. position defaults to the string "-1", not a number.
     */
    fun toBlinddate(context: Context, from: String, sid: Long? = 0L,
                    position: String? = "-1",
                    requestSeat: Boolean? = false,
                    showBeautyPrepare : Boolean? = false,
                    showGift : Boolean? = false,
                    showChatRoom : Boolean? = false)

    //心动速配
    fun isInBlinddateRoom(): Boolean


    /**
     * 退出当前房间
     */
    fun leaveCurrentRoom(callback: ((Boolean) -> Unit)? = null)

    //外部打开语音房间
    fun enterCurrentRoom(context: Context)

    fun isInFreeChatRoom(): Boolean

    /**
     * The return type is nullable, so callers must handle a null result for apiClass.
     */
    fun <T : IComponentApi> getLiveComponentApi(apiClass: Class<T>): T?

    fun getChatRoomUsersMaxSize() : Int

    fun getRoomTitle(): String

    fun getRoomRole(): Int

    /**
     * 是否有加入房间
     */
    fun hasJoinRoom(): Boolean

    /**
     * 是否有加入媒体房间
     */
    fun hasJoinMediaRoom(): Boolean


    fun getRoomSid(): Long

    // 拉取房间表情
    fun fetchRoomEmotions()

    fun amIOnMicSeat(): Boolean

    /**
     * 麦上开播状态
     */
    fun amIOpenLive(): Boolean

    fun isResumeFromMinimize(): Boolean

    fun onUserLogout()

    fun showGuideApplyMicComponent(context: Context)

    /**
     * This overload takes only the activity; the longer overload below takes explicit share
     * content.
     */
    fun showShareDialog(activity: Activity)

      /**
     * 功能：展示分享面板功能
     * @param activity activity必传
     * @param url 展示页面url地址
     * @param title 分享标题
     * @param imageUrl 分享图片
     * @param channel 来源渠道
     * @param type 分享类型
     * @param description 描述
     * @param showType 展示类型
     * @param isFromLiveRoom 是否来自直播间
     */
    fun showShareDialog(activity: Activity, url: String, title: String,
                        imageUrl: String, channel: String, type: Int, description: String,
                        schemeUri: String = "",
                        showType: ShowType = ShowType.LINK,
                        isFromLiveRoom: Boolean = false,
                        roomSid: Long = 0L)

    /**
     * The response is delivered asynchronously through callback.
     */
    fun fetchChannelInfoList(channelTypes: IntArray, roleIds: IntArray, callback: (LpfLiveroomtemplateV2.GetChannelListResp) -> Unit)

    fun openGiftBar(): Boolean

    /**
     * 房间主播是否在房间内
     */
    fun roomAnchorCheck(targetSid: Long?): Boolean

    /**
     * 获取当前房间模式  */
    fun curRoomLiveMode(): Int

    /**
     * Leaves the current room (the same as leaveCurrentRoom without a callback).
     */
    fun exitRoom()

    /**
     * Forgets the current room once it has been left or closed.
     */
    fun release()

    /**
     * Leaves the current room's channel; the room page stays.
     */
    fun quitFromChannel()
}
