/*
 * A voice-room fragment that links the user card and permission dialogs to room operations and
 * shows the audience count on the mic seat view. Card actions reach userCardListener only after
 * attachUserCardDialog sets it on a card. From there they go to OpInviteToLink, RoomConsole, the
 * activity-scoped revenue view model, LiveSdk's repo keyed by ZeusSid.sid, or the IM chat service.
 * The card can open a PermissionOperateDialog wired to permissionOperateListener, whose kick
 * replies pass through OptionalItemCallback. The user list, the dialogs and the view cache are
 * kept as fields.
 */
package com.duowan.voice.room.roomuserinfo

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.duowan.voice.commoncomponent.music.MusicDataSource
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.roomrevenue.RoomRevenueDataSource
import com.duowan.voice.room.operate.OpInviteToLink
import com.duowan.voice.room.operate.RoomConsole
import com.duowan.voice.room.roomuserinfo.ui.MicSeatView
import com.duowan.voice.room.roomuserinfo.ui.MoreUserDialog
import com.duowan.voice.room.roomuserinfo.ui.usercard.PermissionOperateDialog
import com.duowan.voice.room.roomuserinfo.ui.usercard.UserCardDialog
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.LinkStatus
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import tv.athena.core.axis.Axis
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback
import tv.athena.livesdk.LiveSdk
import java.util.ArrayList

class RoomUserInfoComponent : LiveBaseFragment() {

    /**
     * Both view models are scoped to the host activity, so other fragments of that activity share
     * this music and revenue state; the two getters hand out these same instances.
     */
    private val musicViewModel: MusicDataSource by activityViewModels()
    private val revenueViewModel: RoomRevenueDataSource by activityViewModels()

    private var microLiveStatus = SafeLiveData<Boolean>()
    private val micSeatListener = object : MicSeatView.MicSeatViewListener {
        override fun onUserClick(pos: Long) {

        }

        override fun showMoreUserDialog() {

        }

    }

    private val moreUserDialogListener = object : MoreUserDialog.MoreUserDialogListener {
        override fun showUserCardDialog(uid: Long, roleType: Int) {

        }
    }

    /**
     * Each action forwards to a room-level helper or to LiveSdk, using ZeusSid.sid as the channel
     * id where one is needed.
     */
    private val userCardListener = object : UserCardDialog.UserCardActionListener {
        override fun inviteToLink(uid: Long) {
            OpInviteToLink.inviteToLink(uid)
        }

        override fun closeLink(uid: Long) {
            RoomConsole.closeLink(uid)
        }

        override fun showGift(uid: Long, userInfo: VelsanorUser.UserInfo?) {
            // With the fragment detached, activity is null and no gift panel is shown.
            activity?.let { revenueViewModel.showGift(it, userInfo) }
        }

        override fun showPermissionOperateDialog(uid: Long) {
            // Returning when detached means no dialog is built; otherwise the new dialog is stored
            // in permissionOperateDialog and given permissionOperateListener through show3 before
            // it is shown.
            val activity = activity ?: return
            permissionOperateDialog = PermissionOperateDialog()
                .configure(uid, ZeusRoom.businessType, ZeusSid.sid, false, ZeusHelper.hasRoleByUid(uid))
                .also { it.show3(permissionOperateListener) }
            permissionOperateDialog?.show(activity)
        }

        override fun toUserCard(uid: Long) {

        }

        override fun _accostUser(
            userInfo: VelsanorUser.UserInfo,
            switchToVideoAfterAccostSuccess: Boolean,
            callback: ((success: Boolean) -> Unit)?
        ) {
            // The card and the component share the single greeting path in accostUser.
            accostUser(userInfo, switchToVideoAfterAccostSuccess, callback)
        }

        override fun updateUserAudioControlStatus(
            uid: Long,
            audioControlType: Int,
            liveCallback: ILiveCallback<Lpfm2ClientInterconnect.TimeStatsHolder>?
        ) {
            // The audio control type goes through unchanged, and the reply, if any, goes to
            // liveCallback, which may be null.
            LiveSdk.liveSdkRepo.updateAudioStatus(ZeusSid.sid, uid, audioControlType, liveCallback)
        }
    }

    private val permissionOperateListener = object : PermissionOperateDialog.OperateListener {
        override fun getMeIsAdmin(): Boolean {
            return false
        }

        override fun getIsAdminOrOwner(uid: Long): Boolean {
            return hasUserOnMic(uid)
        }

        override fun bannerOperate(bannerStatus: Long) {

        }

        // The sid is sent as a string and the uid as a one-element array; the server reply is
        // turned into success or failure by OptionalItemCallback.
        override fun kickUser(
            uid: Long,
            kickTime: Int,
            reason: String,
            callback: LiveCallback?
        ) {
            // The card's kick: uid is put out of the room.
            LiveSdk.liveSdkRepo.kickUser(ZeusSid.sid.toString(), longArrayOf(uid), kickTime, "", OptionalItemCallback(callback))
        }

        override fun observerBannedStatus(owner: LifecycleOwner, observer: Observer<Boolean>) {

        }
    }

    override val logTag: String = "RoomUserInfoComponent"


    /**
     * Holds a private copy of the last non-empty list given to updateUserList and is null until
     * then.
     */
    private var userInfoList: ArrayList<VelsanorUser.UserInfo>? = null
    private var micUserInfoList: ArrayList<VelsanorUser.UserInfo>? = null


