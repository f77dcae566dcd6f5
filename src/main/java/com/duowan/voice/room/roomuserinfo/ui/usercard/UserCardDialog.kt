/*
 * Bottom sheet card that shows a room user's profile. Depending on the viewer's role and the
 * target's seat, it offers buttons to send a gift, chat, invite to or remove from a seat, control
 * audio, manage permissions or open the profile. It is built from UserCardParams through
 * newInstance. onViewCreated fills the header, wires the buttons and binds the info in that order,
 * then fetches a fresh profile. Each button hands its work to the UserCardActionListener, which
 * the caller must set, and most buttons then dismiss the card. The small action classes call back
 * into this dialog through its params, listener, runOnMic and runOffMic.
 */
package com.duowan.voice.room.roomuserinfo.ui.usercard

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.account.AccountManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yy.hiidostatis.defs.obj.Property
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.live.ILiveCallback

class UserCardDialog : BottomSheetDialogFragment() {
    companion object {
        /**
         * TAG is also the fragment tag that show(fragmentManager) uses, so getDialogTag lets
         * callers find a card that is already shown.
         */
        private var TAG = "UserCardDialog"

        fun getDialogTag() = TAG

        /**
         * Params live only in this field, not in fragment arguments, so a fragment recreated by
         * the system starts with params null.
         */
        fun newInstance(builder: UserCardParams): UserCardDialog {
            return UserCardDialog().apply { params = builder }
        }
    }

    var params: UserCardParams? = null
    /**
     * Every button action goes through this listener. While it is null the actions skip their
     * listener calls, though most still dismiss the card.
     */
    var listener: UserCardDialog.UserCardActionListener? = null

    /**
     * Passed to MicBanOperateAction as the ban state. It starts false and nothing here changes it,
     * so the status sent is 1.
     */
    private var flag: Boolean? = false

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    /**
     * Shows only for a FragmentActivity that is neither finishing nor destroyed. Any other context
     * is ignored silently.
     */
    fun show(context: Context) {
        (context as? FragmentActivity)?.let {
            if (!it.isDestroyed && !it.isFinishing) {
                show(it.supportFragmentManager)
            }
        }
    }

    fun initViews() {
        bindRoomInfo()
        bindSeatInfo()
        // The info given at open time shows at once; otherwise the target's profile is asked for.
        params?.mUserInfo?.let { bindUserInfo(it) }
        // Without params no request is made. A default uid of 0 is still requested.
        val uid = params?.mTargetUid ?: return
        Axis.getService(IUserService::class.java)?.getUserInfo(uid, object : IDataCallback<VelsanorUser.UserInfo> {
            override fun onDataLoaded(result: VelsanorUser.UserInfo) {
                // A result for another uid is dropped, so a mismatched answer cannot overwrite
                // this card.
                if (result.uid == uid) updateUserInfo(result)
            }

            override fun onDataNotAvailable(errorCode: Int, errorMsg: String) {
                Logger2.info(TAG, "getUserInfo $uid failed $errorCode")
            }
        })
    }

    /**
     * Stores the profile even when the view is gone, so later actions (gift, chat, profile) use
     * it. The UI is touched only while the view exists.
     */
    fun updateUserInfo(userInfo: VelsanorUser.UserInfo) {
        params?.mUserInfo = userInfo
        if (view != null) bindUserInfo(userInfo)
    }

    /**
     * Off-seat path, reached from MicOperateAction through runOffMic: it asks the listener to
     * close the target's link, then closes the card.
     */
    private fun offMicAction() {
        params?.mTargetUid?.let { listener?.closeLink(it) }
        dismissAllowingStateLoss()
    }

    internal fun runOffMic() {
        offMicAction()
    }

    /**
     * Callbacks the host implements to carry out the card's actions. inviteToLink and closeLink
     * default to doing nothing; the rest must be implemented.
     */
    interface UserCardActionListener {
        //show the dialog of each gift listener
        fun showGift(uid: Long, userInfo: VelsanorUser.UserInfo?)
        fun toUserCard(uid: Long)
        fun inviteToLink(uid: Long) {}
        fun closeLink(uid: Long) {}
        fun showPermissionOperateDialog(uid: Long)
        /**
         * status is 0 or 1, as MicBanOperateAction chooses it from the ban state.
         */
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
        initGiftButton()
        initChatButton()
        initMicOperateButton()
        initMicBanOperateButton()
        initPermissionButton()
        initProfileButton()
        // One's own card has no actions on oneself.
        if (params?.mTargetUid == AccountManager.getCurrentUserId()) {
            view?.findViewById<View>(R.id.usercard_bottom_bar)?.visibility = View.GONE
            view?.findViewById<View>(R.id.usercard_more)?.visibility = View.GONE
        }
    }

    /**
     * Returns early without a view. A null or empty city shows the profile_city_null string
     * instead.
     */
    private fun bindUserInfo(userInfo: VelsanorUser.UserInfo) {
        val root = view ?: return
        root.findViewById<TextView>(R.id.usercard_nick_name)?.text = userInfo.nickName
        root.findViewById<AvatarView>(R.id.usercard_header)?.updateAvatarUrl(userInfo.avatarUrl)
        root.findViewById<TextView>(R.id.usercard_age)?.text = userInfo.age.toString()
        root.findViewById<TextView>(R.id.usercard_location)?.text =
            if (userInfo.city.isNullOrEmpty()) getString(R.string.profile_city_null) else userInfo.city
    }

    private fun bindRoomInfo() {
        view?.findViewById<View>(R.id.usercard_anchor_label)?.visibility =
            if (params?.targetUserIsAnchor == true) View.VISIBLE else View.GONE
    }

