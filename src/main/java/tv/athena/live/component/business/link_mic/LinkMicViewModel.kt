/*
 * Connects one link-mic component to the link-mic server and to the neighbouring room-info,
 * video-area and broadcast components. Inbound unicasts come in through the listener methods. Most
 * of them are only logged: an accepted invite triggers a room-info refresh, and apply-list updates
 * are republished through LiveData. Outbound calls check their arguments locally, build a protobuf
 * request, and send it through the repository with a retry callback. That callback turns transport
 * failures and, for most requests, non-zero server codes into onDataNotAvailable. onCreate must
 * run first, because the sid, the Thunder handle and the broadcast API are only captured there;
 * onDestroy undoes the listener registration and stops the countdown helper.
 */
package tv.athena.live.component.business.link_mic

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import com.yy.liveplatform.proto.nano.LpfMedia
import tv.athena.core.axis.Axis
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.broadcast.IBroadcastComponentApi
import tv.athena.live.api.link_mic.ILinkMicService
import tv.athena.live.api.roominfo.RoomInfoApi
import tv.athena.live.api.videoarea.VideoAreaComponentApi
import tv.athena.live.base.arch.IComponentViewModel
import tv.athena.live.base.manager.ComponentContext
import tv.athena.live.basesdk.thunderblotwrapper.ThunderHandle
import tv.athena.live.component.business.link_mic.repository.LinkMicRepository
import app.log3.Logger2
import tv.athena.live.utils.ServiceUtils
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult

/**
 * View model for the link-mic component. It receives link-mic unicasts as an ILinkMicService
 * listener and sends the component's link-mic requests through mLinkMicRepository. Most requests
 * read the current sid from the common view model and refuse to send when it is null or not
 * positive. Every local refusal reports INVALID_SID to the callback, so only the label tells
 * which argument was rejected.
 */
class LinkMicViewModel(val component: LinkMicComponent) : ILinkMicService.LinkMicUnicastListener, IComponentViewModel {

    /**
     * Every server request in this class goes through this single instance. The same instance is
     * also given to mLinkHeartCountDownUtil, so both share one repository.
     */
    private val mLinkMicRepository = LinkMicRepository()

    /**
     * Assigned only in onCreate. Until then every getSid() lookup through it yields null, so each
     * request that reads the current sid fails locally with INVALID_SID and its
     * uninitialised-channel label.
     */
    private var mComponentContext: ComponentContext? = null
    /**
     * Thunder 句柄，用于更新 token
     */
    private var mThunderHandle: ThunderHandle? = null
    /**
     * 播放模块
     */
    private var mVideoAreaComponentApi: VideoAreaComponentApi? = null
    /**
     * broadcast模块
     */
    private var mBroadcastApi: IBroadcastComponentApi? = null

    /**
     * Holds only the latest apply-list unicast, and assigning its value replaces the previous one.
     * An observer that becomes active later receives just that last stored value, not the history.
     */
    private val mApplyConnectUpdateUnicast = MutableLiveData<LpfLiveinterconnect.ApplyConnectUpdateUnicast>()
    /**
     * Built with Long.MAX_VALUE, 3000 and the shared repository. In this class it is only ever
     * cancelled, in onDestroy.
     */
    private val mLinkHeartCountDownUtil = LinkHeartCountDownUtil(Long.MAX_VALUE, 3000, mLinkMicRepository)

    /**
     * Maps a remote uid string to the sid string it was attached with. addVideo,
     * switchVideoContainer and a successful takeMic(true) write entries, and removeVideo and
     * takeMic(false) delete them. A repeated uid overwrites its earlier sid. The only read is its
     * size, in log lines.
     */
    private var hasLink = HashMap<String, String>()

    /**
     * The context, the Thunder handle and the other components' APIs are captured before the
     * listener is registered, so a unicast arriving right after registration already sees them. A
     * missing component API leaves its field null, and later ?. calls then skip that module
     * silently.
     */
    fun onCreate(component: LinkMicComponent) {
        this.mComponentContext = component.getComponentContext()
        this.mThunderHandle = mComponentContext?.getThunderHandle()
        this.mVideoAreaComponentApi = component.getComponentManager().getOtherComponentApi(VideoAreaComponentApi::class.java)
        this.mBroadcastApi = component.getComponentManager().getOtherComponentApi(IBroadcastComponentApi::class.java)
        // If Axis has no ILinkMicService, nothing is registered and no unicast callback in this
        // class will ever fire.
        Axis.getService(ILinkMicService::class.java)?.addLinkMicUnicastListener(this)
    }

    fun onDestroy() {
        // Cancelling before unregistering stops the countdown helper even if the service lookup
        // below returns null.
        mLinkHeartCountDownUtil.cancel()
        Axis.getService(ILinkMicService::class.java)?.removeLinkMicUnicastListener(this)
        Axis.getService(ILinkMicService::class.java)?.removeLinkMicUnicastListener(this)
    }

    /**
     * Currently only writes a log line. Its only caller is closeLiveInterconnectReq.
     */
    private fun resetData() {
        Logger2.i(TAG, "resetData()")


    }


