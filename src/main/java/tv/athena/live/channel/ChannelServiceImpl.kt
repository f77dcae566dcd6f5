/*
 * Enters a channel in two stages: an entrance request sent through ChannelRepository, then, when
 * the server answers with code 0, a join into the Thunder RTC room. The caller's IDataCallback is
 * stored in one field and gets one result. That result comes from whichever path finishes first:
 * the server reply, a 5000 ms timeout posted on the main looper, or the Thunder listener overrides
 * onJoinRoomSuccess and onError. Each path nulls the field after reporting. Leaving sends the same
 * entrance request with op false, after leaving the Thunder room and ending the heartbeat. Invite
 * notices arriving as unicast messages through Sly are parsed and passed to the registered
 * EnterChannelListeners.
 */
package tv.athena.live.channel

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AndroidRuntimeException
import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.channel.IChannelService
import tv.athena.live.basesdk.thunderblotwrapper.AbscThunderEventListener
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandleManager
import tv.athena.live.utils.LiveRoomBeatHeartUtils
import tv.athena.live.utils.ServiceUtils
import tv.athena.service.api.ServiceFailResult
import service.ProtoResponse as ServiceResponse
import tv.athena.service.api.message.UnicastMessage

@ServiceRegister(serviceInterface = IChannelService::class)
class ChannelServiceImpl : AbscThunderEventListener(), IChannelService {

    private val mHandler: Handler

    /**
     * Holds the accepted entrance response from the server reply until onJoinRoomSuccess hands it
     * to the caller and clears it; it is reset to null at the start of each entrance.
     */
    private var mEntranceChannelResp: LpfChannel.EntranceChannelResp? = null

    /**
     * Timeout runnables are posted to the main looper. Registering on Sly lets registerUnicast
     * receive unicast messages.
     */
    init {
        mHandler = Handler(Looper.getMainLooper())
        Sly.subscribe(this)
    }

    /**
     * Private worker shared by entering (option true) and leaving (option false); when sid or uid
     * is not positive it returns without invoking call, so no callback of any kind fires.
     */
    private fun entranceChannel(
        uid: Long,
        userName: String? = "",
        sid: Long,
        option: Boolean,
        password: String? = "",
        token: String? = "",
        positionToken: String? = "",
        extend: String? = "",
        call: ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.EntranceChannelResp>
    ) {
        if (sid <= 0 || uid <= 0) {
            return
        }
        Logger2.i(TAG, "channelModel.entranceChannel()" + "  sid: " + sid + ",uid: " + uid + ", username: " + userName +
                ", extend: " + extend)
        var name = userName
        // A null or empty userName is replaced by the uid as text, e.g. uid 1234 sends userName
        // "1234".
        if (TextUtils.isEmpty(name)) {
            name = uid.toString()
            Logger2.infoFormat(TAG, "entranceChannel userName = %s", name)
        }
        val req = LpfChannel.EntranceChannelReq()
        req.sid = sid
        req.uid = uid
        req.op = option
        req.userName = name
        req.password = password
        req.token = token
        req.positionToken = positionToken
        // Only extend is turned from null into ""; password, token and positionToken go into the
        // request as given.
        req.extend = extend ?: ""
        Logger2.i(TAG, "entranceChannel req: sid: ${req.sid}, uid: ${req.uid}, op: ${req.op}, userName: ${req.userName}, extend: ${req.extend}")
        ChannelRepository.entranceChannel(req, call)
    }

    /**
     * Holds a single pending caller: a second entrance before the first finishes overwrites it,
     * and the first caller then receives nothing.
     */
    private var iDataCallback: IDataCallback<IChannelService.EnterChannelResult>? = null

    /**
     * Set to false when the timeout is armed and to true by onJoinRoomSuccess or onError; the
     * timeout reports only while it is still false.
     */
    private var hasResponse: Boolean = false

