/*
 * Connects the room's "more" button in the bottom bar to a family of option dialogs, and passes
 * what the user picks in them on to shared data sources. Views are wired once the bottom bar
 * reports it is ready. Data setup loads option state, watches the room mode and the banned list,
 * and copies speak-power updates into the mic state. Each dialog reports back through a listener
 * object, which dismisses the dialog where needed and calls the matching data source. The fragment
 * keeps references to its open dialogs so listeners and observers can reach them, and drops those
 * references when it is destroyed.
 */
package com.duowan.voice.room.more

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.duowan.voice.commoncomponent.music.MusicDataSource
import com.duowan.voice.room.LiveBaseFragment
import com.duowan.voice.room.more.settings.RoomManagersDialog
import com.duowan.voice.room.more.view.BannedListDialog
import com.duowan.voice.room.more.view.MoreOptionSettingDialog
import com.dorvarex.velsanor.video.living.dialog.RoomLockToggleDialog
import com.duowan.voice.zeus.ZeusSid
import com.duowan.voice.zeus.repo.ZeusRoomRepository
import com.duowan.voice.room.more.view.RoomModeDialog
import com.duowan.voice.room.more.view.RoomSettingDialog
import com.duowan.voice.room.roominfo.RoomInfoDataSource
import com.duowan.voice.room.roomrevenue.RoomRevenueDataSource
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusHelper
import com.duowan.voice.zeus.ZeusRoom
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.live.LiveCallback

/**
 * @Description: 房间更多功能组件
 */

class MoreOptionComponent : LiveBaseFragment() {

    /**
     * These are activity-scoped view models, so other fragments of the same activity share them,
     * and state written here (mic state, room mode) is visible to them.
     */
    private val moreOptionDataSource by activityViewModels<MoreOptionDataSource>()
    private val roomInfoDataSource by activityViewModels<RoomInfoDataSource>()
    private val musicDataSource by activityViewModels<MusicDataSource>()
    private val roomRevenueDataSource by activityViewModels<RoomRevenueDataSource>()

    /**
     * Kept so listeners can dismiss the right dialog and the banned-list observer can check
     * visibility; all three are nulled in onDestroy but never dismissed there.
     */
    private var moreOptionSettingDialog: MoreOptionSettingDialog? = null
    private var roomModeDialog: RoomModeDialog? = null
    private var roomSettingDialog: RoomSettingDialog? = null

    private val TAG = "MoreOptionComponent"

    override fun getFragmentTag(): String = TAG

    override fun initViews() {
        updateMoreBtnView()
    }

