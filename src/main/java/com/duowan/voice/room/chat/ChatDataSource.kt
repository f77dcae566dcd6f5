package com.duowan.voice.room.chat

import message.ServiceBroadcastEvent

import message.ServiceUnicastEvent

import android.app.Activity
import androidx.lifecycle.ViewModel
import com.velsanor.proto.nano.VelsanorLiveplay
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import java.util.HashMap

/**
 * <p> 语音聊天业务模型，负责与live-api通讯<p/>
 */
class ChatDataSource : ViewModel() {

    //房间是否能发送聊天
    @JvmField
    var enabled: Boolean = false

    init {
        Sly.subscribe(this)
        // getService may return null; each registration below uses a safe call, so none of the
        // listeners is added in that case.
        val chatRoomApi = Axis.getService(ChatRoomApi::class.java)
        chatRoomApi?.addUserChatDisableCallback(object : ChatRoomApi.IDisableCallback {
            override fun onUserMuted(disabled: Boolean) {
            }
        })
        chatRoomApi?.addSensitiveWordsCallback(object : ChatRoomApi.ISensitiveWordsCallback {
            override fun onSensitiveWords(contains: Boolean) {
            }
        })
        // nick, content and extra may arrive as null, so handlers must not assume a message body
        // or extras.
        chatRoomApi?.addMessageReceiveListener(object : ChatRoomApi.IReceiveMessageCallback {
            override fun onReceiveMessage(channelId: Int, uid: Long, sid: Long, nick: String?, content: String?, extra: HashMap<String, String>?) {
                return
            }
        })
    }

    public override fun onCleared() {
    }

    fun onTalkMessage(message: VelsanorLiveplay.TalkMessage?) {
    }

    fun onTextMessage(message: VelsanorLiveplay.TextMsg?) {
    }

    fun onSystemMessage(message: VelsanorLiveplay.SystemMessage?) {
    }

    fun getChatRoomId(): String {
        return ""
    }

    fun updateChannel(topSid: Long, subSid: Long) {
    }

    /**
     * 发送文本消息
     * @param type Int api发送消息的type字段
     * @param text String 消息内容
     * @param callback ChatRoomCallback? 消息发送回调
     */
    fun sendMessage(type: Int, text: String, extra: HashMap<String, String>?, callback: ChatRoomCallback?) {
    }


    /**
     * 发送文本消息，结果通过回调返回
     * @param text String 消息内容
     * @param subscriber Function1<Boolean, Unit> 发送结果
     */
    fun sendWithCallback(text: String, subscriber: (Boolean) -> Unit) {
    }

    fun setEnabled(enabled: Boolean) {
    }

    /**
     * 校验实名认证，通过后才允许发公屏
     */
    fun verifyRealNameAndAllowPublicScreen(activity: Activity?, callback: ((Boolean) -> Unit)?) {
    }

    /**
     * 发送消息，必经之路
     * @param type Int 消息类型
     * @param content String 消息内容
     * @param extra HashMap<String, String>?
     * @param tag Any?
     * @param callback ChatRoomCallback?
     */
    fun sendChat(type: Int, content: String, extra: HashMap<String, String>? = null, tag: Any? = null, callback: ChatRoomCallback? = null) {
    }

    /**
     * 通用广播事件
     */
    @MessageBinding
    fun commonBroadcastEvent(event: ServiceBroadcastEvent) {
    }

    /**
     * 服务端单播事件
     */
    @MessageBinding
    fun registerUnicast(event: ServiceUnicastEvent) {
    }

    /**
     * Takes the same ServiceBroadcastEvent type as commonBroadcastEvent and onPublicScreen.
     */
    @MessageBinding
    fun onSendFollowStatusMessage(event: ServiceBroadcastEvent) {
    }

    /**
     * 处理服务端广播事件
     * @param event ServiceBroadcastEvent
     */
    fun handleBroadcastEvent(event: ServiceBroadcastEvent) {
    }

    fun dispatchBroadcastEvent(event: ServiceBroadcastEvent) {
    }

    @MessageBinding
    fun onPublicScreen(broadcast: ServiceBroadcastEvent) {
    }

    companion object
}
