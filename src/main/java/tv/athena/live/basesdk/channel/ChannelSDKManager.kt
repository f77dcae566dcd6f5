/*
 * Keeps one channel's chat-room session on the HMR IM service: it opens the IM connection when
 * needed, joins a room, and forwards member and text-message events to a single
 * IMessageBroadReceiver. It also sends text messages and maps send errors to receiver events. init
 * must run before any path that reaches open, because open reads the lateinit token provider.
 * Joining runs toJoinChatRoom, then open (or tryOpen after an Opening state), then joinChatRoom,
 * which records mTopSid and registers the listeners. All state lives in this singleton's mutable
 * fields: mTopSid filters incoming messages, memberIsInChannel and preIsRetry gate the delayed
 * rejoin in mRunnable, and mMessageUuid drops the returning copy of the last sent message.
 */
package tv.athena.live.basesdk.channel

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.syroren.im.HMR
import com.syroren.im.chatroom.Challenges
import com.syroren.im.chatroom.ChatRoomService
import com.syroren.im.model.chat.Message
import com.syroren.im.model.chat.contents.Text
import com.syroren.im.model.id.ChatRoom
import com.syroren.im.model.id.User
import com.syroren.im.model.kick.KickOff
import com.syroren.im.service.ChatService

import crash.trycatch.TryCatchUtils

import app.log3.Logger2

import java.util.HashMap
import java.util.HashSet

import tv.athena.live.api.UdbTokenProvider
import tv.athena.live.api.channel.ChatRoomCallback

/**
 * 管理频道的IM部分：聊天室进出、成员监听和文字消息收发
 */
object ChannelSDKManager {
    var TAG = "ChannelSDKManager"
    /**
     * Set by toJoinChatRoom and compared with the sender id in beforeReceivingMessage to recognise
     * this user's own messages.
     */
    var mUserId: Long = 0
    /**
     * Room id of the latest joinChatRoom call, set before the join result is known; every receiver
     * callback reports this id rather than the event's room.
     */
    var mTopSid: Long = 0
    /**
     * Room id from the most recent member-leave event, whichever room it came from; mRunnable
     * rejoins this id.
     */
    var mRetryTopSid: Long = 0
    /**
     * True after a successful join and false once leaveChatRoom starts; retries run only while it
     * is true.
     */
    var memberIsInChannel: Boolean = false
    /**
     * Set by a type-1 leave of the current room and cleared by a successful join. While it is set,
     * each failed join posts mRunnable again, so rejoins repeat every 3 s until one succeeds or
     * the room is left.
     */
    var preIsRetry: Boolean = false
    var needInitHMR: Boolean = true
    /**
     * Holds only the uuid of the latest successful send, so the returning copy of an earlier
     * message is not filtered.
     */
    var mMessageUuid: String? = null
    /**
     * Passed to HMR.openWithToken; replaced by init.
     */
    var mRegion = "china"
    /**
     * Declared before mChatRoomRegion, whose initialiser reads it.
     */
    private const val DEFAULT_CHATROOM_REGION = "cn"
    /**
     * Set by init and applied through ChatRoomService.setRegion before each join.
     */
    var mChatRoomRegion = DEFAULT_CHATROOM_REGION

    /**
     * Notified after the per-call callback in leaveChatRoom, on both success and non-null failure.
     */
    internal var mleaveListener: HMR.Completion? = null
    /**
     * The single event sink; while it is null, member and message events are dropped silently.
     */
    internal var messageBroadReceiver: IMessageBroadReceiver? = null

    /**
     * Bound to the main looper, so mRunnable runs on the main thread; leaveChatRoom removes
     * everything queued on it.
     */
    var mHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Created lazily on the first registerMemberListener and then reused.
     */
    private var mMemberListener: ChatRoomService.MemberListener? = null
    /**
     * Reading this before init throws UninitializedPropertyAccessException; only open reads it.
     */
    private lateinit var mUdbTokenProvider: UdbTokenProvider
    
    /**
     * Stores configuration only and opens nothing. With needInitHMR false, toJoinChatRoom skips
     * the connection handling and the uid check and joins directly.
     */
    fun init(
        appContext: Context,
        appId: Long,
        udbTokenProvider: UdbTokenProvider,
        region: String,
        needInitHMR: Boolean,
        chatRoomRegion: String
    ) {
        mRegion = region
        mUdbTokenProvider = udbTokenProvider
        mChatRoomRegion = chatRoomRegion
        this.needInitHMR = needInitHMR
        if (!needInitHMR) {
            Logger2.info(TAG, "needInitHMR = $needInitHMR")
        }
    }

