/*
 * Shows a dialog inviting the user into a room, with the inviter's avatar, nickname, gender badge
 * and a message. Callers fill the fields through setInviteInfo before showing it, because
 * onViewCreated reads them once to fill the views. Tapping enter marks the dialog as entered,
 * sends an event and opens the live room when the sid is non-zero. The dismiss listener installed
 * in onStart checks that flag, so it sends its event only when the user leaves without entering.
 */
package com.duowan.voice.room.share.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.RoomFrom
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import app.log3.Logger2
import tv.athena.core.axis.Axis

/**
 * Dialog inviting the user to enter a room.
 */
@SuppressLint("ValidFragment")
class RoomInviteDialog : BaseDialog() {

    //邀请人的uid
    private var uid = 0L
    //头像
    private var avatarUrl: String = ""
    //昵称
    private var nickName: String = ""
    //是否是女性
    private var isFemale: Boolean = true
    //性别/年龄
    private var gender: Int = 0
    //展示文案
    private var content: String = ""
    //邀请进入房间sid
    private var roomSid: Long = 0
    //是否点击了进入房间
    private var entered: Boolean = false

    companion object {
        private const val TAG = "RoomInviteDialog"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialog)
        // This runs before the view exists, so uid and roomSid must already be set by
        // setInviteInfo; otherwise both are sent as "0".
        Axis.getService(IWellato::class.java)?.sendEvent("56008","0001",uid.toString(), roomSid.toString())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_invite_enter_room_layout, container, false)
    }

    override fun getDialogTag(): String = TAG

    override fun onStart() {
        super.onStart()
        // Makes the dialog full width, with its height fitted to the inflated content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // This replaces the dialog's dismiss listener that the fragment had attached, so the
        // fragment's own onDismiss is forwarded explicitly at the end to keep its dismissal
        // handling.
        dialog?.setOnDismissListener {
            // This covers the close button, an outside touch and back; the enter tap sets entered
            // before it dismisses, so that path skips this event.
            if(!entered) {
                Axis.getService(IWellato::class.java)
                    ?.sendEvent("56008", "0002", "1", roomSid.toString())
            }
            this@RoomInviteDialog.onDismiss(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(true)
        requireView().findViewById<ImageView>(R.id.img_close)?.setClickListener {
            dismissAllowingStateLoss()
        }
        requireView().findViewById<TextView>(R.id.tv_room_invite_content)?.text = content
        // Reset here because the field survives view recreation, and a new view must start as not
        // entered.
        entered = false
        requireView().findViewById<TextView>(R.id.tv_enter)?.setNoDoubleClickListener {
            Logger2.info(TAG, "click enter $roomSid")
            // Set before dismissing so the dismiss listener sees it and skips the not-entered
            // event.
            entered = true
            Axis.getService(IWellato::class.java)?.sendEvent("56008", "0002", uid.toString(),"0", roomSid.toString())
            // A sid of 0 is the unset default, so no room is opened, but the dialog still
            // dismisses.
            if(roomSid != 0L) {
                Axis.getService(IVideoChatService::class.java)?.toLiveRoom(from = RoomFrom.ROOM_INVITE_FROM_IM, sid = roomSid, shareFromUid = uid)
            }
            dismissAllowingStateLoss()
        }

        // An empty URL or nickname leaves whatever the layout already shows.
        if(avatarUrl.isNotEmpty()) {
            GlideUtilsKt.loadHeadImage(
                requireView().findViewById<RoundCornerImageView>(R.id.img_avatar),
                avatarUrl,
                84.dp
            )
        }
        if(nickName.isNotEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_nickname)?.text = nickName
        }
        // gender holds the age passed to setInviteInfo; 0 keeps the layout text, and any other
        // value such as 23 is shown as "23".
        if(gender != 0) {
            requireView().findViewById<TextView>(R.id.tv_gender)?.text = gender.toString()
        }
        // The icon and background are applied in every case; they default to female because
        // isFemale starts true.
        val genderView: TextView? = requireView().findViewById(R.id.tv_gender)
        genderView?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isFemale) R.drawable.ico_female else R.drawable.ico_male,
            0,
            0,
            0
        )
        genderView?.setBackgroundResource(
            if (isFemale) R.drawable.bg_sex_female else R.drawable.bg_sex_male
        )
    }

    /**
     * Stores the values for onViewCreated and returns this for chaining; it must be called before
     * the view is created, since nothing pushes later changes into views that already exist.
     */
    fun setInviteInfo(uid:Long, avatarUrl: String, nickName: String, isFemale: Boolean, age: Int, content: String, roomSid: Long): RoomInviteDialog? {
        this.uid = uid
        this.avatarUrl = avatarUrl
        this.nickName = nickName
        this.isFemale = isFemale
        this.gender = age
        this.content = content
        this.roomSid = roomSid
        return this
    }
}
