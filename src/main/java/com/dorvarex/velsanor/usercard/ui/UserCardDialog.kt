/*
 * Shows a bottom-sheet card about one user in a live room and offers actions on them: chat, gift,
 * mic invite or close, mic audio ban, guard page and a more-options menu. Everything hangs off
 * builder, set by newInstance, and the BlinddateViewModel shared with the host activity, which
 * onCreateView fetches before onViewCreated fills the view. onViewCreated first paints the header
 * and buttons from what builder already holds. It then subscribes to user info and channel role,
 * so later updates refill the profile fields and the manager flag. Most actions fire a stats event
 * and then dismiss the card.
 */
package com.dorvarex.velsanor.usercard.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.velsanor.proto.nano.RenleRaUserPromote
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import app.webconfig.IntPair
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.widget.IdentifyFlagView
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.AvatarSize
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.onClick
import com.dorvarex.velsanor.framework.widget.MedalContainerLayout
import com.dorvarex.velsanor.framework.widget.dialog.FixHeightBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenui.IRevenue
import com.dorvarex.velsanor.usercard.IUserCard
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property
import com.yy.liveplatform.proto.nano.LpfMedia
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.ResourceUtil as DimensUtils
import com.dorvarex.velsanor.framework.util.AppContext

/**
 * Bottom sheet card for one user, driven by builder. builder must be set through newInstance
 * before the view is created; without it the card dismisses itself instead of showing.
 */
class UserCardDialog : BottomSheetDialogFragment() {
    /**
     * Target user data; its userInfo is replaced whenever observed user info arrives for the same
     * uid.
     */
    var builder: ShowCardDialogInfo? = null
    /**
     * Activity-scoped and assigned in onCreateView, so it is null before that; only this class can
     * reassign it.
     */
    var viewModel: BlinddateViewModel? = null
        private set
    /**
     * Set from the observed channel role: true for role 1, 2 or 3, false for any other, and false
     * until the first role arrives.
     */
    var manager: Boolean = false

