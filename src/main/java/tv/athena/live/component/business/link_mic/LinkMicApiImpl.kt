/*
 * Exposes the link-mic component's operations through ILinkMicApi by forwarding each call to
 * LinkMicViewModel without adding business logic. setComponent must run first, because it caches
 * the component's view and view model. Until it runs, every method's safe call does nothing, so
 * callbacks passed in are never invoked. Several overloads fill in a fixed mediaType (3 for
 * invites, 0 for accepts and takeMic) or leave out extend. Some also reorder arguments to match
 * the view model's parameter order.
 */
package tv.athena.live.component.business.link_mic

import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.yy.liveplatform.proto.nano.LpfLiveinterconnect
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.ApplyConnectResp
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.ApplyConnectUpdateUnicast
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.BatchInviteLiveInterconnectResp
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.CloseLiveInterconnectResp
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.ConnectTuple
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.GetApplyConnectListResp
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.GetInterconnectUserListResp
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.GetInviteLiveInterconnectResp
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.InviteLiveInterconnectResp
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.LiveInterconnectInfo
import com.yy.liveplatform.proto.nano.LpfLiveinterconnect.ReplyInviteLiveInterconnectResp

import tv.athena.live.api.IDataCallback
import tv.athena.live.api.link_mic.ILinkMicApi
import tv.athena.live.base.arch.IComponentApi

/*
*	api 不负责具体业务逻辑，只是将 module 内能力暴露出去
* */
class LinkMicApiImpl : ILinkMicApi {
    /**
     * The key is the ILinkMicApi interface class, not this implementation class.
     */
    override fun getApiKey(): Class<out IComponentApi> =
        ILinkMicApi::class.java

    /**
     * All three references stay null until setComponent fills them.
     */
    private var mLinkMicComponent: LinkMicComponent? = null
    private var mLinkMicView: LinkMicView? = null
    private var mLinkMicViewModel: LinkMicViewModel? = null

    /**
     * Each call replaces all three cached references with whatever the component's getters return
     * at that moment. Calling it again rebinds this API to the given component.
     */
    fun setComponent(linkMicComponent: LinkMicComponent) {
        mLinkMicComponent = linkMicComponent
        mLinkMicView = linkMicComponent.getView()
        mLinkMicViewModel = linkMicComponent.getViewModel()
    }

    override fun getInterConnectUserList(callBack: IDataCallback<GetInterconnectUserListResp>?) {
        mLinkMicViewModel?.getInterConnectUserList(callBack)
    }

    override fun sendInviteReq(inviteUid: Long, inviteSid: Long, position: IntArray, businessType: Int, replaceUid: Long, extend: String?, callback: IDataCallback<InviteLiveInterconnectResp>?) {
        // This overload has no mediaType parameter. It inserts a fixed 3 between businessType and
        // replaceUid, which is where the view model expects mediaType.
        mLinkMicViewModel?.sendInviteReq(inviteUid, inviteSid, position, businessType, 3, replaceUid, extend, callback)
    }


    override fun sendInviteReq(
        inviteUid: Long,
        inviteSid: Long,
        position: IntArray,
        businessType: Int,
        mediaType: Int,
        replaceUid: Long,
        extend: String?,
        callback: IDataCallback<InviteLiveInterconnectResp>?
    ) {
        // Same as the shorter overload, except the caller's mediaType is passed in the same slot
        // instead of the fixed 3.
        mLinkMicViewModel?.sendInviteReq(inviteUid, inviteSid, position, businessType, mediaType, replaceUid, extend, callback)
    }

    override fun sendBatchInviteReq(inviteUidArray: LongArray, inviteSid: Long, startPosition: IntArray, extend: String?, businessType: Int, callBack: IDataCallback<BatchInviteLiveInterconnectResp>?) {
        // Arguments pass through in the same order, with extend before businessType.
        mLinkMicViewModel?.sendBatchInviteReq(inviteUidArray, inviteSid, startPosition, extend, businessType, callBack)
    }


    override fun cancelInviteReq(inviteUid: Long, inviteSid: Long, businessType: Int, callBack: IDataCallback<InviteLiveInterconnectResp>?) {
        // Maps cancelInviteReq onto the view model's cancelSendInviteReq. The callback uses the
        // same InviteLiveInterconnectResp type as the invite itself.
        mLinkMicViewModel?.cancelSendInviteReq(inviteUid, inviteSid, businessType, callBack)
    }

    override fun acceptInviteLiveInterconnectReq(
        replyInviteUserInfo: LiveInterconnectInfo,
        businessType: Int,
        position: IntArray,
        extend: String?,
        callBack: IDataCallback<ReplyInviteLiveInterconnectResp>?
    ) {
        // Without a mediaType argument, 0 is passed in the view model's mediaType slot, between
        // position and extend.
        mLinkMicViewModel?.acceptInviteLiveInterconnectReq(
            replyInviteUserInfo,
            businessType,
            position,
            0,
            extend,
            callBack
        )
    }


    override fun acceptInviteLiveInterconnectReq(
        replyInviteUserInfo: LiveInterconnectInfo,
        businessType: Int,
        position: IntArray,
        mediaType: Int,
        extend: String?,
        callBack: IDataCallback<ReplyInviteLiveInterconnectResp>?
    ) {
        // Same as the overload above, but the caller's mediaType replaces the fixed 0.
        mLinkMicViewModel?.acceptInviteLiveInterconnectReq(
            replyInviteUserInfo,
            businessType,
            position,
            mediaType,
            extend,
            callBack
        )
    }


