/*
 * Shows a bottom-anchored settings sheet for the current room, where the user edits title and
 * notice and picks mic charging, approval mode, live mode and mic layout. setRoomData must run
 * before the view is created, because initViews reads the fields only once to fill the views and
 * choose which rows are visible. Each option click rewrites one field and calls the matching
 * update method, which repaints both buttons of that pair. Confirm reads the edited texts and
 * hands them, with the current fields, to the listener, which onDismiss clears.
 */
package com.duowan.voice.room.more.view

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.zeus.ZeusHelper
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener

import tv.athena.util.AppContextUtil

import videochat.mapping.isValueTwentyFour
import videochat.mapping.isValueTwentyThree
import com.duowan.voice.zeus.ZeusRoom

import app.log3.Logger2

class RoomSettingDialog : BaseDialog() {

    companion object {
        const val TAG = "RoomSettingDialog"

        /**
         * A settings dialog of the current room: the given title, notice and quick join, the
         * room's mode (live mode 2 is the video mode), type, mic layout (its live business type)
         * and the user's roles.
         */
        fun newInstance(roomTitle: String, roomNotice: String, isQuickJoin: Boolean,
                        listener: RoomSettingClickListener?): RoomSettingDialog =
            RoomSettingDialog().apply {
                // Mic charging always starts off here, isQuickJoin becomes the auto-approve
                // choice, and a null mic layout value falls back to 0, which selects neither
                // layout button.
                setRoomData(roomTitle, roomNotice, false, isQuickJoin, ZeusRoom.liveModeLiveData.value == 2,
                    ZeusRoom.businessType, ZeusRoom.liveBzTypeLiveData.value ?: 0, ZeusRoom.getRoleIds())
                setClickListener(listener)
            }
    }

    /**
     * Receives every choice in one call; micLayoutType is 23 or 24 once the user taps a layout
     * button, otherwise the value given to setRoomData.
     */
    interface RoomSettingClickListener {
        fun onConfirmClick(title: String, notice: String, upMicCharge: Boolean, autoApprove: Boolean, videoMode: Boolean, micLayoutType: Int)
    }

    private var clickListener: RoomSettingClickListener? = null
    val logTag = "RoomSettingDialog"

    private var roomTitle: String = ""
    private var roomNotice: String = ""
    private var upMicCharge: Boolean = false
    private var autoApprove: Boolean = false
    private var videoMode: Boolean = false
    private var micLayoutType: Int = 0
    /**
     * Stays LIVE_ROOM_5 only if setRoomData is never called; a null value counts as not a KTV room
     * in initViews.
     */
    private var businessType: BusinessType? = BusinessType.LIVE_ROOM_5
    private var channelRole: IntArray = intArrayOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.UserCardBottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // The transparent window background lets the inflated layout's own shape and colours show
        // through.
        dialog?.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCanceledOnTouchOutside(true)
        if (dialog?.window != null) {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
        }

        return inflater.inflate(R.layout.dialog_room_setting, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Dropping the listener means a confirm tap after dismissal reaches no one and the dialog
        // does not keep the caller alive.
        clickListener = null
    }

    /**
     * Size and gravity are set here, after the dialog window exists, so the sheet fills the width,
     * wraps its content and sits at the bottom each time it starts.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }

    /**
     * Keeps the two approve buttons mutually exclusive: exactly one is selected and highlighted,
     * the other greyed. Colours come from the application context's resources.
     */
    private fun updateApproveViews()  {
        requireView().findViewById<TextView>(R.id.tv_auto_approve)?.isSelected = autoApprove
        requireView().findViewById<TextView>(R.id.tv_auto_approve)?.setTextColor(
            AppContextUtil.getContext().resources.getColor(
                if (autoApprove) R.color.bg_40_ff6959 else R.color.bg_108_666666
            )
        )
        requireView().findViewById<TextView>(R.id.tv_manuel_approve)?.isSelected = !autoApprove
        requireView().findViewById<TextView>(R.id.tv_manuel_approve)?.setTextColor(
            AppContextUtil.getContext().resources.getColor(
                if (!autoApprove) R.color.bg_40_ff6959 else R.color.bg_108_666666
            )
        )
    }

