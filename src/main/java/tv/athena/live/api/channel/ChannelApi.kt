/*
 * Declares the channel operations exposed as a component API: joining and leaving a chat room,
 * inviting users to a channel, changing a channel password, and reading or writing the room
 * notice. Each method returns nothing and reports its outcome through a callback. Every callback
 * may be null except the one for setRoomNotice, which must be supplied.
 */
package tv.athena.live.api.channel

import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.callback.Callback
import tv.athena.live.base.arch.IComponentApi

interface ChannelApi : IComponentApi {

    fun joinChatRoom(myUid: Long, topSid: Long, callback: ChatRoomCallback?)

    fun leaveChatRoom(mUid: Long, topSid: Long, callback: ChatRoomCallback?)

    fun inviteUserToChannelReq(
        anchorUid: Long, sid: Long, toUids: LongArray, extend: String,
        callback: Callback?
    )

    fun editChannelPassword(topSid: Long, password: String, callback: IDataCallback<LpfChannel.EditChannelPasswordResp>?)

    fun getRoomNotice(
        uid: Long,
        sid: Long,
        callback: IDataCallback<LpfChannel.GetNoticeResp>?
    )

    fun setRoomNotice(
        uid: Long,
        sid: Long,
        content: String,
        callback: IDataCallback<LpfChannel.SetNoticeResp>
    )
}
