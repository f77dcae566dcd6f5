/*
 * Defines the chat room component, covering message sending and roaming history fetches. It also
 * notifies registered callbacks and LiveData observers about received messages, sensitive words
 * and mute state.
 */
package tv.athena.live.api.chatroom

import tv.athena.live.base.arch.IComponentApi
import androidx.lifecycle.Observer
import tv.athena.live.api.channel.ChatRoomCallback

public interface ChatRoomApi : IComponentApi {

    public fun initConfig(appId: Long, uid : Long)
    public fun fetchRoamingMessages(count: Int)
    /**
     * The extend map and the callback may both be null, so a message can be sent with no extra
     * fields and no result callback.
     */
    public fun sendMessage(type: Int, sid: Long, content: String, nick: String, extend: HashMap<String, String>?, callback: ChatRoomCallback?)
    public fun sendMessageToSelf(type: Int, sid: Long, content: String?, extend: HashMap<String, String>?, data: Any?, callback: ChatRoomCallback?)
    public fun clearChatMessages()
    public fun ignoreEntranceChannelWaterMessage(ignore: Boolean)
    public fun addMessageReceiveListener(listener: IReceiveMessageCallback?)
    /**
     * Takes no argument, unlike removeObserver, which names the observer to drop.
     */
    public fun removeMessageRecieveListener()
    public fun addSensitiveWordsCallback(callback: ISensitiveWordsCallback?)
    public fun removeSensitiveWordsCallback()
    public fun addUserChatDisableCallback(callback: IDisableCallback?)
    public fun removeUserChatDisableCallback()
    /**
     * Observers receive the whole chat list as a List of IChatInfo rather than single messages.
     */
    public fun observerChatMessageForever(observer: Observer<List<IChatInfo>>)
    public fun removeObserver(observer: Observer<List<IChatInfo>>)
    public fun getLastCount(): Int
    public fun onClear()

    public interface IReceiveMessageCallback {
        public fun onReceiveMessage(type: Int, sid: Long, uid: Long, content: String?,
                             nick: String?, extend: HashMap<String, String>?)
    }

    /**
     * Reports whether the content held sensitive words.
     */
    public interface ISensitiveWordsCallback {
        public fun onSensitiveWords(contains: Boolean)
    }

    public interface IDisableCallback {
        public fun onUserMuted(disabled: Boolean)
    }
}
