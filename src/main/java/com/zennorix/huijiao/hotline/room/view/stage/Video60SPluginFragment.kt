/*
 * Drives the on-stage UI of a 60-second quick-chat round: it observes the activity-scoped
 * VideoViewModel's countdown, heart time, quick-chat info and push LiveData and updates the
 * countdown text, background image, continue button, tips and heart meter. Step changes go through
 * handleStepType, and status pushes go through handlePushResult. Both may call handleQuickChatInfo
 * and updateCountdownBackground. The heart meter is always drawn from two shared fields,
 * timeHeartPercent and giftHeartPercent, summed and clamped. One-time tips are guarded by
 * preference flags, so each tip appears at most once per flag.
 */
package com.zennorix.huijiao.hotline.room.view.stage

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Handler
import android.os.Looper
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup

import com.norvino.voicegroup.util.clickWithTrigger
import com.zennorix.huijiao.ext.allChildGone
import com.zennorix.huijiao.ext.gone
import com.zennorix.huijiao.ext.visible
import com.zennorix.huijiao.hotline.room.bean.StageUser
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity
import com.zennorix.huijiao.hotline.room.refactor.TemplateViewModel
import com.zennorix.huijiao.hotline.room.refactor.VideoViewModel
import com.zennorix.huijiao.hotline.room.view.Plugin60SDescDialog
import com.zennorix.huijiao.hotline.room.view.QuickChatAnimationDialog
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.support.widget.OneButtonConfirmDialog
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.PreferenceUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.support.wave.WaveAnimator
import com.lorranex.renlera.R