    override fun refuseInviteLiveInterconnectReq(
        replyInviteUserInfo: LiveInterconnectInfo,
        businessType: Int,
        position: IntArray,
        isAutoReject: Boolean,
        callBack: IDataCallback<ReplyInviteLiveInterconnectResp>?
    ) {
        // isAutoReject is passed through unchanged, so the view model decides how an automatic
        // refusal differs from a manual one.
        mLinkMicViewModel?.refuseInviteLiveInterconnectReq(replyInviteUserInfo, businessType, position, isAutoReject, callBack)
    }


    override fun closeLiveInterconnectReq(
        closeUid: Long, businessType: Int,
        callback: IDataCallback<CloseLiveInterconnectResp>?
    ) {
        // The named argument callBack skips extend, so the view model's default for extend
        // applies. The overload that takes extend passes it explicitly.
        mLinkMicViewModel?.closeLiveInterconnectReq(closeUid, businessType, callBack = callback)
    }

    override fun closeLiveInterconnectReq(
        closeUid: Long,
        businessType: Int,
        extend: String?,
        callback: IDataCallback<CloseLiveInterconnectResp>?
    ) {
        mLinkMicViewModel?.closeLiveInterconnectReq(closeUid, businessType, extend, callback)
    }

    /**
     * sid and remoteUid are strings here, unlike the Long ids the request methods use.
     */
    override fun addLinkMicVideo(sid: String, remoteUid: String, viewContainer: ViewGroup, businessType: Int) {
        mLinkMicViewModel?.addVideo(sid, remoteUid, viewContainer, businessType)
    }

    override fun switchVideoContainer(sid: String, remoteUid: String, viewContainer: ViewGroup, businessType: Int) {
        mLinkMicViewModel?.switchVideoContainer(sid, remoteUid, viewContainer, businessType)
    }

    override fun removeVideo(sid: String, remoteUid: String, businessType: Int) {
        mLinkMicViewModel?.removeVideo(sid, remoteUid, businessType)
    }

    override fun applyConnectReq(
        anchorUid: Long,
        businessType: Int,
        sid: Long,
        callback: IDataCallback<ApplyConnectResp>?
    ) {
        // Applying and cancelling both report through an ApplyConnectResp callback. They differ
        // only in which view model method handles them.
        mLinkMicViewModel?.applyConnectReq(anchorUid, businessType, sid, callback)
    }

    override fun cancelApplyConnectReq(
        anchorUid: Long,
        businessType: Int,
        sid: Long,
        callback: IDataCallback<ApplyConnectResp>?
    ) {
        mLinkMicViewModel?.cancelApplyConnectReq(anchorUid, businessType, sid, callback)
    }

    override fun getApplyConnectListReq(
        anchorUid: Long,
        businessType: Int,
        sid: Long,
        callBack: IDataCallback<GetApplyConnectListResp>?
    ) {
        mLinkMicViewModel?.getApplyConnectListReq(anchorUid, businessType, sid, callBack)
    }

    override fun observeApplyListUpdateEvent(
        owner: LifecycleOwner,
        observer: Observer<ApplyConnectUpdateUnicast>
    ) {
        // If setComponent has not run yet, the observer is never registered, and apply-list
        // updates sent later are missed for this owner.
        mLinkMicViewModel?.observeApplyListUpdateEvent(owner, observer)
    }

    override fun takeMic(uid: String, isEnable: Boolean, businessType: Int, callBack: IDataCallback<Int>?) {
        // The view model takes mediaType before businessType. So 0 goes third, as mediaType, and
        // businessType goes fourth.
        mLinkMicViewModel?.takeMic(uid, isEnable, 0, businessType, callBack)
    }

    override fun takeMic(uid: String, isEnable: Boolean, businessType: Int, mediaType: Int, callBack: IDataCallback<Int>?) {
        // The caller gives businessType then mediaType, and they are swapped here into the view
        // model's order.
        mLinkMicViewModel?.takeMic(uid, isEnable, mediaType, businessType, callBack)
    }

    override fun opLivePositionReq(opUid: Long, opPosition: Int, opObject: Int, opType: Int, callBack: IDataCallback<LpfLiveinterconnect.OpLivePositionResp>?) {
        mLinkMicViewModel?.opLivePositionReq(opUid, opPosition, opObject, opType, callBack)
    }

    override fun directLiveInterconnectReq(businessType: Int, mediaType: Int, connectTuple: Array<ConnectTuple>, callBack: IDataCallback<LpfLiveinterconnect.DirectLiveInterconnectResp>?) {
        mLinkMicViewModel?.directLiveInterconnectReq(businessType, mediaType, connectTuple, callBack)
    }

    override fun getInviteLiveInterconnectReq(inviterUid: Long, liveBzType: IntArray, inviteId: Long, callBack: IDataCallback<GetInviteLiveInterconnectResp>?) {
        mLinkMicViewModel?.getInviteLiveInterconnectReq(inviterUid, liveBzType, inviteId, callBack)
    }


}