    /**
     * Chooses a path by the HMR state. Opened joins at once; Opening waits for Opened and then
     * goes through tryOpen; any other state calls open and joins on success. For example, state
     * Closed with uid 7 calls open(7, room), then joinChatRoom.
     */
    fun toJoinChatRoom(uid: Long, chatRoomId: Long, callback: ChatRoomCallback?) {
        Logger2.info(TAG, "current uid =$uid,state = ${HMR.getState()} ")
        mUserId = uid
        if (!needInitHMR) {
            Logger2.info(TAG, "join room direct")
            joinChatRoom(ChatRoom(chatRoomId), callback)
            return
        }

        Logger2.info(TAG, "uid:$uid,region:$mRegion,state:${HMR.getState()}")

        // A zero uid returns without notifying the callback.
        if (uid == 0L) {
            Logger2.info(TAG, "[login] uid invalid")
            return
        }
        if (HMR.getState() == HMR.State.Opened) {
            Logger2.info(TAG, "[login] onlogin state opened")
            joinChatRoom(ChatRoom(chatRoomId), callback)
        } else if (HMR.getState() == HMR.State.Opening) {
            Logger2.info(TAG, "[login] onlogin state opening")
            // The listener removes itself on the first transition to Opened, so later state
            // changes do not start another join.
            HMR.addStateListener(object : HMR.StateListener {
                override fun onUpdateHummerState(old: HMR.State?, new: HMR.State?) {
                    if (new === HMR.State.Opened) {
                        tryOpen(uid, chatRoomId, callback)
                        HMR.removeStateListener(this)
                    }
                }
            })
        } else {
            open(uid, chatRoomId, callback)
        }
    }

    /**
     * mTopSid changes before the join completes, so message filtering switches to the new room
     * even if the join fails. The listener objects are created once, but addMemberListener and
     * addMessageListener are called again on every join.
     */
    fun joinChatRoom(room: ChatRoom, callback: ChatRoomCallback?) {
        Logger2.info(TAG, "joinChatRoom room = $room,region = $mChatRoomRegion")
        mTopSid = room.id
        registerMemberListener()
        registerMessageListener()
        // Region is applied before join so the join uses it.
        HMR.getService(ChatRoomService::class.java)?.setRegion(mChatRoomRegion)
        HMR.getService(ChatRoomService::class.java)
            ?.join(room, HashMap(), object : Challenges.JoiningCompletion {
                override fun onSucceed() {
                    Logger2.info(TAG, "joinRoom Success mTopsid = $mTopSid")
                    memberIsInChannel = true
                    preIsRetry = false
                    // Success is reported with code 0 and the joined room id.
                    callback?.onSuccess(0, mTopSid)
                }

                override fun onReceiveChallenge(password: Challenges.Password?) {

                }

                override fun onFailure(error: com.syroren.im.Error) {
                    Logger2.info(TAG, "joinRoom failed error = $error")
                    Logger2.info(TAG, "joinChatRoom fail mRetryTopSid =$mRetryTopSid,mTopSid = $mTopSid")
                    // Re-posts the retry only inside a retry cycle: preIsRetry, still in the
                    // channel, and the room that left is the current one. Example: a type-1 leave
                    // of room 100 while mTopSid is 100 posts mRunnable. After 3000 ms it joins 100
                    // with a null callback, and on failure this line posts it again 3 s later.
                    if (preIsRetry && memberIsInChannel && mRetryTopSid == mTopSid) {
                        mHandler?.postDelayed(mRunnable, 3000)
                    }
                    callback?.onFailed(error.code, error.toString())
                }

                override fun onReceiveChallenge(challenge: Challenges.AppChallenge?) {

                }

            })
    }