    companion object {
        /**
         * Also used as the fragment tag in showDialog, where any fragment already under it is
         * removed first.
         */
        private var TAG = "UserCardDialog"
        val tag: String get() = TAG
        /**
         * The builder is kept only in a field, not in fragment arguments, so a card recreated by
         * the system through the no-arg constructor comes back with builder null and dismisses
         * itself in onViewCreated.
         */
        fun newInstance(builder: ShowCardDialogInfo): UserCardDialog {
            val dialog = UserCardDialog()
            dialog.builder = builder
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cast throws if the host context is not a FragmentActivity. Using the activity as the
        // owner shares one view model with the room screen.
        viewModel = ViewModelProviders.of(context as FragmentActivity).get(BlinddateViewModel::class.java)
        return LayoutInflater.from(context).inflate(R.layout.layout_user_card_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every later step dereferences builder, several of them with !!, so nothing runs without
        // it.
        if (builder == null) {
            dismissAllowingStateLoss()
            return
        }

        updateHeader()
        updateButtons()
        // Registered after the first paint, so profile fields and guards are drawn only once
        // matching user info arrives; until then they keep their layout defaults.
        observeChannelRole()
        initClickListeners()
    }

    private fun initClickListeners() {
        // Reports the seat type, falling back to "1" when ILink or its value is missing. It then
        // opens PermissionOperateDialog for this uid and closes the card.
        requireView().findViewById<TextView>(R.id.usercard_more).setOnClickListener {
            val property = Property()
            val seatType = viewModel?.getApi(ILink::class.java)
                    ?.getSeatTypeData()
                    ?.value
                    ?.toString() ?: "1"
            property.putString("key9", seatType)
            Axis.getService(IWellato::class.java)?.sendEvent("20801", "0002", property)
            // With no context the permission dialog is skipped, but the card is still dismissed.
            context?.let {
                PermissionOperateDialog.newInstance(builder!!.uid).show(it)
            }
            dismissAllowingStateLoss()
        }
        // 头像
        requireView().findViewById<AvatarView>(R.id.usercard_header).setOnClickListener {

        }
        //守护
        requireView().findViewById<ImageView>(R.id.iv_guard_btn).setOnClickListener {
            // Does nothing without builder; otherwise it hands its userInfo to the revenue API's
            // guard page and reports the click.
            builder?.apply {
                viewModel?.getApi(IRevenue::class.java)?.toGuardPageFromRoom(userInfo)
                Axis.getService(IWellato::class.java)?.sendEvent("30200", "0003", "")
            }
        }
    }

    private fun observeChannelRole() {
        // Updates may concern any user, so only those whose uid matches builder's are applied; a
        // null update never matches.
        viewModel?.getApi(IUserCard::class.java)?.observerUserInfo(this, Observer {
            it.apply {
                Logger2.i(TAG, "it.uid = ${this?.uid}, mBuilder.uid = ${builder?.uid}")
                if (this?.uid == builder?.uid) {
                    builder?.userInfo = this

                    // forbidStatus 1 shows a notice dialog whose two listeners both call
                    // dismiss(). Confirm also blocks the user, but only if they are not blocked
                    // yet.
                    if (this.forbidStatus == 1) {
                        // Block status is false when the service, the LiveData or its value is
                        // missing, so the confirm text then offers blocking.
                        val hasBlock = Axis.getService(IFollowService::class.java)?.getBlockStatusData(builder?.uid
                                ?: 0)?.value
                                ?: false

                        CommonDialog.Builder()
                                .title(getString(R.string.anti_garbage_user_banned_tips))
                                .confirmText(if (hasBlock)
                                    getString(R.string.usercard_ban_opt_alert_uncomplete)
                                else
                                    getString(R.string.fobid_block_confirm))
                                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                    override fun onConfirm() {
                                        if (!hasBlock)
                                            // uid resolves to the received user info's uid, equal
                                            // to builder's by the check above.
                                            Axis.getService(IFollowService::class.java)?.block(true, uid)
                                        dismiss()
                                    }
                                })
                                .cancelListener {
                                    dismiss()
                                }
                                .build()
                                .show(activity)

                        // After the notice, the received info is swapped for an empty UserInfo, so
                        // the updates below draw blank fields.
                        builder?.userInfo = VelsanorUser.UserInfo()
                    }

                    // Each update reads builder.userInfo, except updatePayGrowth. That one is
                    // handed the received object itself, so the reset above does not affect it.
                    updateAge()
                    updateAgeBadge()
                    updateLocation()
                    updateVipBadge()
                    updatePayGrowth(this)
                    updateNickName()
                    updateAvatar()
                    updateMedals()
                    updateGuards()
                }

            }
        })

        // Role lookup for builder's uid in this session, using session id 0 when it is null; the
        // observer lives as long as this fragment.
        viewModel?.getApi(ILiveMidPlatform::class.java)?.adminApi?.getChannelRole(viewModel?.sessionId
                ?: 0, builder!!.uid)?.observe(this, Observer {
            it.apply {
                manager = role == 1 || role == 2 || role == 3

                // Stays false when IUserCard is unavailable.
                var isChatRoom = false
                viewModel?.getApi(IUserCard::class.java)?.apply {
                    isChatRoom = this.isChatRoom()
                }

                refreshChatState(isChatRoom, manager)
            }
        })
    }

    private fun updateButtons() {
        // Both flags default to false when IUserCard is unavailable; they and isAnchorOrGuest
        // decide gift and mic button visibility.
        var isChatRoom = viewModel?.getApi(IUserCard::class.java)?.isChatRoom() ?: false

        var onMic = viewModel?.getApi(IUserCard::class.java)?.isInMic(builder!!.uid) ?: false

        var isAnchorOrGuest = viewModel?.isAnchorOrGuest() ?: false

        // init chat
        initChatButton()
        refreshChatState(isChatRoom, manager)

        // init gift
        initGiftButton(isChatRoom, onMic)

        // init mic open or close
        initMicOperateButton(isChatRoom, onMic, isAnchorOrGuest)
        refreshGiftState(isChatRoom, onMic, isAnchorOrGuest)

        // init ban mic
        updateMicBanButton()
    }

