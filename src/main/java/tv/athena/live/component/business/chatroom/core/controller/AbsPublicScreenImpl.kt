/*
 * Bridges the channel SDK's chat broadcasts and the public screen. Incoming messages are parsed
 * from their JSON extra and re-posted as Sly events, and the process* handlers pass those events,
 * filtered by top channel id, into a ChatDataManager. Outgoing messages get an "inner"/"outer"
 * JSON extra built from the chat type, nickname and device id before they go to ChannelSDKManager.
 * onCreate must run first: it stores the ids, builds the device id and the data manager, and
 * registers the receiver. After onDestroy drops the manager, most calls do nothing. Observers read
 * two LiveData holders that the setters update.
 */
package tv.athena.live.component.business.chatroom.core.controller

import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.account.AccountManager
import app.log3.Logger2
import com.google.gson.Gson
import com.syroren.im.model.id.ChatRoom
import com.syroren.im.model.id.User
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import java.util.UUID
import org.json.JSONObject
import tv.athena.core.sly.Sly
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo
import tv.athena.live.basesdk.channel.ChannelSDKManager
import tv.athena.live.basesdk.channel.IMessageBroadReceiver
import tv.athena.live.component.business.chatroom.core.event.ChatExtendInfoEvent
import tv.athena.live.component.business.chatroom.core.event.ChatMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatSystemMessageEvent
import tv.athena.live.component.business.chatroom.core.event.ChatUserCountEvent
import tv.athena.live.ui.publicscreen.R
import tv.athena.util.toast.ToastUtil

/**
 * The three callbacks survive onDestroy, because onDestroy does not clear them; they change only
 * when a setter replaces them, and a null argument detaches them.
 */
abstract class AbsPublicScreenImpl : IPublicScreen {

    private var TAG = "AbsPublicScreenImpl"
    /**
     * Stays 0 until onCreate; the chat, extend and broadcast handlers compare incoming ids against
     * it.
     */
    private var mTopSid: Long = 0
    private var mStreamerId: Long = 0
    private var mChatDataManager: ChatDataManager? = null
    /**
     * Filled once by initTheDevicedId and sent with each outgoing message as
     * athliveroom_chat_device_id when it is not empty.
     */
    private var mDeviceId = ""
    private var mRMCallback: ChatRoomApi.IReceiveMessageCallback? = null
    private var mSensitiveWordsCallback: ChatRoomApi.ISensitiveWordsCallback? = null
    private var mOperateCallback: ChatRoomApi.IDisableCallback? = null

    /**
     * The ids are stored and the manager is created before the receiver is registered, because the
     * handlers fed by that receiver read both.
     */
    override fun onCreate(topSid: Long, streamerId: Long) {
        Logger2.info(TAG, "topSid = $topSid,streamerId = $streamerId")
        mStreamerId = streamerId
        mTopSid = topSid
        initTheDevicedId()
        mChatDataManager = ChatDataManager()
        mChatDataManager!!.onCreate()
        registerMessageBroadReceiver()
    }

    /**
     * The receiver is unregistered before the manager is dropped. After this, clear, receive and
     * listener calls become no-ops and getLastCount returns 0.
     */
    override fun onDestroy() {
        unRegisterMessageBroadReceiver()
        mChatDataManager?.onDestroy()
        mChatDataManager = null
    }

    /**
     * Detaches only from the message list; there is no matching removal for user-count observers
     * here.
     */
    override fun removeObserver(observer: Observer<List<IChatInfo>>) {
        mChatMessageList.removeObserver(observer)
    }

    override fun observeChannelUserCount(observer: Observer<Long>) {
        mChatUserCount.observeForever(observer)
    }

    override fun observerChatMessageForever(observer: Observer<List<IChatInfo>>) {
        mChatMessageList.observeForever(observer)
    }

    override fun observeChannelUserCount(owner: LifecycleOwner, observer: Observer<Long>) {
        mChatUserCount.observe(owner, observer)
    }

    override fun setMessageReceiveListener(callback: ChatRoomApi.IReceiveMessageCallback?) {
        Logger2.info(TAG, "callback = $callback , mRMCallback = $mRMCallback")
        mRMCallback = callback
    }

    override fun setSensitiveWordsCallback(callback: ChatRoomApi.ISensitiveWordsCallback?) {
        Logger2.info(TAG, "ISensitiveWordsCallback = $callback")
        mSensitiveWordsCallback = callback
    }

    override fun setUserOperateCallback(callback: ChatRoomApi.IDisableCallback?) {
        Logger2.info(TAG, "mOperateCallback = $mOperateCallback , callback = $callback")
        mOperateCallback = callback
    }

