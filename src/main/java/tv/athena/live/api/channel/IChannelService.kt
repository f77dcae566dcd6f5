/*
 * Declares the calls to enter and leave a channel, send invitations, and register listeners for
 * invitation notices. Entering takes the sid as either a Long or a String. The user name defaults
 * to the uid as text, and the other strings default to empty. The result arrives as an
 * EnterChannelResult that pairs a code with a response that may be null.
 */
package tv.athena.live.api.channel

import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.live.api.IDataCallback

interface IChannelService {

    data class EnterChannelResult(val code: Int, val resp: LpfChannel.EntranceChannelResp?)

    /**
     * 进入频道
     */
    fun entranceChannel(
        uid: Long,
        userName: String? = uid.toString(),
        sid: Long,
        password: String? = "",
        token: String? = "",
        positionToken: String? = "",
        extend: String? = "",
        callback: IDataCallback<EnterChannelResult>? = null
    )

    /**
     * 进入频道
     */
    fun entranceChannel(
        uid: Long,
        userName: String? = uid.toString(),
        sid: String,
        password: String? = "",
        token: String? = "",
        positionToken: String? = "",
        extend: String? = "",
        callback: IDataCallback<EnterChannelResult>? = null
    )

    fun leaveChannel(uid: Long, sid: Long)
    fun leaveChannel(uid: Long, sid: Long, extend: String?)
    fun leaveChannel(uid: Long, sid: String)


    fun hasJoinAthRoom(): Boolean

    interface EnterChannelListener {
        fun onEnterChannel(bean: LpfChannel.InviteUserToChannelNotice)
    }

    fun addEnterChannelListener(listener: EnterChannelListener)
    fun removeEnterChannelListener(listener: EnterChannelListener)

    /**
     * Unlike ChannelApi's method, this one reports an Int through IDataCallback rather than a
     * plain success or failure.
     */
    fun inviteUserToChannelReq(
        anchorUid: Long,
        sid: Long,
        toUids: LongArray,
        extend: String,
        callback: IDataCallback<Int>?
    )
}
