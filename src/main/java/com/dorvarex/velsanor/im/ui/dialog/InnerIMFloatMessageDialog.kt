/*
 * Shows a top-anchored banner for an incoming chat message, filled from fragment arguments, that
 * dismisses itself after a configured number of seconds. A coroutine on a main-thread scope waits
 * out the countdown and then dismisses. DragTouchListener pauses that countdown on press and lets
 * the banner be dragged upward. On release it closes the banner if it was dragged past a quarter
 * of its height, opens the chat on a short tap, or otherwise snaps back and restarts the countdown
 * with the time left. startTime and remainingTime are the state the countdown and the listener
 * share.
 */
package com.dorvarex.velsanor.im.ui.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.profile.info.isCurrentUserMale
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ChatFrom
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.MessageRemindConfig
import com.dorvarex.velsanor.im.data.entity.MsgType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis
import tv.athena.util.common.SizeUtils
import kotlin.math.abs

class InnerIMFloatMessageDialog : BaseDialog() {


    companion object {
        /**
         * Shared by every instance: set true in onViewCreated and false in onDestroyView, so it
         * reflects the latest show or destroy, not a count.
         */
        var isShowing = false
    }

    /**
     * Moment the current countdown began; touch-down subtracts the time since then from
     * remainingTime, e.g. a 4000 ms countdown pressed after 1500 ms leaves 2500.
     */
    private var startTime: Long = 0L
    private var senderUid: Long = 0L
    private var remainingTime: Long = 0L
    /**
     * Keeps a tap from opening the chat more than once for this instance.
     */
    private var isNavigating: Boolean = false


    /**
     * Kept so a restart or a touch-down can cancel the pending dismissal.
     */
    private var countDownJob: Job? = null

