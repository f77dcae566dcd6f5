package tv.athena.live.api.link_mic

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import tv.athena.live.api.IDataCallback
import tv.athena.live.base.arch.IComponentApi

/**
 * Several requests give position a default empty array but put required parameters after it. To
 * use that default, the later arguments must be passed by name. The same applies to
 * refuseInviteLiveInterconnectReq, whose callBack has no default. Room and user ids are Long in
 * the requests but String in the video methods, so callers convert between the two. Many methods
 * come as overload pairs that differ only by mediaType or extend. Check which one a positional
 * call resolves to before changing parameter order or defaults.
 */
interface ILinkMicApi : IComponentApi {
    /**
     *  获取已连麦列表
     *  @param callBack 回调
     *
     */
    fun getInterConnectUserList(
            callBack: IDataCallback<LpfLiveinterconnect.GetInterconnectUserListResp>?
    )

    /**
     * 开始连麦
     *
     * 连麦成功之后调用开始推流
     */
    fun directLiveInterconnectReq(
            businessType:Int,
            mediaType: Int,
            connectTuple:Array<LpfLiveinterconnect.ConnectTuple>,
            callBack:IDataCallback<LpfLiveinterconnect.DirectLiveInterconnectResp>?
    )

    /**
     * 关闭连麦
     * @param closeUid 被关闭的uid
     * @param businessType 业务类型
     * @param callback 回调
     */

    fun closeLiveInterconnectReq(
            closeUid:Long,
            businessType: Int,
            callback:IDataCallback<LpfLiveinterconnect.CloseLiveInterconnectResp>?
    )

    /**
     * 跟随视频加载布局
     * @param sid sub sid
     * @param remoteUid
     */
    fun addLinkMicVideo(sid: String, remoteUid:String, viewContainer:ViewGroup,businessType:Int)
    /**
     * Takes the same string sid and remoteUid as addLinkMicVideo, so the same pair must be passed
     * to move an existing video into viewContainer.
     */
    fun switchVideoContainer(sid: String, remoteUid:String,viewContainer:ViewGroup,businessType:Int)
    /**
     * No container is passed; the video is identified only by sid, remoteUid and businessType.
     * These must match the values given to addLinkMicVideo.
     */
    fun removeVideo(sid: String, remoteUid:String,businessType:Int)

    /**
     *  直播悬浮窗观察是否收到申请列表的消息。
     */
    fun observeApplyListUpdateEvent(owner: LifecycleOwner, observer: Observer<LpfLiveinterconnect.ApplyConnectUpdateUnicast>)

    /**
     *  上麦
     *  @param uid 上麦用户的uid
     *  @param isEnable 是否上连麦位
     *  @param callBack 回调
     *
     */
    fun takeMic(
        uid: String,
        isEnable: Boolean,
        businessType: Int,
        mediaType: Int,
        callBack: IDataCallback<Int>?
    )
    /**
     * Omits mediaType; callers that need a specific media type must use the five-argument
     * overload.
     */
    fun takeMic(
        uid: String,
        isEnable: Boolean,
        businessType: Int,
        callBack: IDataCallback<Int>?
    )
    /**
     * 发送上麦申请
     * @param anchorUid 主播uid
     * @param businessType 业务类型
     * @param sid 连麦房间的sid
     * @param callback 回调
     */
    fun applyConnectReq(anchorUid:Long,businessType: Int,
                        sid:Long,
                        callback: IDataCallback<LpfLiveinterconnect.ApplyConnectResp>?)

    /**
     * 取消申请连麦
     * @param anchorUid 主播uid
     * @param businessType 业务类型
     * @param sid 连麦房间的sid
     * @param callback 回调
     */
    fun cancelApplyConnectReq(anchorUid:Long,businessType: Int,
                              sid:Long,
                              callback: IDataCallback<LpfLiveinterconnect.ApplyConnectResp>?)

    /**
     * 获取申请连麦列表
     * @param anchorUid 房主的uid
     * @param businessType 业务类型
     * @param sid 连麦房间的sid
     * @param callBack 回调
     */
    fun getApplyConnectListReq(anchorUid:Long,businessType: Int,
                               sid:Long,
                               callBack: IDataCallback<LpfLiveinterconnect.GetApplyConnectListResp>?)
    /**
     * 发送邀请连麦用户信息
     * @param inviteUid 被邀请者uid
     * @param inviteSid 连麦房间的sid
     * @param position 连麦位信息
     * @param businessType 业务类型
     * @param mediaType 媒体类型
     */
    fun sendInviteReq(inviteUid:Long,inviteSid:Long,position:IntArray=intArrayOf(),businessType: Int,mediaType: Int,replaceUid:Long,extend:String?,callback: IDataCallback<LpfLiveinterconnect.InviteLiveInterconnectResp>?)