    /**
     * memberIsInChannel is cleared and all queued handler work is removed before the leave
     * request, so a pending mRunnable cannot rejoin even if the leave fails. mTopSid and the
     * listeners stay as they are.
     */
    fun leaveChatRoom(room: ChatRoom, callback: ChatRoomCallback?) {
        memberIsInChannel = false
        mHandler?.removeCallbacksAndMessages(null)
        HMR.getService(ChatRoomService::class.java)?.leave(room,
        object: HMR.Completion {
            override fun onSuccess() {
                Logger2.info(TAG, "leaveChatRoom success")
                callback?.onSuccess(0, room.id)
                mleaveListener?.onSuccess()
            }
            override fun onFailed(error: com.syroren.im.Error?) {
                // A null error notifies neither the callback nor mleaveListener.
                error?.let {
                    Logger2.info(TAG, "leaveChatRoom failed:$error")
                    callback?.onFailed(error.code, error.toString())
                    mleaveListener?.onFailed(error)
                }
            }
        })
    }

    /**
     * The let with an empty body followed by run creates the listener only when mMemberListener is
     * null.
     */
    fun registerMemberListener() {
        mMemberListener?.let {
        } ?: kotlin.run {
            mMemberListener = object : ChatRoomService.MemberListener {
                //接受成员的进入消息
                override fun onMemberJoined(chatRoom: ChatRoom, list: List<User>) {
                }

                //接受成员的离开消息
                override fun onMemberLeaved(chatRoom: ChatRoom, list: List<User>, type: Int, reason: String) {
                    Logger2.info(
                        TAG,
                        "onMemberLeaved mTopSid = $mTopSid, chatRoomId = ${chatRoom.id},type = $type"
                    )
                    // Recorded for every leave event, even when no retry is scheduled.
                    mRetryTopSid = chatRoom.id
                    // A retry is scheduled only when the leave type is 1, the user is in the
                    // channel, and the event is for the current room.
                    if (memberIsInChannel && type == 1 && mTopSid == chatRoom.id) {
                        preIsRetry = true
                        mHandler?.postDelayed(mRunnable, 3000)
                    }
                }

                //接受聊天室的被踢通知
                override fun onMemberKicked(
                    chatRoom: ChatRoom, operator: User, users: MutableList<User>, kickOff: KickOff
                ) {
                    // Forwards the kick with mTopSid and a fixed last argument of 0; the KickOff
                    // detail is not passed on.
                    messageBroadReceiver?.let {
                        it.onReceiveKickOffUserBroad(mTopSid, operator.id, users, 0)
                    }
                }

                override fun onMemberMuted(
                    chatRoom: ChatRoom, operator: User, users: MutableSet<User>, reason: String?
                ) {
                    // Muted passes true here and unmuted passes false below, with the same
                    // receiver method for both.
                    messageBroadReceiver?.let {
                        it.onReceiveDisableUserTextBroad(mTopSid, operator.id, true, users)
                    }
                }

                override fun onMemberUnmuted(
                    chatRoom: ChatRoom, operator: User, users: MutableSet<User>, reason: String?
                ) {
                    messageBroadReceiver?.let {
                        it.onReceiveDisableUserTextBroad(mTopSid, operator.id, false, users)
                    }
                }

                override fun onChatRoomMemberOffline(chatRoom: ChatRoom) {
                }


            }
        }
        HMR.getService(ChatRoomService::class.java)?.addMemberListener(mMemberListener!!)
    }