    override fun clearChatMessages() {
        mChatDataManager?.clearChatMessages()
    }

    /**
     * Returns 0 both when the manager is gone and when it has no message collection.
     */
    override fun getLastCount(): Int {
        return if (mChatDataManager == null) {
            Logger2.info(TAG, "mChannelSdkDataManager is null")
            0
        } else {
            mChatDataManager?.getChatMessageCollection()?.chatCount
                ?: 0
        }
    }

    override fun fetchRoamingMessages(count: Int) {

    }

    /**
     * Nothing goes over the network: a ChatExtendInfoEvent with the current time and a random UUID
     * is posted locally, so processOnChatExtendEvent shows it only if topSid equals mTopSid. The
     * callback gets onSuccess(0, topSid) right after posting, whatever happens to the event.
     */
    override fun sendMessageToSelf(type: Int, topSid: Long, toId: Long, toName: String?, publicProps: HashMap<String, String>?, privateProps: Any?, callback: ChatRoomCallback?) {
        Logger2.info(TAG, "sendMessage To Self props = $publicProps")
        Sly.post(
            ChatExtendInfoEvent(
                type,
                topSid,
                toId.toLong(),
                null, toName, publicProps,
                privateProps,
                System.currentTimeMillis(),
                UUID.randomUUID().toString()
            )
        )
        callback?.onSuccess(0, topSid)
    }

    /**
     * Builds the extra that onReceiveChatMessage later splits back apart. For example, with type 3
     * and a device id present, inner holds athliveroom_chat_type "3", athliveroom_nick_name and
     * athliveroom_chat_device_id, and outer holds publicProps, or an empty map when publicProps is
     * null.
     */
    override fun sendMessageWithType(type: Int, topSid: Long, room: ChatRoom, userName: String, message: String, publicProps: HashMap<String, String>?, callback: ChatRoomCallback?) {
        var tempDicPublicProps = publicProps

        val innerProps: HashMap<String, String> = HashMap()
        innerProps["athliveroom_chat_type"] = type.toString()
        innerProps["athliveroom_nick_name"] = userName
        if (!TextUtils.isEmpty(mDeviceId)) {
            innerProps["athliveroom_chat_device_id"] = mDeviceId
        }
        if (tempDicPublicProps == null) {
            tempDicPublicProps = HashMap()
        }
        val gson = Gson()
        var json: String? = null
        // If serialization throws, json stays null and the message is still sent. A receiver then
        // finds no chat type and takes the plain-chat path with type -1.
        try {
            json = gson.toJson(hashMapOf(Pair("inner", innerProps), Pair("outer", tempDicPublicProps)))
        } catch (e: Throwable) {
            Logger2.info("PublicScreenProxy", "json is null = $publicProps")
        }

        // Wraps the caller's callback so that result codes and sids pass through unchanged.
        ChannelSDKManager.sendMessage(topSid, room, message, json, object : ChatRoomCallback {
            override fun onFailed(error: Int?, msg: String?) {
                callback?.onFailed(error, msg)
            }

            override fun onSuccess(resCode: Int?, sid: Long?) {
                callback?.onSuccess(resCode, sid)
            }

        })
    }

    override fun setCanReceiveChatmessageAgain() {
        mChatDataManager?.getChatMessageCollection()?.setCanReceiveChatmessageAgain()
    }

    /**
     * Uses LiveData's value setter, which must be called on the main thread.
     */
    override fun setChatUserCount(count: Long) {
        mChatUserCount.value = count
    }

    override fun setChatMessageList(list: List<IChatInfo>) {
        mChatMessageList.value = list
    }

    override fun addChannelDataListener(listener: IChannelDataListener) {
        mChatDataManager?.addChannelDataListener(listener)
    }

    override fun removeChannelDataListener(listener: IChannelDataListener) {
        mChatDataManager?.removeChannelDataListener(listener)
    }

    override fun ignoreEntranceChannelWaterMessage(ignore: Boolean) {
        // Read only by processOnEntranceChannelWater, which drops entrance events while the flag
        // is true.
        mIgnoreEntranceChannelWaterMessage = ignore
    }

    override fun getChatUserCount(): Long {
        // Returns 0 until a count has been set.
        return mChatUserCount.value ?: 0L
    }

