package tv.athena.live.component.business.chatroom.core.controller

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.syroren.im.model.id.ChatRoom
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.api.chatroom.ChatRoomApi
import tv.athena.live.api.chatroom.IChatInfo

/**
 * Contract for the public screen: message list, channel user count, sending, and listener wiring.
 */
interface IPublicScreen {

    /**
     * 设置公屏消息列表内容
     */
    fun setChatMessageList(chatList: List<IChatInfo>)

    fun getLastCount(): Int

    /**
     * 清空公屏消息列表内容
     */
    fun clearChatMessages()

    /**
     * 观察公屏消息列表叠加数据
     */
    fun observerChatMessageForever(observer: Observer<List<IChatInfo>>)

    /**
     * 设置公屏消息发送的回调
     */
    fun setUserOperateCallback(callback: ChatRoomApi.IDisableCallback?)

    /**
     * 设置敏感词回调接口
     */
    fun setSensitiveWordsCallback(callback: ChatRoomApi.ISensitiveWordsCallback?);
    
    /**
     * 移除监听
     */
    fun removeObserver(observer: Observer<List<IChatInfo>>)

    /**
     * 观察频道人数
     */
    fun observeChannelUserCount(observer: Observer<Long>)

    /**
     * 观察频道人数（绑定生命周期）
     */
    fun observeChannelUserCount(owner: LifecycleOwner, observer: Observer<Long>)

    /**
     * 获取频道人数
     */
    fun getChatUserCount(): Long

    /**
     * 设置频道人数
     */
    fun setChatUserCount(userCount: Long)

    /**
     * 重新允许接收公屏消息
     */
    fun setCanReceiveChatmessageAgain()

    /**
     * 是否忽略频道内入场消息
     */
    fun ignoreEntranceChannelWaterMessage(ignore: Boolean)

    /**
     * 自定义消息类型
     * @param type 消息类型
     * @param uid 发送者uid
     * @param cid 目标聊天群
     * @param text 信息内容
     */
    fun sendMessageWithType(type: Int, uid: Long, cid: ChatRoom, text: String, extra: String,
                            objectE: HashMap<String, String>?, iChatRoomCallback: ChatRoomCallback?)

    /**
     * 添加频道信息监听
     */
    fun addChannelDataListener(chatInfoListener: IChannelDataListener);

    /**
     * 移除频道信息监听
     */
    fun removeChannelDataListener(chatInfoListener: IChannelDataListener);

    /**
     * PublicScreenImpl registers on the Sly bus and adds its channel-data listener here, then
     * undoes the registration in onDestroy. Call the two as a pair.
     */
    fun onCreate(topSid: Long, subSid: Long)

    fun onDestroy()

    /**
     * fetchCount is the number of roaming messages to request.
     */
    fun fetchRoamingMessages(fetchCount: Int)

    /**
     * 设置消息接收监听
     * @param mReceiveMessageListener 接收到的消息回调
     */
    fun setMessageReceiveListener(mReceiveMessageListener: ChatRoomApi.IReceiveMessageCallback?)

    /**
     * 只本地显示消息
     * @param type 消息类型
     * @param uid 发送者uid
     * @param pushUid 目标uid
     * @param pushmessage 信息内容
     * @param extra map结构扩展信息
     * @param objectData 对象扩展
     */
    fun sendMessageToSelf(type:Int, uid:Long, pushUid:Long, pushmessage:String?, extra: HashMap<String, String>?,
                          objectData:Any?, iChatRoomCallback: ChatRoomCallback?)
}
