/*
 * Stateless gateway for channel-related remote calls. Each request method builds a protobuf
 * request from its arguments, or takes a ready one. It wraps that request in a
 * ServiceUtils.ServiceReq naming the target server and function, then hands it to
 * ServiceUtils.send with the caller's callback, so results arrive only through that callback. The
 * broadcast methods instead subscribe or unsubscribe a topSid under the broadcast type from
 * BaseDataConfig, and they log and swallow any Throwable.
 */
package tv.athena.live.channel

import com.yy.liveplatform.proto.nano.LpfChannel
import com.yy.liveplatform.proto.nano.LpfExtbzPayphoneOperation
import com.yy.liveplatform.proto.nano.LpfHeartbeat
import com.yy.liveplatform.proto.nano.LpfIm
import tv.athena.live.api.IDataCallback
import tv.athena.live.basesdk.config.BaseDataConfig
import app.log3.Logger2
import tv.athena.live.utils.ServiceUtils

object ChannelRepository {

    /**
     * Log tag for the broadcast methods' messages.
     */
    const val TAG = "ChannelRepositiy"

    /**
     * Function names; each is paired with a server name below in a ServiceReq to select the remote
     * method.
     */
    private const val FUN_HEARTBEAT = "lpfHeartbeat"
    private const val FUN_INVITE_USER_T0_CHANNEL = "inviteUserToChannel"
    private const val FUN_GET_ENTRANCE_CHANNEL = "entranceChannel"
    private const val FUN_GET_ROOM_NOTICE = "getNotice"
    private const val FUN_SET_ROOM_NOTICE = "setNotice"
    private const val FUN_GET_CHANNEL_ROLE = "getChannelRole"
    private const val FUN_TRANSFER_CHANNEL_MANAGER = "transferChannelManager"
    /**
     * Equal to FUN_HEARTBEAT, so both heartbeat senders target server lpfHeartbeat and function
     * lpfHeartbeat.
     */
    private const val HEARTBEAT_SERVER_NAME = "lpfHeartbeat"
    private const val FUN_GET_LIVEROOM_HEARTBEAT = "heartbeat"
    /**
     * Server name shared by the invite, entrance, notice, role, transfer and chat-history
     * requests.
     */
    private const val CHANNEL_SERVICE_NAME = "lpfChannel"
    private const val FUN_GET_CHAT_HISTORY = "getChatHistorys"

    const val HEARTBEAT_TYPE_CHANNEL = 1
    const val HEARTBEAT_TYPE_LIVE = 2


    /**
     * Convenience overload that passes a null callback, so the caller learns nothing about the
     * outcome.
     */
    fun registerChannelBroadcast(topSid: Long) {
        registerChannelBroadcast(topSid, null)

    }

    /**
     * The broadcast type is read twice, once for the log line and once for the call, and is
     * converted to Long each time. Any Throwable, whether from config access or from the subscribe
     * call, is only logged. The callback is not told, so a caller waiting on it gets nothing in
     * that case.
     */
    fun registerChannelBroadcast(topSid: Long, callback: IDataCallback<Int>?) {
        try {
            Logger2.i(TAG, "registerChannelBroadcast broadcastType: ${BaseDataConfig.getBroadcastType().toLong()} ;topSid: $topSid")
            ServiceUtils.subscribeBroadcast(BaseDataConfig.getBroadcastType().toLong(), topSid, callback)
        } catch (e: Throwable) {
            Logger2.i(TAG, "registerChannelBroadcast error e = $e")
        }
    }

    /**
     * Convenience overload that passes a null callback.
     */
    fun unRegisterChannelBroadcast(topSid: Long) {
        unRegisterChannelBroadcast(topSid, null)

    }

    /**
     * Uses the same broadcast type and topSid key as registration but logs nothing beforehand; a
     * Throwable is likewise logged and not reported to the callback.
     */
    fun unRegisterChannelBroadcast(topSid: Long, callback: IDataCallback<Int>?) {
        try {
            ServiceUtils.unsubscribeBroadcast(BaseDataConfig.getBroadcastType().toLong(), topSid, callback)
        } catch (e: Throwable) {
            Logger2.i(TAG, "unRegisterChannelBroadcast error e = $e")
        }
    }


    /**
     * 邀请用户加入频道
     * @param anchorUid Long 频道创建者uid
     * @param sid Long 子频道头部id
     * @param extend String 扩展字段
     * @param toUids LongArray 被邀请用户uid列表
     */
    fun inviteUserToChannelReq(anchorUid: Long, sid: Long, toUids: LongArray, extend: String, call: ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.InviteUserToChannelResp>) {
        // Fields are copied straight from the arguments with no checks; an empty toUids array is
        // sent as it is.
        val req = LpfChannel.InviteUserToChannelReq()
        req.anchorUid = anchorUid
        req.sid = sid
        req.toUids = toUids
        req.extend = extend
        // Wraps the request with the channel server and the invite function.
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mFunctionName = FUN_INVITE_USER_T0_CHANNEL
        serviceReq.mServerName = CHANNEL_SERVICE_NAME
        serviceReq.mReqParam = req
        ServiceUtils.send(serviceReq, call)
    }

    /**
     * join channel heartbeat
     */
    fun sendJoinChannelHeartBeat(heartbeatReq: LpfChannel.HeartbeatReq, resultCallBack: ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.HeartbeatResp>) {
        // Routed exactly like sendHeartBeat; only the request and response message types differ.
        val req = ServiceUtils.ServiceReq()
        req.mServerName = HEARTBEAT_SERVER_NAME
        req.mFunctionName = FUN_HEARTBEAT
        req.mReqParam = heartbeatReq
        ServiceUtils.send(req, resultCallBack)
    }