    private fun updateMicBanButton() {
        // -1 means no seat and is also the value when builder is null; the ban button then keeps
        // its layout default visibility.
        val seatPos = builder?.seatPos ?: -1
        Logger2.i(TAG, "init mac ban op, seat position = $seatPos.")
        if (seatPos == -1) {
            Logger2.i(TAG, "invalid user mic pos.")
            return
        }

        // Hidden up front, so it stays hidden even when the mic info lookup below yields nothing.
        if (viewModel?.isMicConnected() != true) {
            requireView().findViewById<TextView>(R.id.tv_mic_ban_operate).visibility = View.GONE
        }

        viewModel?.getApi(ILiveMidPlatform::class.java)?.let { roomComponent ->
            roomComponent.watchApi?.getMicInfo(seatPos)?.apply {
                val uid = user?.uid ?: 0
                Logger2.i(TAG, "user $uid is ban by anchor = ${audioControlStatus}.")

                requireView().findViewById<TextView>(R.id.tv_mic_ban_operate)
                        .visibility = if (viewModel?.isMicConnected() == true) View.VISIBLE else View.GONE

                // Status 1 labels the button unban and makes the click send op 0; any other status
                // labels it ban with op 1. isBan is captured here, so the click follows the state
                // seen when the card was built.
                val isBan = audioControlStatus == 1
                requireView().findViewById<TextView>(R.id.tv_mic_ban_operate)
                        .text = if (isBan) ResourceUtil.getString(R.string.mic_unban_operate) else ResourceUtil.getString(R.string.mic_ban_operate)
                requireView().findViewById<TextView>(R.id.tv_mic_ban_operate).onClick {
                    val op = if (isBan) 0 else 1
                    // sid falls back to 0 and the room type to SeatListView.ROOM_TYPE_NINE when
                    // room info is missing.
                    val sid = viewModel?.sid ?: 0L
                    val bzType = roomComponent.watchApi?.liveRoomInfo?.liveBzType ?: SeatListView.ROOM_TYPE_NINE
                    // Without a broadcast API the click does nothing and the card stays open.
                    roomComponent.broadcastApi?.let {
                        it.updateUserAudioControlStatus(sid,
                                uid,
                                op,
                                bzType,
                                object : tv.athena.live.api.IDataCallback<LpfMedia.UpdateUserAudioControlStatusResp> {
                                    override fun onDataLoaded(result: LpfMedia.UpdateUserAudioControlStatusResp) {
                                        // The success toast needs code 0, but the card closes on
                                        // any response; a failed request toasts the failure and
                                        // closes too.
                                        if (result.code == 0) {
                                            ToastUtil.show(R.string.mic_ban_success)
                                        }
                                        dismiss()
                                    }

                                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                                        ToastUtil.show(R.string.mic_ban_failed)
                                        dismiss()
                                    }
                                })
                    }

                }
            }
        }

    }

    // init chat
    private fun initChatButton() {
        // Restyles tv_chat each time the session state changes. true gives the chatting label,
        // white text and the chat background; false gives the chat label, cr_ff006f text and no
        // background.
        viewModel?.getSessionState()?.observe(this@UserCardDialog, Observer {
            it.also {
                // view? skips the restyle when the fragment has no view at that moment.
                view?.findViewById<TextView>(R.id.tv_chat)
                        ?.apply {
                            text = ResourceUtil.getString(if (it) R.string.usercard_chatting else R.string.usercard_chat)
                        }
                view?.findViewById<TextView>(R.id.tv_chat)
                        ?.apply {
                            setTextColor(ResourceUtil.getColor(if (it) R.color.white else R.color.cr_ff006f))
                        }
                view?.findViewById<TextView>(R.id.tv_chat)
                        ?.apply {
                            background = if (it) {
                                ResourceUtil.getDrawable(R.drawable.bg_chat_btn)
                            } else {
                                null
                            }
                        }
            }
        })

        builder?.apply { viewModel?.haveSessionWithUser(uid) }

        requireView().findViewById<TextView>(R.id.tv_chat).setOnClickListener {
            // true == treats a null state as no session. A known session takes the first branch;
            // otherwise the IM chat opens for this uid from the room. Either way the card closes.
            if (true == viewModel?.getSessionState()?.value) {
                refreshMicSeat()
                Axis.getService(IWellato::class.java)?.sendEvent("54001", "0014", "2")
            } else {
                builder?.apply {
                    Axis.getService(IIMChatService::class.java)?.toChat(requireContext(), uid, ChatFrom.ROOM)
                }
                Axis.getService(IWellato::class.java)?.sendEvent("54001", "0014", "3")
            }
            dismissAllowingStateLoss()
        }

        // initGiftButton runs next in updateButtons and sets divider1 again from tv_gift, so the
        // gift button's visibility wins.
        requireView().findViewById<View>(R.id.divider1)?.apply {
            visibility = requireView().findViewById<FrameLayout>(R.id.fl_chat).visibility
        }
    }

    // 礼物
    private fun initGiftButton(isChatRoom: Boolean, onMic: Boolean) {
        requireView().findViewById<TextView>(R.id.tv_gift).apply {
            // Shown in chat rooms, or when the target is on mic; otherwise gone with no click
            // handler.
            if (isChatRoom || onMic) {
                visibility = View.VISIBLE
                text = ResourceUtil.getString(R.string.send_gift)
                requireView().findViewById<TextView>(R.id.tv_gift)?.apply {
                    this.onClick {
                        viewModel?.apply {
                            // Opens the gift panel for builder's userInfo, then reports the click
                            // and closes the card.
                            getApi(IRevenue::class.java)?.showGift(builder?.userInfo, true)
                        }

                        Axis.getService(IWellato::class.java)?.sendEvent("54001", "0014", "1")
                        dismissAllowingStateLoss()
                    }
                }
            } else {
                visibility = View.GONE
            }
        }

        requireView().findViewById<View>(R.id.divider1)?.apply {
            visibility = requireView().findViewById<TextView>(R.id.tv_gift).visibility
        }
    }

    // 连麦开关
    private fun initMicOperateButton(isChatRoom: Boolean, onMic: Boolean, isAnchorOrGuest: Boolean) {
        // Shown only when isAnchorOrGuest and onMic are both true, which is narrower than the
        // button's own condition below.
        requireView().findViewById<View>(R.id.divider_mic_operate).visibility = if (isAnchorOrGuest && onMic) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.tv_mic_operate).apply {
            // Shown only outside chat rooms when isAnchorOrGuest. onMic is fixed at setup: on mic
            // it shows close_mic and calls closeMic; off mic it shows the invite label and calls
            // inviteToMic.
            if (!isChatRoom && isAnchorOrGuest) {
                visibility = View.VISIBLE
                val title = if (onMic) getString(R.string.close_mic) else getString(R.string.usercard_invite)
                text = title
                requireView().findViewById<TextView>(R.id.tv_mic_operate)?.apply {
                    this.onClick {
                        if (onMic) {
                            closeMic()
                        } else {
                            inviteToMic()
                        }
                    }
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    // 打招呼
    internal fun sendAccostRequest() {
        // The loading dialog is dismissed in both request callbacks.
        DialogManager2.showLoadingDialog2(context)
        val currentUserInfo = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()
        // Event carries the viewer's gender, 0 when the service or user info is missing.
        Axis.getService(IWellato::class.java)?.sendEvent("30300", "0001", (currentUserInfo?.gender ?: 0).toString(), "2")

        Axis.getService(IUserService::class.java)?.apply {
            // listOfNotNull turns a missing userInfo into an empty list, so the request still goes
            // out with no users. Otherwise it carries one entry with that user's uid and nickname.
            oneKeyAccostReq(context, listOfNotNull(builder?.userInfo).map { RenleRaUserPromote.StrikeUpUserV1().apply { uid = it.uid; nickName = it.nickName } }, object : IDataCallback<Boolean> {
                override fun onDataLoaded(data: Boolean) {
                    DialogManager2.dismissLoadingDialog2(context)
                }

                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    DialogManager2.dismissLoadingDialog2(context)
                }
            })
        }

    }

    private fun inviteToMic() {
        val property = Property()
        // Seat type defaults to "1", as in the more and close-mic paths.
        val seatType = viewModel?.getApi(ILink::class.java)
                ?.getSeatTypeData()
                ?.value
                ?.toString() ?: "1"
        property.putString("key9", seatType)
        Axis.getService(IWellato::class.java)?.sendEvent("20801", "0004", property)

        builder?.apply {
            viewModel?.getApi(ILink::class.java)?.inviteToLink(this.uid,1)
        }
        dismissAllowingStateLoss()
    }

    private fun closeMic() {
        val property = Property()
        val seatType = viewModel?.getApi(ILink::class.java)
                ?.getSeatTypeData()
                ?.value
                ?.toString() ?: "1"
        property.putString("key9", seatType)
        Axis.getService(IWellato::class.java)?.sendEvent("20801", "0005", property)

        Logger2.i(TAG, "close Mic mTargetUid = ${builder?.uid}")
        builder?.apply {
            viewModel?.getApi(ILink::class.java)?.closeLink(this.uid)
        }
        dismissAllowingStateLoss()
    }

    /**
     * Also reports the card-open event with the source, the medal count already in builder (0 if
     * none) and the seat type.
     */
    fun updateHeader() {
        val property = Property()
        property.putString("key3", builder?.source)
        property.putString("key7", (builder?.userInfo?.medals?.size ?: 0).toString())
        val seatType = viewModel?.getApi(ILink::class.java)
                ?.getSeatTypeData()
                ?.value
                ?.toString() ?: "1"
        property.putString("key9", seatType)
        Axis.getService(IWellato::class.java)?.sendEvent("20801", "0001", property)

        // The avatar is cleared here; only the user-info observer fills it later through
        // updateAvatar.
        requireView().findViewById<AvatarView>(R.id.usercard_header).updateAvatarUrl(null)
        requireView().findViewById<ImageView>(R.id.usercard_anchor_label).visibility = if (builder?.isAnchor == true) View.VISIBLE else View.GONE

        // Own card only. The more button stays at its layout default on other users' cards.
        if (AuthApi.uid == builder?.uid) {
            val serverInfo = viewModel?.getApi(ILiveMidPlatform::class.java)
                    ?.watchApi
                    ?.liveRoomInfo
                    ?.channelInfo
            // With channelType 2: a viewer who is not anchor or guest loses the button, and a
            // viewer who is not broadcasting loses it too. Otherwise it shows, e.g. anchor and
            // broadcasting gives visible. Null results from either check fall through to the next
            // branch.
            if (serverInfo != null && serverInfo.channelType == 2) {
                if (viewModel?.isAnchorOrGuest() == false) {
                    requireView().findViewById<TextView>(R.id.usercard_more).visibility = View.GONE
                } else if (viewModel?.isBroadcasting() == false && builder?.uid == AuthApi.uid) {
                    requireView().findViewById<TextView>(R.id.usercard_more).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.usercard_more).visibility = View.VISIBLE
                }
            } else {
                requireView().findViewById<TextView>(R.id.usercard_more).visibility = View.GONE
            }

            // The own card also drops the bottom action bar, and its background height is set to
            // 190dp.
            requireView().findViewById<View>(R.id.vertical_divider).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.usercard_bottom_bar).visibility = View.GONE
            val layoutParams = requireView().findViewById<FrameLayout>(R.id.usercard_bg).layoutParams
            layoutParams.height = DimensUtils.dp2px(190f)
            requireView().findViewById<FrameLayout>(R.id.usercard_bg).layoutParams = layoutParams
        }
    }

    private fun updateGuards() {
        updateGuardian(builder?.userInfo?.guardianUser)

        updateGuardMe(builder?.userInfo?.guardedUser)
    }

    private fun updateGuardian(guardianUser: VelsanorUser.UserXDSHInfo?) {
        // A guardian shows the row with their avatar, frame and value; null hides it.
        if (!(guardianUser == null)) {
            requireView().findViewById<View>(R.id.ll_guard).visibility = View.VISIBLE

            requireView().findViewById<View>(R.id.ll_guard).findViewById<AvatarView>(R.id.av_guard).updateAvatarAndFrameUrl(guardianUser.avatarUrl, guardianUser.backgroundUrl, AvatarSize.SMALL)
            requireView().findViewById<View>(R.id.ll_guard).findViewById<TextView>(R.id.tv_guard_value).text = guardianUser.value.toString()
            // Closes this card before asking IUserCard to open the guardian's card.
            requireView().findViewById<View>(R.id.ll_guard).findViewById<AvatarView>(R.id.av_guard).setOnClickListener {
                dismiss()
                viewModel?.getApi(IUserCard::class.java)?.openUserCard(guardianUser.uid)
            }
        } else {
            requireView().findViewById<View>(R.id.ll_guard).visibility = View.GONE
        }

    }

    private fun updateGuardMe(guardedUser: VelsanorUser.UserXDSHInfo?) {
        // Only the guarded user's backgroundUrl is loaded into iv_guard_me.
        if (guardedUser == null) {
            requireView().findViewById<LinearLayout>(R.id.ll_guard_me).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_guard_me).visibility = View.VISIBLE

            GlideUtils.loadImage(requireView().findViewById(R.id.iv_guard_me), guardedUser.backgroundUrl)
        }
    }

    private fun updatePayGrowth(userInfo: VelsanorUser.UserInfo?) {
        // A null userInfo or payGrowth leaves both pay-growth views untouched.
        if (userInfo != null && userInfo.payGrowth != null) {
            userInfo.payGrowth.apply {
                val payGrowthLogos = this.payGrowthLogos
                // With no logos, the text level shows, e.g. payLevel 12 gives "Lv12". Otherwise
                // only the first logo is loaded and the text is hidden.
                if (payGrowthLogos == null || payGrowthLogos.isEmpty()) {
                    requireView().findViewById<ImageView>(R.id.usercard_pay_growth_logo).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.usercard_pay_growth_level).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.usercard_pay_growth_level).text = String.format("Lv%d", payLevel)
                } else {
                    requireView().findViewById<TextView>(R.id.usercard_pay_growth_level).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.usercard_pay_growth_logo).visibility = View.VISIBLE
                    GlideUtils.loadImage(requireView().findViewById<ImageView>(R.id.usercard_pay_growth_logo), payGrowthLogos[0].logoUrl)
                }

            }
        }
    }


    private fun updateAgeBadge() {
        // Gender 0 and 1 each pick a background and an icon. Any other value, including null,
        // centres the text, drops the icon and keeps the earlier background.
        val bg = when (builder?.userInfo?.gender) {
            0 -> {
                requireView().findViewById<TextView>(R.id.usercard_age).background = ResourceUtil.getDrawable(R.drawable.bg_usercard_age_female)
                R.drawable.icon_age_female
            }
            1 -> {
                requireView().findViewById<TextView>(R.id.usercard_age).background = ResourceUtil.getDrawable(R.drawable.bg_usercard_age_male)
                R.drawable.icon_age_male
            }
            else -> {
                requireView().findViewById<TextView>(R.id.usercard_age).gravity = Gravity.CENTER
                null
            }
        }
        var drawable = bg?.let { ResourceUtil.getDrawable(it) }
        // setCompoundDrawablesRelative draws with the bounds already set on the drawable, hence
        // the explicit 8dp square.
        drawable?.setBounds(0, 0, DimensUtils.dp2px(8f), DimensUtils.dp2px(8f))
        requireView().findViewById<TextView>(R.id.usercard_age)?.setCompoundDrawablesRelative(drawable, null, null, null)
    }

    private fun updateAge() {
        val age = builder?.userInfo?.age
        Logger2.i(TAG, "age = $age")

        // The age is hidden only when it is null.
        if (null != age) {
            Logger2.i(TAG, "age uid = ${builder?.userInfo?.uid}")
            requireView().findViewById<TextView>(R.id.usercard_age).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.usercard_age).text = age.toString()
        } else {
            Logger2.i(TAG, "age is null")
            requireView().findViewById<TextView>(R.id.usercard_age).visibility = View.GONE
        }
    }

    private fun updateLocation() {
        val city = builder?.userInfo?.city
        // The view is visible in both branches; a null or empty city shows the profile_city_null
        // text instead.
        if (!TextUtils.isEmpty(city)) {
            requireView().findViewById<TextView>(R.id.usercard_location).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.usercard_location).text = city
        } else {
            requireView().findViewById<TextView>(R.id.usercard_location).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.usercard_location).apply {
                text = this@UserCardDialog.resources.getText(R.string.profile_city_null)
            }
        }
    }

    private fun updateVipBadge() {
        // The badge shows whenever vipLevelInfo exists, loading vipMedal or an empty string when
        // it is null.
        builder?.userInfo?.vipLevelInfo?.apply {
            requireView().findViewById<ImageView>(R.id.usercard_is_vip).apply {
                GlideUtils.loadImage(this, builder?.userInfo?.vipLevelInfo?.vipMedal
                        ?: "")
                visibility = View.VISIBLE
            }
        } ?: run {
            requireView().findViewById<ImageView>(R.id.usercard_is_vip).visibility = View.GONE
        }
    }


    private fun updateNickName() {
        val nickName = builder?.userInfo?.nickName
        Logger2.i(TAG, "setNickName = $nickName")

        requireView().findViewById<TextView>(R.id.usercard_nick_name).text = nickName

        // VIP users get the vip_nickname colour, everyone else default_nickname.
        val textColorRes = if (null != builder?.userInfo?.vipLevelInfo) {
            ContextCompat.getColor(AppContext.context, R.color.vip_nickname)
        } else {
            ContextCompat.getColor(AppContext.context, R.color.default_nickname);
        }
        requireView().findViewById<TextView>(R.id.usercard_nick_name).setTextColor(textColorRes)

        // On the own card the first flag is always true; on others both flags come from
        // identificationStatus == 1.
        if (AuthApi.uid == builder?.uid) {
            requireView().findViewById<IdentifyFlagView>(R.id.iv_identify_flag).updateData(true, builder?.userInfo?.identificationStatus == 1)
        } else {
            requireView().findViewById<IdentifyFlagView>(R.id.iv_identify_flag).updateData(builder?.userInfo?.identificationStatus == 1,
                    builder?.userInfo?.identificationStatus == 1)
        }
    }

    private fun updateAvatar() {
        val avatarUrl = builder?.userInfo?.avatarUrl
        // Uses only the first frame, or an empty string when there are none.
        val avatarFrameUrl = if (builder?.userInfo?.avatarFrames.isNullOrEmpty())
            ""
        else
            builder?.userInfo?.avatarFrames?.get(0)?.frameUrl

        (requireView().findViewById<LinearLayout>(R.id.ll_nickname).layoutParams as ConstraintLayout.LayoutParams).let {
            // The nickname row sits 124dp from the top when a frame URL exists, 114dp otherwise,
            // e.g. no frames gives 114dp.
            if (TextUtils.isEmpty(avatarFrameUrl))
                it.topMargin = DimensUtils.dp2px(114f)
            else
                it.topMargin = DimensUtils.dp2px(124f)

            requireView().findViewById<LinearLayout>(R.id.ll_nickname).layoutParams = it
        }
        requireView().findViewById<AvatarView>(R.id.usercard_header)?.updateAvatarAndFrameUrl(avatarUrl, avatarFrameUrl)

        // Own card only: the check-state flag comes from avatarStatus, read as IntPair.one when
        // the service or user info is missing.
        if (AuthApi.uid == builder?.uid) {
            val ret = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                    ?: IntPair.one
            requireView()?.findViewById<AvatarView>(R.id.usercard_header)?.updateHeaderCheckState(ret == IntPair.one)
        }
    }

    private fun updateMedals() {
        // Returns without touching the container when medals is null.
        val medals = builder?.userInfo?.medals ?: return
        val dataList = ArrayList<MedalContainerLayout.DataItem>()
        if (medals.isNotEmpty()) {
            medals.forEach {
                // Medals with an empty iconUrl are dropped, e.g. three medals with one blank icon
                // give two items. An empty result clears and hides the container.
                if (it.iconUrl.isNotEmpty()) {
                    dataList.add(MedalContainerLayout.DataItem(iconUrl = it.iconUrl))
                }
            }
        }
        if (dataList.isNotEmpty()) {
            requireView()?.findViewById<MedalContainerLayout?>(R.id.medal_container)?.addMedal(dataList)
            requireView()?.findViewById<MedalContainerLayout?>(R.id.medal_container)?.visibility = View.VISIBLE
        } else {
            requireView()?.findViewById<MedalContainerLayout?>(R.id.medal_container)?.addMedal(ArrayList())
            requireView()?.findViewById<MedalContainerLayout?>(R.id.medal_container)?.visibility = View.GONE
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Tapping outside cancels the card.
        val dialog = FixHeightBottomSheetDialog(requireActivity(), R.style.NoDimBottomSheetDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCanceledOnTouchOutside(true)
        // The transparent window background lets the layout's own background show through.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Shows the card under the shared tag, replacing any fragment already there. Exceptions raised
     * here are logged, not thrown.
     */
    fun showDialog(manager: FragmentManager) {
        try {
            // manager here is the parameter, which shadows the field of the same name.
            manager.apply {
                val transaction = this.beginTransaction()
                // Removal is committed in its own transaction, with state loss allowed.
                this.findFragmentByTag(UserCardDialog.tag)?.apply {
                    transaction.remove(this).commitAllowingStateLoss()
                }
                this@UserCardDialog.show(this, UserCardDialog.tag)
                // Runs the pending transactions at once, so the removal and the show take effect
                // before this method returns.
                val execute = executePendingTransactions()
                Logger2.i(TAG, "立即执行 $execute")

            }
        } catch (e: Exception) {
            Logger2.e(TAG, "showDialog fail", e)
        }
    }

    private fun refreshChatState(isChatRoom: Boolean, isManager: Boolean) = Unit

    private fun refreshGiftState(isChatRoom: Boolean, onMic: Boolean, isAnchorOrGuest: Boolean) = Unit

    private fun refreshMicSeat() = Unit

}
