/*
 * A bottom sheet of actions on one user, whose uid comes from the fragment arguments: report,
 * block, ban, timed kick, and moving the user onto or off the anchor and guest seats.
 * onViewCreated runs initServices, setupViews and observeStatus in that order, because the later
 * two read the service fields the first one fills, and setupViews sets uid before any click
 * handler uses it. The permission object holds the blocked and banned state; observeStatus queries
 * that state and keeps the button labels in sync through lifecycle-bound observers. Most click
 * handlers log, send an event through IWellato, check the network, delegate to permission, link or
 * the view model, and then dismiss the sheet.
 */
package com.dorvarex.velsanor.usercard.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.RoomManager
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.ILiveMidPlatform
import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.widget.click
import com.dorvarex.velsanor.framework.widget.dialog.BaseBottomSheetDialog
import com.dorvarex.velsanor.framework.widget.dialog.CommonBottomDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.permission.IPermission
import com.dorvarex.velsanor.usercard.IUserCard
import com.dorvarex.velsanor.video.living.link.ILink
import com.dorvarex.velsanor.video.living.seat.SeatListView
import com.lorranex.renlera.R
import com.yy.hiidostatis.defs.obj.Property
import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.callback.KickOutUserCallback
import tv.athena.live.api.wath.WatchComponentApi
import com.dorvarex.velsanor.framework.util.AppContext
import tv.athena.util.NetworkUtils

class PermissionOperateDialog : BaseBottomSheetDialog() {

    /**
     * The same value serves as the dialog tag and as the log tag for every Logger2 call here.
     */
    var TAG: String = "PermissionOperateDialog"
    override fun getDialogTag(): String = TAG
    private var userCard: IUserCard? = null
    private var permission: IPermission? = null
    private var watchApi: WatchComponentApi? = null
    private var operateDialog: CommonBottomDialog? = null
    private var viewModel: BlinddateViewModel? = null
    private var link: ILink? = null
    /**
     * Stays 0 until setupViews reads the argument; 0 stops setup before any button is wired.
     */
    private var uid: Long = 0

    fun getViewModel(): BlinddateViewModel? {
        return viewModel
    }

