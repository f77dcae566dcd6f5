/*
 * Bridges the chat SDK obtained through HMR to the voice group chat layer. A listener registered
 * in init turns incoming and deleted channel messages into ChatMessage objects, sendMessage packs
 * and sends outgoing ones, and fetchHistoryMessage loads past messages. New messages go out
 * through newMsgFlow, deletions through messageCallback and history pages through historyCallback,
 * so callers must set the callbacks and collect the flow before events arrive. History fetch and
 * live receipt share one persisted timestamp keyed by the login uid: each successful fetch stores
 * it, and the listener drops live messages that are not newer than it.
 */
package com.norvino.voicegroup.chat.data.remote

import android.os.Handler
import android.os.Looper

import app.family.user.ChatMessage
import app.log3.Logger2

import com.syroren.im.Error
import com.syroren.im.HMR
import com.syroren.im.channel.model.ChannelId
import com.syroren.im.model.chat.Message
import com.syroren.im.model.roaming.RoamingFetchingParams
import com.syroren.im.model.roaming.RoamingFetchingResult
import com.syroren.im.service.ChatService
import com.syroren.im.service.RoamingService
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.chat.ChannelConnectManager
import com.norvino.voicegroup.util.SpUtil

import event.ErrorInfoEvent
import event.NullEvent

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

import tv.athena.core.axis.Axis

import tv.athena.core.sly.Sly
import tv.athena.util.toast.ToastUtil

/**
 * Each instance registers its own listener in init, so every instance created receives every
 * message.
 */
class RemoteDataSource : IRemoteDataSource {

    private val tag = "RemoteDataSource"

    // 存储最近一次拉取历史消息时间戳的键前缀
    private val fetchTimeKey = "fetchTime"

    /**
     * Invoked synchronously from onDeleteMessage with the converted deleted message; while it is
     * null, deletions are only logged and not converted.
     */
    var messageCallback: ((ChatMessage?) -> Unit)? = null

    /**
     * Receives the filtered history page on success; it is not called when the fetch fails or
     * returns a null result.
     */
    var historyCallback: ((ArrayList<ChatMessage>) -> Unit)? = null

    /**
     * Bound to the main looper and used only by postToast.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The flow has no replay or buffer, so emit suspends until every current collector takes the
     * message, and a message emitted with no collector is lost.
     */
    val newMsgFlow: MutableSharedFlow<ChatMessage> by lazy { MutableSharedFlow<ChatMessage>() }

