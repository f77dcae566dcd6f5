/*
 * Turns live-interconnect unicast pushes into listener callbacks, and sends refusals of
 * interconnect invites to the server. The Sly subscription delivers each UnicastMessage to
 * registerUnicast. That method picks a handler by function name. The handler parses the protobuf
 * bytes and notifies a copy of the listener list. Listener registration and notification all lock
 * this instance. refuseInviteLiveInterconnectReq builds a reply request with isAccept set to
 * false, sends it through the repository, and reports the outcome to an optional IDataCallback.
 */
package tv.athena.live.component.business.link_mic

import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.live.api.IDataCallback
import tv.athena.live.api.link_mic.ILinkMicService
import tv.athena.live.component.business.link_mic.repository.LinkMicRepository
import app.log3.Logger2
import tv.athena.live.utils.ServiceUtils
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.api.message.UnicastMessage

/**
 * 连麦业务协议
 */
@ServiceRegister(serviceInterface = ILinkMicService::class)
class LinkMicServiceImpl : ILinkMicService {

    companion object {
        @JvmStatic
        private val TAG: String = "LinkMicServiceImpl"
    }

    /**
     * 收到邀请连麦协议名字
     */
    private val inviteLiveInterconnectUnicast: String = "inviteLiveInterconnectUnicast"
    /**
     * 收到邀请连麦结果协议名字
     */
    private val inviteLiveInterconnectResultUnicast: String = "inviteLiveInterconnectResultUnicast"
    /**
     * 收到连麦结束协议名字
     */
    private val liveInterconnectEndUnicast: String = "liveInterconnectEndUnicast"
    /**
     * 收到连麦队列更新协议名字
     */
    private val liveInterconnectUpdateUnicast: String = "applyConnectUpdateUnicast"

    /**
     * 收到连麦信息的监听
     */
    private val mLinkMicUnicastListeners: ArrayList<ILinkMicService.LinkMicUnicastListener> = ArrayList()

    /**
     * 请求logic层的接口地址
     */
    private val mLinkMicRepository: LinkMicRepository = LinkMicRepository()

    /**
     * Field initializers above run before this block, so a message delivered right after
     * subscribing already finds the names and the listener list set.
     */
    init {
        Sly.subscribe(this)
    }

    override fun addLinkMicUnicastListener(listener: ILinkMicService.LinkMicUnicastListener) {
        synchronized(this@LinkMicServiceImpl) {
            // Adding a listener that is already present does nothing, so each listener is notified
            // at most once per message.
            if (!mLinkMicUnicastListeners.contains(listener)) {
                mLinkMicUnicastListeners.add(listener)
            }
        }
    }

    override fun removeLinkMicUnicastListener(listener: ILinkMicService.LinkMicUnicastListener) {
        synchronized(this@LinkMicServiceImpl) {
            // Removing a listener that was never added does nothing.
            if (mLinkMicUnicastListeners.contains(listener)) {
                mLinkMicUnicastListeners.remove(listener)
            }
        }
    }

    /**
     * Called by Sly for every subscribed UnicastMessage. A function name that matches none of the
     * four protocol names is ignored without logging.
     */
    @MessageBinding
    fun registerUnicast(event: UnicastMessage) {
        when (event.functionName) {
            inviteLiveInterconnectUnicast -> {
                handleInviteLiveInterconnectUnicast(event.data)
            }
            inviteLiveInterconnectResultUnicast -> {
                handInviteLiveInterconnectResultUnicast(event.data)
            }
            liveInterconnectEndUnicast -> {
                handleLiveInterconnectEndUnicast(event.data)
            }
            liveInterconnectUpdateUnicast -> {
                handleLiveInterconnectUpdateUnicast(event.data)
            }
        }
    }

    /**
     * 收到主播邀请
     */
    private fun handleInviteLiveInterconnectUnicast(message: ByteArray) {
        // A malformed payload makes parseFrom throw before any listener is called.
        val inviteLiveInterconnectUnicast = LpfLiveinterconnect.InviteLiveInterconnectUnicast.parseFrom(message)
        Logger2.i(LinkMicServiceImpl.TAG, "handleInviteLiveInterconnectUnicast [inviteLiveInterconnectUnicast : $inviteLiveInterconnectUnicast]")
        synchronized(this) {
            // Listeners are notified from a snapshot while still holding the lock. A listener that
            // removes itself mid-loop therefore does not disturb the iteration, and its removal
            // takes effect on the next message.
            mLinkMicUnicastListeners.toList().forEach {
                it.onInviteLiveInterconnect(inviteLiveInterconnectUnicast)
            }
        }
    }