    /**
     * The label follows the seat flag: close_mic for a seated target, otherwise usercard_invite.
     * The same flag picks the action in initMicOperateButton.
     */
    private fun bindSeatInfo() {
        view?.findViewById<TextView>(R.id.tv_mic_operate)?.setText(
            if (params?.targetUserIsOnMicSeat == true) R.string.close_mic else R.string.usercard_invite)
    }

    private fun onUserInfoChanged() {

    }

    private fun initGiftButton() {
        view?.findViewById<TextView>(R.id.tv_gift)?.apply {
            setText(R.string.send_gift)
            val action = GiftAction(this@UserCardDialog)
            setOnClickListener { action() }
        }
    }

    private fun initChatButton() {
        view?.findViewById<View>(R.id.tv_chat)?.setOnClickListener { onChatButtonClick(it) }
    }

    private fun onChatButtonClick(view: View) {
        accostUser(view)
    }

    /** The seat actions are the room owner's and the managers'. */
    private fun canManage(): Boolean = params?.isSelfAnchor == true || params?.isAdmin == true

    private fun initMicBanOperateButton() {
        val button = view?.findViewById<View>(R.id.tv_mic_ban_operate) ?: return
        val uid = params?.mTargetUid ?: 0L
        // Shown only to the owner or a manager, and only when the target is seated. For example,
        // an admin viewing a seated user sees it, but an ordinary viewer does not.
        button.visibility = if (canManage() && params?.targetUserIsOnMicSeat == true) View.VISIBLE else View.GONE
        val action = MicBanOperateAction(flag == true, this, uid)
        button.setOnClickListener { action() }
    }

    private fun initPermissionButton() {
        val button = view?.findViewById<View>(R.id.usercard_more) ?: return
        // This button opens permission management. initButtons hides it again on one's own card.
        button.visibility = if (canManage()) View.VISIBLE else View.GONE
        button.setOnClickListener { onPermissionButtonClick(it) }
    }

    private fun initMicOperateButton() {
        val button = view?.findViewById<View>(R.id.tv_mic_operate) ?: return
        button.visibility = if (canManage()) View.VISIBLE else View.GONE
        // The seat state is captured when the action is built, so a later change to params does
        // not switch between invite and off-seat.
        val action = MicOperateAction(params?.targetUserIsOnMicSeat == true, this)
        button.setOnClickListener { action() }
    }

    private fun initProfileButton() {
        view?.findViewById<View>(R.id.usercard_header)?.setOnClickListener { onProfileButtonClick(it) }
    }

    private fun initAvatar() {
        params?.mUserInfo?.let { view?.findViewById<AvatarView>(R.id.usercard_header)?.updateAvatarUrl(it.avatarUrl) }
    }

    private fun initNameView() {
        params?.mUserInfo?.let { view?.findViewById<TextView>(R.id.usercard_nick_name)?.text = it.nickName }
    }

    private fun initHeader() {
        initCloseButton()
        initAvatar()
        initNameView()
    }

    private fun initCloseButton() {
        view?.findViewById<View>(R.id.iv_close)?.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is adjusted on show, once its design_bottom_sheet container is in place. It
        // opens collapsed, and skipCollapsed false keeps the collapsed state reachable when it is
        // dragged down.
        dialog.setOnShowListener {
            // Returns quietly if the dialog is not a BottomSheetDialog or has no
            // design_bottom_sheet view.
            val sheetDialog = dialog as? BottomSheetDialog ?: return@setOnShowListener
            val bottomSheet =
                sheetDialog.findViewById<FrameLayout>(com.duowan.voice.videochat.R.id.design_bottom_sheet)
                    ?: return@setOnShowListener
            val bsBehavior = BottomSheetBehavior.from(bottomSheet)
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
        // The fragment attaches the returned view itself, so attachToRoot is false.
        val view = LayoutInflater.from(context).inflate(
            R.layout.layout_room_dialog_usercard,
            container, false
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the header fills from params, the buttons set their visibility and may be
        // hidden for one's own card, then the info is bound and the fetch starts. Every step needs
        // the view, which exists from here on.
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
        // Returns silently without the viewer's or the target's profile.
        val currentUserInfo = userService?.getCurrentUserInfo() ?: return
        val targetUserInfo = params?.mUserInfo ?: return
        val targetGender = targetUserInfo.gender
        // The profile opens only when the target's gender code is not 2 and differs from the
        // viewer's. For example, viewer 1 and target 0 goes through, while a target of 1 or 2 is
        // only logged.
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
        // key9 carries the room type, or "1" when liveBizType is null.
        args.putString("key9", params?.liveBizType?.toString() ?: "1")
        Axis.getService(IWellato::class.java)
            ?.sendEvent("20801", "0002", args)

        // The listener shows the management dialog for the target, and the card closes at once.
        listener?.showPermissionOperateDialog(params?.mTargetUid!!)
        dismissAllowingStateLoss()
    }

    private fun onMicAction() {
        // Invite path, reached through runOnMic. It asks the listener to invite the target onto a
        // seat, then closes the card.
        params?.mTargetUid?.let { listener?.inviteToLink(it) }
        dismissAllowingStateLoss()
    }

    internal fun runOnMic() {
        onMicAction()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun accostUser(view: View) {
        // Only a loaded profile can be passed, with useChatPool true. Without a profile the card
        // just closes.
        params?.mUserInfo?.let { targetProfile ->
            listener?._accostUser(targetProfile, true) {
            }
        }
        // The card is dismissed right away, without waiting for the accost result.
        dismissAllowingStateLoss()
    }

}