    /**
     * Runs on the UI thread, and SupervisorJob keeps one failed child from cancelling the scope.
     */
    private val mainScope: CoroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.common_top_to_bottom)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isShowing = false
        // Stops any pending countdown so it cannot dismiss after the view is gone.
        mainScope.cancel()
    }

    override fun onStart() {
        super.onStart()
        val width = WindowManager.LayoutParams.MATCH_PARENT
        // The banner is 100dp plus the status bar height, so content can sit below the status bar.
        val height = SizeUtils.dp2px(100f) + DisplayUtil.getStatusBarHeight(BasicConfig.appContext)

        dialog?.window?.setLayout(width, height)
        dialog?.window?.let { window ->
            window.attributes?.let { attrs ->
                attrs.gravity = Gravity.TOP
                // Touches outside the banner go to the window behind it; the assignment replaces
                // all existing flags instead of adding one.
                attrs.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                // Writing the attributes back is what applies the new gravity and flags.
                window.attributes = attrs
            }
        }
    }

    /**
     * Stays "-1" until onViewCreated maps the message type, and for unknown types.
     */
    var msgTypeCode: String = "-1" // 统计用的消息类型代码

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isShowing = true
        Axis.getService(IWellato::class.java)?.sendEvent("514001", "0001", if(isCurrentUserMale()) "1" else "2")
        // Absent arguments or an absent key give 0.
        senderUid = arguments?.getLong("senderUid") ?: 0L
        val senderAvatar = arguments?.getString("senderAvatar")
        val senderNickname = arguments?.getString("senderNickname")
        val senderContent = arguments?.getString("senderContent")
        val senderMsgType = arguments?.getString("senderMsgType")

        // 在这里设置 msgTypeCode，只需要设置一次即可
        msgTypeCode = mapMsgTypeToCode(senderMsgType)

        requireView().findViewById<RoundCornerImageView>(R.id.cv_avatar)?.apply {
            GlideUtils.loadAvatar(this, senderAvatar)
        }
        // Only text messages get the dark colour and bold face.
        if (senderMsgType == MsgType.TEXT.value) {
            requireView().findViewById<TextView>(R.id.tv_invitationText)?.apply {
                setTextColor(AppContext.getColor(R.color.text_19_333333))
            }
            requireView().findViewById<TextView>(R.id.tv_invitationText)?.apply {
                typeface = Typeface.DEFAULT_BOLD
            }
        }
        requireView().findViewById<TextView>(R.id.tv_nickname)?.apply {
            text = senderNickname
        }

        requireView().findViewById<TextView>(R.id.tv_invitationText)?.apply {
            text = senderContent
        }

        // The listener sits on the root view, so the whole banner drags.
        view?.setOnTouchListener(DragTouchListener())

        // 显示时长，默认 4s
        val cfg = AppConfigV2.get2(AppConfigKey.APP_INNER_IM_FLOAT_MESSAGE, MessageRemindConfig::class.java)
        // A missing config or a null showTime falls back to 4 seconds, i.e. 4000 ms.
        val showTimeSec = cfg?.showTime ?: 4
        var remainingMs = showTimeSec * 1000L
        startCountDown(remainingMs)
    }



    /**
     * Cancels any earlier job so only one dismissal is ever pending, then records the start and
     * length for the touch listener.
     */
    private fun startCountDown(delayTime: Long) {
        countDownJob?.cancel()
        startTime = System.currentTimeMillis()
        remainingTime = delayTime
        countDownJob = mainScope.launch {
            delay(delayTime)
            // Same event as the touch paths, with "3" as its third value.
            Axis.getService(IWellato::class.java)?.sendEvent("514001", "0002", "3", msgTypeCode, if(isCurrentUserMale()) "1" else "2")
            dismissAllowingStateLoss()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.im_message_accept_inner, container, false)
        return inflate
    }

    override fun getDialogTag(): String {
        return "InnerIMFloatMessageDialog"
    }

    /**
     * Turns the message type into its analytics code; null or unmatched types give "-1".
     */
    private fun mapMsgTypeToCode(msgType: String?): String {
        return when (msgType) {
            MsgType.TEXT.value -> "1"           // 文本消息
            MsgType.AUDIO.value -> "2"          // 语音消息
            MsgType.VIDEO.value -> "3"          // 视频消息
            MsgType.IMAGE.value -> "4"          // 图片消息
            MsgType.GIFT.value -> "5"           // 礼物消息
            MsgType.FLIPPED_INVITE.value -> "6" // 翻牌邀请
            MsgType.SWEET_KISS.value -> "7"     // 亲吻消息
            MsgType.IM_GAME.value -> "8"        // 游戏邀请消息
            else -> "-1"                        // 其他类型或未知类型
        }
    }

    inner class DragTouchListener() : View.OnTouchListener {
        // 记录手指按下的坐标和按下的时刻，用于判定是否为点击
        private var downX: Float = 0f
        private var downY: Float = 0f
        private var downTime: Long = 0L

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            // Screen coordinate, while downY is relative to the view, so rawY minus downY keeps
            // the pressed point under the finger.
            val y = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    downTime = System.currentTimeMillis()
                    // 计算剩余倒计时
                    remainingTime -= (downTime - startTime)
                    // 取消倒计时
                    countDownJob?.cancel()
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.x
                    val moveY = event.y
                    // Movement is ignored until the finger has gone more than 10 px on either
                    // axis.
                    if (abs(downX - moveX) > 10 || abs(downY - moveY) > 10) {
                        // Clamped to 0 so the banner moves only upward, e.g. rawY 20 with downY 40
                        // gives -20, and rawY 90 gives 0.
                        v.y = if ((y - downY) > 0) 0f else y - downY
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // A banner 300 px tall must be moved more than 75 px to close.
                    if (abs(v.y) > v.height / 4) {
                        Axis.getService(IWellato::class.java)?.sendEvent("514001", "0002", "2", msgTypeCode, if(isCurrentUserMale()) "1" else "2")
                        // 向上拖动超出指定区域，关闭弹窗
                        dismissAllowingStateLoss()
                    } else {
                        // 基于按下到抬起的时间区分是点击还是拖动
                        val pressDuration = System.currentTimeMillis() - downTime
                        // A press shorter than 120 ms counts as a tap.
                        if (pressDuration < 120L) {
                            // 埋点：1 表示点击消息区域
                            Axis.getService(IWellato::class.java)?.sendEvent("514001", "0002", "1", msgTypeCode, if(isCurrentUserMale()) "1" else "2")
                            dismissAllowingStateLoss()
                            // The chat is opened from the top activity that is not destroyed,
                            // since this dialog is already dismissing.
                            BasicConfig.getNotDestroyedTopActivity()?.let {
                                if (!isNavigating) {
                                    isNavigating = true
                                    Axis.getService(IIMChatService::class.java)?.toChat(it, senderUid, ChatFrom.INNER_NOTIFY_DIALOG)
                                }
                            }
                        } else {
                            // 拖动未达到关闭阈值，回弹至顶部并重启倒计时
                            v.y = 0f
                            // Resumes with what was left at touch-down rather than the full show
                            // time.
                            startCountDown(remainingTime)
                        }
                    }
                }
            }
            // Consuming every event keeps the whole gesture on this view.
            return true
        }
    }



}