    /**
     * Same two-state pattern for video and audio mode, driven only by videoMode.
     */
    private fun updateModeViews()  {
        requireView().findViewById<TextView>(R.id.tv_mode_video)?.isSelected = videoMode
        requireView().findViewById<TextView>(R.id.tv_mode_video)?.setTextColor(
            ContextCompat.getColor(requireContext(), if (videoMode) R.color.bg_40_ff6959 else R.color.bg_108_666666)
        )
        requireView().findViewById<TextView>(R.id.tv_mode_audio)?.isSelected = !videoMode
        requireView().findViewById<TextView>(R.id.tv_mode_audio)?.setTextColor(
            ContextCompat.getColor(requireContext(), if (!videoMode) R.color.bg_40_ff6959 else R.color.bg_108_666666)
        )
    }

    /**
     * tv_up_free is selected when upMicCharge is false and tv_up_charge when it is true.
     */
    private fun updateUpViews()  {
        requireView().findViewById<TextView>(R.id.tv_up_free)?.isSelected = !upMicCharge
        requireView().findViewById<TextView>(R.id.tv_up_free)?.setTextColor(
            ContextCompat.getColor(requireContext(), if (!upMicCharge) R.color.bg_40_ff6959 else R.color.bg_108_666666)
        )
        requireView().findViewById<TextView>(R.id.tv_up_charge)?.isSelected = upMicCharge
        requireView().findViewById<TextView>(R.id.tv_up_charge)?.setTextColor(
            ContextCompat.getColor(requireContext(), if (upMicCharge) R.color.bg_40_ff6959 else R.color.bg_108_666666)
        )
    }

    /**
     * Unlike the other pairs, both buttons can be unselected, for example when micLayoutType is 0.
     */
    private fun updateMicLayoutViews() {
        requireView().findViewById<TextView>(R.id.ktv_mic_layout_1_3)?.isSelected = micLayoutType.isValueTwentyThree()
        requireView().findViewById<TextView>(R.id.ktv_mic_layout_1_3)?.setTextColor(
            ContextCompat.getColor(requireContext(), if (micLayoutType.isValueTwentyThree()) R.color.bg_40_ff6959 else R.color.bg_108_666666)
        )
        requireView().findViewById<TextView>(R.id.ktv_mic_layout_1_6)?.isSelected = micLayoutType.isValueTwentyFour()
        requireView().findViewById<TextView>(R.id.ktv_mic_layout_1_6)?.setTextColor(
            ContextCompat.getColor(requireContext(), if (micLayoutType.isValueTwentyFour()) R.color.bg_40_ff6959 else R.color.bg_108_666666)
        )
    }

