/*
 * Sends every link-mic (live interconnect) call, plus one live-token call, to the remote
 * "lpfMedia" server through ServiceUtils. Each method wraps the given protobuf request in a new
 * ServiceUtils.ServiceReq, sets the function name from one of the string fields and the server
 * name, and passes it with the caller's typed callback to ServiceUtils.send. The class holds no
 * state beyond these constant strings, so its methods can be called in any order. Results come
 * back only through the callback, whose type parameter names the response message expected for
 * that function.
 */
package tv.athena.live.component.business.link_mic.repository

import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import com.yy.liveplatform.proto.nano.LpfMedia
import tv.athena.live.utils.ServiceUtils

/**
 * <p>
 * 发送连麦协议
 */
internal class LinkMicRepository {
    /**
     * Server name that every method here uses as mServerName, including getLiveToken, which uses
     * the same value written as a literal.
     */
    private val serviceName = "lpfMedia"
    /**
     * Each of these strings is sent word for word as mFunctionName, so editing one changes which
     * remote function the matching method calls.
     */
    private val getInterConnectUserList = "getInterconnectUserList"
    private val updateInviteSwitch = "updateInviteSwitch"
    private val getInviteSwitch = "getInviteSwitch"
    private val inviteLiveInterConnect = "inviteLiveInterconnect"
    private val batchInviteLiveInterconnect = "batchInviteLiveInterconnect"
    private val inviteLiveInterConnectUnicast = "inviteLiveInterconnectUnicast"
    private val replyInviteLiveInterConnect = "replyInviteLiveInterconnect"
    private val inviteLiveInterConnectResultUnicast = "inviteLiveInterconnectResultUnicast"
    private val closeLiveInterConnect = "closeLiveInterconnect"
    private val liveInterConnectEndUnicast = "liveInterconnectEndUnicast"
    private val liveInterConnectHeartbeat = "liveInterconnectHeartbeat"
    private val applyConnect = "applyConnect"
    private val getApplyconnectList = "getApplyConnectList"
    private val opLivePosition = "opLivePosition"
    private val directLiveInterconnect = "directLiveInterconnect"
    private val getInviteLiveInterconnect = "getInviteLiveInterconnect"


    /**
     * Fetches the interconnect user list, following the steps every method below repeats: wrap the
     * request, name the function, name the server, then send.
     */
    fun getInterConnectUserListReq(req: LpfLiveinterconnect.GetInterconnectUserListReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.GetInterconnectUserListResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = getInterConnectUserList
        serviceReq.mServerName = serviceName
        // The send comes last, after all three fields are set, so the request carries its payload
        // and full routing when dispatched.
        ServiceUtils.send(serviceReq, callback)
    }

    /**
     * The request object is passed through unchanged as mReqParam, in the same way as for every
     * other call.
     */
    fun updateInviteSwitch(req: LpfLiveinterconnect.UpdateInviteSwitchResp, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.UpdateInviteSwitchResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = updateInviteSwitch
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }


    /**
     * Reads the invite switch that updateInviteSwitch writes, using its own function name on the
     * same server.
     */
    fun getInviteSwitchReq(req: LpfLiveinterconnect.GetInviteSwitchReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.GetInviteSwitchResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = getInviteSwitch
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }

    /**
     * Single-target invite. batchInviteLiveInterconnectReq is its multi-target form and is routed
     * to a separate function name.
     */
    fun inviteLiveInterConnectReq(req: LpfLiveinterconnect.InviteLiveInterconnectReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.InviteLiveInterconnectResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = inviteLiveInterConnect
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }

    fun batchInviteLiveInterconnectReq(req: LpfLiveinterconnect.BatchInviteLiveInterconnectReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.BatchInviteLiveInterconnectResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = batchInviteLiveInterconnect
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }


    /**
     * Sends the callee's reply to an invite, with the reply content carried in req.
     */
    fun replyInviteLiveInterConnectReq(req: LpfLiveinterconnect.ReplyInviteLiveInterconnectReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = replyInviteLiveInterConnect
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }

    /**
     * Ends an interconnect through closeLiveInterconnect. Nothing in this class tracks whether one
     * is open; that is left to the request and the server.
     */
    fun closeLiveInterConnectReq(req: LpfLiveinterconnect.CloseLiveInterconnectReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.CloseLiveInterconnectResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = closeLiveInterConnect
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }


    /**
     * Each heartbeat is one independent request. Any repetition has to be driven by the caller.
     */
    fun liveInterConnectHeartBeatReq(req: LpfLiveinterconnect.LiveInterconnectHeartbeatReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.LiveInterconnectHeartbeatResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = liveInterConnectHeartbeat
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }


    /**
     * Applies for a connection. getApplyConnectListReq below retrieves the list of such
     * applications.
     */
    fun sendApplyConnectReq(req: LpfLiveinterconnect.ApplyConnectReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.ApplyConnectResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = applyConnect
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }

    fun getApplyConnectListReq(req: LpfLiveinterconnect.GetApplyConnectListReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.GetApplyConnectListResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = getApplyconnectList
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }

    /**
     * Differs from the other methods in two ways: it takes LpfMedia messages rather than
     * LpfLiveinterconnect ones, and it writes the function and server names as literals instead of
     * reading fields.
     */
    fun getLiveToken(req: LpfMedia.GetLiveTokenReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfMedia.GetLiveTokenResp>) {
        // apply sets the three fields on the new ServiceReq before it is assigned to the local
        // req, which is then what gets sent.
        val req = ServiceUtils.ServiceReq().apply {
            mReqParam = req
            mFunctionName = "getLiveToken"
            mServerName = "lpfMedia"
        }
        ServiceUtils.send(req, callback)
    }

    /**
     * Sends a live-position operation, whose details are carried in the request message.
     */
    fun opLivePositionReq(req: LpfLiveinterconnect.OpLivePositionReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.OpLivePositionResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = opLivePosition
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }

    /**
     * Direct interconnect has its own function name, separate from the invite-and-reply flow
     * above.
     */
    fun directLiveInterconnectReq(req: LpfLiveinterconnect.DirectLiveInterconnectReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.DirectLiveInterconnectResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = directLiveInterconnect
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }

    /**
     * Queries invite state through getInviteLiveInterconnect, the last of the routed functions.
     */
    fun getInviteLiveInterconnectReq(req: LpfLiveinterconnect.GetInviteLiveInterconnectReq, callback: ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.GetInviteLiveInterconnectResp>) {
        val serviceReq = ServiceUtils.ServiceReq()
        serviceReq.mReqParam = req
        serviceReq.mFunctionName = getInviteLiveInterconnect
        serviceReq.mServerName = serviceName
        ServiceUtils.send(serviceReq, callback)
    }

}
