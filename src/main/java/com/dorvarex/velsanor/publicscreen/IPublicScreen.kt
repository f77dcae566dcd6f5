package com.dorvarex.velsanor.publicscreen

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.core.IBaseApi
import com.dorvarex.velsanor.core.IRoomServiceApi
import com.dorvarex.velsanor.game.EmotionNotify
import java.util.HashMap
import tv.athena.live.api.channel.ChatRoomCallback

/**
 * Public-screen API for a room. It is both an IBaseApi and an IRoomServiceApi, so one
 * implementation covers both roles.
 */
interface IPublicScreen : IBaseApi, IRoomServiceApi {
    /**
     * props, data and callback all default to null, so a caller may pass only type and message.
     * Any of the three may therefore arrive as null.
     */
    fun sendMessageToSelf(
        type: Int,
        message: String,
        props: HashMap<String, String>? = null,
        data: Any? = null,
        callback: ChatRoomCallback? = null
    )

    /**
     * 发送图片消息
     * @param url url
     */
    fun sendImageMessage(url: String, toSelf: Boolean = false)

    /**
     * 发送欢迎消息
     * @param sid sid
     * @param anchorInfo 用户信息
     */
    fun sendWelcomeMsg(sid: String, anchorInfo: com.yy.liveplatform.proto.nano.LpfUser.UserInfo?)

    /**
     * 发送系统消息
     * @param sysTipMsg SystemMessage 消息
     */
    fun sendBizSystemTips(sysTipMsg: com.velsanor.proto.nano.VelsanorLiveplay.SystemMessage?)

    /**
     * 显示默认的本地系统消息
     * @param message 消息
     */
    fun sendDefaultBizSystemTipsOnLocal(message: String)

    /**
     * 展示用户发来的消息
     * @param talkMsg TalkMessage
     */
    fun sendNormalMessageToMyself(talkMsg: VelsanorLiveplay.TalkMessage?)

    /**
     * 展示用户发来的消息
     * @param message 消息
     * @param props 属性
     */
    fun sendChatInputMessage(message: String, props: HashMap<String, String>?)

    /**
     * 发送邀请上麦连击特效
     * @param anchorInfo 用户信息
     */
    fun attemptInviteUserOnMic(anchorInfo: com.yy.liveplatform.proto.nano.LpfUser.UserInfo)

    /**
     * 发送邀请关注连击特效
     * @param anchorInfo 用户信息
     */
    fun attemptInviteUserFollowAnchor(anchorInfo: com.yy.liveplatform.proto.nano.LpfUser.UserInfo)
    /**
     * Paired with the two attempt methods above. It reports a Boolean, with no arguments.
     */
    fun hasAttempt(): Boolean

    /**
     * 发送彩蛋消息
     */
    fun sendChatGameEmotion(emotionNotify: EmotionNotify)

    /**
     * bizSystemTipsV2
     */
    fun sendBizSystemTipsV2(sysTipMsg: com.velsanor.proto.nano.VelsanorLiveplay.TextMsg?)

}