    /**
     * Maps a reply to LiveCallback: code 0 calls onSuccess, and any other code calls onFailed;
     * with baseResp null, null == 0 is false, so onFailed is called; a null callback makes every
     * outcome silent.
     */
    private class OptionalItemCallback(private val callback: LiveCallback?) :
        ILiveCallback<Lpfm2ClientChannel.OptionalItemMessage> {
        override fun onDataLoaded(data: Lpfm2ClientChannel.OptionalItemMessage) {
            if (data.baseResp?.code == 0) callback?.onSuccess() else callback?.onFailed()
        }

        override fun onDataNotAvailable(error: Int, message: String) {
            callback?.onFailed()
        }
    }

    private class FlaggedInfoCallback(private val component: RoomUserInfoComponent) :
        ILiveCallback<Lpfm2ClientChannel.FlaggedInfoMessage> {
        override fun onDataLoaded(data: Lpfm2ClientChannel.FlaggedInfoMessage) {

        }

        override fun onDataNotAvailable(error: Int, message: String) {

        }
    }

    private class SeatLiveCallback(
        private val component: RoomUserInfoComponent,
        private val isTryOpen: Boolean?
    ) : LiveCallback {
        override fun onSuccess() {

        }

        override fun onFailed() {

        }
    }

    private class UserInfoCallback(
        private val component: RoomUserInfoComponent, private val uid: Long
    ) : IDataCallback<VelsanorUser.UserInfo> {
        override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {

        }

        override fun onDataNotAvailable(error: Int, message: String) {

        }
    }

    override fun observeData() {


    }


    fun hasUserOnMic(uid: Long): Boolean {
        return false
    }

    fun removeFromMic(uid: Long, micStatus: Int = 0) {

    }

    fun clearUserInfo() {

    }

    override fun setupViews() {

    }

    /**
     * Passing null clears the stored card and leaves the listener of any earlier card as it was.
     */
    fun attachUserCardDialog(card: UserCardDialog?) {
        userCardDialog = card
        card?.listener = userCardListener
    }


    private fun refreshUserInfo() {
    }

    fun getMusicDataSource(): MusicDataSource {
        return musicViewModel
    }

    /**
     * 重置用户麦位信息
     */
    fun resetUserInfo() {

    }

    fun loadUserInfo(uid: Long) {

    }

    /**
     * 设置麦位
     */
    fun setupMicSeat() {

    }

    fun getRevenueDataSource(): RoomRevenueDataSource {
        return revenueViewModel
    }

    /**
     * 打招呼
     */
    fun accostUser(
        userInfo: VelsanorUser.UserInfo,
        switchToVideoAfterAccostSuccess: Boolean,
        callback: ((success: Boolean) -> Unit)?
    ) {
        // The greeting is the one-to-one chat with that user, opened from the room.
        val chat = Axis.getService(IIMChatService::class.java)
        // The chat opens only when Axis returns the IM service and the fragment has an activity;
        // the callback gets true under the same two conditions.
        activity?.let { chat?.toChat(it, userInfo.uid, ChatFrom.ROOM) }
        callback?.invoke(chat != null && activity != null)
    }

    fun getUserCardDialog(): UserCardDialog? {
        return userCardDialog
    }

    fun setMicUserInfoList(micUserInfoList: ArrayList<VelsanorUser.UserInfo>?) {

    }


    private var userCardDialog: UserCardDialog? = null
    private var moreUserDialog: MoreUserDialog? = null
    private var permissionOperateDialog: PermissionOperateDialog? = null

    private var micSeatView: MicSeatView? = null

    /**
     * The message must parse as an Int. For example, "120" with three filled seats gives 117,
     * which is shown as "99+"; "5" with seven filled seats gives -2, which is clamped to 0.
     */
    private fun showToastMessage(message: String) {
        // The audience count is the online count minus the users sitting on mic seats
        val onlineCount = message.toInt()
        // Only seats whose userInfo is non-null count, so empty seats do not lower the audience
        // figure.
        val micUserCount = ZeusRoom.micStreamInfos.filter { it.userInfo != null }.size
        var audienceCount = onlineCount - micUserCount
        if (audienceCount < 0) {
            audienceCount = 0
        }
        // Values from 100 upward are shown as "99+", so 99 still shows as "99".
        val showCount = if (audienceCount >= 100) "99+" else audienceCount.toString()
        // Nothing is shown while micSeatView is null.
        micSeatView?.updatePopularity(getString(R.string.room_audience_count, showCount))
    }

    private fun onLinkStatusChanged(linkStatus: LinkStatus) {

    }


    private fun updateUserList(list: List<VelsanorUser.UserInfo>) {
        // ArrayList equality compares elements in order, so refreshUserInfo runs only when the
        // content changes; an empty list never replaces the current one.
        if (list.isEmpty() || userInfoList == list) {
            return
        }

        // Copying keeps later changes to the caller's list from altering the stored list or the
        // next equality check.
        userInfoList = ArrayList(list)
        refreshUserInfo()
    }

    private fun updatePopularity(count: Int?) {

    }

    override fun onDestroy() {
        super.onDestroy()

    }

    private var findViewCache = mutableMapOf<Int, View>()


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache here keeps View references from outliving the destroyed view
        // hierarchy.
        findViewCache.clear()
    }
}
