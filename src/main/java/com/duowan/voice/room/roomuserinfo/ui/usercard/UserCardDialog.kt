package com.duowan.voice.room.roomuserinfo.ui.usercard

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yy.hiidostatis.defs.obj.Property
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.live.ILiveCallback

/**
 * Bottom-sheet card for one room user. The caller sets params and listener after construction, and
 * every action reads them from here.
 */
class UserCardDialog : BottomSheetDialogFragment() {
    companion object {
        private var TAG = "UserCardDialog"

        fun getDialogTag() = TAG

        /**
         * params is stored as a plain field, not in fragment arguments, so a fragment recreated by
         * the system comes back with params null.
         */
        fun newInstance(builder: UserCardParams): UserCardDialog {
            return UserCardDialog().apply { params = builder }
        }
    }

    var params: UserCardParams? = null
    var listener: UserCardDialog.UserCardActionListener? = null

    private var flag: Boolean? = false

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    /**
     * Nothing is shown for a context that is not a FragmentActivity, or for an activity that is
     * finishing or destroyed.
     */
    fun show(context: Context) {
        (context as? FragmentActivity)?.let {
            if (!it.isDestroyed && !it.isFinishing) {
                show(it.supportFragmentManager)
            }
        }
    }

    fun initViews() {

    }

    fun updateUserInfo(userInfo: VelsanorUser.UserInfo) {

    }

    private fun offMicAction() {

    }

    internal fun runOffMic() {
        offMicAction()
    }

    /**
     * Calls back into the hosting room. inviteToLink and closeLink default to doing nothing, and
     * the other methods must be implemented.
     */
    interface UserCardActionListener {
        //show the dialog of each gift listener
        fun showGift(uid: Long, userInfo: VelsanorUser.UserInfo?)
        fun toUserCard(uid: Long)
        fun inviteToLink(uid: Long) {}
        fun closeLink(uid: Long) {}
        fun showPermissionOperateDialog(uid: Long)
        fun updateUserAudioControlStatus(
            uid: Long,
            status: Int,
            callback: ILiveCallback<Lpfm2ClientInterconnect.TimeStatsHolder>?
        )

        fun _accostUser(
            targetProfile: VelsanorUser.UserInfo,
            useChatPool: Boolean,
            callback: ((Boolean) -> Unit)?
        )
    }

    private fun initButtons() {

    }

    private fun bindUserInfo(userInfo: VelsanorUser.UserInfo) {

    }

    private fun bindRoomInfo() {

    }

    private fun bindSeatInfo() {

    }

    private fun onUserInfoChanged() {

    }

    private fun initGiftButton() {

    }

    private fun initChatButton() {

    }

    private fun onChatButtonClick(view: View) {
        accostUser(view)
    }

    private fun initMicBanOperateButton() {

    }

    private fun initPermissionButton() {

    }

    private fun initMicOperateButton() {

    }

    private fun initProfileButton() {

    }

    private fun initAvatar() {

    }

    private fun initNameView() {

    }

    private fun initHeader() {

    }

    private fun initCloseButton() {

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The design_bottom_sheet frame can only be looked up once the dialog is showing. If it is
        // not a BottomSheetDialog or the frame is missing, the default sheet behaviour stays.
        dialog.setOnShowListener {
            val sheetDialog = dialog as? BottomSheetDialog ?: return@setOnShowListener
            val bottomSheet =
                sheetDialog.findViewById<FrameLayout>(com.duowan.voice.videochat.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val bsBehavior = BottomSheetBehavior.from(bottomSheet)
            // Keeps the collapsed state reachable and opens the sheet at its peek height rather
            // than expanded.
            bsBehavior.skipCollapsed = false
            bsBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated against container without attaching; the fragment adds the view itself.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_room_dialog_usercard,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Header first, then buttons, then the remaining views, all after the layout exists.
        initHeader()
        initButtons()
        initViews()
    }

    private fun onProfileButtonClick(view: View) {
        openUserProfile(view)
    }

    private fun onPermissionButtonClick(view: View) {
        showPermissionDialog(view)
    }

    private fun openUserProfile(view: View) {
        val userService =
            Axis.getService(IUserService::class.java)
        // Returns silently when the user service, the current user or params.mUserInfo is missing.
        val currentUserInfo = userService?.getCurrentUserInfo() ?: return
        val targetUserInfo = params?.mUserInfo ?: return
        val targetGender = targetUserInfo.gender
        // Profile navigation is skipped, with a log line, for target gender 2 or a target of the
        // same gender as the current user.
        if (targetGender == 2 || targetGender == currentUserInfo.gender) {
            Logger2.info(
                TAG,
                "jump to profile not handle this target gender $targetGender."
            )
            return
        }
        val userService2 =
            Axis.getService(IUserService::class.java)
        userService2?.toProfile(targetUserInfo.uid)
    }

    private fun showPermissionDialog(view: View) {
        //第一个参数代表事件id，第二个参数代表标签，第三个参数传参数
        val args = Property()
        // key9 carries the room's liveBizType, or "1" when params or the type is null.
        args.putString("key9", params?.liveBizType?.toString() ?: "1")
        Axis.getService(IWellato::class.java)
            ?.sendEvent("20801", "0002", args)

        listener?.showPermissionOperateDialog(params?.mTargetUid!!)
        dismissAllowingStateLoss()
    }

    private fun onMicAction() {

    }

    internal fun runOnMic() {
        onMicAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun accostUser(view: View) {
        // Accosts through the chat pool and ignores the result. The card closes even when there is
        // no user info or listener.
        params?.mUserInfo?.let { targetProfile ->
            listener?._accostUser(targetProfile, true) {
            }
        }
        dismissAllowingStateLoss()
    }

}
