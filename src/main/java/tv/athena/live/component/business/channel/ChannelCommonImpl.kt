/*
 * Implements ChannelApi by passing each call unchanged to the ChannelImpl held by the component's
 * ChannelViewModel. ChannelComponent attaches the view model through setComponent. Until then
 * every API method does nothing and its callback is never invoked, because each call goes through
 * a safe call on mChannelViewModel.
 */
package tv.athena.live.component.business.channel

import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.callback.Callback
import tv.athena.live.api.channel.ChannelApi
import tv.athena.live.api.channel.ChatRoomCallback
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.component.business.channel.core.ChannelImpl

/**
 * Api接口实现
 *
 */
class ChannelCommonImpl : ChannelApi {
    /**
     * Stays null until setComponent runs; while it is null, the safe calls below skip each request
     * silently.
     */
    var mChannelViewModel: ChannelViewModel? = null
    var TAG = "ChannelCommonImpl"

    /**
     * Returns the interface class, not this implementation, as the key for this API.
     */
    override fun getApiKey(): Class<out IComponentApi> {
        return ChannelApi::class.java
    }

    /**
     * Reads the view model at the moment of the call, so it has to run after the component has
     * created its view model.
     */
    fun setComponent(chatRoomComponent: ChannelComponent) {
        mChannelViewModel = chatRoomComponent.getViewModel()
    }

    override fun editChannelPassword(topSid: Long, password: String, callback: IDataCallback<LpfChannel.EditChannelPasswordResp>?) {
        mChannelViewModel?.mChannelImpl?.editChannelPassword(topSid, password, callback)
    }

    override fun setRoomNotice(uid: Long, sid: Long, content: String, callback: IDataCallback<LpfChannel.SetNoticeResp>) {
        mChannelViewModel?.mChannelImpl?.setRoomNotice(uid, sid, content, callback)
    }

    override fun getRoomNotice(uid: Long, sid: Long, callback: IDataCallback<LpfChannel.GetNoticeResp>?) {
        mChannelViewModel?.mChannelImpl?.getRoomNotice(uid, sid, callback)
    }

    /**
     * toUids and extend are forwarded as given; an empty array is not checked here.
     */
    override fun inviteUserToChannelReq(anchorUid: Long, sid: Long, toUids: LongArray, extend: String, callback: Callback?) {
        mChannelViewModel?.mChannelImpl?.inviteUserToChannelReq(anchorUid, sid, toUids, extend, callback)
    }

    override fun leaveChatRoom(mUid: Long, topSid: Long, callback: ChatRoomCallback?) {
        mChannelViewModel?.mChannelImpl?.leaveChatRoom(mUid, topSid, callback)
    }

    override fun joinChatRoom(myUid: Long, topSid: Long, callback: ChatRoomCallback?) {
        mChannelViewModel?.mChannelImpl?.joinChatRoom(myUid, topSid, callback)
    }
}
