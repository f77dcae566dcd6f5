/*
 * Builds and dispatches the live-broadcast service requests. Each public method takes a nano
 * protobuf request, or raw fields it copies into one. It wraps that request in a ServiceReq tagged
 * with a function name and a server name from the constants below. It then hands the ServiceReq to
 * ServiceUtils' send or sendNoRetry together with the caller's callback. The object keeps no state
 * beyond these constants, so calls are independent and may come in any order; results reach the
 * caller only through the callback.
 */
package tv.athena.live.component.business.broadcasting.repository

import com.yy.liveplatform.proto.nano.LpfHeartbeat
import com.yy.liveplatform.proto.nano.LpfHeartbeat.ReportLivePublishMediaParamResp
import com.yy.liveplatform.proto.nano.LpfMedia.ChangeLiveRoomTypeReq
import com.yy.liveplatform.proto.nano.LpfMedia.ChangeLiveRoomTypeResp
import com.yy.liveplatform.proto.nano.LpfMedia.CheckLivePermissionReq
import com.yy.liveplatform.proto.nano.LpfMedia.CheckLivePermissionResp
import com.yy.liveplatform.proto.nano.LpfMedia.EditLiveInfoReq
import com.yy.liveplatform.proto.nano.LpfMedia.EditLiveInfoResp
import com.yy.liveplatform.proto.nano.LpfMedia.EndLiveReq
import com.yy.liveplatform.proto.nano.LpfMedia.EndLiveResp
import com.yy.liveplatform.proto.nano.LpfMedia.LiveHeartbeatReq
import com.yy.liveplatform.proto.nano.LpfMedia.LiveHeartbeatResp
import com.yy.liveplatform.proto.nano.LpfMedia.StartLiveReq
import com.yy.liveplatform.proto.nano.LpfMedia.StartLiveResp
import com.yy.liveplatform.proto.nano.LpfMedia.StreamPushCDNReq
import com.yy.liveplatform.proto.nano.LpfMedia.StreamPushCDNResp
import com.yy.liveplatform.proto.nano.LpfMedia.SwitchLiveModeReq
import com.yy.liveplatform.proto.nano.LpfMedia.SwitchLiveModeResp
import com.yy.liveplatform.proto.nano.LpfMedia.UpdateMediaTypeReq
import com.yy.liveplatform.proto.nano.LpfMedia.UpdateMediaTypeResp
import com.yy.liveplatform.proto.nano.LpfMedia.UpdateUserAudioControlStatusReq
import com.yy.liveplatform.proto.nano.LpfMedia.UpdateUserAudioControlStatusResp

import tv.athena.live.utils.ServiceUtils.ServiceReq
import tv.athena.live.utils.ServiceUtils.SvcResultCusRetryCallBack
import tv.athena.live.utils.ServiceUtils.send
import tv.athena.live.utils.ServiceUtils.sendNoRetry
import tv.athena.service.api.IMessageCallback

/**
 * 直播服务请求静态类
 */
object BroadcastRepository {

    /**
     * Function-name constants go into ServiceReq.mFunctionName, while the server is chosen
     * separately by mServerName, so a name only means something paired with its server constant.
     */
    const val FUNC_START_LIVE = "startLive"

    const val FUNC_END_LIVE = "endLive"

    const val FUNC_SWITCH_LIVE_MODE = "switchLiveMode"

    const val FUNC_EDIT_LIVE_INFO = "editLiveInfo"

    const val FUNC_CHECK_LIVE_PERMISSION = "checkLivePermission"

    /**
     * Although it carries the FUNC_ prefix, this value is used as mServerName, and every request
     * here except reportLivePublishMediaParam is addressed to it.
     */
    const val FUNC_MEDIA_SERVER_NAME = "lpfMedia"

    const val FUNC_GET_LIVE_TOKEN = "getLiveToken"

    const val FUNC_UPDATE_USER_AUDIO_CONTROL_STATUS = "updateUserAudioControlStatus"

    const val FUNC_LIVE_HEARTBEAT = "liveHeartbeat"

    const val FUNC_CHANGE_LIVE_ROOM_TYPE = "changeLiveRoomType"

    const val FUNC_CHANGE_LIVE_MEDIA_TYPE = "updateMediaType"
    /**
     * ReportLivePublishMediaParamReq
     * */
    const val FUNC_REPORT_LIVE_PUBLISH_MEDIA_PARAM = "reportLivePublishMediaParam"

    /**
     * Server name used only by reportLivePublishMediaParam, the one request sent outside
     * FUNC_MEDIA_SERVER_NAME.
     */
    const val FUNC_LPF_HEARTBEAT = "lpfHeartbeat"

    const val FUNC_STREAM_PUSH_CDN = "streamPushCDN"

    /**
     * 请求服务启动直播
     *
     * @param req 请求参数
     */
    fun startLive(req: StartLiveReq, callback: SvcResultCusRetryCallBack<StartLiveResp>) {
        // Every method repeats this pattern: the proto goes in as mReqParam unchanged, and the two
        // constants select the remote function and server.
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_START_LIVE
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        // startLive goes through send, as do endLiveReq, ping, checkLivePermission,
        // changeLiveRoomType and changeLiveMediaType; reportLivePublishMediaParam,
        // streamPushCDNReq, switchLiveModeReq, editLiveInfo and updateUserAudioControlStatus use
        // sendNoRetry instead.
        send(request, callback)
    }

