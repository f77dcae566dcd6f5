/*
 * Implements ChatRoomApi by forwarding nearly every call to the PublicScreenImpl held by a
 * ChatRoomViewModel this class creates itself. initConfig should run first: it makes the view
 * model join the room and records topSid. sendMessage wraps that topSid as the ChatRoom target,
 * and sendMessageToSelf passes it along. Each listener setter and its remove counterpart share one
 * chatImpl setter, with the remove side passing null. onClear tears the view model down, yet later
 * calls still reach the same chatImpl object.
 */
package tv.athena.live.component.business.chatroom

import tv.athena.live.base.arch.IComponentApi
import androidx.lifecycle.Observer
import app.log3.Logger2
import com.syroren.im.model.id.ChatRoom
import tv.athena.annotation.ServiceRegister
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo
import java.util.HashMap

@ServiceRegister(serviceInterface = ChatRoomApi::class)
class ChatRoomImpl : ChatRoomApi {
    /**
     * 日志 TAG。
     */
    var TAG = "ChatRoomImpl"

    /**
     * mChatRoomViewModel 类对象。
     */
    private var mChatRoomViewModel: ChatRoomViewModel? = ChatRoomViewModel()

    /**
     * The live-room component this api belongs to, when it was created by one.
     */
    private var mComponent: ChatRoomComponent? = null

    fun setComponent(component: ChatRoomComponent) {
        mComponent = component
    }

    override fun getApiKey(): Class<out IComponentApi> = ChatRoomApi::class.java
    /**
     * Room id from the latest initConfig; it stays 0 until then, so sends made before initConfig
     * target ChatRoom(0).
     */
    var topSid: Long = 0

    override fun initConfig(topSid: Long, streamerId: Long) {
        // Repeating the same topSid only updates the streamer id in the view model, while a
        // different positive one makes it leave the old room first.
        mChatRoomViewModel?.onCreate(topSid, streamerId)
        this.topSid = topSid
    }

    override fun observerChatMessageForever(observer: Observer<List<IChatInfo>>) {
        Logger2.info(TAG, "observerChatMessageForever ${mChatRoomViewModel?.chatImpl}")
        mChatRoomViewModel?.chatImpl?.observerChatMessageForever(observer)
    }

    override fun removeObserver(observer: Observer<List<IChatInfo>>) {
        Logger2.info(TAG, "removeObserver ${mChatRoomViewModel?.chatImpl}")
        mChatRoomViewModel?.chatImpl?.removeObserver(observer)
    }

    // 发送消息
    override fun sendMessage(type: Int, roomId: Long, userName: String, message: String, extendInfos: HashMap<String, String>?, callback: ChatRoomCallback?) {
        Logger2.info(TAG, "sendMessage topSid = $topSid")
        // roomId is passed on separately, while the ChatRoom target is always built from the
        // stored topSid, not from roomId.
        mChatRoomViewModel?.chatImpl?.sendMessageWithType(type, roomId, ChatRoom(topSid), userName, message, extendInfos, callback)
    }

    // 发消息给自己
    override fun sendMessageToSelf(type: Int, uid: Long,  message: String?, extendInfos: HashMap<String, String>?, localMedia: Any?, callback: ChatRoomCallback?) {
        Logger2.info(TAG, "sendMessageToSelf topSid = $topSid")
        mChatRoomViewModel?.chatImpl?.sendMessageToSelf(type, topSid, uid, message, extendInfos, localMedia, callback)
    }

    // 接收消息
    override fun addMessageReceiveListener(callback: ChatRoomApi.IReceiveMessageCallback?) {
        // Despite the add prefix this calls a setter, and removeMessageRecieveListener clears it
        // by passing null.
        mChatRoomViewModel?.chatImpl?.setMessageReceiveListener(callback)
    }

    // 添加敏感词回调
    override fun addSensitiveWordsCallback(callback: ChatRoomApi.ISensitiveWordsCallback?) {
        mChatRoomViewModel?.chatImpl?.setSensitiveWordsCallback(callback)
    }

    // 监听用户禁言操作
    override fun addUserChatDisableCallback(callback: ChatRoomApi.IDisableCallback?) {
        mChatRoomViewModel?.chatImpl?.setUserOperateCallback(callback)
    }

    override fun clearChatMessages() {
        mChatRoomViewModel?.chatImpl?.clearChatMessages()
    }

    // 获取漫游消息
    override fun fetchRoamingMessages(limit: Int) {
        mChatRoomViewModel?.chatImpl?.fetchRoamingMessages(limit)
    }

    override fun getLastCount(): Int {
        // Falls back to 0 when the view model is null.
        return mChatRoomViewModel?.chatImpl?.getLastCount() ?: 0
    }

    // 是否忽略通道欢迎消息
    override fun ignoreEntranceChannelWaterMessage(ignore: Boolean) {
        mChatRoomViewModel?.chatImpl?.ignoreEntranceChannelWaterMessage(ignore)
    }

    override fun onClear() {
        // Leaves the chat room and resets topSid inside the view model, but this class's own
        // topSid keeps its value.
        mChatRoomViewModel?.onDestroy()
    }

    // 移除接收消息监听
    override fun removeMessageRecieveListener() {
        mChatRoomViewModel?.chatImpl?.setMessageReceiveListener(null)
    }

    // 移除敏感词回调
    override fun removeSensitiveWordsCallback() {
        mChatRoomViewModel?.chatImpl?.setSensitiveWordsCallback(null)
    }

    // 移除用户禁言操作监听
    override fun removeUserChatDisableCallback() {
        mChatRoomViewModel?.chatImpl?.setUserOperateCallback(null)
    }
}