    override fun entranceChannel(
        uid: Long,
        userName: String?,
        sid: Long,
        password: String?,
        token: String?,
        positionToken: String?,
        extend: String?,
        callBack: IDataCallback<IChannelService.EnterChannelResult>?
    ) {
        // Unlike the private worker, this check reports -1 through the callback instead of
        // returning silently.
        if (uid <= 0 || sid <= 0) {
            Logger2.e(TAG, "uid and sid must be greater than 0")
            callBack?.onDataNotAvailable(-1, "uid and sid must be greater than 0")
            return
        }
        // Broadcast registration is made before the request is sent and is undone only by
        // leaveChannel.
        ChannelRepository.registerChannelBroadcast(sid)
        iDataCallback = callBack
        mEntranceChannelResp = null
        entranceChannel(uid, userName, sid, true, password, token, positionToken, extend,
            object : ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.EntranceChannelResp>() {
                override fun onMessageSuccess(response: ServiceResponse<LpfChannel.EntranceChannelResp>) {
                    Logger2.i(TAG, "entranceChannelReq [code : ${response.code}]" + response.data)
                    if (response.data.code == 0) { //进入成功
                        hasJoinAthRoom = true
                        mEntranceChannelResp = response.data
                        joinRoom(token, sid.toString(), uid.toString())
                        LiveRoomBeatHeartUtils.startChannelHeartbeat(sid, uid)
                    } else { //进入失败
                        // A non-zero server code is delivered through onDataLoaded inside
                        // EnterChannelResult, not through onDataNotAvailable, so callers must
                        // check the result's code.
                        LiveRoomBeatHeartUtils.endHeartbeat()
                        val errorCode = response.data.code
                        iDataCallback?.onDataLoaded(IChannelService.EnterChannelResult(errorCode, response.data))
                        iDataCallback = null
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(TAG, "entranceChannelReq ${errorCode.code} - [msg: ${errorCode.msg}]")
                    iDataCallback?.onDataNotAvailable(errorCode.code, errorCode.msg)
                    iDataCallback = null
                }

                override fun get(): LpfChannel.EntranceChannelResp {
                    return LpfChannel.EntranceChannelResp()
                }
            })
    }

    /**
     * Set from the channel id in joinRoom and compared in leaveChannel; it stays at -1
     * (INVALID_SID) until the first accepted entrance and is never reset afterwards.
     */
    var currentSid: Long = -1

    /**
     * Leaves any earlier Thunder room and stops all remote audio and video before registering this
     * object for Thunder events, so events from the new join reach the overrides below.
     */
    private fun joinRoom(
        token: String?,
        channelId: String,
        uid: String
    ) {
        currentSid = channelId.toLong()
        ThunderHandleManager.leaveRoom()
        ThunderHandleManager.mYYLiveRtcEngine?.stopAllRemoteAudioStreams(true)
        ThunderHandleManager.mYYLiveRtcEngine?.stopAllRemoteVideoStreams(true)
        ThunderHandleManager.mAthLiveThunderEventCallback.registerThunderEventListener(this)
        // With a null token no join or timeout happens, so the pending callback gets code 400 and
        // is cleared.
        token?.let {
            hasResponse = false
            // Clears any timeout left from an earlier join, so only the latest join's timer can
            // fire.
            mHandler.removeCallbacksAndMessages(null)
            // If neither onJoinRoomSuccess nor onError arrives within 5000 ms, reports 401, leaves
            // the room and clears hasJoinAthRoom.
            mHandler.postDelayed(object : Runnable {
                override fun run() {
                    if (!hasResponse) {
                        Logger2.i(TAG, "joinRoom overtime channelId = $channelId uid = $uid")
                        iDataCallback?.onDataNotAvailable(JOIN_THUNDER_ROOM_OVER_TIME, "join thunder Room overtime")
                        iDataCallback = null
                        ThunderHandleManager.leaveRoom()
                        hasJoinAthRoom = false
                    }
                }
            }, ENTRANCE_CHANNEL_OVERTIME)
            // A negative joinRes is only logged; the outcome is still decided by onError or by the
            // timeout.
            val joinRes: Int = ThunderHandleManager.joinRoom(token.toByteArray(), channelId, uid)
            Logger2.i(TAG, "call joinRoom = $channelId uid = $uid joinRes=$joinRes")
            if (joinRes < 0) {
                Logger2.i(TAG, "joinRoom thunder failed channelId = $channelId uid = $uid")
            }
        } ?: run {
            Logger2.i(TAG, "token == null")
            iDataCallback?.onDataNotAvailable(JOIN_THUNDER_ROOM_ERROR, "joinRoom token null")
            iDataCallback = null
        }
    }

    override fun entranceChannel(
        uid: Long,
        userName: String?,
        sid: String,
        password: String?,
        token: String?,
        positionToken: String?,
        extend: String?,
        callback: IDataCallback<IChannelService.EnterChannelResult>?
    ) {
        // A non-numeric sid makes toLong throw before the uid and sid check runs.
        entranceChannel(uid, userName, sid.toLong(), password, token, positionToken, extend, callback)
    }

    /**
     * Reports code 0 together with the stored entrance response, then posts RoomStatusEvent(0,
     * room) on Sly when room is non-null.
     */
    override fun onJoinRoomSuccess(room: String?, uid: String?, elapsed: Int) {
        super.onJoinRoomSuccess(room, uid, elapsed)
        Logger2.i(TAG, "joinRoom success uid = $uid")
        iDataCallback?.onDataLoaded(IChannelService.EnterChannelResult(0, mEntranceChannelResp))
        room?.let {
            Logger2.i(TAG, "joinRoom success post RoomStatusEvent ")
            Sly.post(RoomStatusEvent(0, room))
        }
        iDataCallback = null
        mEntranceChannelResp = null
        hasResponse = true
    }

    /**
     * Reports 400 and stops the timeout from reporting; it does not leave the room or reset
     * hasJoinAthRoom.
     */
    override fun onError(error: Int) {
        super<AbscThunderEventListener>.onError(error)
        Logger2.i(TAG, "joinRoom onError uid")
        iDataCallback?.onDataNotAvailable(JOIN_THUNDER_ROOM_ERROR, "joinRoom onError")
        iDataCallback = null
        hasResponse = true
    }

    override fun leaveChannel(uid: Long, sid: Long) {
        leaveChannel(uid, sid, "")
    }

    override fun leaveChannel(uid: Long, sid: Long, extend: String?) {
        Logger2.i(TAG, "leaveChannel sid = $sid current_sid = $currentSid uid = $uid")
        // The Thunder room is left only when sid matches the joined channel, while the heartbeat
        // stop, broadcast removal and leave request are always sent.
        if (currentSid != INVALID_SID && sid == currentSid) {
            ThunderHandleManager.mAthLiveThunderEventCallback.unRegisterRtcEventListener(this)
            ThunderHandleManager.leaveRoom()
        }
        LiveRoomBeatHeartUtils.endHeartbeat()
        ChannelRepository.unRegisterChannelBroadcast(sid)
        // Name, password, token and positionToken take their "" defaults; the reply is only
        // logged, and any success reply clears hasJoinAthRoom whatever its code.
        entranceChannel(uid, sid = sid, option = false,
            extend = extend ?: "",
            call = object : ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.EntranceChannelResp>() {

                override fun onMessageSuccess(response: ServiceResponse<LpfChannel.EntranceChannelResp>) {
                    Logger2.i(TAG, "leaveChannel request success ")
                    hasJoinAthRoom = false
                }

                override fun get(): LpfChannel.EntranceChannelResp {
                    return LpfChannel.EntranceChannelResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(TAG, "leaveChannel request fail errorCode = $errorCode")
                }
            })
    }

    override fun leaveChannel(uid: Long, sid: String) {
        // The String form of leave always throws.
        throw AndroidRuntimeException("****** 当前不支持String类型的SID ******")
    }

    private val mListeners: MutableList<IChannelService.EnterChannelListener> = mutableListOf()

    override fun addEnterChannelListener(listener: IChannelService.EnterChannelListener) {
        // The contains check keeps each listener at most once, and listeners are notified in the
        // order they were added.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener)
        }
    }