    /**
     * 请求服务停止直播
     *
     * @param req 请求参数
     */
    fun endLiveReq(req: EndLiveReq, callback: SvcResultCusRetryCallBack<EndLiveResp>) {
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_END_LIVE
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        send(request, callback)
    }

    /**
     * Forwards unchanged to ping; unlike the other senders, its callback is a plain
     * IMessageCallback rather than SvcResultCusRetryCallBack.
     */
    @Deprecated("目前版本已经合并了心跳")
    fun startLiveHeartbeat(req: LiveHeartbeatReq, callback: IMessageCallback<LiveHeartbeatResp>) {
        ping(req, callback)
    }

    @Deprecated("目前版本已经合并了心跳")
    private fun ping(req: LiveHeartbeatReq, callback: IMessageCallback<LiveHeartbeatResp>) {
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_LIVE_HEARTBEAT
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        send(request, callback)
    }

    /**
     * 请求检查权限
     *
     * @param req 请求参数
     */
    fun checkLivePermission(req: CheckLivePermissionReq, callback: SvcResultCusRetryCallBack<CheckLivePermissionResp>) {
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_CHECK_LIVE_PERMISSION
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        send(request, callback)
    }

    /**
     * 改变直播房间类型
     *
     */
    fun changeLiveRoomType(req: ChangeLiveRoomTypeReq, callback: SvcResultCusRetryCallBack<ChangeLiveRoomTypeResp>) {
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_CHANGE_LIVE_ROOM_TYPE
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        send(request, callback)
    }

    /**
     * 改变直播媒体类型
     */
    fun changeLiveMediaType(req: UpdateMediaTypeReq, callback: SvcResultCusRetryCallBack<UpdateMediaTypeResp>) {
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_CHANGE_LIVE_MEDIA_TYPE
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        send(request, callback)
    }

    /**
     * 上报直播推流媒体参数
     */
    fun reportLivePublishMediaParam(req: LpfHeartbeat.ReportLivePublishMediaParamReq, callback: SvcResultCusRetryCallBack<ReportLivePublishMediaParamResp>) {
        // The request type comes from LpfHeartbeat, not LpfMedia, matching the separate
        // FUNC_LPF_HEARTBEAT server below.
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_REPORT_LIVE_PUBLISH_MEDIA_PARAM
            mServerName = FUNC_LPF_HEARTBEAT
        }
        sendNoRetry(request, callback)
    }

    /**
     * Takes a prebuilt StreamPushCDNReq and forwards it to the media server under
     * FUNC_STREAM_PUSH_CDN; no fields are checked or filled here.
     */
    fun streamPushCDNReq(req: StreamPushCDNReq, callback: SvcResultCusRetryCallBack<StreamPushCDNResp>) {
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_STREAM_PUSH_CDN
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        sendNoRetry(request, callback)
    }

    /**
     * 切换直播模式
     *
     * @param req 请求参数
     */
    fun switchLiveModeReq(req: SwitchLiveModeReq, callback: SvcResultCusRetryCallBack<SwitchLiveModeResp>) {
        // The caller's SwitchLiveModeReq is sent as built; this object adds only the routing
        // names.
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_SWITCH_LIVE_MODE
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        sendNoRetry(request, callback)
    }

    /**
     * Unlike the proto-taking methods, this one builds EditLiveInfoReq itself from raw arguments;
     * the four values are assigned as given, with no checks here.
     */
    fun editLiveInfo(sid: Long, title: String, uploadCoverUrl: String, bizExtend: String, callback: SvcResultCusRetryCallBack<EditLiveInfoResp>) {
        val req = EditLiveInfoReq().apply {
            this.sid = sid
            this.title = title
            this.uploadCoverUrl = uploadCoverUrl
            this.bizExtend = bizExtend
        }
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_EDIT_LIVE_INFO
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        sendNoRetry(request, callback)
    }

    /**
     * op and businessType are raw Ints passed straight into UpdateUserAudioControlStatusReq; their
     * values are not checked or mapped here.
     */
    fun updateUserAudioControlStatus(sid: Long, uid: Long, op: Int, businessType: Int,
                                     callback: SvcResultCusRetryCallBack<UpdateUserAudioControlStatusResp>) {
        val req = UpdateUserAudioControlStatusReq().apply {
            this.sid = sid
            this.uid = uid
            this.op = op
            this.businessType = businessType
        }
        val request = ServiceReq().apply {
            mReqParam = req
            mFunctionName = FUNC_UPDATE_USER_AUDIO_CONTROL_STATUS
            mServerName = FUNC_MEDIA_SERVER_NAME
        }
        // Like editLiveInfo, this builds its proto in place and then wraps it the same way as the
        // other requests.
        sendNoRetry(request, callback)
    }

}