    init {
        HMR.getService(ChatService::class.java)
            .addMessageListener(null, object : ChatService.MessageListener {
                // Only messages whose receiver is a ChannelId of a joined channel go further; all
                // others are logged and ignored.
                override fun afterReceivingMessage(msg: Message) {
                    // 只处理本群消息，并丢弃早于最近一次拉取历史时间的消息
                    if (msg.receiver is ChannelId) {
                        val channelId = (msg.receiver as ChannelId).identity
                        if (!ChannelConnectManager.isChannelJoined(channelId)) {
                            val channelId2 = msg.receiver as? ChannelId
                            Logger2.info(
                                tag,
                                "receiving a new message，but no this group chat msg $msg channelId: $channelId2"
                            )
                        } else {
                            Logger2.info(tag, "receiving a new message $msg")
                            // Each message launches in a fresh MainScope, so the stored-time read,
                            // conversion and emit run on the main thread and a slow collector
                            // holds up only that message's coroutine.
                            MainScope().launch {
                                val fetchMs =
                                    SpUtil.getLong2(fetchTimeKey + VoiceGroupManager.getLoginUid())
                                // Example: if the last history fetch stored 1000, a message
                                // stamped 1000 or earlier is treated as already covered by history
                                // and dropped, while one stamped 1001 is converted and emitted.
                                if (msg.timestamp > fetchMs) {
                                    val message = MessageParser.convertMessage(msg)
                                    val shouldNotFilter =
                                        MessageParser.shouldNotFilter(message)
                                    // Messages rejected by shouldNotFilter are dropped silently,
                                    // without a log line.
                                    if (shouldNotFilter) {
                                        newMsgFlow.emit(message)
                                    }
                                } else {
                                    Logger2.info(tag, "丢弃消息 $msg")
                                }
                            }
                        }
                    } else {
                        val channelId2 = msg.receiver as? ChannelId
                        Logger2.info(
                            tag,
                            "receiving a new message，but no this group chat msg $msg channelId: $channelId2"
                        )
                    }
                }

                override fun afterSendingMessage(message: Message) {}

                override fun beforeReceivingMessage(msg: Message) {}

                override fun beforeSendingMessage(message: Message) {}

                // Deletions use the same channel check as receipt but skip the timestamp check and
                // the filter, and go to messageCallback on the listener's calling thread rather
                // than through newMsgFlow.
                override fun onDeleteMessage(msg: Message) {
                    if (msg.receiver is ChannelId) {
                        val channelId = (msg.receiver as ChannelId).identity
                        if (!ChannelConnectManager.isChannelJoined(channelId)) {
                            val channelId2 = msg.receiver as? ChannelId
                            Logger2.info(
                                tag,
                                "delete a new message，but no this group chat msg ${msg}channelId: $channelId2"
                            )
                        } else {
                            Logger2.info(tag, "delete a new message $msg")
                            messageCallback?.invoke(MessageParser.convertMessage(msg))
                        }
                    } else {
                        val channelId2 = msg.receiver as? ChannelId
                        Logger2.info(
                            tag,
                            "delete a new message，but no this group chat msg ${msg}channelId: $channelId2"
                        )
                    }
                }

                override fun onMessageModified(message: Message) {}

                override fun onReceiptMessageReceived(message: Message) {}

                // Revocations pass the same channel check but are only logged; nothing is
                // forwarded to callers.
                override fun onRevokeMessage(msg: Message) {
                    if (msg.receiver is ChannelId) {
                        val channelId = (msg.receiver as ChannelId).identity

                        if (!ChannelConnectManager.isChannelJoined(channelId)) {
                            val channelId2 = msg.receiver as? ChannelId
                            Logger2.info(
                                tag,
                                "revoke a new message，but no this group chat msg ${msg}channelId: $channelId2"
                            )
                        } else {
                            Logger2.info(tag, "revoke a new message $msg")
                        }
                    } else {
                        val channelId2 = msg.receiver as? ChannelId
                        Logger2.info(
                            tag,
                            "revoke a new message，but no this group chat msg ${msg}channelId: $channelId2"
                        )
                    }
                }
            })
    }