import kotlinx.android.synthetic.main.fragment_video_60s.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Video60SPluginFragment : BaseStageFragment() {
    /**
     * Activity-scoped, so this fragment shares state with whatever else in the activity uses
     * VideoViewModel; activity!! throws if first read before the fragment is attached.
     */
    private val videoViewModel by lazy { ViewModelProviders.of(activity!!).get(VideoViewModel::class.java) }
    private val templateViewModel by lazy { ViewModelProviders.of(activity!!).get(TemplateViewModel::class.java) }
    /**
     * Created in viewCreated from heartView and started only when the FREE_CHAT step arrives.
     */
    private var heartWave: WaveAnimator? = null
    /**
     * Kept so showDescDialog and unInitView can dismiss the current instance before it is replaced
     * or the view is torn down.
     */
    private var descDialog: Plugin60SDescDialog? = null
    private var quickChatDialog: QuickChatAnimationDialog? = null
    // 按时间累积的心动进度,不算礼物加成
    private var timeHeartPercent: Int = 0
    // 礼物的加成进度
    private var giftHeartPercent: Int = 0

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Dismisses only while the dialog is resumed, and allows state loss so it cannot fail after
     * onSaveInstanceState.
     */
    private val dismissDialogTask = Runnable {
        if (quickChatDialog?.isResumed == true) {
            quickChatDialog?.dismissAllowingStateLoss()
        }
    }

    override fun getResourceId() = R.layout.fragment_video_60s

    @SuppressLint("SetTextI18n")
    override fun viewCreated(view: View) {
        btnCotinue?.let {
            it.clickWithTrigger { videoViewModel.plugin60sIsOpen.value = false }
        }

        videoViewModel.countdownTime.observe(this, Observer {
            it?.let {
                // Negative countdown values are shown as "0", so the text never goes below zero.
                textCoundown.text = if (it > 0) it.toString() else "0"
            }
        })

        videoViewModel.heartTime.observe(this, Observer {
            it?.let {
                updateHeartView(it)
            }
        })

        videoViewModel.quickchatInfo.observe(this, Observer {
            it?.let {
                handleStepType(it)
            }
        })

        videoViewModel.quickchatPushInfo.observe(this, Observer {
            it?.let {
                handlePushResult(it)
            }
        })

        btnCotinue.clickWithTrigger(1000) {
            LogUtil.i(TAG, "点击继续聊")
            var otherUser: StageUser? = null

            // Keeps the last stage user who is not me and whose mikeIndex is non-zero; with users
            // A(mike 1) and B(mike 2), both not me, B is chosen.
            for (user in stageUsers) {
                if (user.userId != UserUtil.getMyUserIdInt() && user.mikeIndex != 0) {
                    otherUser = user
                }
            }
            // If nobody else qualifies, no continue request or follow is sent, but the stage event
            // is still reported below.
            if (otherUser != null) {
                videoViewModel.plugin60sContinue(otherUser.userId.toLong())
                mUserClickListener?.addAttention(otherUser)
            }

            reportStageEvent()
        }
        heartWave = WaveAnimator(heartView)
        imgBg?.let {
            it.clickWithTrigger { showDescDialog() }
        }

        heartView?.let {
            it.clickWithTrigger { showDescDialog() }
        }
    }

    /**
     * Dismisses any previous description dialog first so that repeated taps never stack two
     * instances.
     */
    private fun showDescDialog() {
        descDialog?.dismissAllowingStateLoss()
        descDialog = Plugin60SDescDialog()
        descDialog?.show(childFragmentManager, "Plugin60SDescDialog")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every pending runnable and message on mainHandler so nothing posted there runs
        // after the fragment is gone.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Stores the gift part, then draws the clamped sum the same way as updateHeartView; e.g. time
     * 95 + gift 20 = 115 is clamped to 100 and shows the fixed full-match label at 9sp, while time
     * 3 + gift 0 is raised to 10, filling the heart to 0.1 and showing "10%".
     */
    private fun updateGiftHeartView(giftPercent: Int) {
        giftHeartPercent = giftPercent
        var heartTimeProgress = this.timeHeartPercent + this.giftHeartPercent
        if (heartTimeProgress > 100) {
            LogUtil.d(TAG, "updateGiftHeartView over 100 : timeHeartPercent = $timeHeartPercent " +
                    "giftHeartPercent = $giftHeartPercent")
            heartTimeProgress = 100
        }
        // 显示的最低百分比为 10%
        if (heartTimeProgress < 10) {
            heartTimeProgress = 10
        }

        heartView?.setWaterLevelRatio(heartTimeProgress / 100.0f)
        if (heartTimeProgress == 100) {
            heartText?.textSize = 9f
            heartText?.text = "两情相悦"
        } else {
            heartText?.textSize = 13f
            heartText?.text = "$heartTimeProgress%"
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateHeartView(timePercent: Int) {
        timeHeartPercent = timePercent
        var heartTimeProgress = this.timeHeartPercent + this.giftHeartPercent
        if (heartTimeProgress > 100) {
            LogUtil.d(TAG, "updateHeartView over 100 : timeHeartPercent = $timeHeartPercent " +
                    "giftHeartPercent = $giftHeartPercent")
            heartTimeProgress = 100
        }
        // 显示的最低百分比为 10%
        if (heartTimeProgress < 10) {
            heartTimeProgress = 10
        }

        heartView?.setWaterLevelRatio(heartTimeProgress / 100.0f)
        if (heartTimeProgress == 100) {
            heartText?.textSize = 9f
            heartText?.text = "两情相悦"
        } else {
            heartText?.textSize = 13f
            heartText?.text = "$heartTimeProgress%"
        }
    }

    /**
     * Handles a quick-start info: while in progress, viewers who are not among the chaters only
     * get the background update, and chaters also get the continue button and possibly a
     * first-time tip; any other status hides the button and countdown and shows the over text.
     */
    private fun handleQuickChatInfo(info: bilin.Quickchat.QuickChatInfo) {
        if (info.qtStauts == bilin.Quickchat.QuickChatInfo.QT_STATUS.INPROGRESS) {
            textCoundown.visible()
            textOver.gone()
            val isPlayer = info.chatersList.firstOrNull {
                it == UserUtil.getMyUserIdInt().toLong()
            }

            if (isPlayer == null) {
                LogUtil.i(TAG, "我不在速聊的人里面，那只需要处理亮灯逻辑")
                btnCotinue.gone()
                updateCountdownBackground(info.quickchatseletedList, false)
                return
            }

            if (!PreferenceUtil.getInstance().getBoolean("isFirstPlayGuest", false)) {
                // The position of my id in chatersList picks the side: index 0 shows the tip on
                // the left, index 1 on the right; any other index shows nothing and leaves the
                // flag unset.
                when (info.chatersList.lastIndexOf(isPlayer)) {
                    0 -> {
                        tipLeft.background =
                                ContextCompat.getDrawable(context!!, R.drawable.video_tips_bg_blue_left)
                        tipLeft.text =
                                resources.getString(R.string.video_room_60s_tip_notice)
                        PreferenceUtil.getInstance().putBoolean("isFirstPlayGuest", true)
                        showViewForSeconds(tipLeft)
                    }

                    1 -> {
                        tipRight.background =
                                ContextCompat.getDrawable(context!!, R.drawable.video_tips_bg_blue)
                        tipRight.text =
                                resources.getString(R.string.video_room_60s_tip_notice)
                        showViewForSeconds(tipRight)
                        PreferenceUtil.getInstance().putBoolean("isFirstPlayGuest", true)
                    }
                }
            }

            LogUtil.i(TAG, "判断是不是已经点了继续聊天的按钮")
            btnCotinue.visible()
            // Once my id is in the selected list, the button is disabled and greyed until a
            // response arrives; otherwise it stays enabled for a first tap.
            val isMeSelected = info.quickchatseletedList.firstOrNull {
                it == UserUtil.getMyUserIdInt().toLong()
            }
            if (isMeSelected != null) {
                btnCotinue?.isEnabled = false
                btnCotinue.text = "等待回应"
                btnCotinue.background = ContextCompat.getDrawable(context!!, R.drawable.video_btn_continue_gray)
            } else {
                btnCotinue?.isEnabled = true
                btnCotinue.text = "想继续聊"
                btnCotinue.background = ContextCompat.getDrawable(context!!, R.drawable.video_btn_continue)
            }
            updateCountdownBackground(info.quickchatseletedList, true)
        } else {
            btnCotinue.gone()
            textCoundown.gone()
            textOver.visible()
            imgBg.visible()
        }
    }

    /**
     * @param quickchatseletedList 同意继续聊的人列表
     * @param isInprogress 自己是否在速聊的人里面
     */
    private fun updateCountdownBackground(quickchatseletedList: List<Long>, isInprogress: Boolean) {
        // Only exactly one selected user gets a side-specific background; zero or two or more
        // selected users fall back to the plain countdown background.
        when (quickchatseletedList.size) {
            1 -> {
                val selectedUser = stageUsers.firstOrNull {
                    it.userId.toLong() == quickchatseletedList[0]
                }

                selectedUser?.let {
                    imgBg.visible()
                    when (it.mikeIndex) {
                        1 -> {
                            imgBg.setImageDrawable(
                                    ContextCompat.getDrawable(context!!, R.drawable.video_countdown_bg_left))
                            if (isInprogress && it.userId.toLong() != UserUtil.getMyUserIdInt().toLong()) {
                                tipRight.background =
                                        ContextCompat.getDrawable(context!!, R.drawable.video_tips_bg_red)
                                tipRight.text =
                                        resources.getString(R.string.video_room_60s_tip_other)
                                showViewForSeconds(tipRight)
                                PreferenceUtil.getInstance().putBoolean("isFirstPlayGuest", true)
                            }
                        }

                        2 -> {
                            imgBg.setImageDrawable(
                                    ContextCompat.getDrawable(context!!, R.drawable.video_countdown_bg_right))
                            if (isInprogress && it.userId.toLong() != UserUtil.getMyUserIdInt().toLong()) {
                                tipLeft.background =
                                        ContextCompat.getDrawable(context!!, R.drawable.video_tips_bg_red_left)
                                tipLeft.text =
                                        resources.getString(R.string.video_room_60s_tip_other)
                                showViewForSeconds(tipLeft)
                                PreferenceUtil.getInstance().putBoolean("isFirstPlayGuest", true)
                            }
                        }
                    }
                }

                // A selected id that matches no current stage user still gets the plain
                // background.
                if (selectedUser == null) {
                    imgBg.visible()
                    imgBg.setImageDrawable(
                            ContextCompat.getDrawable(context!!, R.drawable.video_countdown_bg))
                }
            }
            else -> {
                imgBg.visible()
                imgBg.setImageDrawable(
                        ContextCompat.getDrawable(context!!, R.drawable.video_countdown_bg))
            }
        }
    }

    /**
     * Applies a status push; the gift-progress case feeds the heart meter and the other cases
     * toggle countdown, button and over text.
     */
    private fun handlePushResult(result: bilin.Quickchat.QuickChatStatusChangePushResult) {
        LogUtil.i(TAG, "pushInfo type = ${result?.changeType} pushInfo = $result")
        when (result?.changeType) {
            bilin.Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.START -> {
                textCoundown.visible()
                textOver.gone()
                // The start image is shown for 3 seconds instead of the default 5.
                showViewForSeconds(imgStart, 3)

                if (!PreferenceUtil.getInstance().getBoolean("isFirstPlayHost", false)) {
                    // The host tip is shown once, and only when myRole equals 3.
                    if (templateViewModel.myRole.value == 3) {
                        tipRight.background =
                                ContextCompat.getDrawable(context!!, R.drawable.video_tips_bg_blue)
                        tipRight.text =
                                resources.getString(R.string.video_room_60s_tip_host)
                        showViewForSeconds(tipRight)
                        PreferenceUtil.getInstance().putBoolean("isFirstPlayHost", true)
                    }
                }
            }

            // 速聊成功
            bilin.Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.QUICK_CHAT_SUC_RESULT -> {
                btnCotinue.gone()
                textCoundown.gone()
                // Both heart parts are reset so the next round's meter starts from the clamp
                // minimum.
                giftHeartPercent = 0
                timeHeartPercent = 0
            }

            // 速聊失败
            bilin.Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.QUICK_CHAT_FAIL_RESULT -> {
                btnCotinue.gone()
                textCoundown.gone()
                textOver.visible()
            }

            // 免费聊天结束
            bilin.Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.FREE_OVER_CHAT_RESULT -> {
                btnCotinue.gone()
                textCoundown.gone()
            }

            bilin.Quickchat.QuickChatStatusChangePushResult.CHANGE_TYPE.FREE_CHAT_GIFT_PROGRESS -> {
                LogUtil.d(TAG, "FREE_CHAT_GIFT_PROGRESS progress = ${result.chatInfo?.giftProgress}")
                // A missing chatInfo counts as 0 progress; the Long is narrowed with toInt before
                // clamping.
                val giftProgress = result.chatInfo?.giftProgress ?: 0L
                updateGiftHeartView(giftProgress.toInt())
            }

            else -> {}
        }
    }

    /**
     * Posts the success text as a local room message after the delay; it is skipped when the
     * fragment has no activity by then.
     */
    private class SendSuccessMessageTask(private val message: String, private val fragment: Video60SPluginFragment) : Runnable {
        override fun run() {
            if (fragment.activity != null) {
                val activity = fragment.activity as AudioRoomActivity?
                activity?.audioRoomMainModule?.audioRoomMessageModule?.sendLocalMessage(message, 30, false)
            }
        }
    }

    /**
     * A null static message means nothing is posted; otherwise the matching task runs 500 ms later
     * on heartView's queue.
     */
    private fun postPublicChatMessage(success: Boolean) {
        if (success) {
            val message = VideoViewModel.publicChatMsgSuccess ?: return
            heartView?.postDelayed(
                    SendSuccessMessageTask(message, this), 500)
        } else {

            val failMessage = VideoViewModel.publicChatMsg ?: return
            heartView?.postDelayed(
                    SendMessageTask(failMessage, this), 500)
        }
    }

    /**
     * Same delivery as SendSuccessMessageTask, used for the failure text.
     */
    private class SendMessageTask(private val message: String, private val fragment: Video60SPluginFragment) : Runnable {
        override fun run() {
            if (fragment.activity != null) {
                val activity = fragment.activity as AudioRoomActivity?
                activity?.audioRoomMainModule?.audioRoomMessageModule?.sendLocalMessage(message, 30, false)
            }
        }
    }

    /**
     * Switches the whole stage layout by step type; QUICK_START hides the heart and delegates,
     * FREE_CHAT shows the heart, END steps freeze the meter, and NO_START hides everything.
     */
    private fun handleStepType(info: bilin.Quickchat.QuickChatInfo) {
        com.tencent.mars.xlog.Log.i(TAG, "${TAG} quickchatInfo stepType = ${info?.stepType} chatInfo = $info")
        when (info?.stepType) {
            bilin.Quickchat.QuickChatInfo.STEP_TYPE.QUICK_START -> {
                // 隐藏心动值
                heartView.gone()
                heartText.gone()
                textOver.gone()
                handleQuickChatInfo(info)
            }

            bilin.Quickchat.QuickChatInfo.STEP_TYPE.FREE_CHAT -> {
                btnCotinue.gone()
                textCoundown.gone()
                textOver.gone()
                imgBg.gone()

                heartView.visible()
                heartText.visible()
                heartText.text = ""

                // Seeds the gift part from the info, while the time part keeps its last value
                // until the next heartTime update.
                giftHeartPercent = info.giftProgress.toInt()
                heartWave?.start()
                // Only the host sees the confirm dialog, and only when both static title and
                // content are set.
                if (RoomData.getInstance().isHost) {
                    // 主持人弹出提示对话框
                    activity?.let {
                        if (VideoViewModel.dialogTitle != null && VideoViewModel.dialogContent != null) {
                            OneButtonConfirmDialog(
                                    it,
                                    VideoViewModel.dialogTitle!!,
                                    VideoViewModel.dialogContent!!,
                                    it.getString(R.string.ensure_dialog_ensure),
                                    null
                            ).show()
                        }
                    }
                }
            }

            bilin.Quickchat.QuickChatInfo.STEP_TYPE.END_CHAT_SUC -> {
                LogUtil.d(TAG, "END_CHAT_SUC timeHeartPercent = $timeHeartPercent " +
                        "giftHeartPercent = $giftHeartPercent")
                // Stops the countdown job in the view model so further ticks do not refresh the
                // finished round.
                videoViewModel.endCountDownJob()
                textCoundown.gone()
                imgBg.gone()
                textOver.gone()
                btnCotinue.gone()
                heartView.visible()
                heartText.visible()
                heartText.text = "两情相悦"
                heartText?.textSize = 9f
                // The meter is forced full regardless of the stored parts.
                heartView.setWaterLevelRatio(1f)
                // 速聊成功，消息上屏
                postPublicChatMessage(true)
            }

            bilin.Quickchat.QuickChatInfo.STEP_TYPE.END_CHAT_FAIL -> {
                LogUtil.d(TAG, "END_CHAT_FAIL timeHeartPercent = $timeHeartPercent giftHeartPercent = $giftHeartPercent")

                textCoundown.gone()
                imgBg.setImageDrawable(
                        ContextCompat.getDrawable(context!!, R.drawable.video_free_chat_fail))
                imgBg.visible()
                textOver.visible()
                btnCotinue.gone()
                // The heart is hidden but still reset to full and the label, so a later visible()
                // shows a consistent state.
                heartView.gone()
                heartText.gone()
                heartText.text = "两情相悦"
                heartText?.textSize = 9f
                heartView.setWaterLevelRatio(1f)
                postPublicChatMessage(false)
            }

            bilin.Quickchat.QuickChatInfo.STEP_TYPE.NO_START -> {
                (view as? ViewGroup)?.let {
                    it.allChildGone()
                }
            }

            else -> {}
        }
    }

    /**
     * Shows the view and hides it after the given seconds (5 by default) inside a coroutine
     * launched from this fragment.
     */
    private fun showViewForSeconds(view: View, seconds: Int = 5) {
        launch {
            view.visible()
            delay(seconds * 1000L)
            view.gone()
        }
    }

    /**
     * Reports the continue tap with host uid, room sid and the first stage user who is neither
     * host nor me and has a positive id; any exception is printed and swallowed so the click
     * handler keeps running.
     */
    private fun reportStageEvent() {
        try {
            val hostUid = RoomData.getInstance().hostUid
            val myUid = UserUtil.getMyUserIdInt()
            val otherUid = stageUsers.firstOrNull {
                it.userId != hostUid && it.userId != myUid && it.userId > 0 }?.userId

            NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10320021,
                    hostUid.toString(), RoomData.getInstance().roomSid.toString(), otherUid.toString())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Attention and room-type refreshes do nothing for this plugin stage.
     */
    override fun refreshAttentionView() {
    }

    override fun refreshVideoAttentionView() {
    }

    override fun setRoomType(roomType: Int) {
    }

    override fun unInitView() {
        // Closes any open description dialog before the base class tears down the view.
        descDialog?.dismissAllowingStateLoss()
        super.unInitView()
    }

    companion object {
        private const val TAG = "Video60SPluginFragment"
    }
}