    /**
     *
     * LinkMicUnicastListener
     *
     * */
    override fun onInviteLiveInterconnect(info: LpfLiveinterconnect.InviteLiveInterconnectUnicast) {
        // Only the cancel flag is read and logged; no state changes on an invite unicast.
        val isCancelInvite = info.isCancelInvite
        Logger2.i(TAG, "handleInviteLiveInterconnectUnicast[isCancelInvite : $isCancelInvite]")



    }


    /**
     * A rejected invite is only logged. An accepted one refreshes room info for the invited user's
     * sid, unless this room already has a sid that differs from it.
     */
    override fun onInviteLiveInterconnectResult(info: LpfLiveinterconnect.InviteLiveInterconnectResultUnicast) {
        val isAccept = info.isAccept
        Logger2.i(TAG, "handInviteLiveInterconnectResultUnicast [isAccept : $isAccept]")

        if (isAccept) {
            val inviteUserInfo = info.inviteUserInfo
            val sid = inviteUserInfo?.sid
            val currentId = mComponentContext?.getCommonViewModel()?.getSid()
            // A null current sid passes this check. For example, with current sid 100 and an
            // invite for sid 200 the unicast is ignored, while with no current sid yet the room
            // info for 200 is fetched.
            if (currentId != null && currentId != sid) {
                Logger2.i(TAG, "handInviteLiveInterconnectResultUnicast [sid : $sid ] != [currentId : $currentId]")
                //不是自己的消息，忽略
                return
            }

            // A null inviteUserInfo, or a null sid inside it, skips the refresh entirely.
            sid?.let {
                // The room-info API is looked up on each call rather than cached, so a component
                // that is not present simply makes this a no-op.
                val api = component.getComponentManager().getOtherComponentApi(RoomInfoApi::class.java)
                api?.getLiveRoomInfo(it)
            }

        }
    }

    /**
     * Only logs the business type and the number of hasLink entries; no entry is removed here.
     */
    override fun onLiveInterconnectEnd(info: LpfLiveinterconnect.LiveInterconnectEndUnicast) {
        val businessType = info.businessType
        Logger2.i(TAG, "handleLiveInterconnectEndUnicast 处理连麦断开单播 businessType = $businessType 连麦个数：${hasLink.size}")
    }

    override fun onApplyConnectListUpdated(info: LpfLiveinterconnect.ApplyConnectUpdateUnicast) {
        // LiveData value assignment must run on the main thread, so this listener callback has to
        // be delivered there for the update to reach observers.
        mApplyConnectUpdateUnicast.value = info
    }

    fun observeApplyListUpdateEvent(owner: LifecycleOwner, observer: Observer<LpfLiveinterconnect.ApplyConnectUpdateUnicast>) {
        // The observer is tied to the owner's lifecycle: it gets updates only while the owner is
        // active and is dropped when the owner is destroyed.
        mApplyConnectUpdateUnicast.observe(owner, observer)
    }

    /**
     *
     * 统一处理各种 request
     *
     * */