    /**
     * Creates the message listener once, as registerMemberListener does, then adds it on every
     * call.
     */
    fun registerMessageListener() {
        messageListener?.let {

        } ?: kotlin.run {
            messageListener = object : ChatService.MessageListener {

                // Text addressed to a chat room is forwarded to the receiver here, on the send
                // path, tagged with mTopSid. Non-chat-room receivers are logged and skipped.
                override fun beforeSendingMessage(message: Message) {
                    Logger2.info(TAG, "send mTopSid = $mTopSid")
                    if (message.content != null && message.content is Text) {
                        if (message.receiver !is ChatRoom) {
                            Logger2.error(TAG, "this receiver receiver is not ChatRoom")
                            return
                        }
                        messageBroadReceiver?.let {
                            it.onReceiveChatMessage(
                                message.timestamp,
                                message.sender.id,
                                mTopSid,
                                message.uuid,
                                (message.content as Text).text,
                                message.appExtra
                            )
                        }
                    } else {
                        Logger2.info(TAG, "the message is Not Text")
                    }
                }

                override fun afterSendingMessage(message: Message) {

                }

                override fun onDeleteMessage(message: Message) {

                }

                override fun onMessageModified(message: Message) {

                }

                override fun onReceiptMessageReceived(message: Message) {

                }

                // Filter order: a non-chat-room receiver is dropped, non-text is logged, this
                // user's message whose uuid equals mMessageUuid is dropped, other rooms are
                // dropped, and the rest is forwarded. Example: with mUserId 5 and mMessageUuid
                // "a", sender 5 with uuid "a" is dropped, while sender 5 with uuid "b" for mTopSid
                // is forwarded.
                override fun beforeReceivingMessage(message: Message) {
                    if (message.receiver !is ChatRoom) {
                        Logger2.error(TAG, "this message receiver is not ChatRoom")
                        return
                    }
                    if (message.content != null && message.content is Text) {
                        Logger2.info(
                            TAG,
                            "beforeReceivingMessage message.uuid = ${message.uuid} - local.uuid = $mMessageUuid"
                        )
                        // Both sender id and uuid must match; a message from this user with
                        // another uuid passes through.
                        if (message.sender.id == mUserId && message.uuid == mMessageUuid) {
                            Logger2.info(
                                TAG,
                                "发给自已在Send中接收过滤掉 senderId = ${message.sender.id},mUserId = $mUserId"
                            )
                            return
                        }
                        // Messages for any room other than mTopSid are ignored, including rooms
                        // joined earlier.
                        if (mTopSid != message.receiver.id) {
                            Logger2.info(
                                TAG,
                                "not send to Current topSid = $mTopSid, recieverId = ${message.receiver.id}"
                            )
                            return
                        }
                        Logger2.info(
                            TAG,
                            "receive mTopSid = $mTopSid ,reciever uid = ${message.receiver.id},send uid = ${message.sender.id}"
                        )
                        messageBroadReceiver?.let {
                            it.onReceiveChatMessage(
                                message.timestamp,
                                message.sender.id,
                                mTopSid,
                                message.uuid,
                                (message.content as Text).text,
                                message.appExtra
                            )
                        }
                    } else {
                        Logger2.info(TAG, "the message is Not Text")
                    }
                }

                override fun afterReceivingMessage(message: Message) {

                }

                override fun onRevokeMessage(message: Message) {

                }

            }
        }
        // Registered with a null first argument, and removal in unRegisterMessageListener uses the
        // same null.
        HMR.getService(ChatService::class.java)?.addMessageListener(null, messageListener!!)
    }

    /**
     * Sends with no extra and no callback, so failures reach only the receiver events and the
     * dialog.
     */
    fun sendMessage(uid: Long, room: ChatRoom, message: String) {
        sendMessageHasExtra(uid, room, message, null, null)
    }

    /**
     * Builds a text message with an optional appExtra. On failure, specific codes become receiver
     * events; other codes may show the server-supplied text in a dialog. The callback always gets
     * error.desc.
     */
    fun sendMessageHasExtra(
        uid: Long, room: ChatRoom, message: String, extra: String?,
        callback: ChatRoomCallback?
    ) {
        val messageSDK = Message(room, Text(message))
        messageSDK.appExtra = extra
        HMR.getService(ChatService::class.java)
            ?.send(messageSDK, object : HMR.Completion {
                override fun onSuccess() {
                    // The uuid is saved only after success, so beforeReceivingMessage can drop the
                    // copy that returns for this send.
                    mMessageUuid = messageSDK.uuid
                    Logger2.info(TAG, "sendTextHasExtra success = $messageSDK , $mMessageUuid")
                    callback?.onSuccess(0, room.id)
                }

                override fun onFailed(error: com.syroren.im.Error?) {
                    error?.let {
                        Logger2.info(TAG, "sendTextHasExtra failed = $error")
                        when (error.code) {
                            // Reports the sending uid as text-disabled in mTopSid, with that uid
                            // also given as operator.
                            3003 -> {
                                //禁言
                                val users: MutableSet<User> = HashSet()
                                users.add(User(uid))
                                messageBroadReceiver?.let {
                                    it.onReceiveDisableUserTextBroad(mTopSid, uid, true, users)
                                }
                            }
                            // Signals sensitive words to the receiver with true.
                            3007 -> {
                                //敏感词
                                messageBroadReceiver?.let {
                                    it.onReceiveSensitiveWords(true)
                                }
                            }
                            else -> {
                                // Other codes show a dialog only when extraInfo has a non-empty
                                // "showMessage". If no top activity is found, nothing is shown;
                                // any exception while building or showing the dialog is logged.
                                val map: Map<String, String>? = error.extraInfo
                                val showMessage = map?.get("showMessage")
                                if (!TextUtils.isEmpty(showMessage)) {
                                    TryCatchUtils.tryCatch({
                                        val activity = BasicConfig.getNotDestroyedTopActivity()
                                        activity?.let {
                                            val dialog = CommonDialog.Builder().apply {
                                                hideCancel(true)
                                            }.content(showMessage!!).build()
                                            dialog.show(activity)
                                        }
                                    }, { throwable ->
                                        Logger2.error(
                                            TAG, "showNoticeDialog error ," + throwable
                                        )
                                    })
                                }
                            }
                        }
                        // Uses error.desc, while the join and leave paths pass error.toString().
                        callback?.onFailed(error.code, error.desc)
                    }
                }
            })
    }

