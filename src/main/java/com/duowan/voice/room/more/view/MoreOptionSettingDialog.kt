/*
 * Shows a bottom sheet of room options and sends taps to a MoreOptionClickListener, which is given
 * through newInstance or setMoreOptionClickListener and cleared on dismiss. The host passes room
 * state through updateState. When the view is created, initViews wires each item and then calls
 * updateVisibility, which reads that state plus remote config to show, hide, label and size the
 * items. The state is read only when updateVisibility runs, so updateState should come before the
 * view exists, or updateVisibility must be called again afterwards. Most items close the sheet
 * after a tap, while camera, sound and the lock toggle leave it open so their icons can be
 * refreshed in place.
 */
package com.duowan.voice.room.more.view

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.duowan.voice.room.RoomStatReporter
import com.dorvarex.velsanor.game.beans.MicSeatGameConfig
import com.duowan.voice.videochat.R
import com.duowan.voice.videochat.api.BusinessType
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.setWidth
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.settings.SettingItemView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.google.android.flexbox.FlexboxLayout
import org.json.JSONObject
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.core.axis.Axis

class MoreOptionSettingDialog : BaseDialog() {

    companion object {
        const val TAG = "MoreOptionSettingDialog"

        /**
         * With a null listener, taps still dismiss where the handler does so, but nothing else is
         * notified.
         */
        fun newInstance(listener: MoreOptionClickListener?): MoreOptionSettingDialog =
            MoreOptionSettingDialog().setMoreOptionClickListener(listener)
    }

    /** The users banned from speaking, as last loaded while this dialog was open. */
    private var bannedList: List<Lpfm2ClientChannel.CachedRecord> = emptyList()

    fun updateBannedList(list: List<Lpfm2ClientChannel.CachedRecord>) {
        bannedList = list
    }

    /**
     * Returned by getDialogTag and holds the same text as TAG.
     */
    private var tag = "MoreOptionSettingDialog"

    /**
     * Set to null in onDismiss, so taps after dismissal reach no listener and the dialog stops
     * referencing the host.
     */
    private var clickListener: MoreOptionClickListener? = null

    // 管理相关信息
    private var isManager = false  // 是否管理

    /**
     * Together with isBlindDate and roomMode, this decides whether the camera and beauty items are
     * shown.
     */
    private var isGuestMicEnabled = false  // 是否可在麦上

    /**
     * Shows the banned-list item. For a user who is not a manager, it also shows the mic item.
     */
    private var canBan = false // 是否可以禁言管理

    /**
     * A KTV room type hides the mode item even for managers.
     */
    private var businessType: BusinessType = BusinessType.LIVE_ROOM_5 // 房间类型

    private var isCameraOn = false // 摄像头是否开启

    private var isSeatGameOpen = false

    private var isSoundOn = false // 声音是否开启

    /**
     * Picks the up or down label for the mic item, and its negation is passed to oprUserMic.
     */
    private var isBlindDate = false // 是否相亲麦

    private var isRoomLocked = false // 是否房间上锁

    /**
     * Only modes 0 and 2 allow the camera and beauty items, so the default of 1 hides them.
     */
    private var roomMode = 1 // 房间模式