    companion object {
        /**
         * The uid is stored under "UID", the key setupViews reads; an instance built without this
         * bundle reads 0 and sets nothing up.
         */
        fun newInstance(uid: Long): PermissionOperateDialog {
            val dialog = PermissionOperateDialog()
            val bundle = Bundle()
            bundle.putLong("UID", uid)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return LayoutInflater.from(context).inflate(R.layout.permission_operate_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initServices()
        setupViews()
        observeStatus()
    }

    private fun initServices() {
        // The view model is scoped to the host activity, so it is shared with other fragments
        // there; the cast throws if the context is not a FragmentActivity.
        viewModel = ViewModelProviders.of(context as FragmentActivity).get(BlinddateViewModel::class.java)
        // Unlike the other services, permission comes from RoomManager rather than from the view
        // model.
        permission = RoomManager.getInstance().getApi(IPermission::class.java)
        userCard = viewModel?.getApi(IUserCard::class.java)
        watchApi = viewModel?.getApi(ILiveMidPlatform::class.java)?.watchApi
        link = viewModel?.getApi(ILink::class.java)
    }

    private fun setupViews() {
        // A missing bundle or key both give 0.
        uid = arguments?.getLong("UID") ?: 0
        if (uid == 0L) {
            return
        }

        // This runs before the status queries in observeStatus, because setupViews is called
        // first.
        permission?.init(uid)
        // On your own card, ban, block and report are all hidden.
        if (uid == AuthApi.getUid()) {
            // 是自己
            requireView().findViewById<TextView>(R.id.operate_banned).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.operate_block).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.operate_report).visibility = View.GONE
        } else {
            // 其他人
            if (viewModel?.isAnchorOrGuest() == true) {
                requireView().findViewById<TextView>(R.id.operate_banned).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.operate_block).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.operate_report).visibility = View.VISIBLE

                initKickUserOptions()
            } else {
                requireView().findViewById<TextView>(R.id.operate_banned).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.operate_block).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.operate_report).visibility = View.VISIBLE
            }
        }

        // The report sheet is built once, and each button passes its own code to reportOperate.
        // The third button's label and code follow liveBzType: 6 sends code 6, and any other
        // value, null included, sends 2.
        operateDialog = CommonBottomDialog.Builder(context)
            .addButton(getString(R.string.report_spam)) { permission?.reportOperate(0) }
            .addButton(getString(R.string.inappropriate)) { permission?.reportOperate(1) }
            .addButton(getString(if (watchApi?.getLiveRoomInfo()?.liveBzType == 6) R.string.inappropriate_user_pic else R.string.inappropriate_user_pic_audio)) {
                permission?.reportOperate(
                    if (watchApi?.getLiveRoomInfo()?.liveBzType == 6) 6 else 2
                )
            }
            .addButton(getString(R.string.underage)) { permission?.reportOperate(3) }
            .addButton(getString(R.string.scam_user)) { permission?.reportOperate(4) }
            .build()

        // Offline, the event is still sent, but the sheet only toasts and dismisses without
        // showing the report options; online, it shows them and then dismisses itself.
        requireView().findViewById<TextView>(R.id.operate_report).click {
            Logger2.i(TAG, "click report")

            Axis.getService(IWellato::class.java)?.sendEvent("21001", "0007", uid.toString(), "", "2")
            if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) {
                ToastUtil.show(ResourceUtil.getString(R.string.network_unavailable_use_feature))
                dismissAllowingStateLoss()
                return@click
            }
            operateDialog?.show()
            dismissAllowingStateLoss()
        }
        // The block action runs only once the blocked state has loaded (non-null); the event code
        // depends on whether the user is blocked now. The sheet is dismissed either way.
        requireView().findViewById<TextView>(R.id.operate_block).click {
            permission?.let { permission->
                Logger2.i(TAG, "click block,current status = ${permission.blocked.value}")
                if (permission.blocked.value != null) {
                    if (permission.blocked.value == true) {
                        Axis.getService(IWellato::class.java)?.sendEvent("21001", "0006", uid.toString(), "", "6")
                    } else {
                        Axis.getService(IWellato::class.java)?.sendEvent("21001", "0005", uid.toString(), "", "4")
                    }

                    if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) { //无网的时候，吐司提示
                        ToastUtil.show(ResourceUtil.getString(R.string.network_unavailable_use_feature))
                        dismissAllowingStateLoss()
                        return@click
                    }
                    context?.let { permission.blockOperate(it) }
                }
            }
            dismissAllowingStateLoss()
        }
        // The event's key9 carries the seat type value, or "1" when link or its seat type data is
        // null.
        requireView().findViewById<TextView>(R.id.operate_banned).click {
            permission?.let { permission ->
                Logger2.i(TAG, "click banned,current status = ${permission.banned.value}")
                val p = Property()
                p.putString("key9", "${link?.getSeatTypeData()?.value ?: 1}")
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "20801", "0003", p
                )
                if (!NetworkUtils.isNetworkAvailable(AppContext.getContext())) { //无网的时候，吐司提示
                    ToastUtil.show(ResourceUtil.getString(R.string.network_unavailable_use_feature))
                    dismissAllowingStateLoss()
                    return@click
                }
                permission.bannerOperate()
            }
            dismissAllowingStateLoss()
        }

        // The anchor and guest seat items are configured only when channelType equals 2; otherwise
        // they keep their layout defaults.
        watchApi?.getLiveRoomInfo()?.channelInfo?.channelType?.let {
            if (it == 2){
                initOperateAnchor()
                initOperateGuest()
            }
        }
    }

    /**
     * The tip shows hours, but the kick request takes seconds: 24 hours gives 24 * 60 * 60 =
     * 86400.
     */
    private fun showKickUserDialog(timeInterval: Int) {
        val timeIntervalSec = timeInterval * 60 * 60
        val builder = CommonDialog.Builder()
        builder
            .content(String.format(ResourceUtil.getString(R.string.kick_user_tip), timeInterval))
            .confirmText(ResourceUtil.getString(R.string.confirm))
            .confirmListener {
                // Success and failure each show a toast and close this sheet.
                viewModel?.kickUser(uid, timeIntervalSec, reason = "2", callback = object : KickOutUserCallback{
                    override fun onSuccess(resp: LpfChannel.KickUserResp) {
                        Logger2.i(TAG, "click user succeed!")
                        ToastUtil.show(R.string.anchor_kick_user_succeed)
                        dismissAllowingStateLoss()
                    }

                    override fun onFailed() {
                        ToastUtil.show(R.string.anchor_kick_user_failed)
                        dismissAllowingStateLoss()
                    }

                })
            }
            .build()
            .show(this)
    }

    /**
     * Reached only for an anchor or guest, and it returns early unless the room's liveBzType
     * equals SeatListView.ROOM_TYPE_VOICE.
     */
    private fun initKickUserOptions() {
        val roomInfo = watchApi?.getLiveRoomInfo()
        val bizType = roomInfo?.liveBzType
        val audioRoomType = SeatListView.ROOM_TYPE_VOICE

        if (bizType != audioRoomType) {
            Logger2.i(TAG, "only audio room show kick user item.")
            return
        }

        val timeIntervals = viewModel?.getKickUserTimeIntervals()

        // One listener serves both options and reads the hour count back from the clicked view's
        // tag. A user who is on the mic is refused with a toast instead of a confirmation.
        val listener = View.OnClickListener {
            if (userCard?.isInMic(uid) == true){ //目前房间内不让踢人
                ToastUtil.show(R.string.kick_user_in_channel)
                dismissAllowingStateLoss()
            } else {
                showKickUserDialog(it.tag as Int)
            }
        }
        // isTrue treats a null list like an empty one, so in both cases both options stay as laid
        // out.
        if (timeIntervals?.isNotEmpty().isTrue()) {
            val kickUserOptions = listOf(
                requireView().findViewById<TextView>(R.id.kick_user_option_1),
                requireView().findViewById<TextView>(R.id.kick_user_option_2)
            )
            // The return leaves initKickUserOptions itself, so with intervals [1, 24, 72] only 1
            // and 24 get a view; each of the two views receives its text, its tag and the shared
            // listener.
            timeIntervals?.forEachIndexed { index, timeInterval ->
                if (index > 1) {
                    return
                }
                kickUserOptions.get(index).visibility = View.VISIBLE
                kickUserOptions.get(index).text = String.format(ResourceUtil.getString(R.string.kick_user_option), timeInterval)
                kickUserOptions.get(index).tag = timeInterval
                kickUserOptions.get(index).setOnClickListener(listener)
            }
        }
    }

    private fun observeStatus() {
        permission?.queryBannedStatus()
        permission?.queryBlockStatus()
        // Both observers follow this fragment's lifecycle; null is shown as not blocked or not
        // banned.
        permission?.observerBlockStatus(this, Observer<Boolean> {
            requireView().findViewById<TextView>(R.id.operate_block).text = if (it == true) getString(R.string.cancel_block_user) else getString(R.string.block_user)
        })
        permission?.observerBannedStatus(this, Observer<Boolean> {
            requireView().findViewById<TextView>(R.id.operate_banned).text = if (it == true) getString(R.string.cancel_banned_user) else getString(R.string.banned_user)
        })
    }

    /**
     * The anchor item shows while broadcasting outside a free chat room, and only if the target is
     * not live or already holds mic 1. Its label reads move-out when the target is on mic 1 and
     * invite otherwise.
     */
    fun initOperateAnchor() {
        requireView().findViewById<TextView>(R.id.operate_anchor).visibility =
            if (viewModel?.isBroadcasting().isTrue()
                && !Axis.getService(IBlinddate::class.java)?.isInFreeChatRoom().isTrue()
                && (watchApi?.getLiveStatusByUid(uid) == false
                || watchApi?.getMicInfo(1)?.user?.uid == uid)
            )
                View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.operate_anchor).setText(
            if (watchApi?.getMicInfo(1)?.user?.uid == uid)
                R.string.move_out_anchor_seat
            else
                R.string.invite_anchor
        )
        requireView().findViewById<TextView>(R.id.operate_anchor).click {
            // When mic 1 is live (liveStatus 1) and held by the target, the click closes their
            // link. When someone else holds it, a confirmation to replace them appears. In every
            // other case, including an empty mic 1, it invites straight to seat 1.
            if (watchApi?.getMicInfo(1) != null){
                val uType = watchApi?.getMicInfo(1)?.user?.uid
                val state = watchApi?.getMicInfo(1)?.liveStatus
                if (state == 1){
                    if (uType == uid){
                        link?.closeLink(uid)
                        dismissAllowingStateLoss()
                    } else{
                        Logger2.i(TAG, "当前有人开播，进行替换  $uid")
                        CommonDialog.Builder()
                            .content(getString(R.string.room_change_anchor))
                            .confirmText(getString(R.string.confirm))
                            .confirmListener {
                                // Inviting yourself first closes the current holder's link (their
                                // uid, or 0 if null) and sends the invite only from the success
                                // callback.
                                if (uid == AuthApi.getUid()){
                                    Logger2.i(TAG, "邀请自己直接让麦上人下麦后自己上麦 $uType")
                                    link?.closeLink(uType?:0,null,object : IDataCallback<Int>{
                                        override fun onDataLoaded(result: Int) {
                                            Logger2.i(TAG, "下麦成功 发出邀请 $uid")
                                            link?.inviteToLink(uid, null, 1,null,null,null)
                                            dismissAllowingStateLoss()
                                        }

                                        override fun onDataNotAvailable(error: Int, desc: String) {
                                            ToastUtil.show(desc + error)
                                            dismissAllowingStateLoss()
                                        }

                                    })
                                    dismissAllowingStateLoss()
                                } else {
                                    Logger2.i(TAG, "邀请别人，传repalceUid $uType")
                                    // Inviting someone else sends a single invite that carries the
                                    // current holder's uid, without closing their link first.
                                    link?.inviteToLink(uid, null, 1,uType,null,null)
                                }
                            }
                            .build().show(activity)
                        // The early return skips the final dismiss, so this sheet stays open
                        // behind the confirmation dialog.
                        return@click
                    }
                } else{
                    link?.inviteToLink(uid, null, 1,null,null,null)
                }
            } else{
                link?.inviteToLink(uid, null, 1,null,null,null)
            }
            dismissAllowingStateLoss()
        }
    }

    /**
     * When mic 1 has liveStatus 0, the guest item is set up only if the target is live and is the
     * current user. Otherwise a target who holds mic 1 is skipped, since the anchor item already
     * covers them.
     */
    fun initOperateGuest() {
        if (watchApi?.getMicInfo(1)?.liveStatus == 0) {
            if (!watchApi?.getLiveStatusByUid(uid).isTrue() || uid != AuthApi.getUid()) {
                return
            }
        } else if (watchApi?.getMicInfo(1)?.user?.uid == uid) {
            return
        }

        requireView().findViewById<TextView>(R.id.operate_guest).visibility =
            if (viewModel?.isAnchorOrGuest().isTrue()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.operate_guest).setText(
            if (watchApi?.getLiveStatusByUid(uid).isTrue())
                R.string.move_out_anchor_seat
            else
                R.string.invite_guest
        )
        requireView().findViewById<TextView>(R.id.operate_guest).click {
            // A live target's link is closed; otherwise the target is invited with 0 in the third
            // argument, where the anchor seat uses 1.
            if (watchApi?.getLiveStatusByUid(uid).isTrue()){
                link?.closeLink(uid)
            } else {
                link?.inviteToLink(uid, null, 0,null,null,null)
                dismissAllowingStateLoss()
            }
        }
    }
}