    /**
     * Same behaviour as sendMessageHasExtra; only the name differs.
     */
    fun sendMessage(uid: Long, room: ChatRoom, message: String, extra: String?, callback: ChatRoomCallback?) {
        sendMessageHasExtra(uid, room, message, extra, callback)
    }

    /**
     * The token is read from the provider when open is called, and a successful open goes straight
     * to joinChatRoom.
     */
    private fun open(uid: Long, chatRoomId: Long, callback: ChatRoomCallback?) {
        HMR.openWithToken(uid, mRegion, mUdbTokenProvider.token, object : HMR.Completion {
            override fun onSuccess() {
                Logger2.info(TAG, "open success")
                joinChatRoom(ChatRoom(chatRoomId), callback)
            }

            // A null error leaves the callback uncalled.
            override fun onFailed(error: com.syroren.im.Error?) {
                error?.let {
                    Logger2.info(TAG, "open failed $error")
                    callback?.onFailed(error.code, error.toString())
                }
            }
        })
    }

    /**
     * Closes and then opens again whether or not the close succeeds, so a connection already
     * Opened is reopened with this uid.
     */
    private fun tryOpen(uid: Long, chatRoomId: Long, callback: ChatRoomCallback?) {
        Logger2.info(TAG, "[login] tryOpen")
        HMR.close(object : HMR.Completion {
            override fun onSuccess() {
                open(uid, chatRoomId, callback)
            }

            override fun onFailed(error: com.syroren.im.Error?) {
                error?.let {
                    Logger2.info(TAG, "close failure $error")
                }
                open(uid, chatRoomId, callback)
            }
        })
    }

    /**
     * The listener reference is kept, so a later join adds the same object back.
     */
    fun unRegisterMemberListener() {
        if (mMemberListener != null) {
            HMR.getService(ChatRoomService::class.java)?.removeMemberListener(mMemberListener!!)
        }
    }

    fun unRegisterMessageListener() {
        if (messageListener != null) {
            // Passes the same null first argument that registerMessageListener used when adding.
            HMR.getService(ChatService::class.java)?.removeMessageListener(null, messageListener!!)
        }
    }

    /**
     * The close result is only logged; no fields are reset.
     */
    fun closeHmr() {
        HMR.close(object : HMR.Completion {
            override fun onSuccess() {
                Logger2.info(TAG, "closeHmr success")
            }

            override fun onFailed(error: com.syroren.im.Error?) {
                error?.let {
                    Logger2.info(TAG, "closeHmr failure $error")
                }
            }
        })
    }

    /**
     * Replaces any earlier receiver; only one receives events.
     */
    fun registerMessageBroadReceiver(messageReceiver: IMessageBroadReceiver) {
        messageBroadReceiver = messageReceiver
    }

    fun unRegisterMessageBroadReceiver() {
        messageBroadReceiver = null
    }

    /**
     * Created once by registerMessageListener and kept after unRegisterMessageListener.
     */
    var messageListener: ChatService.MessageListener? = null
    var mRunnable = Runnable {
        // The flags are checked again at run time because a leave or a successful join may happen
        // during the 3 s delay. The join targets mRetryTopSid with a null callback.
        if (memberIsInChannel && preIsRetry) {
            Logger2.info(TAG, "should retry again,mTopSid =$mTopSid ,mRetryTopSid = $mRetryTopSid")
            joinChatRoom(ChatRoom(mRetryTopSid), null)
        }
    }

    /**
     * Null clears it; leaveChatRoom then reports only to its per-call callback.
     */
    fun setLeaveListener(leaveListener: HMR.Completion?) {
        mleaveListener = leaveListener
    }
}