    /**
     * A null event, or any event while the ignore flag is set, adds nothing to the chat list.
     */
    fun processOnEntranceChannelWater(event: EntranceChannelWaterEvent?) {
        Logger2.info(TAG, "onEntrancechannelWater")
        if (mIgnoreEntranceChannelWaterMessage) {
            Logger2.info(TAG, "onEntrancechannelWater ignore")
            return
        }
        event?.also {
            Logger2.info(
                TAG,
                "AbsPublicScreenImpl processOnEntranceChannelWater currentUid: ${mMyUid()},otherUid: ${it.getEnterUid()}, username: ${it.getEntranceUserName()}, extend: ${it.getExtend()}"
            )
            mChatDataManager?.receiveChatMessage(ChatEventConvertToInfo.convertEntranceWaterToInfo(event))
        }
    }

    private fun mMyUid(): Long {
        return AccountManager.getCurrentUserId()
    }

    fun processOnSvcBroadcastEvent(layer1: Lpfm2ClientChannel.EntryListMessage?) {
        // Only a list whose name is the top sid as a string is handled; with mTopSid 12345 the
        // name must be "12345". A null list or a null name compares as "" and is skipped.
        if ((layer1?.name ?: "") != mTopSid.toString()) {
            return
        }
        layer1?.also {
            if (it.entries != null) {
                for (one in it.entries) {
                    // A null detail is passed on as an empty string, which the JSON parse below
                    // turns into an empty client extend.
                    val extend = one.detail ?: ""
                    processOnSvcBroadcastEvent(one, extend)
                }
            }
        }
    }

    /**
     * Unlike chat and extend events, system messages are not filtered by topSid.
     */
    fun processSetChatSystemMessageEvent(event: ChatSystemMessageEvent?) {
        event ?: return
        mChatDataManager?.receiveChatMessage(ChatEventConvertToInfo.convertSystemMessageInfo(event))
    }

    fun processSetChatMessageEvent(event: ChatMessageEvent?) {
        event?.also {
            if (it.topSid == mTopSid) {
                if (mChatDataManager != null) {
                    // Events that the converter maps to null are dropped.
                    ChatEventConvertToInfo.convertMessageToInfo(event)?.also { info ->
                        mChatDataManager?.receiveChatMessage(info)
                    }
                }
            } else {
                Logger2.info(TAG, "diffent topSid topSid = $event.topSid, mTopSid = $mTopSid")
            }
        }
    }

    fun processOnChatExtendEvent(event: ChatExtendInfoEvent?) {
        event?.also {
            if (it.getTopSid() == mTopSid) {
                if (mChatDataManager != null) {
                    mChatDataManager?.receiveChatMessage(ChatEventConvertToInfo.convertExtendInfo(event))
                }
            } else {
                Logger2.info(TAG, "processOnChatExtendEvent")
            }
        }

    }

    /**
     * Counts are not filtered by topSid. When the event is null, only the log line runs, and it
     * always prints 0.
     */
    fun processSetChatUserCountEvent(event: ChatUserCountEvent?) {
        event?.also {
            if (mChatDataManager != null) {
                mChatDataManager?.setChatUserCount(event.getUserCount())
            }
        } ?: Logger2.infoFormat(TAG, "setChatUserCountEvent topSid = %d", event?.getTopSid() ?: 0L)
    }

    /**
     * Has no initial value, which is why getChatUserCount falls back to 0.
     */
    private val mChatUserCount = MutableLiveData<Long>()

    private var mChatMessageList = MutableLiveData<List<IChatInfo>>()

    private var mIgnoreEntranceChannelWaterMessage = false

    /**
     * A missing header id becomes 0, and the header name is passed for both name arguments. Any
     * exception is logged and swallowed, so one bad entry does not stop the loop over the list.
     */
    private fun processOnSvcBroadcastEvent(event: Lpfm2ClientChannel.CachedRecord, extendInfo: String) {
        try {
            Logger2.info(TAG, "processOnSvcBroadcastEvent currentUid: ${mMyUid()}" + ",otherUid: ${event.header?.id}, streamerId: $mStreamerId, username: ${event.header?.name}, extend: $extendInfo")
            val displayName = event.header?.name ?: ""
            // A malformed extend string falls back to an empty client extend
            val clientExtend = runCatching { JSONObject(extendInfo).optString("clientExtend").toString() }.getOrNull() ?: ""
            mChatDataManager?.apply {
                collectCurrentStreamCount(mMyUid(), event.header?.id ?: 0L, displayName, mStreamerId, displayName, clientExtend)
            }
        } catch (e: Exception) {
            Logger2.info(TAG, "onSvcBroadcastEvent stream error")
        }
    }