    override fun removeEnterChannelListener(listener: IChannelService.EnterChannelListener) {
        if (mListeners.contains(listener)) {
            mListeners.remove(listener)
        }
    }

    /**
     * Becomes true as soon as the server accepts the entrance, before the Thunder join finishes,
     * and becomes false after a timeout or a successful leave reply.
     */
    override fun hasJoinAthRoom(): Boolean {
        return hasJoinAthRoom
    }

    private var hasJoinAthRoom: Boolean = false

    @MessageBinding
    fun registerUnicast(event: UnicastMessage) {
        Logger2.i(TAG, "funcName:" + event.funcName)
        // Only inviteUserToChannelNotice is handled; other function names are logged and ignored.
        when (event.funcName) {
            inviteUserToChannelNotice -> handleInviteUserToChannelNotice(event)
            else -> {
            }
        }
    }

    private fun handleInviteUserToChannelNotice(event: UnicastMessage) {
        // The service name must also be "lpfChannel"; a payload that fails to parse is logged and
        // no listener is called.
        if (inviteUserToChannelNotice.equals(event.funcName) && "lpfChannel".equals(event.serviceName)) {
            try {
                val notice = LpfChannel.InviteUserToChannelNotice.parseFrom(event.payload)
                Logger2.i(TAG, "inviteUserToChannelNotice,unicast:$notice")
                mListeners.forEach {
                    it.onEnterChannel(notice)
                }
            } catch (e: Exception) {
                Logger2.e(TAG, "parse inviteUserToChannelNotice fail", e)
            }
        }
    }

    override fun inviteUserToChannelReq(
        anchorUid: Long,
        sid: Long,
        toUids: LongArray,
        extend: String,
        callback: IDataCallback<Int>?
    ) {
        // The server's response code reaches the caller through onDataLoaded, and transport
        // failures reach it through onDataNotAvailable with the failure code and message.
        ChannelRepository.inviteUserToChannelReq(anchorUid, sid, toUids, extend,
            object : ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.InviteUserToChannelResp>() {

                override fun get(): LpfChannel.InviteUserToChannelResp {
                    return LpfChannel.InviteUserToChannelResp()
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i("ChannelCommonImpl", "inviteUserToChannelReq onMessageFail code $errorCode")
                    callback?.onDataNotAvailable(errorCode.code, errorCode.msg)
                }

                override fun onMessageSuccess(response: ServiceResponse<LpfChannel.InviteUserToChannelResp>) {
                    Logger2.i("ChannelCommonImpl", "inviteUserToChannelReq onMessageSuccess code ${response.code}")
                    callback?.onDataLoaded(response.data.code)
                }
            })
    }

    companion object {
        private const val INVALID_SID = -1L
        /**
         * 400 covers a Thunder error or a null token and 401 covers the join timeout;
         * ENTRANCE_CHANNEL_OVERTIME is in milliseconds.
         */
        private const val JOIN_THUNDER_ROOM_ERROR = 400
        private const val JOIN_THUNDER_ROOM_OVER_TIME = 401
        private const val TAG = "ChannelServiceImpl"
        private const val ENTRANCE_CHANNEL_OVERTIME = 5000.toLong()
        private const val inviteUserToChannelNotice = "inviteUserToChannelNotice"
    }

}