    /**
     * live heartbeat
     */
    fun sendHeartBeat(heartbeatReq: LpfHeartbeat.LpfHeartbeatReq, resultCallBack: ServiceUtils.SvcResultCusRetryCallBack<LpfHeartbeat.LpfHeartbeatResp>) {
        // Same server and function as sendJoinChannelHeartBeat, but carries an LpfHeartbeatReq
        // instead of a channel HeartbeatReq.
        val req = ServiceUtils.ServiceReq()
        req.mServerName = HEARTBEAT_SERVER_NAME
        req.mFunctionName = FUN_HEARTBEAT
        req.mReqParam = heartbeatReq
        ServiceUtils.send(req, resultCallBack)
    }

    /**
     * 进入频道
     */
    fun entranceChannel(entranceChannelReq: LpfChannel.EntranceChannelReq, call: ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.EntranceChannelResp>) {
        // The caller supplies the complete EntranceChannelReq, which is forwarded without change.
        val req = ServiceUtils.ServiceReq()
        req.mFunctionName = FUN_GET_ENTRANCE_CHANNEL
        req.mServerName = CHANNEL_SERVICE_NAME
        req.mReqParam = entranceChannelReq
        ServiceUtils.send(req, call)
    }

    /**
     * 房间获取公告
     * @param uid long 查询用户uid
     * @param sid long 子频道头ID(依据业务需求填写)
     */
    fun getRoomNotice(uid: Long, sid: Long, call: ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.GetNoticeResp>) {
        // Builds a GetNoticeReq from uid and sid and sends it to the channel server's getNotice
        // function.
        val req = LpfChannel.GetNoticeReq()
        req.uid = uid
        req.sid = sid
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mFunctionName = FUN_GET_ROOM_NOTICE
        serviceReq.mServerName = CHANNEL_SERVICE_NAME
        serviceReq.mReqParam = req
        ServiceUtils.send(serviceReq, call)
    }

    /**
     * 房间设置公告
     *
     * @param uid           long 查询用户uid
     * @param sid           long 子频道头ID(依据业务需求填写)
     * @param content       string 公告内容
     * @param call          request callback
     */
    fun setRoomNotice(uid: Long, sid: Long, content: String, call: ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.SetNoticeResp>) {
        // The content is copied into the request with no length or emptiness check here.
        val req = LpfChannel.SetNoticeReq()
        req.uid = uid
        req.sid = sid
        req.content = content
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mFunctionName = FUN_SET_ROOM_NOTICE
        serviceReq.mServerName = CHANNEL_SERVICE_NAME
        serviceReq.mReqParam = req
        ServiceUtils.send(serviceReq, call)
    }

    /**
     * 获取频道内角色
     *
     * @param sid           long 子频道头ID
     * @param uid           long 用户uid
     * @param call          request callback
     */
    fun getChannelRole(sid: Long, uid: Long, call: ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.GetChannelRoleResp>) {
        // Takes sid before uid, the reverse of getRoomNotice and setRoomNotice, so positional
        // callers must keep this order.
        val req = LpfChannel.GetChannelRoleReq()
        req.uid = uid
        req.sid = sid
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mFunctionName = FUN_GET_CHANNEL_ROLE
        serviceReq.mServerName = CHANNEL_SERVICE_NAME
        serviceReq.mReqParam = req
        ServiceUtils.send(serviceReq, call)
    }

    /**
     * 频道转让管理员权限
     * @param sid           long 子频道头ID
     * @param uid           long 用户uid
     * @param call          request callback
     */
    fun transferChannelManager(sid: Long, uid: Long, call: ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.TransferChannelManagerResp>) {
        // The uid argument is written to the request's targetUid field.
        val req = LpfChannel.TransferChannelManagerReq()
        req.sid = sid
        req.targetUid = uid
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mFunctionName = FUN_TRANSFER_CHANNEL_MANAGER
        serviceReq.mServerName = CHANNEL_SERVICE_NAME
        serviceReq.mReqParam = req
        ServiceUtils.send(serviceReq, call)
    }

    /**
     * 拉取聊天记录
     */
    fun getChatHistory(toIdType: String, toId: Long, beginTimestamp: Long, endTimestamp: Long, limit: Int, call: ServiceUtils.SvcResultCusRetryCallBack<LpfIm.GetChatHistoryResp>) {
        // The timestamps and limit are passed through unvalidated, so a begin after the end, or a
        // zero limit, reaches the server as given. Although the request type comes from LpfIm, it
        // is sent to the channel server.
        val req = LpfIm.GetChatHistoryReq()
        req.toIdType = toIdType
        req.toId = toId
        req.beginTimestamp = beginTimestamp
        req.endTimestamp = endTimestamp
        req.limit = limit
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mFunctionName = FUN_GET_CHAT_HISTORY
        serviceReq.mServerName = CHANNEL_SERVICE_NAME
        serviceReq.mReqParam = req
        ServiceUtils.send(serviceReq, call)
    }

    /**
     * Unlike the other senders, this one uses inline literals for the server and function names
     * and expects the caller to have built the request, as ExtOperationImpl does.
     */
    fun reportPayphone(req: LpfExtbzPayphoneOperation.ReportPayphoneReq, resultCallBack: ServiceUtils.SvcResultCusRetryCallBack<LpfExtbzPayphoneOperation.ReportPayphoneResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mServerName = "lpfExtbzPayphoneOperation"
        serviceReq.mFunctionName = "reportPayphone"
        serviceReq.mReqParam = req
        ServiceUtils.send(serviceReq, resultCallBack)
    }

}
