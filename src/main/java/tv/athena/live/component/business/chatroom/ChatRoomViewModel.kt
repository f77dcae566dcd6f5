/*
 * Tracks which chat room, by top sid, the current user is in, and keeps PublicScreenImpl and
 * ChannelSDKManager's join state in step with it. onCreate joins on the first positive sid. When a
 * different positive sid arrives, it switches rooms by destroying and leaving the old one first.
 * Non-positive or repeated sids are ignored apart from updating the streamer id. onDestroy leaves
 * the room and resets the sid to 0, so the next onCreate joins afresh.
 */
package tv.athena.live.component.business.chatroom

import tv.athena.live.base.arch.IComponentViewModel
import app.account.AccountManager
import app.log3.Logger2
import com.syroren.im.model.id.ChatRoom
import tv.athena.live.basesdk.channel.ChannelSDKManager
import tv.athena.live.component.business.chatroom.core.controller.PublicScreenImpl

class ChatRoomViewModel : IComponentViewModel {

    /**
     * mStreamerId : 主播id
     * mTopSid : 当前顶部sid
     * mMyUid : 当前用户uid
     */
    private var mStreamerId: Long = 0 //单次直播主播id
    private var mTopSid: Long = 0 // 当前顶部sid
    private var mMyUid: Long = 0 // 当前用户uid
    private var TAG = "ChatRoomViewModel"

    /**
     * isJoined : 是否在频道
     */
    private var isJoined: Boolean = false // 是不是在频道

    /**
     * chatImpl : 聊天室实现类操作类
     */
    var chatImpl = PublicScreenImpl() //聊天频道操作类

    /**
     * onCreate
     * 创建房间
     */
    fun onCreate(topSid: Long, streamerId: Long) {
        mStreamerId = streamerId
        if (mTopSid == 0L && topSid > 0) { //未创建过房间
            mTopSid = topSid
            isJoined = true
            chatImpl.onCreate(topSid, streamerId)
            ChannelSDKManager.toJoinChatRoom(AccountManager.getCurrentUserId(), mTopSid, null)
            Logger2.info(TAG, "m new myUid = $mMyUid, TopSid  = $mTopSid, mStreamerId = $mStreamerId")
        } else if (topSid > 0 && mTopSid != topSid && mTopSid > 0) { //已在另一个房间创建过
            chatImpl.onDestroy()
            ChannelSDKManager.leaveChatRoom(ChatRoom(mTopSid), null)
            mTopSid = topSid
            isJoined = true
            chatImpl.onCreate(topSid, mStreamerId)
            ChannelSDKManager.toJoinChatRoom(AccountManager.getCurrentUserId(), mTopSid, null)
            Logger2.info(TAG, "m new diffent TopSid  = $mTopSid")
        }

    }

    fun onDestroy() {
        if (mTopSid > 0) {
            isJoined = false
            Logger2.info(TAG, "onDestroy current TopSid = $mTopSid")
        }
        Logger2.info(TAG, "onDestroy $mTopSid")
        ChannelSDKManager.leaveChatRoom(ChatRoom(mTopSid), null)
        mTopSid = 0
        chatImpl.onDestroy()
    }


}
