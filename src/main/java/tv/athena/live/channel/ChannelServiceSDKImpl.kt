/*
 * Joins a Thunder room for a channel and reports the outcome through one pending IDataCallback.
 * Both entranceChannel overloads reach joinRoom, which leaves any current room, registers this
 * object as the Thunder event listener and calls ThunderHandleManager.joinRoom with the token's
 * UTF-8 bytes. The first outcome to arrive is reported: a negative return code, a null token,
 * onJoinRoomSuccess, onError, or a 3000 ms main-looper timeout. Each outcome that reports also
 * clears iDataCallback, so later outcomes find nothing to notify. hasResponse is shared between
 * the event handlers and the timeout runnable.
 */
package tv.athena.live.channel

import android.os.Handler
import android.os.Looper
import tv.athena.core.sly.Sly
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.channel.IChannelService
import tv.athena.live.api.channel.IChannelService.EnterChannelResult
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager
import app.log3.Logger2

class ChannelServiceSDKImpl : AbscThunderEventListener(), IChannelService {

    /**
     * Callback of the join in progress. A new entranceChannel call replaces it, so an earlier
     * callback that has not been answered is dropped.
     */
    private var iDataCallback: IDataCallback<EnterChannelResult>? = null

    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    private var currentSid = "invalied"

    private var mCurrentChannelSid: Long = -1L

    /**
     * Set false when a timeout is scheduled and true by onJoinRoomSuccess or onError. The timeout
     * reports a failure only while it is still false.
     */
    private var hasResponse = false

    override fun entranceChannel(
        uid: Long,
        userName: String?,
        sid: Long,
        password: String?,
        token: String?,
        positionToken: String?,
        extend: String?,
        entranceChannelCallBack: IDataCallback<EnterChannelResult>?
    ) {
        //兼用老接口
        entranceChannel(
            uid,
            userName,
            sid.toString(),
            password,
            token,
            positionToken,
            extend,
            entranceChannelCallBack
        )
    }

    override fun entranceChannel(
        uid: Long,
        userName: String?,
        sid: String,
        password: String?,
        token: String?,
        positionToken: String?,
        extend: String?,
        callback: IDataCallback<EnterChannelResult>?
    ) {
        // Stored before joinRoom because every outcome, including immediate failures inside
        // joinRoom, is reported through this field and not through the parameter.
        iDataCallback = callback
        // This logs the previous sid, because currentSid is updated only on the next line.
        Logger2.i(TAG, "entranceChannel  currentSid : $currentSid")
        currentSid = sid
        // The uid is passed as its decimal string, so 12345L becomes "12345".
        joinRoom(token, sid, uid.toString())
    }

    override fun leaveChannel(uid: Long, sid: Long) {
        //call old function
        leaveChannel(uid, sid.toString())
    }

    /**
     * Leaves the Thunder room whatever uid and sid are passed; the arguments are only logged.
     */
    override fun leaveChannel(uid: Long, sid: String) {
        Logger2.i(TAG, "leaveChannel uid = $uid, sid = $sid ; currentSid = $currentSid ; mCurrentChannelSid = $mCurrentChannelSid")
        ThunderHandleManager.leaveRoom()
    }

    override fun leaveChannel(uid: Long, sid: Long, extend: String?) {
    }

    private fun joinRoom(token: String?, channelId: String, uid: String) {
        // Leaving first means every join starts from no room, even when the same channel is
        // entered again.
        ThunderHandleManager.leaveRoom()
        // Registered before joinRoom so that a success or error for this join reaches
        // onJoinRoomSuccess or onError here.
        ThunderHandleManager.mAthLiveThunderEventCallback.registerThunderEventListener(this)
        if (null != token) {
            val value = ThunderHandleManager.joinRoom(token.toByteArray(Charsets.UTF_8), channelId, uid)
            Logger2.i(TAG, "call joinRoom = $channelId uid = $uid")
            // A negative return is passed on unchanged as the error code (-1 is reported as -1),
            // and no timeout is scheduled.
            if (value < 0) {
                Logger2.i(TAG, "joinRoom thunder failed channelId = $channelId uid = $uid")
                iDataCallback?.run {
                    onDataNotAvailable(value, "join thunder refuse")
                }
                iDataCallback = null
                return
            }
            hasResponse = false
            // Cancels any timeout left from an earlier join so that it cannot fail this one.
            mHandler.removeCallbacksAndMessages(null)
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    if (!hasResponse) {
                        Logger2.i(TAG, "joinRoom overtime channelId = $channelId uid = $uid")
                        iDataCallback?.run {
                            onDataNotAvailable(JOIN_THUNDER_ROOM_OVER_TIME, "join thunder Room overtime")
                        }
                        iDataCallback = null
                    }
                }
            }, ENTRANCE_CHANNEL_OVERTIME)
        } else {
            // Without a token no join is attempted, and code 400 is reported at once.
            Logger2.i(TAG, "token == null")
            iDataCallback?.run {
                onDataNotAvailable(JOIN_THUNDER_ROOM_ERROR, "join thunder room token null")
            }
            iDataCallback = null
        }
    }


    /**
     * Setting hasResponse makes a pending timeout do nothing. The caller gets
     * EnterChannelResult(0, null), and a RoomStatusEvent is posted only when room is non-null.
     */
    override fun onJoinRoomSuccess(room: String?, uid: String?, elapsed: Int) {
        super.onJoinRoomSuccess(room, uid, elapsed)
        Logger2.i(TAG, "joinRoom success uid = $uid")
        hasResponse = true
        iDataCallback?.run {
            onDataLoaded(EnterChannelResult(0, null))
        }
        room?.run {
            Logger2.i(TAG, "joinRoom success post RoomStatusEvent ")
            Sly.post(RoomStatusEvent(0, this))
        }

        iDataCallback = null
    }

    /**
     * The Thunder error code is not passed on; the caller always receives 400.
     */
    override fun onError(error: Int) {
        super.onError(error)
        Logger2.i(TAG, "joinRoom onError uid")
        hasResponse = true
        iDataCallback?.run {
            onDataNotAvailable(JOIN_THUNDER_ROOM_ERROR, "join thunder room onError")
        }
        iDataCallback = null
    }

    override fun addEnterChannelListener(listener: IChannelService.EnterChannelListener) {
    }

    override fun removeEnterChannelListener(listener: IChannelService.EnterChannelListener) {
    }

    override fun inviteUserToChannelReq(
        anchorUid: Long,
        sid: Long,
        toUids: LongArray,
        extend: String,
        callback: IDataCallback<Int>?
    ) {
    }

    override fun hasJoinAthRoom(): Boolean {
        return false
    }


    companion object {
        private const val TAG = "ChannelServiceSDKImpl"
        /**
         * Milliseconds the timeout runnable waits before checking hasResponse.
         */
        private const val ENTRANCE_CHANNEL_OVERTIME = 3000L
        private const val JOIN_THUNDER_ROOM_OVER_TIME = 401
        private const val JOIN_THUNDER_ROOM_ERROR = 400

        private const val INVALID_SID = -1L
    }
}