    /**
     * 发送邀请连麦用户信息
     * @param inviteUid 被邀请者uid
     * @param inviteSid 连麦房间的sid
     * @param position 连麦位信息
     * @param businessType 业务类型
     */
    fun sendInviteReq(inviteUid:Long,inviteSid:Long,position:IntArray=intArrayOf(),businessType: Int,replaceUid:Long,extend:String?,callback: IDataCallback<LpfLiveinterconnect.InviteLiveInterconnectResp>?)

    /**
     * 批量申请连麦
     * @param inviteUidArray 被邀请者uid
     * @param inviteSid 连麦房间的sid
     * @param startPosition 要邀请连麦的位子
     * @param extend 透传的备注信息
     * @param businessType 业务类型
     * @param callBack 回调
     */
    fun sendBatchInviteReq(inviteUidArray:LongArray,inviteSid:Long,startPosition:IntArray=IntArray(0),extend:String?="",businessType: Int,callBack: IDataCallback<LpfLiveinterconnect.BatchInviteLiveInterconnectResp>?)

    /**
     * 获取当前用户的邀请连麦列表
     * @param inviterUid 当前用户uid
     * @param inviteId 邀请记录id
     * @param liveBzType 业务类型列表
     * @param callBack 回调
     */
    fun getInviteLiveInterconnectReq(inviterUid:Long,liveBzType:IntArray,inviteId:Long,callBack: IDataCallback<LpfLiveinterconnect.GetInviteLiveInterconnectResp>?)

    /**
     * 连麦位置变化请求
     * @param opUid 操作者uid
     * @param opPosition 目标位置
     * @param opObject 操作对象
     * @param opType 操作类型
     */
    fun opLivePositionReq(opUid:Long,opPosition:Int,opObject:Int,opType:Int,callBack: IDataCallback<LpfLiveinterconnect.OpLivePositionResp>?)
    /**
     *  取消邀请
     *  @param inviteUid 邀请者uid
     *  @param inviteSid 连麦房间的sid
     *  @param businessType 业务类型
     *
     */
     fun cancelInviteReq(inviteUid:Long,inviteSid:Long,businessType:Int,callBack:IDataCallback<LpfLiveinterconnect.InviteLiveInterconnectResp>?)

    /**
     *  接受连麦邀请
     *  @param replyInviteUserInfo 邀请信息
     *  @param businessType 业务类型
     *  @param position 连麦位信息
     *  @param mediaType 媒体类型
     */
    fun acceptInviteLiveInterconnectReq(
            replyInviteUserInfo: LpfLiveinterconnect.LiveInterconnectInfo,
            businessType: Int, position: IntArray = IntArray(0), mediaType: Int, extend: String? = "",
            callBack: IDataCallback<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>? = null
    )

    /**
     *  接受连麦邀请
     *  @param replyInviteUserInfo 邀请信息
     *  @param businessType 业务类型
     *  @param position 连麦位信息
     */
    fun acceptInviteLiveInterconnectReq(
            replyInviteUserInfo: LpfLiveinterconnect.LiveInterconnectInfo,
            businessType: Int, position: IntArray = IntArray(0), extend: String? = "",
            callBack: IDataCallback<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>? = null
    )

    /**
     *  回复连麦邀请
     *  @param replyInviteUserInfo 邀请信息
     *  @param businessType 业务类型
     *  @param position 连麦位信息
     *  @param isAutoReject 自动拒绝连麦请求
     */
    fun refuseInviteLiveInterconnectReq(
            replyInviteUserInfo: LpfLiveinterconnect.LiveInterconnectInfo,
            businessType: Int, position: IntArray = IntArray(0), isAutoReject: Boolean = false,
            callBack: IDataCallback<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>?
    )
    /**
     * extend and callback both default, so (closeUid, businessType) resolves here. A callback
     * passed as the third positional argument matches the earlier overload instead. To send extend
     * with a callback, name the arguments or pass all four.
     */
    fun closeLiveInterconnectReq(
        closeUid: Long,
        businessType: Int,extend:String?=null,
        callback: IDataCallback<LpfLiveinterconnect.CloseLiveInterconnectResp>? = null
    )
}