    override fun getDialogTag(): String {
        return tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        setStyle(STYLE_NO_TITLE, R.style.UserCardBottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // A transparent window background leaves only the inflated layout visible.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dialog = dialog!!
        dialog.setCanceledOnTouchOutside(true)
        if (dialog.window != null) {
            dialog.window!!.attributes.windowAnimations = R.style.DialogAnimation
        }
        // Inflated with no parent, so the window size comes from onStart rather than from root
        // layout params.
        return inflater.inflate(R.layout.dialog_more_option_setting, null)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        clickListener = null
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null && dialog.window != null) {
            val window = dialog.window
            // Full width, content height and bottom gravity make the window sit as a sheet along
            // the screen's bottom edge.
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Uses requireView, so it must run after onCreateView. It finishes by applying the current
     * state through updateVisibility.
     */
    fun initViews() {
        requireView().findViewById<SettingItemView>(R.id.ll_banned).run {
            setNoDoubleClickListener {
                // Reports the stat first, then notifies the listener, then closes the sheet.
                RoomStatReporter.report()
                clickListener?.onBannedListClick()
                dismissAllowingStateLoss()
            }
        }
        requireView().findViewById<SettingItemView>(R.id.ll_camera).run {
            setNoDoubleClickListener {
                // No dismiss here, so the sheet stays up and the host can call setCameraIcon to
                // flip the icon.
                clickListener?.onCameraClick()
            }
        }

        requireView().findViewById<SettingItemView>(R.id.ll_room_lock_toggle)?.run {
            setNoDoubleClickListener {
                // The sheet stays open so updateRoomLockToggle can relabel this item after
                // updateState stores the new lock state.
                clickListener?.onRoomLockToggleClick()
            }
        }
        requireView().findViewById<SettingItemView>(R.id.sv_manager)?.run {
            setNoDoubleClickListener {
                clickListener?.showManagersDialog()
                dismissAllowingStateLoss()
            }
        }

        requireView().findViewById<SettingItemView>(R.id.ll_opr_mic)?.run {
            setNoDoubleClickListener {
                // The value passed matches the label chosen in updateVisibility: in a blind-date
                // room the item reads as going down, so isBlindDate true sends false.
                clickListener?.oprUserMic(!isBlindDate)
                // The receiver is qualified so the dialog, not the item view, is dismissed.
                this@MoreOptionSettingDialog.dismissAllowingStateLoss()
            }
        }

        requireView().findViewById<SettingItemView>(R.id.ll_mode)?.run {
            setNoDoubleClickListener {
                clickListener?.onModeChangeClick()
                dismissAllowingStateLoss()
            }
        }

        requireView().findViewById<SettingItemView>(R.id.ll_room_setting)?.run {
            setNoDoubleClickListener {
                clickListener?.onRoomSettingClick()
                dismissAllowingStateLoss()
            }
        }

        requireView().findViewById<SettingItemView>(R.id.ll_music)?.run {
            setNoDoubleClickListener {
                // Sends a fixed event through the IWellato service if one is registered, then
                // closes the sheet.
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0026", "")
                dismissAllowingStateLoss()
            }
        }

        requireView().findViewById<SettingItemView>(R.id.ll_turnover)?.run {
            setNoDoubleClickListener {
                // The config string is re-read and parsed on every tap. A missing key yields an
                // empty URL.
                val turnoverUrl = JSONObject(AppConfigV2.getString(AppConfigKey.LIVEROOM_URLS_CONFIG)).optString("turnoverUrl", "")
                Axis.getService(IWebViewService::class.java)?.openWebView(requireActivity(), turnoverUrl)
                Axis.getService(IWellato::class.java)?.sendEvent("20701", "0019")
                this@MoreOptionSettingDialog.dismissAllowingStateLoss()
            }
        }

        requireView().findViewById<SettingItemView>(R.id.ll_sound)?.run {
            setNoDoubleClickListener {
                // The sheet stays open so the host can refresh the icon through setSoundIcon.
                clickListener?.onSoundClick()
            }
        }

        requireView().findViewById<SettingItemView>(R.id.ll_beauty)?.run {
            setNoDoubleClickListener {
                clickListener?.onBeautyClick()
                dismissAllowingStateLoss()
            }
        }

        updateVisibility()
    }

    /**
     * Uses the nullable view, so the call does nothing before the view is created or after it is
     * destroyed.
     */
    fun setSoundIcon(isSoundOpen: Boolean) {
        view?.findViewById<SettingItemView>(R.id.ll_sound)?.setImageResource(
            if (isSoundOpen) R.drawable.icon_room_sound_open else R.drawable.icon_room_sound_closed
        )
    }

    /**
     * Only stores the values and touches no views. They take effect the next time updateVisibility
     * runs.
     */
    fun updateState(isRoomLocked: Boolean,
                    canBan: Boolean,
                    isManager: Boolean,
                    isGuestMicEnabled: Boolean,
                    businessType: BusinessType,
                    isCameraOn: Boolean,
                    isSeatGameOpen: Boolean,
                    isSoundOn: Boolean,
                    isBlindDate: Boolean,
                    roomMode: Int) {
        this.isRoomLocked = isRoomLocked
        this.canBan = canBan
        this.isManager = isManager
        this.isGuestMicEnabled = isGuestMicEnabled
        this.businessType = businessType
        this.isCameraOn = isCameraOn
        this.isSeatGameOpen = isSeatGameOpen
        this.isSoundOn = isSoundOn
        this.isBlindDate = isBlindDate
        this.roomMode = roomMode
    }

    /**
     * Stores the new state and swaps the icon. requireView throws if the view does not exist.
     */
    fun setCameraIcon(isCameraOpen: Boolean) {
        isCameraOn = isCameraOpen
        requireView().findViewById<SettingItemView>(R.id.ll_camera).setImageResource(
            if (isCameraOn) R.drawable.icon_room_camera_opened else R.drawable.icon_room_camera_close
        )
    }

    /**
     * The label names the action a tap would take: a locked room shows the unlock icon and text.
     * It reads the stored isRoomLocked, so updateState must run first.
     */
    fun updateRoomLockToggle() {
        if (isRoomLocked) {
            requireView().findViewById<SettingItemView>(R.id.ll_room_lock_toggle).setImageResource(R.drawable.icon_room_unlock)
            requireView().findViewById<SettingItemView>(R.id.ll_room_lock_toggle).setText(getString(R.string.unlock_room_text))
        } else {
            requireView().findViewById<SettingItemView>(R.id.ll_room_lock_toggle).setImageResource(R.drawable.icon_room_lock)
            requireView().findViewById<SettingItemView>(R.id.ll_room_lock_toggle).setText(getString(R.string.lock_room_text))
        }
    }

    fun updateVisibility() {
        requireView().findViewById<LinearLayout>(R.id.sv_manager).setVisibility(if (isManager) View.VISIBLE else View.GONE)
        // A null config leaves turnoverUrl null, and TextUtils.isEmpty treats that as empty, so
        // the turnover item stays hidden.
        val jsonLogoConfig = AppConfigV2.getJson(AppConfigKey.LIVEROOM_URLS_CONFIG)
        val turnoverUrl = jsonLogoConfig?.optString("turnoverUrl", "")
        requireView().findViewById<SettingItemView>(R.id.ll_turnover).run {
            setVisibility(if ((isManager && !TextUtils.isEmpty(turnoverUrl))) View.VISIBLE else View.GONE)
        }
        val conf: MicSeatGameConfig? = AppConfigV2.getConfig(AppConfigKey.MIC_SEAT_GAME_CONFIG, MicSeatGameConfig::class.java)
        // A nullable Int: a missing config or password section gives null, which is not equal to
        // 1, so the lock toggle is hidden.
        val roomPswIsOpen = conf?.roomPsw?.isOpen

        requireView().findViewById<SettingItemView>(R.id.ll_room_lock_toggle).setVisibility(if (isManager && roomPswIsOpen == 1) View.VISIBLE else View.GONE)
        // The label is refreshed only when the toggle is visible.
        if (isManager && roomPswIsOpen == 1) {
            updateRoomLockToggle()
        }

        // KTV rooms hide the mode item for everyone, and other rooms show it only to managers.
        if (businessType.isKtvRoom()) {
            requireView().findViewById<LinearLayout>(R.id.ll_mode)?.setVisibility(View.GONE)
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_mode)?.setVisibility(if (isManager) View.VISIBLE else View.GONE)
        }

        requireView().findViewById<LinearLayout>(R.id.ll_room_setting)?.setVisibility(if (isManager) View.VISIBLE else View.GONE)

        requireView().findViewById<SettingItemView>(R.id.ll_banned).setVisibility(if (canBan || isManager) View.VISIBLE else View.GONE)

        // This branch only ever makes the mic item visible. In every other case its visibility
        // stays as the layout or an earlier call left it.
        if (canBan && !isManager) {
            requireView().findViewById<SettingItemView>(R.id.ll_opr_mic).run {
                setVisibility(View.VISIBLE)
                if (isBlindDate) {
                    setImageResource(R.drawable.icon_room_more_opts_down_mic)
                    setText(AppContext.getString(R.string.blind_date_down_link))
                } else {
                    setImageResource(R.drawable.icon_room_more_opts_up_mic)
                    setText(AppContext.getString(R.string.blind_date_up_link))
                }
            }
        }

        // Example: roomMode 2 with isGuestMicEnabled false and isBlindDate true shows the camera
        // item, while roomMode 1 hides it whatever the flags are.
        requireView().findViewById<SettingItemView>(R.id.ll_camera).setVisibility(if ((roomMode in arrayOf(0, 2)) && (isGuestMicEnabled || isBlindDate)) View.VISIBLE else View.GONE)
        requireView().findViewById<LinearLayout>(R.id.ll_beauty)?.setVisibility(if ((roomMode in arrayOf(0, 2)) && (isGuestMicEnabled || isBlindDate)) View.VISIBLE else View.GONE)
        // Icons are re-applied from the stored state on every visibility pass.
        setCameraIcon(isCameraOn)

        setSoundIcon(isSoundOn)
        requireView().findViewById<LinearLayout>(R.id.ll_sound)?.setVisibility(View.VISIBLE)

        // The music item is hidden here regardless of any state.
        requireView().findViewById<SettingItemView>(R.id.ll_music).setVisibility(View.GONE)

        // 每行四项，按屏幕宽度均分
        val itemWidth = DisplayUtil.getScreenWidth() * 1.0f / 4 * 1.0f
        val flexboxItemList = mutableListOf<LinearLayout>()
        for (i in 0 until requireView().findViewById<FlexboxLayout>(R.id.fbl_top).childCount) {
            val child: View = requireView().findViewById<FlexboxLayout>(R.id.fbl_top).getChildAt(i)
            // Only visible items get the width. Hidden ones keep whatever width they had.
            if (child.visibility == View.VISIBLE) {
                child.setWidth(itemWidth)
                flexboxItemList.add(child as LinearLayout)
            }
        }
    }

    /**
     * Returns this so newInstance can chain it.
     */
    fun setMoreOptionClickListener(listener: MoreOptionClickListener?) : MoreOptionSettingDialog {
        clickListener = listener
        return this
    }

    /**
     * Several of these callbacks are followed by a dismiss of the sheet, so the host should not
     * expect the dialog to remain open after them.
     */
    interface MoreOptionClickListener {

        fun onBannedListClick()

        fun oprUserMic(isUpMic: Boolean)

        fun showManagersDialog()

        fun onCameraClick()

        fun onModeChangeClick()

        fun onRoomSettingClick()

        fun onSoundClick()

        fun onBeautyClick()

        fun onRoomLockToggleClick()
    }
}
