/*
 * Shows an incoming mic-link invitation and lets the invited user accept or refuse it. The caller
 * must call configure before the view is created, because onViewCreated dismisses at once when no
 * invite data was stored. With data present, it fills in the avatar, a bolded inviter name, an
 * optional payment notice and the refuse label, then wires both buttons. Refusing calls sendRefuse
 * and dismisses. Accepting checks the network, then asks for camera or microphone permission
 * depending on whether the stored mode matches the room's mode.
 */
package com.duowan.voice.room.roomlink.seat.apply

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.account.AccountManager
import avatar.AvatarStatus
import app.log3.Logger2
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import com.duowan.voice.room.RoomStatReporter
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.link.InviteExtend
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.commonresource.util.PermissionDialogUtil
import com.dorvarex.velsanor.framework.util.StringUtil2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.profile.api.IUserService
import com.velsanor.proto.nano.VelsanorLiveplay
import com.google.gson.Gson
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

/**
 * 房间主播链麦，被邀观众收到邀请弹窗
 */

@SuppressLint("ValidFragment")
class LinkRecieveInviteDialog : BaseDialog() {

    companion object {
        /**
         * Used both as the dialog tag and as the log tag.
         */
        val TAG = "LinkRecieveInviteDialog"
    }

    /**
     * Set only by configure; if it is still null when the view is created, the dialog dismisses
     * itself.
     */
    private var inviteInfo: Lpfm2ClientInterconnect.ConfigInfo2? = null
    private var payConfig: VelsanorLiveplay.QueryMicroInfoResp? = null
    private var refuseCallback: ((Boolean) -> Unit)? = null
    private var acceptCallback: ((Boolean) -> Unit)? = null
    /**
     * Defaults to 1. onAcceptClicked compares it with the room's mode to choose between the video
     * and audio permission.
     */
    private var liveMode: Int = 1
    override fun getDialogTag(): String {
        return TAG
    }


    /**
     * Launched in the view lifecycle scope, so it is cancelled when the view is destroyed. getJob
     * exposes it.
     */
    private var job: Job? = null