    @SuppressLint("CheckResult", "SetTextI18n")
    private fun initViews() {

        // Pre-fills the editable texts; the confirm handler reads them back from the views rather
        // than from these fields.
        requireView().findViewById<EditText>(R.id.tv_room_title)?.setText(roomTitle)
        requireView().findViewById<EditText>(R.id.et_room_notice)?.setText(roomNotice)

        // Paints the initial state before the click listeners are attached, so the first frame
        // already matches the fields.
        updateUpViews()
        requireView().findViewById<TextView>(R.id.tv_up_free)?.setOnClickListener {
            upMicCharge = false
            updateUpViews()
        }

        requireView().findViewById<TextView>(R.id.tv_up_charge)?.setOnClickListener {
            upMicCharge = true
            updateUpViews()
        }

        updateApproveViews()
        requireView().findViewById<TextView>(R.id.tv_auto_approve)?.setOnClickListener {
            autoApprove = true
            updateApproveViews()
        }

        requireView().findViewById<TextView>(R.id.tv_manuel_approve)?.setOnClickListener {
            autoApprove = false
            updateApproveViews()
        }


        // 麦位模式选择
        requireView().findViewById<TextView>(R.id.ktv_mic_layout_1_3)?.setOnClickListener {
            // The listeners are attached even when the mic layout row ends up hidden; they only
            // matter when it is visible.
            micLayoutType = 23
            updateMicLayoutViews()
        }
        requireView().findViewById<TextView>(R.id.ktv_mic_layout_1_6)?.setOnClickListener {
            micLayoutType = 24
            updateMicLayoutViews()
        }

        updateModeViews()
        requireView().findViewById<TextView>(R.id.tv_mode_video)?.setOnClickListener {
            videoMode = true
            updateModeViews()
        }

        requireView().findViewById<TextView>(R.id.tv_mode_audio)?.setOnClickListener {
            videoMode = false
            updateModeViews()
        }

        // The pay row is shown only for KTV rooms; a null businessType hides it.
        if (businessType?.isKtvRoom() == true) {
            requireView().findViewById<LinearLayout>(R.id.ll_room_pay)?.visibility = View.VISIBLE
        }else {
            requireView().findViewById<LinearLayout>(R.id.ll_room_pay)?.visibility = View.GONE
        }

        // 开播模式
        if (businessType?.isKtvRoom() != true && AppConfigV2.getBoolean(AppConfigKey.LIVE_MODE_VIDEO_OPEN)) {
            requireView().findViewById<LinearLayout>(R.id.ll_room_live_mode)?.visibility = View.VISIBLE
        }else {
            requireView().findViewById<LinearLayout>(R.id.ll_room_live_mode)?.visibility = View.GONE
        }


        // 麦位模式选择
        if (businessType?.isKtvRoom() == true && ZeusHelper.hasAnchorRole()) {
            // The non-null assertion makes a layout without this row throw here, unlike the other
            // lookups that are skipped on null.
            requireView().findViewById<LinearLayout>(R.id.ktv_ll_room_mic_layout)!!.visibility = View.VISIBLE
            updateMicLayoutViews()
        }else {
            requireView().findViewById<LinearLayout>(R.id.ktv_ll_room_mic_layout)!!.visibility = View.GONE
        }

        // Confirm does not dismiss the dialog in this method; closing it is left to the listener
        // or to the user.
        requireView().findViewById<Button>(R.id.btn_confirm)?.setNoDoubleClickListener {
            val title = requireView().findViewById<EditText>(R.id.tv_room_title)?.text.toString()
            val notice = requireView().findViewById<EditText>(R.id.et_room_notice)?.text.toString()
            Logger2.info(logTag,"applyNeedPay: $upMicCharge autoUpMic: $autoApprove title: $title notice: $notice")

            // The values sent are whatever the user last tapped, or the setRoomData values for any
            // pair left untouched.
            clickListener?.onConfirmClick(title, notice, upMicCharge, autoApprove, videoMode, micLayoutType)
        }

    }

    /**
     * Only stores values; calling it after the view exists changes nothing on screen until
     * initViews runs again.
     */
    fun setRoomData(roomTitle: String, roomNotice: String, upMicCharge: Boolean, autoApprove: Boolean, videoMode: Boolean,
            channelType: BusinessType, micLayoutType: Int, channelRole: IntArray
    ) {
        this.roomTitle = roomTitle
        this.roomNotice = roomNotice
        this.upMicCharge = upMicCharge
        this.autoApprove = autoApprove
        this.videoMode =  videoMode
        this.businessType = channelType
        this.micLayoutType =  micLayoutType
        this.channelRole = channelRole

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    /**
     * Returns the same string as TAG, so both name the dialog the same way.
     */
    override fun getDialogTag(): String {
        return logTag
    }

    /**
     * Returns the dialog itself so the call can be chained, as newInstance does inside apply.
     */
    fun setClickListener(clickInterface: RoomSettingClickListener?): RoomSettingDialog {
        this.clickListener = clickInterface
        return this
    }
}