    fun getInterConnectUserList(callBack: IDataCallback<LpfLiveinterconnect.GetInterconnectUserListResp>?) {
        // A null sid (context or common view model missing, or sid not yet set) and a non-positive
        // sid are reported separately, but both use INVALID_SID.
        val sid = mComponentContext?.getCommonViewModel()?.getSid()
        sid ?: let {
            Logger2.i(TAG, "getInterConnectUserList sid == null")
            callBack?.onDataNotAvailable(INVALID_SID, "当前频道号未初始化")
            return
        }

        if (sid <= 0) {
            Logger2.i(TAG, "getInterConnectUserList [sid: $sid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_INVALID)
            return
        }

        val req = LpfLiveinterconnect.GetInterconnectUserListReq()
        req.sid = sid
        // The business type is fixed at 1 here; callers cannot choose it for this query.
        req.businessType = 1

        Logger2.i(TAG, "getInterConnectUserList [req: $req]")
        // On success the response is always passed to onDataLoaded, whatever its code. The caller
        // has to check response.code itself, unlike the batch, cancel and close paths.
        mLinkMicRepository.getInterConnectUserListReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.GetInterconnectUserListResp>() {

                    // Supplies a fresh, empty message of the expected response type to the retry
                    // callback for each call.
                    override fun get() = LpfLiveinterconnect.GetInterconnectUserListResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.GetInterconnectUserListResp>) {

                        Logger2.i(TAG, "getInterConnectUserList onMessageSuccess [code : ${response.message.code}]  [list: ${response.message.connectInfoUserList.size}] ")
                        callBack?.onDataLoaded(response.message)
                    }

                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "getInterConnectUserList onMessageFail ${errorCode.resultCode} -- ${ex?.message}")
                        // Transport failures pass the service result code and its description
                        // straight through, not INVALID_SID.
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                    }
                })
    }

    /**
     * inviteUid 被邀请人的UID
     * position 邀请位置
     * businessType 连麦类型
     * mediaType 连麦媒体类型
     * replaceUid 替换的被连麦人uid
     * extend 扩展信息
     */
    fun sendInviteReq(inviteUid: Long, inviteSid: Long, position: IntArray = intArrayOf(), businessType: Int, mediaType: Int, replaceUid: Long, extend: String?, callBack: IDataCallback<LpfLiveinterconnect.InviteLiveInterconnectResp>?) {
        // The public overload pins inviteType to 1 and reorders the arguments into the private
        // form. position defaults to an empty array.
        sendInviteReq(inviteUid, inviteSid, position, extend, businessType, 1, mediaType, replaceUid, callBack)
    }

    fun cancelSendInviteReq(inviteUid: Long, inviteSid: Long, businessType: Int, callBack: IDataCallback<LpfLiveinterconnect.InviteLiveInterconnectResp>?) {
        // Cancelling an invite always uses inviteType 1, matching the public sendInviteReq.
        cancelInviteReq(inviteUid, inviteSid, businessType, 1, callBack)
    }

    /**
     * The checks run in order (sid null, sid ≤ 0, inviteUid ≤ 0, inviteSid ≤ 0), and the first
     * failure wins. For example, sid 0 with inviteUid -1 reports LABEL_CHANNEL_INVALID, not the
     * uid label.
     */
    private fun sendInviteReq(inviteUid: Long, inviteSid: Long, position: IntArray = intArrayOf(), extend: String? = "", businessType: Int, inviteType: Int, mediaType: Int, replaceUid: Long, callBack: IDataCallback<LpfLiveinterconnect.InviteLiveInterconnectResp>?) {

        val sid = mComponentContext?.getCommonViewModel()?.getSid()
        sid ?: let {
            Logger2.i(TAG, "sendInviteReq sid == null")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_UNINIT)
            return
        }

        if (sid <= 0) {
            Logger2.i(TAG, "sendInviteReq [sid : $sid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_INVALID)
            return
        }

        if (inviteUid <= 0) {
            Logger2.i(TAG, "sendInviteReq [inviteUid : $inviteUid]")
            callBack?.onDataNotAvailable(LinkMicViewModel.INVALID_SID, LABEL_INVITE_UID_ERROR)
            return
        }

        if (inviteSid <= 0) {
            Logger2.i(TAG, "sendInviteReq [inviteSid : $inviteSid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_INVITE_SID_ERROR)
            return
        }

        // The same request type also serves cancellation. isCancelInvite false is what marks this
        // one as a new invite.
        val req = LpfLiveinterconnect.InviteLiveInterconnectReq()
        req.sid = sid
        req.inviteUid = inviteUid
        req.inviteSid = inviteSid
        req.inviteType = inviteType
        req.position = position
        req.isCancelInvite = false
        req.extend = extend

        //连麦类型
        req.businessType = businessType
        //连麦媒体类型
        req.mediaType = mediaType
        //替换的uid
        req.replaceUid = replaceUid


        Logger2.i(TAG, "sendInviteReq [req : $req]")
        // Like the user-list query, success hands the response to onDataLoaded without looking at
        // its code.
        mLinkMicRepository.inviteLiveInterConnectReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.InviteLiveInterconnectResp>() {

                    override fun get() = LpfLiveinterconnect.InviteLiveInterconnectResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.InviteLiveInterconnectResp>) {

                        Logger2.i(TAG, "sendInviteReq onMessageSuccess [code : ${response.message.code},${response.message}] ")
                        callBack?.onDataLoaded(response.message)
                    }


                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "sendInviteReq onMessageFail ${errorCode.resultCode} -- ${ex?.message}")
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                    }
                })
    }

    /**
     * Unlike the single invite, this sets no inviteType, mediaType or replaceUid. Those fields
     * keep whatever defaults the request message has.
     */
    fun sendBatchInviteReq(inviteUidArray: LongArray, inviteSid: Long, startPosition: IntArray = intArrayOf(), extend: String? = "",
                           businessType: Int, callBack: IDataCallback<LpfLiveinterconnect.BatchInviteLiveInterconnectResp>?) {

        val sid = mComponentContext?.getCommonViewModel()?.getSid()
        sid ?: let {
            Logger2.i(TAG, "sendBatchInviteReq sid == null")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_UNINIT)
            return
        }

        if (sid <= 0) {
            Logger2.i(TAG, "sendBatchInviteReq [sid : $sid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_INVALID)
            return
        }

        // Only emptiness is checked, not the uids themselves. For example, [0, 5] passes and is
        // sent as is.
        if (inviteUidArray.isEmpty()) {
            Logger2.i(TAG, "sendBatchInviteReq [inviteUidArray : $inviteUidArray]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_INVITE_UID_ERROR)
            return
        }

        if (inviteSid <= 0) {
            Logger2.i(TAG, "sendBatchInviteReq [inviteSid : $inviteSid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_INVITE_SID_ERROR)
            return
        }

        val req = LpfLiveinterconnect.BatchInviteLiveInterconnectReq()
        req.sid = sid
        // The caller's array object is assigned to the request as is. Changing it before the
        // request is serialised would change what is sent.
        req.inviteUids = inviteUidArray
        req.position = startPosition
        req.extend = extend

        req.businessType = businessType


        Logger2.i(TAG, "sendBatchInviteReq [req : $req]")
        mLinkMicRepository.batchInviteLiveInterconnectReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.BatchInviteLiveInterconnectResp>() {

                    override fun get() = LpfLiveinterconnect.BatchInviteLiveInterconnectResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.BatchInviteLiveInterconnectResp>) {

                        Logger2.i(TAG, "sendBatchInviteReq onMessageSuccess [${response.message.code},${response.message}] ")
                        // A response with a non-zero code is turned into onDataNotAvailable with
                        // the server's code and message, so onDataLoaded only ever sees code 0.
                        if (response.message.code != 0) {
                            val code = response.message.code
                            val message = response.message.message
                            callBack?.onDataNotAvailable(code, message)
                        } else {
                            callBack?.onDataLoaded(response.message)
                        }
                    }


                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "sendBatchInviteReq onMessageFail ${errorCode.resultCode} -- ${ex?.message}")
                        // The failure text here is errorCode.toString(), not its description as in
                        // getInterConnectUserList and sendInviteReq.
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.toString())
                    }
                })
    }

    /**
     * Validation mirrors sendInviteReq, except that the non-positive-sid message is an inline
     * literal rather than LABEL_CHANNEL_INVALID.
     */
    private fun cancelInviteReq(inviteUid: Long, inviteSid: Long, businessType: Int, inviteType: Int, callBack: IDataCallback<LpfLiveinterconnect.InviteLiveInterconnectResp>?) {

        val sid = mComponentContext?.getCommonViewModel()?.getSid()

        sid ?: let {
            Logger2.i(TAG, "cancelSendInviteReq sid == null")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_UNINIT)
            return
        }

        if (sid <= 0) {
            Logger2.i(TAG, "cancelSendInviteReq [sid : $sid]")
            callBack?.onDataNotAvailable(INVALID_SID, "当前频道号 值异常")
            return
        }

        if (inviteUid <= 0) {
            Logger2.i(TAG, "cancelSendInviteReq [inviteUid : $inviteUid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_INVITE_UID_ERROR)
            return
        }

        if (inviteSid <= 0) {
            Logger2.i(TAG, "cancelSendInviteReq [inviteSid : $inviteSid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_INVITE_SID_ERROR)
            return
        }

        // It reuses the invite request type with isCancelInvite true. position, extend, mediaType
        // and replaceUid are left unset.
        val req = LpfLiveinterconnect.InviteLiveInterconnectReq()
        req.sid = sid
        req.inviteUid = inviteUid
        req.inviteSid = inviteSid
        req.inviteType = inviteType
        req.isCancelInvite = true

        //连麦类型
        req.businessType = businessType

        Logger2.i(TAG, "cancelInviteReq [req : $req]")
        mLinkMicRepository.inviteLiveInterConnectReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.InviteLiveInterconnectResp>() {

                    override fun get() = LpfLiveinterconnect.InviteLiveInterconnectResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.InviteLiveInterconnectResp>) {

                        Logger2.i(TAG, "cancelSendInviteReq onMessageSuccess [${response.message.code},${response.message}] ")
                        // As in the batch invite, a non-zero server code goes to
                        // onDataNotAvailable and code 0 to onDataLoaded.
                        if (response.message.code != 0) {
                            val code = response.message.code
                            val message = response.message.message
                            callBack?.onDataNotAvailable(code, message)
                        } else {
                            callBack?.onDataLoaded(response.message)
                        }

                    }


                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "cancelSendInviteReq onMessageFail ${errorCode.resultCode} - ${errorCode.description}")
                        // Failure text comes from errorCode.toString().
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.toString())
                    }
                })
    }


    /**
     * 接受邀请连麦
     */
    fun acceptInviteLiveInterconnectReq(replyInviteUserInfo: LpfLiveinterconnect.LiveInterconnectInfo,
                                        businessType: Int,
                                        position: IntArray = intArrayOf(),
                                        mediaType: Int,
                                        extend: String? = "",
                                        callBack: IDataCallback<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>? = null) {

        // Only the current sid is validated. replyInviteUserInfo is forwarded exactly as received,
        // without checks.
        val sid = mComponentContext?.getCommonViewModel()?.getSid()
        sid ?: let {
            Logger2.i(TAG, "acceptInviteLiveInterconnectReq sid == null")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_UNINIT)
            return
        }

        if (sid <= 0) {
            Logger2.i(TAG, "acceptInviteLiveInterconnectReq [sid: $sid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_INVALID)
            return
        }

        val req = LpfLiveinterconnect.ReplyInviteLiveInterconnectReq()
        req.sid = sid
        // The accept path always sends isAccept true with isAutoReject false. The refusal path
        // goes through ILinkMicService instead.
        req.isAccept = true
        req.replyInviteUserInfo = replyInviteUserInfo

        //业务类型
        req.businessType = businessType
        req.isAutoReject = false
        req.position = position

        //媒体类型
        req.mediaType = mediaType
        req.extend = extend

        Logger2.i(TAG, "acceptInviteLiveInterconnectReq [req : $req]")
        mLinkMicRepository.replyInviteLiveInterConnectReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>() {

                    override fun get() = LpfLiveinterconnect.ReplyInviteLiveInterconnectResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>) {
                        Logger2.i(TAG, "acceptInviteLiveInterconnectReq onMessageSuccess [code : ${response.message.code},${response.message}]")
                        // The callback receives the response before, and regardless of, the code
                        // check below. So onDataLoaded also fires for non-zero codes.
                        callBack?.onDataLoaded(response.message)

                        // Room info is refreshed for the sid captured before the request, and only
                        // when the server returns code 0.
                        if (response.message.code == 0) {
                            val api = component.getComponentManager().getOtherComponentApi(RoomInfoApi::class.java)
                            api?.getLiveRoomInfo(sid)
                        }
                    }


                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "acceptInviteLiveInterconnectReq onMessageFail [code : ${errorCode.resultCode}]")
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.toString())
                    }
                })
    }

    /**
     * 拒绝邀请
     */
    fun refuseInviteLiveInterconnectReq(
            replyInviteUserInfo: LpfLiveinterconnect.LiveInterconnectInfo,
            businessType: Int,
            position: IntArray,
            isAutoReject: Boolean = false,
            callBack: IDataCallback<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>?) {

        // Only null is rejected here; a non-positive sid is handed on to the service unchecked.
        // The request, the callback and the result handling all belong to ILinkMicService. If Axis
        // has no such service, the callback is not invoked at all.
        val sid = mComponentContext?.getCommonViewModel()?.getSid()
        sid ?: let {
            Logger2.i(TAG, "refuseInviteLiveInterconnectReq sid == null")
            callBack?.onDataNotAvailable(INVALID_SID, "当前频道号为初始化")
            return
        }
        Axis.getService(ILinkMicService::class.java)?.refuseInviteLiveInterconnectReq(sid, replyInviteUserInfo, businessType, position, isAutoReject, callBack)

    }

    /**
     * 断开连麦
     */
    fun closeLiveInterconnectReq(closeUid: Long, businessType: Int, extend: String? = "", callBack: IDataCallback<LpfLiveinterconnect.CloseLiveInterconnectResp>? = null) {
        // The checks run in order: sid null, then sid ≤ 0, then closeUid ≤ 0.
        val sid = mComponentContext?.getCommonViewModel()?.getSid()
        sid ?: let {
            Logger2.i(TAG, "closeLiveInterconnectReq sid == null")
            callBack?.onDataNotAvailable(INVALID_SID, "当前频道号未初始化")
            return
        }

        if (sid <= 0) {
            Logger2.i(TAG, "closeLiveInterconnectReq [sid : $sid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_INVALID)
            return
        }

        if (closeUid <= 0) {
            Logger2.i(TAG, "closeLiveInterconnectReq [closeUid : $closeUid]")
            callBack?.onDataNotAvailable(INVALID_SID, "closeUid 值异常")
            return
        }

        val req = LpfLiveinterconnect.CloseLiveInterconnectReq()
        req.sid = sid

        req.businessType = businessType
        //要断开连麦的uid
        req.closeUid = closeUid

        req.extend = extend
        Logger2.i(TAG, "closeLiveInterconnectReq [req : $req]")
        // On success, the code decides between onDataNotAvailable and onDataLoaded. After that,
        // room info is refreshed either way.
        mLinkMicRepository.closeLiveInterConnectReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.CloseLiveInterconnectResp>() {

                    override fun get() = LpfLiveinterconnect.CloseLiveInterconnectResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.CloseLiveInterconnectResp>) {
                        Logger2.i(TAG, "closeLiveInterconnectReq onMessageSuccess [code : ${response.message.code},${response.message}]")

                        if (response.message.code != 0) {
                            val code = response.message.code
                            val message = response.message.message
                            callBack?.onDataNotAvailable(code, message)
                        } else {
                            callBack?.onDataLoaded(response.message)
                        }
                        //更新频道信息
                        val api = component.getComponentManager().getOtherComponentApi(RoomInfoApi::class.java)
                        // This refresh runs for zero and non-zero codes alike, but not when the
                        // transport fails.
                        api?.getLiveRoomInfo(sid)
                    }

                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "closeLiveInterconnectReq onMessageFail [code : ${errorCode.resultCode}]")
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.toString())
                    }
                })

        // This runs as soon as the request has been handed to the repository, before any response,
        // and even though the result is still unknown.
        resetData()
    }


    /**
     * 频道外部直接调用VideoAreaComponentApi
     * 连麦服务不再添加设置播放区域接口
     */
    @Deprecated(message = "连麦服务不在添加设置播放区域接口")
    fun addVideo(sid: String, remoteUid: String, viewContainer: ViewGroup, businessType: Int) {
        // Looks the video-area API up again instead of using mVideoAreaComponentApi.
        Logger2.i(TAG, "addVideo 调用播放模块， 进行播放 [sid: $sid] - [remoteUid: $remoteUid] - [viewContainer: $viewContainer] - [businessType : $businessType]")

        //创建播放区域view
        val api = component.getComponentManager().getOtherComponentApi(VideoAreaComponentApi::class.java)
        api?.addVideo(sid, remoteUid, viewContainer)

        // The uid is recorded even when no video-area API exists and nothing was added.
        hasLink[remoteUid] = sid
    }

    /**
     * 更换播放父窗口, 实现小窗口大窗口切换
     * @param sid 主播所在频道
     * @param remoteUid 播放的主播的Id
     * @param viewContainer 播放息屏所在的父容器
     * @param businessType 频道类型
     * */
    fun switchVideoContainer(sid: String, remoteUid: String, viewContainer: ViewGroup, businessType: Int) {
        // Moving a stream to a new container also re-records the uid, overwriting its previous sid
        // in hasLink.
        val api = component.getComponentManager().getOtherComponentApi(VideoAreaComponentApi::class.java)
        api?.switchVideoContainer(sid, remoteUid, viewContainer)

        hasLink[remoteUid] = sid
    }

    /**
     * 频道外部直接调用VideoAreaComponentApi的移除方法
     * 连麦服务不再添加设置播放区域接口
     * @param sid 主播所在频道
     * @param remoteUid 播放的主播的Id
     * @param businessType 频道类型
     * */
    @Deprecated(message = "连麦服务不在添加设置播放区域接口")
    fun removeVideo(sid: String, remoteUid: String, businessType: Int) {
        Logger2.i(TAG, "removeVideo 停止调用播放模块,[sid: $sid] - [remoteUid: $remoteUid] - [businessType: $businessType]")

        // The map entry is dropped before the video-area call; removing a uid that is not present
        // changes nothing.
        hasLink.remove(remoteUid)

        val api = component.getComponentManager().getOtherComponentApi(VideoAreaComponentApi::class.java)
        api?.removeVideo(sid, remoteUid)
    }

    /**
     * Unlike the invite requests, the sid comes from the caller, not from the common view model.
     * Checks run anchorUid first, then sid. connectOpType goes into req.opType.
     */
    private fun sendApplyConnectReq(anchorUid: Long, businessType: Int, sid: Long, connectOpType: Int, callBack: IDataCallback<LpfLiveinterconnect.ApplyConnectResp>?) {

        if (anchorUid <= 0) {
            Logger2.i(TAG, "sendApplyConnectReq [anchorUid : $anchorUid]")
            callBack?.onDataNotAvailable(INVALID_SID, "anchorUid 值异常")
            return
        }

        if (sid <= 0) {
            Logger2.i(TAG, "sendApplyConnectReq [sid : $sid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_SID_ERROR)
            return
        }

        val req = LpfLiveinterconnect.ApplyConnectReq()
        req.sid = sid
        req.anchorUid = anchorUid
        req.businessType = businessType
        req.opType = connectOpType

        Logger2.i(TAG, "sendApplyConnectReq [req : $req]")
        mLinkMicRepository.sendApplyConnectReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.ApplyConnectResp>() {

                    override fun get() = LpfLiveinterconnect.ApplyConnectResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.ApplyConnectResp>) {

                        Logger2.i(TAG, "sendApplyConnectReq onMessageSuccess [code : ${response.message.code},${response.message}]")
                        if (response.message.code != 0) {
                            val code = response.message.code
                            val message = response.message.message
                            callBack?.onDataNotAvailable(code, message)
                        } else {
                            callBack?.onDataLoaded(response.message)
                        }
                    }


                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "sendApplyConnectReq onMessageFail $errorCode ")
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.toString())
                    }
                })
    }

    fun applyConnectReq(anchorUid: Long, businessType: Int, sid: Long, callback: IDataCallback<LpfLiveinterconnect.ApplyConnectResp>?) {
        // Apply uses opType 0.
        sendApplyConnectReq(anchorUid, businessType, sid, 0, callback)
    }

    fun cancelApplyConnectReq(anchorUid: Long, businessType: Int, sid: Long, callback: IDataCallback<LpfLiveinterconnect.ApplyConnectResp>?) {
        // Cancelling an application uses opType 1, through the same request and validation path as
        // applying.
        sendApplyConnectReq(anchorUid, businessType, sid, 1, callback)
    }


    /**
     * The request object is built before validation, so a rejected call just discards it. The sid
     * comes from the caller.
     */
    fun getApplyConnectListReq(anchorUid: Long, businessType: Int, sid: Long, callBack: IDataCallback<LpfLiveinterconnect.GetApplyConnectListResp>?) {
        val req = LpfLiveinterconnect.GetApplyConnectListReq()

        if (anchorUid <= 0) {
            Logger2.i(TAG, "getApplyConnectListReq [anchorUid : $anchorUid]")
            callBack?.onDataNotAvailable(INVALID_SID, "anchorUid 值异常")
            return
        }

        if (sid <= 0) {
            Logger2.i(TAG, "getApplyConnectListReq [sid : $sid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_SID_ERROR)
            return
        }

        req.sid = sid
        req.anchorUid = anchorUid
        req.businessType = businessType

        Logger2.i(TAG, "getApplyConnectListReq [req : $req]")
        mLinkMicRepository.getApplyConnectListReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.GetApplyConnectListResp>() {

                    override fun get() = LpfLiveinterconnect.GetApplyConnectListResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.GetApplyConnectListResp>) {

                        Logger2.i(TAG, "getApplyConnectListReq onMessageSuccess [code : ${response.message.code},${response.message}]")
                        if (response.message.code != 0) {
                            val code = response.message.code
                            val message = response.message.message
                            callBack?.onDataNotAvailable(code, message)
                        } else {
                            callBack?.onDataLoaded(response.message)
                        }
                    }


                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "getApplyConnectListReq onMessageFail $errorCode ")
                        // Transport failures report the description. The apply and invite-result
                        // paths use toString() instead.
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                    }
                })
    }


    /**
     * 上麦
     */
    fun takeMic(uid: String, isEnable: Boolean, mediaType: Int, businessType: Int, callBack: IDataCallback<Int>?) {

        // Enabling does not talk to the broadcast module directly. It first fetches a live token
        // for the current sid, and only a code-0 response leads to the token update and broadcast
        // takeMic. When sid is null or not positive, this reports INVALID_SID to the callback and
        // returns. Disabling makes no server call: it drops the uid
        // from hasLink, calls broadcast takeMic(false) and reports 0 at once.
        Logger2.i(TAG, "takeMic($uid, $isEnable, $mediaType, $businessType)")
        if (isEnable) {
            val sid = mComponentContext?.getCommonViewModel()?.getSid()
            sid ?: let {
                Logger2.i(TAG, "takeMic sid == null")
                callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_UNINIT)
                return
            }

            if (sid <= 0) {
                Logger2.i(TAG, "takeMic [sid : $sid] invalied")
                callBack?.onDataNotAvailable(INVALID_SID, LABEL_CHANNEL_INVALID)
                return
            }

            Logger2.i(TAG, "takeMic [sid: $sid)")
            val req = LpfMedia.GetLiveTokenReq()
            req.sid = sid
            mLinkMicRepository.getLiveToken(req,
                    object : ServiceUtils.SvcResultCusRetryCallBack<LpfMedia.GetLiveTokenResp>() {

                        override fun get() = LpfMedia.GetLiveTokenResp()

                        override fun onMessageSuccess(response: MessageResponse<LpfMedia.GetLiveTokenResp>) {
                            // the response carries the live token, so only its code is logged
                            Logger2.i(TAG, "takeMic onMessageSuccess  $isEnable [code : ${response.message.code}]")
                            val code = response.message.code
                            if (code == 0) {
                                // The current sid is stored as a string; for example, sid 123
                                // becomes the entry uid → "123".
                                hasLink[uid] = sid.toString()
                                // The token must reach the Thunder handle before the broadcast
                                // component starts publishing in the next line. Both calls are
                                // skipped when their field was not captured in onCreate.
                                mThunderHandle?.updateToken(response.message.token.toByteArray())
                                mBroadcastApi?.takeMic(isEnable, mediaType)
                                Logger2.i(TAG, "updateToken")
                                // The caller gets the constant 0, not the token response.
                                callBack?.onDataLoaded(0)
                            } else {
                                Logger2.i(TAG, "getLiveToken() code = $code")
                                callBack?.onDataNotAvailable(code, response.message.message)
                            }
                        }

                        override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                            Logger2.i(TAG, "getLiveToken() onMessageFail() $errorCode")
                            callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                        }
                    })
        } else {
            hasLink.remove(uid)
            // Disabling calls takeMic with only the flag, so mediaType is not passed on this path.
            mBroadcastApi?.takeMic(isEnable)
            callBack?.onDataLoaded(0)
            Logger2.i(TAG, "takeMic size = ${hasLink.size}")
        }
    }

    /**
     * 位置调整
     * opUid  操作者uid(用户或管理)
     * opPosition 改变的位置编号
     * opObject 被改变人uid
     * opType 操作类型
     */
    fun opLivePositionReq(opUid: Long, opPosition: Int, opObject: Int, opType: Int, callBack: IDataCallback<LpfLiveinterconnect.OpLivePositionResp>?) {
        // Unlike the other sid-based requests, opUid is validated before the sid. For example,
        // opUid 0 with a null sid reports "opUid 值异常". opPosition, opObject and opType are sent
        // without checks.
        val req = LpfLiveinterconnect.OpLivePositionReq()

        val sid = mComponentContext?.getCommonViewModel()?.getSid()

        if (opUid <= 0) {
            Logger2.i(TAG, "opLivePositionReq [opUid : $opUid]")
            callBack?.onDataNotAvailable(INVALID_SID, "opUid 值异常")
            return
        }

        sid ?: let {
            Logger2.i(TAG, "opLivePositionReq sid == null")
            callBack?.onDataNotAvailable(INVALID_SID, "sid 当前值未初始化")
            return
        }

        if (sid <= 0) {
            Logger2.i(TAG, "opLivePositionReq [sid: $sid]")
            callBack?.onDataNotAvailable(INVALID_SID, LABEL_SID_ERROR)
            return
        }

        req.sid = sid
        req.opUid = opUid
        req.opPosition = opPosition
        req.opObject = opObject
        req.opType = opType

        Logger2.i(TAG, "opLivePositionReq [req: $req]")
        mLinkMicRepository.opLivePositionReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.OpLivePositionResp>() {

                    override fun get() = LpfLiveinterconnect.OpLivePositionResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.OpLivePositionResp>) {
                        if (response.message.code == 0) {
                            Logger2.i(TAG, "opLivePositionReq success")
                            callBack?.onDataLoaded(response.message)
                        } else {
                            Logger2.i(TAG, "opLivePositionReq fail code:${response.message.code},message:${response.message}")
                            val code = response.message.code
                            val message = response.message.message
                            callBack?.onDataNotAvailable(code, message)
                        }
                    }


                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "opLivePositionReq onMessageFail $errorCode")
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
                    }
                })
    }

    /**
     * 直接连麦请求
     */
    fun directLiveInterconnectReq(businessType: Int, mediaType: Int, connectTuple: Array<LpfLiveinterconnect.ConnectTuple>,
                                  callBack: IDataCallback<LpfLiveinterconnect.DirectLiveInterconnectResp>?) {
        // No local validation and no sid: the business type, media type and tuple array are sent
        // exactly as given, even when the array is empty.
        val req = LpfLiveinterconnect.DirectLiveInterconnectReq()
        //连麦类型
        req.businessType = businessType
        //连麦媒体类型
        req.mediaType = mediaType
        //被连麦的用户信息列表
        req.connectTuples = connectTuple

        mLinkMicRepository.directLiveInterconnectReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.DirectLiveInterconnectResp>() {

                    override fun get() = LpfLiveinterconnect.DirectLiveInterconnectResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.DirectLiveInterconnectResp>) {

                        Logger2.i(TAG, "directLiveInterconnectReq onMessageSuccess [${response.message.code},${response.message}]")
                        // Code 0 yields onDataLoaded. Any other code goes to onDataNotAvailable
                        // with the server's message, and transport failures carry
                        // errorCode.toString().
                        if (response.message.code == 0) {
                            callBack?.onDataLoaded(response.message)
                        } else {
                            val code = response.message.code
                            val message = response.message.message
                            callBack?.onDataNotAvailable(code, message)
                        }
                    }


                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "directLiveInterconnectReq onMessageFail $errorCode ")
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.toString())
                    }
                })
    }

    /**
     * 查询邀请连麦信息
     */
    fun getInviteLiveInterconnectReq(inviterUid: Long, liveBzType: IntArray, inviteId: Long, callBack: IDataCallback<LpfLiveinterconnect.GetInviteLiveInterconnectResp>?) {
        // None of inviterUid, liveBzType or inviteId is validated, and no current sid is attached.
        // Zero or empty values go to the server as they are.
        val req = LpfLiveinterconnect.GetInviteLiveInterconnectReq()
        req.inviterUid = inviterUid
        req.liveBzType = liveBzType
        req.inviteId = inviteId

        mLinkMicRepository.getInviteLiveInterconnectReq(req,
                object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.GetInviteLiveInterconnectResp>() {

                    override fun get() = LpfLiveinterconnect.GetInviteLiveInterconnectResp()

                    override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.GetInviteLiveInterconnectResp>) {

                        Logger2.i(TAG, "getInviteLiveInterconnectReq onMessageSuccess [${response.message.code},${response.message}]")
                        // Same mapping as the direct request: code 0 succeeds, anything else is
                        // passed on with the server's code and message.
                        if (response.message.code == 0) {
                            callBack?.onDataLoaded(response.message)
                        } else {
                            val code = response.message.code
                            val message = response.message.message
                            callBack?.onDataNotAvailable(code, message)
                        }
                    }


                    override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                        Logger2.i(TAG, "getInviteLiveInterconnectReq onMessageFail $errorCode ")
                        callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.toString())
                    }
                })
    }

    /**
     * INVALID_SID (-1000) is the one code for every local validation failure in this class,
     * whatever the bad argument was. Server and transport codes are passed through unchanged. The
     * labels are the only way to tell the local failures apart.
     */
    companion object {
        const val TAG = "LinkMicViewModel"
        const val INVALID_SID = -1000
        /**
         * Used for the null-sid case by the invite, batch, cancel, accept and takeMic paths.
         * getInterConnectUserList, refuse and close use their own inline texts for that case.
         */
        const val LABEL_CHANNEL_UNINIT = "当前频道号没有初始化"
        /**
         * The non-positive current-sid label for the user-list, invite, batch, accept, close and
         * takeMic paths.
         */
        const val LABEL_CHANNEL_INVALID = "当前频道号值异常"
        /**
         * Used where a non-positive sid is rejected in the apply, apply-list and position
         * requests.
         */
        const val LABEL_SID_ERROR = "sid 值异常"
        const val LABEL_INVITE_SID_ERROR = "inviteSid 值异常"
        const val LABEL_INVITE_UID_ERROR = "inviteUid 值异常"
    }

}
