/*
 * Declares the link-mic service: refusing an interconnect invitation within a given sid, and a
 * registry of listeners for server unicasts about apply lists, invitations, invitation results and
 * the end of an interconnect. Refusing defaults to an empty position array and to isAutoReject
 * false. Its callback has no default, so it must always be passed, even as null.
 */
package tv.athena.live.api.link_mic

import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import tv.athena.live.api.IDataCallback

interface ILinkMicService {
    fun refuseInviteLiveInterconnectReq(
            sid:Long,
            replyInviteUserInfo: LpfLiveinterconnect.LiveInterconnectInfo,
            businessType: Int,
            position: IntArray = IntArray(0), isAutoReject: Boolean = false,
            callBack: IDataCallback<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>?
    )
    /**
     * Implementers must provide all four methods, since none has a default body.
     */
    interface LinkMicUnicastListener {
        /**
         * 主播处理上麦的申请列表
         * @param info 可供显示提升payload增加业务信息
         */
        fun onApplyConnectListUpdated(info: LpfLiveinterconnect.ApplyConnectUpdateUnicast)
        /**
         * 收到连麦邀请回复的消息
         * @param info
         */
        fun onInviteLiveInterconnectResult(info: LpfLiveinterconnect.InviteLiveInterconnectResultUnicast)
        /**
         * 收到连麦邀请
         * @param info
         */
        fun onInviteLiveInterconnect(info: LpfLiveinterconnect.InviteLiveInterconnectUnicast)
        /**
         * 连麦结束广播
         * @param info
         */
        fun onLiveInterconnectEnd(info: LpfLiveinterconnect.LiveInterconnectEndUnicast)
    }

    /**
     * 添加面向业务方向的回调通知
     * @param listener
     */
    fun addLinkMicUnicastListener(listener: LinkMicUnicastListener)
    /**
     * 解绑面向业务方向的回调通知
     * @param listener
     */
    fun removeLinkMicUnicastListener(listener: LinkMicUnicastListener)

}