    fun registerMessageBroadReceiver() {
        ChannelSDKManager.registerMessageBroadReceiver(object : IMessageBroadReceiver {
            // The inner chat type picks the path. If it is absent or negative, a ChatMessageEvent
            // is posted and the callback gets that type or -1. If it is zero or more, such as "2",
            // a ChatExtendInfoEvent with type 2 is posted. Messages with empty text are dropped on
            // both paths. A non-numeric type throws, is logged by the outer catch, and the message
            // is lost. The method always returns 0.
            override fun onReceiveChatMessage(timestamp: Long, from: Long, topSid: Long, uuid: String, msg: String?, appExtra: String?): Int {
                var chatType: String?
                var formName: String? = null
                var innerJson: HashMap<String, String>? = HashMap()
                var outerJson: HashMap<String, String>? = HashMap()
                if (appExtra != null) {
                    try {
                        // When appExtra is null or fails to parse, both maps stay empty. The
                        // message then has no chat type and goes down the plain-chat path.
                        val jsonConTainer = MessageExtraJsonToHashMap.revert(appExtra)
                        innerJson = jsonConTainer["inner"]
                        outerJson = jsonConTainer["outer"]
                    } catch (e: Throwable) {
                        Logger2.info(TAG, "json parse error appExtra = ${appExtra}")
                    }
                }
                try {
                    chatType = innerJson?.get("athliveroom_chat_type")
                    formName = innerJson?.get("athliveroom_nick_name")
                    if (chatType == null || chatType.toInt() < 0) {
                        if (!TextUtils.isEmpty(msg)) {
                            Sly.post(ChatMessageEvent(timestamp, from, topSid, uuid, outerJson!!, innerJson!!, msg))

                            mRMCallback?.onReceiveMessage(chatType?.toInt() ?: -1, from, topSid, formName, msg, outerJson)
                        } else {
                            Logger2.info(TAG, "could not use this type = $chatType")
                        }
                    } else if (chatType!!.toInt() >= 0) {
                        if (!TextUtils.isEmpty(msg)) {
                            Sly.post(ChatExtendInfoEvent(chatType.toInt(), topSid, from, formName, msg, outerJson, null, timestamp, uuid))
                            mRMCallback?.onReceiveMessage(chatType.toInt(), from, topSid, formName, msg, outerJson)
                        }
                    }
                } catch (e: Throwable) {
                    Logger2.error(TAG, "receiveMessageError e = $e")
                }
                return 0
            }

            // Forwards the flag unchanged; it is ignored when no callback is set.
            override fun onReceiveSensitiveWords(sensitiveWords: Boolean): Int {
                mSensitiveWordsCallback?.onSensitiveWords(sensitiveWords)
                return 0
            }

            // Acts only when the current user's id is among the affected users. A null user set is
            // treated as empty.
            override fun onReceiveDisableUserTextBroad(topSid: Long, operator: Long, disable: Boolean, disableUsers: Set<User>?): Int {
                Logger2.info(TAG, "jdoe onReceiveDisableUserTextBroad topSid = $topSid, disable =$disable")

                val listUsers = arrayListOf<Long>()
                if (disableUsers != null) {
                    disableUsers.forEach {
                        val uid = it.id
                        listUsers.add(uid)
                    }
                }
                if (listUsers.contains(mMyUid())) {
                    // 没有设置mOperateCallback时，做toast弹出屏蔽消息
                    if (mOperateCallback == null) {
                        if (disable) {
                            ToastUtil.showToastById(R.string.block_be_blocked)
                        } else {
                            ToastUtil.showToastById(R.string.block_not_blocked)
                        }
                    }
                    // Runs only when a callback is set, in which case the toast above is skipped.
                    mOperateCallback?.onUserMuted(disable)
                }

                return 0
            }

            // Only logs and collects the kicked user ids; the returned code is always 0.
            override fun onReceiveKickOffUserBroad(topSid: Long, operator: Long, kickUser: List<User>?, expire: Long): Int {
                Logger2.info(TAG, "kickOffUserBroad topSid = $topSid")
                val listUsers = arrayListOf<Long>()
                kickUser?.forEach {
                    val uid = it.id
                    listUsers.add(uid)
                }

                return 0
            }
        })
    }

    fun unRegisterMessageBroadReceiver() {
        ChannelSDKManager.unRegisterMessageBroadReceiver()
    }

    /**
     * Runs its computation once per instance, because a non-empty id is kept. For a hashCode of 1:
     * (1 shl 12) + 1 = 4097, then shl (1 + 6) gives 524416. Kotlin's Int shl uses only the low
     * five bits of the shift count, and the result can overflow to a negative number.
     */
    fun initTheDevicedId() {
        if (TextUtils.isEmpty(mDeviceId)) {
            mDeviceId = (((this.hashCode() shl 12) + this.hashCode()) shl (this.hashCode() + 6)).toString()
        }
        Logger2.info(TAG, "mDeviceId = $mDeviceId")
    }

}