    /**
     * 收到主播邀请结果
     */
    private fun handInviteLiveInterconnectResultUnicast(message: ByteArray) {
        val inviteconnectResultUnicast = LpfLiveinterconnect.InviteLiveInterconnectResultUnicast.parseFrom(message)
        Logger2.i(LinkMicServiceImpl.TAG, "handInviteLiveInterconnectResultUnicast [inviteconnectResultUnicast : $inviteconnectResultUnicast]")
        synchronized(this) {
            mLinkMicUnicastListeners.toList().forEach {
                it.onInviteLiveInterconnectResult(inviteconnectResultUnicast)
            }
        }
    }

    /**
     * 连麦结束
     */
    private fun handleLiveInterconnectEndUnicast(message: ByteArray) {
        val liveInterconnectEndUnicast = LpfLiveinterconnect.LiveInterconnectEndUnicast.parseFrom(message)
        Logger2.i(LinkMicServiceImpl.TAG, "handleLiveInterconnectEndUnicast [liveInterconnectEndUnicast : $liveInterconnectEndUnicast]")
        synchronized(this) {
            mLinkMicUnicastListeners.toList().forEach {
                it.onLiveInterconnectEnd(liveInterconnectEndUnicast)
            }
        }
    }

    /**
     * 收到连麦队列更新
     */
    private fun handleLiveInterconnectUpdateUnicast(message: ByteArray) {
        val applyConnectUpdateUnicast = LpfLiveinterconnect.ApplyConnectUpdateUnicast.parseFrom(message)
        Logger2.i(LinkMicServiceImpl.TAG, "handleLiveInterconnectUpdateUnicast [$applyConnectUpdateUnicast]")
        synchronized(this) {
            mLinkMicUnicastListeners.toList().forEach {
                it.onApplyConnectListUpdated(applyConnectUpdateUnicast)
            }
        }
    }

    /**
     * 拒绝邀请
     */
    override fun refuseInviteLiveInterconnectReq(sid: Long,
                                                 replyInviteUserInfo: LpfLiveinterconnect.LiveInterconnectInfo,
                                                 businessType: Int,
                                                 position: IntArray,
                                                 isAutoReject: Boolean,
                                                 callBack: IDataCallback<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>?) {

        // A non-positive channel id, for example 0, fails at once with code -1000 and sends
        // nothing.
        if (sid <= 0) {
            Logger2.i("LinkMicViewModel", "refuseInviteLiveInterconnectReq [sid : $sid]")
            callBack?.onDataNotAvailable(-1000, "当前频道号值 异常")
            return
        }

        val replyInviteLiveInterconnectReq = LpfLiveinterconnect.ReplyInviteLiveInterconnectReq()
        replyInviteLiveInterconnectReq.sid = sid
        // Always false here: this method only sends refusals. isAutoReject tells the server
        // whether the refusal was automatic.
        replyInviteLiveInterconnectReq.isAccept = false
        replyInviteLiveInterconnectReq.replyInviteUserInfo = replyInviteUserInfo
        replyInviteLiveInterconnectReq.businessType = businessType
        replyInviteLiveInterconnectReq.position = position
        replyInviteLiveInterconnectReq.isAutoReject = isAutoReject
        Logger2.i("LinkMicViewModel", "refuseInviteLiveInterconnectReq [req : $replyInviteLiveInterconnectReq]")

        mLinkMicRepository.replyInviteLiveInterConnectReq(replyInviteLiveInterconnectReq, object : ServiceUtils.SvcResultCusRetryCallBack<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>() {
            // Gives the retry callback a new, empty response message of the expected type.
            override fun get(): LpfLiveinterconnect.ReplyInviteLiveInterconnectResp {
                return LpfLiveinterconnect.ReplyInviteLiveInterconnectResp()
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                Logger2.i("LinkMicViewModel", "refuseInviteLiveInterconnectReq onMessageFail [errorCode : ${errorCode.resultCode}]")
                // Passes the service failure's result code and description to the caller
                // unchanged.
                callBack?.onDataNotAvailable(errorCode.resultCode, errorCode.description)
            }

            override fun onMessageSuccess(response: MessageResponse<LpfLiveinterconnect.ReplyInviteLiveInterconnectResp>) {
                Logger2.i("LinkMicViewModel", "refuseInviteLiveInterconnectReq onMessageSuccess [code : ${response.message.code}]")
                // Success hands over the whole response message. Its code is only logged, so a
                // non-zero server code still arrives through onDataLoaded.
                callBack?.onDataLoaded(response.message)
            }
        })
    }
}