    override fun initData() {
        prepareData()
        // Collection runs in lifecycleScope until the fragment is destroyed; every speak-power
        // value becomes the mic state later read by showMoreDialog.
        lifecycleScope.launch {
            roomRevenueDataSource.liveRoomSpeakPowerFlow.collect { isOpen ->
                moreOptionDataSource.updateUserMicState(isOpen)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        resetDialogs()
    }

    private fun updateMoreBtnView() {
        // The more button lives in the bottom bar, so it is refreshed once that bar is ready
        ZeusRoom.instance.getBottomBtnComponent()?.addOnViewReadyListener {
            // If getBottomBtnComponent returns null, no listener is registered and the button
            // never gets a click handler.
            refreshMoreButton()
        }
    }

    private fun refreshMoreButton() {
        // A null view from findContainerView silently leaves the button without a handler.
        getMoreOptionView()?.setOnClickListener {
            showMoreDialog()
        }
    }

    private fun getMoreOptionView(): View? {
        return ZeusRoom.instance.getBottomBtnComponent()?.findContainerView(R.id.tv_more_option)
    }

    private fun isLiveBusiness(targetBzType: Int): Boolean = roomInfoDataSource.isLiveBusiness(targetBzType)

    private fun prepareData() {
        moreOptionDataSource.initMoreOption(0)

        // A null room mode is mapped to 0, so updateCurrentRoomMode is never handed null from this
        // observer.
        roomRevenueDataSource.roomModeLiveData.observe(this) {
            updateRoomMode(it ?: 0)
        }

        // Each banned-list emission, when the live-business check passes, either refreshes an open
        // settings dialog in place or opens a standalone BannedListDialog, so a fetch made while
        // the settings dialog is hidden pops a new dialog.
        moreOptionDataSource.bannedListLiveData.observe(this) {
            if (isLiveBusiness(0)) {
                if (moreOptionSettingDialog?.isVisible == true) {
                    moreOptionSettingDialog?.updateBannedList(it)
                } else {
                    BannedListDialog.newInstance(ZeusSid.sid).apply { listener = bannedListListener }
                        .show(
                            requireActivity().supportFragmentManager,
                            BannedListDialog.TAG
                        )
                }
            }
        }
    }

    /**
     * Room info, the banned list and local music are re-requested in this order on every refresh.
     */
    override fun refreshData() {
        roomInfoDataSource.getRoomInfo()
        fetchBannedList()
        refreshMusic()
    }

    private fun fetchBannedList() {
        tv.athena.klog.api.KLog.i(TAG, "fetchBannedList isLiveBusiness = ${isLiveBusiness(0)}")
        // Outside live business nothing is requested, so bannedListLiveData gets no new value from
        // this path.
        if (isLiveBusiness(0)) {
            moreOptionDataSource.refreshBannedUserList()
        }
    }

    /**
     * Adapts LiveCallback to the dialog's Boolean callback: success gives true, failure gives
     * false, and a null callback means the outcome is ignored.
     */
    private val bannedListListener = object : BannedListDialog.BannedListOptionClickListener {

        override fun unBlockUserSpeaker(uid: Long, callback: ((Boolean) -> Unit)?) {
            roomInfoDataSource.unBlockUserSpeaker(uid, object : LiveCallback {
                override fun onSuccess() {
                    callback?.invoke(true)
                }

                override fun onFailed() {
                    callback?.invoke(false)
                }
            })
        }

        override fun showUserCard(uid: Long, subSid: Int) {
            roomInfoDataSource.showUserCard(uid, subSid)
        }
    }

    private fun refreshMusic() {
        musicDataSource.getAllLocalMusic()
    }

    private fun updateRoomMode(roomType: Int) {
        moreOptionDataSource.updateCurrentRoomMode(roomType)
    }

    private val roomSettingListener = object : RoomSettingDialog.RoomSettingClickListener {
        override fun onConfirmClick(roomTitle: String, roomNotice: String, reAuditOnUserChange: Boolean, isQuickJoin: Boolean, isSupportVideo: Boolean, micVideoType: Int) {
            // The dialog closes before the update is sent, and the update is sent whatever its
            // result turns out to be.
            roomSettingDialog?.dismiss()
            roomInfoDataSource.updateRoomSetting(roomTitle, roomNotice, reAuditOnUserChange, isQuickJoin, isSupportVideo, micVideoType)
        }

    }

    private fun updateRoomType(roomType: Int) {
        roomRevenueDataSource.changeRoomMode(roomType)
    }

    private val moreOptionListener = object : MoreOptionSettingDialog.MoreOptionClickListener {
        override fun onCameraClick() {
        }


        override fun onBeautyClick() {
        }

        override fun onSoundClick() {
        }

        override fun onRoomSettingClick() {
            showRoomSettingDialog()
        }

        override fun showManagersDialog() {
            activity?.let {
                val dialog = RoomManagersDialog()
                dialog.updateRoomId(ZeusSid.sid)
                dialog.show(it.supportFragmentManager, dialog.getDialogTag())
            }
        }

        override fun onModeChangeClick() {
            showRoomModeDialog()
        }

        override fun onRoomLockToggleClick() {
            showSetupRoomPwdDialog()
        }

        // Muting goes through a confirmation dialog first, while unmuting switches right away;
        // both paths toggle through switchMicState and do nothing if getZeusViewModel returns
        // null.
        override fun oprUserMic(mute: Boolean) {
            if (mute) {
                showMicConfirmDialog()
            } else {
                getZeusViewModel()?.switchMicState()
            }
        }

        override fun onBannedListClick() {
            fetchBannedList()
        }
    }

    private val roomModeListener = object : RoomModeDialog.RoomModeClickListener {
        override fun onConfirmClick(index: Int) {
            roomModeDialog?.dismiss()
            // The index picked in the dialog is passed as the room type to changeRoomMode without
            // conversion.
            updateRoomType(index)
        }
    }

    private fun resetDialogs() {
        roomSettingDialog = null
        moreOptionSettingDialog = null
        roomModeDialog = null
    }

    private fun showMoreDialog() {
        activity?.let {
            val dialog = MoreOptionSettingDialog.newInstance(moreOptionListener)
            val roles = ZeusRoom.getRoleIds()
            // Locked is true only when room info exists and reports locked. The second flag is
            // true when the role ids contain 150 or 200. Mic state is true only for a stored value
            // of exactly true, and the room mode falls back to 0 when unset.
            dialog.updateState(ZeusRoom.getRoomInfo()?.info?.locked == true, roles.contains(150) || roles.contains(200),
                ZeusHelper.hasAnchorRole(), moreOptionDataSource.userMicStateLiveData.value == true, ZeusRoom.businessType,
                false, false, false, false, moreOptionDataSource.roomModeLiveData.value ?: 0)
            // Stored before showing so the banned-list observer can find it and check isVisible.
            moreOptionSettingDialog = dialog
            dialog.show(it.supportFragmentManager, MoreOptionSettingDialog.TAG)
        }
    }

    private fun showRoomModeDialog() {
        activity?.let {
            val dialog = RoomModeDialog.newInstance(roomModeListener)
            roomModeDialog = dialog
            dialog.show(it.supportFragmentManager, RoomModeDialog.TAG)
        }
    }

    private fun showRoomSettingDialog() {
        activity?.let {
            // Room info is read off the main thread, the dialog is shown on it
            lifecycleScope.launch(Dispatchers.IO) {
                val roomTitle = roomInfoDataSource.getRoomTitle()
                val roomNotice = roomInfoDataSource.getRoomNotice()
                val isQuickJoin = roomInfoDataSource.isQuickJoin()
                // The coroutine belongs to lifecycleScope, so if the fragment is destroyed during
                // the IO reads it is cancelled and the dialog is never shown.
                withContext(Dispatchers.Main) {
                    val dialog = RoomSettingDialog.newInstance(roomTitle, roomNotice, isQuickJoin, roomSettingListener)
                    roomSettingDialog = dialog
                    dialog.show(it.supportFragmentManager, RoomSettingDialog.TAG)
                }
            }
        }
    }

    private fun showSetupRoomPwdDialog() {
        activity?.let {
            val dialog = RoomLockToggleDialog()
            dialog.setMode(RoomLockToggleDialog.MODE_SET)
            // An empty password sends nothing, but the dialog is dismissed either way; a null
            // callback is passed to setRoomPassword, so its result is not observed here.
            dialog.setCallback { roomPwd ->
                if (roomPwd.isNotEmpty()) {
                    ZeusRoomRepository.setRoomPassword(ZeusSid.sid, roomPwd, null)
                }
                dialog.dismissAllowingStateLoss()
            }
            dialog.show(it.supportFragmentManager, RoomLockToggleDialog.tag)
        }
    }

    private fun showMicConfirmDialog() {
        // Only the confirm action toggles the mic; leaving the dialog any other way keeps the
        // current state.
        CommonDialog.Builder()
            .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                override fun onConfirm() {
                    getZeusViewModel()?.switchMicState()
                }
            })
            .build()
            .show(requireActivity())
    }
}
