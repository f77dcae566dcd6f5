/*
 * Sends and shows public-screen chat for a voice room. sendMessage and sendWithCallback both go
 * through sendChat, which refuses while enabled is false and otherwise calls sendTalkMessage on
 * the velsanorLivePlay service for the current room. On result code 0, echo puts the text on the
 * sender's own screen through the live-api's sendMessageToSelf. Other users' texts arrive as
 * ServiceUnicastEvent on the Sly bus and reach registerUnicast, which hands them to onTalkMessage
 * for the same screen. The current room is the topSid from updateChannel when positive, else
 * ZeusSid.sid; the bus subscription made in init is undone in onCleared.
 */
package com.duowan.voice.room.chat

import message.ServiceBroadcastEvent

import message.ServiceUnicastEvent

import android.app.Activity
import androidx.lifecycle.ViewModel
import app.log3.Logger2
import app.account.AccountManager
import com.dorvarex.velsanor.profile.api.IUserService
import com.duowan.voice.room.chat.view.viewholder.ChatInfoKeys
import com.duowan.voice.room.chat.view.viewholder.MessageTypes
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.velsanor.proto.nano.VelsanorLiveplay
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult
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

    /**
     * Zero means no room has been set, so currentSid falls back to ZeusSid.sid; only updateChannel
     * writes it, and a non-positive value passed there falls back the same way.
     */
    private var topSid: Long = 0L

    init {
        // Registers this model's @MessageBinding methods with the Sly bus, paired with
        // Sly.unsubscribe in onCleared.
        Sly.subscribe(this)
        // If the live-api service is absent, none of the three listeners below is added.
        val chatRoomApi = Axis.getService(ChatRoomApi::class.java)
        chatRoomApi?.addUserChatDisableCallback(object : ChatRoomApi.IDisableCallback {
            override fun onUserMuted(disabled: Boolean) {
            }
        })
        chatRoomApi?.addSensitiveWordsCallback(object : ChatRoomApi.ISensitiveWordsCallback {
            override fun onSensitiveWords(contains: Boolean) {
            }
        })
        chatRoomApi?.addMessageReceiveListener(object : ChatRoomApi.IReceiveMessageCallback {
            override fun onReceiveMessage(channelId: Int, uid: Long, sid: Long, nick: String?, content: String?, extra: HashMap<String, String>?) {
                return
            }
        })
    }

    public override fun onCleared() {
        Sly.unsubscribe(this)
    }

    /**
     * Another user's text in this room: it goes on the public screen through the live-api.
     */
    fun onTalkMessage(message: VelsanorLiveplay.TalkMessage?) {
        // A null message returns before anything is logged or shown.
        message ?: return
        Logger2.info(TAG, "onTalkMessage from ${message.userInfo?.uid}")
        val extra = HashMap<String, String>()
        // A missing user info or nick is stored as an empty nick, and a missing uid as 0L.
        extra[ChatInfoKeys.LIVE_NICK_NAME] = message.userInfo?.nickName ?: ""
        // The whole TalkMessage goes along as the tag, with TYPE_1, the same type sendWithCallback
        // sends with.
        Axis.getService(ChatRoomApi::class.java)?.sendMessageToSelf(MessageTypes.TYPE_1, message.userInfo?.uid ?: 0L, message.message, extra, message, null)
    }

    fun onTextMessage(message: VelsanorLiveplay.TextMsg?) {
    }

    fun onSystemMessage(message: VelsanorLiveplay.SystemMessage?) {
    }

    fun getChatRoomId(): String {
        // String form of currentSid, e.g. topSid 1234 gives "1234".
        return currentSid().toString()
    }

    fun updateChannel(topSid: Long, subSid: Long) {
        // Later sendChat calls and getChatRoomId use this room whenever it is positive.
        this.topSid = topSid
        // The live-api's chat room: the public screen shows the messages of this room.
        Axis.getService(ChatRoomApi::class.java)?.initConfig(topSid, 0L)
    }

    /** The room given by updateChannel, else the room entered. */
    private fun currentSid(): Long = if (topSid > 0L) topSid else ZeusSid.sid

    /**
     * 发送文本消息
     * @param type Int api发送消息的type字段
     * @param text String 消息内容
     * @param callback ChatRoomCallback? 消息发送回调
     */
    fun sendMessage(type: Int, text: String, extra: HashMap<String, String>?, callback: ChatRoomCallback?) {
        // No tag is passed, so a successful send echoes with a null tag.
        sendChat(type, text, extra, null, callback)
    }


    /**
     * 发送文本消息，结果通过回调返回
     * @param text String 消息内容
     * @param subscriber Function1<Boolean, Unit> 发送结果
     */
    fun sendWithCallback(text: String, subscriber: (Boolean) -> Unit) {
        // Uses TYPE_1 and no extra; the adapter reports true on success and false on any failure,
        // including a room that is not enabled.
        sendMessage(MessageTypes.TYPE_1, text, null, ChatDataSourceBooleanCallback(subscriber))
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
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
        // Read once, so the request, the log and the success callback all name the same room even
        // if updateChannel runs while the request is in flight.
        val sid = currentSid()
        if (!enabled) {
            Logger2.info(TAG, "sendChat not enabled sid=$sid")
            // Fails at once with -1 and sends no request; the caller's callback is used directly,
            // so this failure does not log the text.
            callback?.onFailed(-1, "chat not enabled")
            return
        }
        // Wrapped so that failures log the text; with no callback, results are only logged.
        val sendCallback = callback?.let { ChatDataSourceSendCallback(content, it) }
        val request = ServiceRequest().apply {
            serverName = SERVER_NAME
            functionName = "sendTalkMessage"
            protoMessage = VelsanorLiveplay.SendTalkMessageReq().apply {
                // The request carries only room and text; type, extra and tag are used solely for
                // the local echo.
                this.sid = sid
                this.message = content
            }
        }
        VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<VelsanorLiveplay.SendTalkMessageResp> {
            override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.SendTalkMessageResp>) {
                Logger2.info(TAG, "sendTalkMessage code=${response.message.code}")
                // Only code 0 counts as sent: echo shows the text locally before the caller gets
                // success with code 0 and the room sid. Any other code goes to onFailed with the
                // server's message, and nothing is echoed.
                if (response.message.code == 0) {
                    echo(type, content, extra, tag)
                    sendCallback?.onSuccess(0, sid)
                } else {
                    sendCallback?.onFailed(response.message.code, response.message.message)
                }
            }

            override fun get(): VelsanorLiveplay.SendTalkMessageResp {
                return VelsanorLiveplay.SendTalkMessageResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.info(TAG, "sendTalkMessage fail ${errorCode.resultCode} $ex")
                // Transport failure: the result code and description go to the caller, and nothing
                // is echoed.
                sendCallback?.onFailed(errorCode.resultCode, errorCode.description)
            }
        })
    }

    /**
     * The sender's own text, once the room took it, on her own public screen (the room sends it
     * only to the others), under her name.
     */
    private fun echo(type: Int, content: String, extra: HashMap<String, String>?, tag: Any?) {
        val self = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        // A copy, so the caller's map never gains the nick entry; a null extra starts empty, and
        // any LIVE_NICK_NAME already in extra is overwritten.
        val info = HashMap<String, String>(extra ?: HashMap())
        info[ChatInfoKeys.LIVE_NICK_NAME] = self?.nickName ?: ""
        // The uid comes from AccountManager, while the nick comes from IUserService and is stored
        // empty if that service or its user info is missing.
        Axis.getService(ChatRoomApi::class.java)?.sendMessageToSelf(type, AccountManager.getCurrentUserId(), content, info, tag, null)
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
        // Only the talkMessage function of this service is handled; other unicasts are ignored.
        // parseFrom can throw on malformed bytes, and nothing here catches it.
        if (SERVER_NAME == event.serverName && "talkMessage" == event.funcName) {
            onTalkMessage(VelsanorLiveplay.TalkMessage.parseFrom(event.message))
        }
    }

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

    companion object {
        private const val TAG = "ChatDataSource"
        /**
         * Used both as the outgoing serverName and as the filter for incoming unicasts, so one
         * value serves both directions.
         */
        private const val SERVER_NAME = "velsanorLivePlay"
    }
}