    private var dismissed2: Boolean = false
    private var accepted: Boolean = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        if (null == inviteInfo) {
            dismiss()
        } else {

            dialog?.setCanceledOnTouchOutside(false)
            val avatarView =
                view.findViewById<AvatarView>(R.id.avatarView)
            avatarView.updateAvatarAndFrameUrl(inviteInfo?.item?.detail?.description, "")
            // The avatar review badge applies only when the invite's user id is the current user.
            // If the user service or user info is missing, the status falls back to checking, so
            // the badge is shown.
            if (inviteInfo?.item?.detail?.id == AccountManager.getCurrentUserId()) {
                val avatarStatus = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarStatus
                    ?: AvatarStatus.checkingStatus()
                avatarView?.updateHeaderCheckState(avatarStatus == AvatarStatus.checkingStatus())
            }

            // The invite's name field holds a JSON object whose "bzClientExtend" string is parsed
            // into InviteExtend. Any parse failure is swallowed and leaves this null, which hides
            // the payment notice.
            var inviteExtend: InviteExtend? = null
            Logger2.info(getDialogTag(), "recieveLinkInviteUnicastData ${inviteInfo?.name}")
            TryCatchUtils.tryCatch({
                inviteExtend = Gson().fromJson(
                    JSONObject(getInviteInfo()?.name).getString("bzClientExtend"),
                    InviteExtend::class.java
                )
            }, {

            })
            // Truncated to a limit of 6 before formatting. The second truncation inside getString
            // then gets an already-short string.
            val name = StringUtil2.truncate(
                string = (inviteInfo?.item?.detail?.name?:""),
                limit = 6
            )
            val str = getString(
                R.string.room_beinvited,
                StringUtil2.truncate(
                    string = name,
                    limit = 6
                )
            )

            // Bolds the first name.length characters. This marks the name only if the string
            // resource starts with the name, and it requires the formatted text to be at least
            // that long.
            val spannableString = SpannableString(str)
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                name.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            view.findViewById<TextView>(R.id.tv_content)?.run {
                text = spannableString
            }
            //被邀观众支付
            payConfig?.let {
                // The payment subtitle is shown only when the pay config and the parsed extend are
                // both present and neither marks the link as free. In every other case the view
                // keeps its layout visibility.
                inviteExtend?.let { extend ->
                    if (!extend.isFree() && !it.free) {
                        view.findViewById<TextView>(R.id.tv_need_pay)?.run {
                            visibility = View.VISIBLE
                            text = it.subTitle
                        }
                    }
                }

            }


            view.findViewById<TextView>(R.id.tv_refuse)?.run {
                setOnClickListener {
                    onRefuseClicked(this@LinkRecieveInviteDialog,it)
                }
            }
            view.findViewById<TextView>(R.id.tv_accept)?.run {
                setOnClickListener {
                    onAcceptClicked(this@LinkRecieveInviteDialog,it)
                }
            }


            // The refuse button label is formatted with the invite's level value turned into a
            // string.
            view.findViewById<TextView>(R.id.tv_refuse)?.apply {
                //展示倒计时

                text = getString(R.string.room_refuse, "${inviteInfo?.level}")
            }

            job = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {


            }


            RoomStatReporter.report()

        }
    }

    /**
     * Stores everything the view setup and the button handlers read, and returns this so the call
     * can be chained before the dialog is shown. The callbacks are reached only through their
     * getters.
     */
    fun configure(
        recieveLinkInviteUnicastData: Lpfm2ClientInterconnect.ConfigInfo2?,
        selfApplyPayConfig: VelsanorLiveplay.QueryMicroInfoResp?,
        liveMode: Int,
        acceptCallback: (Boolean) -> Unit,
        refuseCallback: (Boolean) -> Unit
    ): LinkRecieveInviteDialog {
        inviteInfo = recieveLinkInviteUnicastData
        payConfig = selfApplyPayConfig
        this.liveMode = liveMode
        this.acceptCallback = acceptCallback
        this.refuseCallback = refuseCallback
        return this

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_room_link_recieve_invite, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

    }

    /**
     * Sends the refusal first and then dismisses.
     */
    private fun onRefuseClicked(dialog: LinkRecieveInviteDialog, view: View) {
        dialog.sendRefuse()
        dialog.dismiss()
    }
    private fun onAcceptClicked(dialog: LinkRecieveInviteDialog, view: View) {
        // Connectivity is checked before any permission request. When offline, a toast is shown
        // and the dialog stays open.
        val isConnected = NetworkUtils.isNetworkConnected(
            AppContextUtil.getAppContext()
        )

        if (!isConnected ) {
            ToastWrapUtil.showToastResId(R.string.network_error)
        } else {
            // Without a host activity there is nothing to request permissions from, so the click
            // does nothing.
            val context = dialog.activity ?: return
            // The mode counts as video when the stored mode equals the room's mode, and a missing
            // room mode counts as 1. For example, the default liveMode of 1 with no room info
            // gives isVideo true, so the camera is requested.
            val isVideo =
                dialog.getLiveMode() == (ZeusRoom.roomInfo?.info?.mode ?: 1)

            Logger2.info(TAG, "isVideo:$isVideo")

            // The callback is registered before the request so the permission result has a
            // receiver.
            PermissionDialogUtil.registerPermissionCallback2(context,
                object : PermissionDialogUtil.Callback {
                    override fun onCancel() {

                    }

                    override fun onNeverAskAgain() {

                    }

                    override fun onSuccess() {

                    }

                })
            // Requests only the camera for video and only audio recording otherwise, with matching
            // title and explanation strings.
            PermissionDialogUtil.requestPermissionsWithDialog(
                context,
                if (isVideo )
                    arrayOf(Manifest.permission.CAMERA)
                else
                    arrayOf(
                        Manifest.permission.RECORD_AUDIO
                    ),
                if (isVideo)
                    R.string.camera_permission_titles
                else
                    R.string.recording_permission_title,
                if (isVideo)
                    R.string.camera_permission_explain
                else
                    R.string.recording_permission_explain
            )
        }
    }

    fun getInviteInfo(): Lpfm2ClientInterconnect.ConfigInfo2? {
        return inviteInfo
    }

    fun sendRefuse() {

    }



    fun getLiveMode(): Int {
        return liveMode
    }

    fun getRefuseCallback(): ((Boolean) -> Unit)? {
        return refuseCallback
    }

    fun getAcceptCallback(): ((Boolean) -> Unit)? {
        return acceptCallback
    }

    fun getJob(): Job? {
        return job
    }

    /**
     * Records the dismissed state on the dialog from outside.
     */
    fun setDismissed(dismissed: Boolean) {
        this.dismissed2 = dismissed
    }

    fun setAccepted(accepted: Boolean) {
        this.accepted = accepted
    }



}