    /**
     * 发送群聊消息
     */
    override fun sendMessage(
        channelId: String,
        msg: ChatMessage,
        callback: (Boolean, ChatMessage) -> Unit
    ) {
        Logger2.info(tag, "hummer send Message,channel: $channelId,msg: $msg")
        val message = MessagePack.toMessage(msg)
        message.pushContent = MessagePack.buildPushContent(msg)
        // The receiver uses the same fixed second argument "cn" as fetchHistoryMessage.
        message.receiver = ChannelId(channelId, "cn")

        HMR.getService(ChatService::class.java)
            .send(message, object : HMR.Completion {
                override fun onSuccess() {
                    Logger2.info(tag, "hummer send success")
                    // Both outcomes report the caller's original ChatMessage, not the packed
                    // Message.
                    callback(true, msg)
                }

                override fun onFailed(err: Error?) {
                    Logger2.info(tag, "hummer send failed $err  code:${err?.code}")
                    // The caller learns of the failure before any toast or event is posted.
                    callback(false, msg)
                    // A null error has a null code and falls to the else branch, which shows the
                    // generic failure text.
                    when (err?.code) {
                        // The error description is parsed as JSON and its "content" string is
                        // shown; a description that is not JSON or lacks that key shows the
                        // generic text.
                        50003 -> {
                            var desc = err.desc
                            val content = try {
                                val jsonObject = JSONObject(desc)
                                jsonObject.getString("content")
                            } catch (e: Exception) {
                                "消息发送失败"
                            }
                            postToast(content)
                        }

                        // These codes show the raw description as the toast text.
                        50001, 50002, 50004 -> postToast(err.desc)
                        // Shows nothing itself; it hands the code, description and extra info to
                        // Sly subscribers of ErrorInfoEvent.
                        50005 -> Sly.post(ErrorInfoEvent(err.code, err.desc, err.extraInfo))
                        // Reads the "HummerCensorCode" extra: "103" shows the "toast" field of the
                        // JSON in "HummerCensorReason", and "100" or "101" posts a NullEvent, and
                        // both return early; any other or missing value reaches the generic toast
                        // below.
                        3007 -> {
                            val stringExtra = err.extraInfo["HummerCensorCode"]
                            if (stringExtra != null) {
                                when (stringExtra) {
                                    "103" -> {
                                        val extraInfo = err.extraInfo["HummerCensorReason"]
                                        var toast: String = try {
                                            // A missing reason becomes the text "null", which is
                                            // not a JSON object, so parsing throws and the generic
                                            // text is shown.
                                            val json = JSONObject(extraInfo.toString())
                                            json.getString("toast")
                                        } catch (e: Exception) {
                                            "消息发送失败"
                                        }
                                        postToast(toast)
                                        return
                                    }
                                    "100", "101" -> {
                                        Sly.post(NullEvent())
                                        return
                                    }
                                }
                            }
                            postToast("消息发送失败")
                        }
                        else -> {
                            postToast("消息发送失败")
                        }
                    }
                }
            })

        // Runs on every call once the send is handed to the SDK, whatever its outcome.
        Axis.getService(IFamilyCall::class.java)?.doRiskCheckHf(
            VoiceGroupManager.getLoginUid()
        )
    }

    /**
     * Only the limit is set on the fetch parameters; all other fields keep their defaults.
     */
    override fun fetchHistoryMessage(channelId: String, limit: Int) {
        Logger2.info(tag, "fetchHistoryMessage,channel: $channelId,limit: $limit")
        val param = RoamingFetchingParams()
        param.limit = limit
        HMR.getService(RoamingService::class.java)
            ?.fetchHistoryMessages(ChannelId(channelId, "cn"), param,
                object : HMR.CompletionArg<RoamingFetchingResult> {
                    override fun onSuccess(res: RoamingFetchingResult?) {
                        val size = res?.messages?.size
                        Logger2.info(
                            tag,
                            "fetchHistoryMessage succcess,channel: $channelId, msgs : $size"
                        )
                        // A null result or null message list ends here without storing a time or
                        // calling historyCallback; an empty list stores nothing but still delivers
                        // an empty page.
                        val messages = res?.messages ?: return
                        // The first message's timestamp overwrites the stored value for this login
                        // uid, which moves the cutoff used by the live listener.
                        val msg = messages.getOrNull(0)
                        msg?.timestamp?.let {
                            SpUtil.putLong2(fetchTimeKey + VoiceGroupManager.getLoginUid(), it)
                        }
                        // The labelled lambda lets return@message yield the list; for example,
                        // three fetched messages with one rejected by shouldNotFilter deliver a
                        // two-item list in fetched order.
                        val convertHistoryMsg = message@{
                            val chatMessages = ArrayList(messages.map {
                                MessageParser.convertMessage(it)
                            })
                            val listTemp =
                                chatMessages.filter { msg ->
                                    return@filter MessageParser.shouldNotFilter(msg)
                                }
                            return@message ArrayList<ChatMessage>(listTemp)
                        }
                        historyCallback?.invoke(convertHistoryMsg())
                    }

                    // Failures are only logged; historyCallback is not called, so callers get no
                    // signal.
                    override fun onFailed(error: Error?) {
                        Logger2.info(
                            tag,
                            "fetchHistoryMessage failed,channel: $channelId, error :$error"
                        )
                    }
                })
    }

    /**
     * Posting rather than showing directly keeps the toast on the main looper whatever thread the
     * send failure callback runs on.
     */
    private fun postToast(toast: String) {
        mainHandler.post {
            ToastUtil.showToast(toast)
        }
    }
}
