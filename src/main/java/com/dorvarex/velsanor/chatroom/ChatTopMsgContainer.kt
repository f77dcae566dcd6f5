/*
 * Shows queued chat messages one at a time as a banner that slides in from the left, counts down
 * the seconds it stays on screen, then slides out. On creation it registers with
 * ChatTopMsgManager. The manager then hands over one message and blocks further hand-offs. Only
 * the end of the slide-out calls showNext, which hands over the following message. Tapping the
 * banner opens the user card for the sender of the message on screen. Detaching the view clears
 * the manager and stops the countdown.
 */
package com.dorvarex.velsanor.chatroom

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.dorvarex.velsanor.BlinddateViewModel
import com.dorvarex.velsanor.blinddate.ChatRoomCommonConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.publicscreen.ui.viewholder.InfoKeys
import com.dorvarex.velsanor.usercard.IUserCard
import com.lorranex.renlera.R
import app.log3.Logger2
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.live.api.chatroom.IChatInfo
import com.dorvarex.velsanor.framework.util.DisplayUtil

class ChatTopMsgContainer @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        private const val TAG = "ChatTopMsgContainer"
    }

    private var viewModel: BlinddateViewModel? = null

    private var countTimer: CountDownTimer? = null

    /**
     * 停留时间
     */
    private var delayTime = 0

    private var currentShowInfo: ChatExtendInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.chatroom_appview_chatroom_layout_top, this)
        initView()
    }

    private fun initView() {
        visibility = View.GONE
        viewModel = ViewModelProviders.of(context as FragmentActivity)
                ?.get(BlinddateViewModel::class.java)
        // When the config or its field is missing, the stay time is 0, so the timer finishes at
        // once and the banner slides out right after sliding in.
        delayTime = AppConfigV2.getConfig(AppConfigKey.CHAT_ROOM_COMMON_CONFIG, ChatRoomCommonConfig::class.java)?.chatRoomTopMsgStaySecond
                ?: 0
        // Setting the callback also pops the queue, so messages added before this view existed are
        // shown now.
        ChatTopMsgManager.setCallback(object : ChatTopMsgManager.ICallback {
            override fun onPopQueue(info: IChatInfo) {
                showInfo(info)
            }
        })
        this.setClickListener {
            val info = currentShowInfo
            if (info != null) {
                viewModel?.getApi(IUserCard::class.java)?.showUserCard(info.uid)
            }
        }
    }

    private fun showInfo(info: IChatInfo?) {
        // The cast throws ClassCastException for any IChatInfo that is not a ChatExtendInfo,
        // including null.
        currentShowInfo = info as ChatExtendInfo
        val showUserInfo = info.infoMap

        //更新头像
        val avImg = findViewById<AvatarView>(R.id.av_icon)
        avImg.updateAvatarAndFrameUrl(showUserInfo[InfoKeys.KEY_AVATAR_URL], showUserInfo[InfoKeys.KEY_AVATAR_FRAME_URL])
        //更新昵称
        val nickName = if (TextUtils.isEmpty(info.senderNickName)) {
            showUserInfo[InfoKeys.KEY_NICKNAME]
        } else {
            info.senderNickName
        }
        findViewById<TextView>(R.id.tv_nickname).text = "$nickName:"

        findViewById<TextView>(R.id.tv_msg).text = info.message
        // Shows the full stay time until the first tick updates it.
        findViewById<TextView>(R.id.tv_left_time).text = "${delayTime}s"

        // slide in from the left edge of the screen
        val animator = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_root), "translationX", -DisplayUtil.getScreenWidth().toFloat(), 0f)
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                // The countdown starts only after the slide-in ends, so the stay time excludes the
                // 300 ms entrance.
                startCountDown()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            // The banner stays GONE until the slide-in actually starts, avoiding a flash at its
            // resting position.
            override fun onAnimationStart(animation: Animator?) {
                visibility = View.VISIBLE
            }

        })
        animator.duration = 300
        animator.interpolator = OvershootInterpolator(0.5f)
        animator.start()
    }

    private fun startCountDown() {
        // Cancel any previous timer so two timers can't both fire hideMessage and call showNext
        // twice.
        countTimer?.cancel()
        countTimer = object : CountDownTimer(1000L * delayTime, 1000L) {
            override fun onFinish() {
                Logger2.i(TAG, "count down start finish")
                hideMessage()
            }

            override fun onTick(millisUntilFinished: Long) {
                Logger2.i(TAG, "count down start tick,millisUntilFinished:$millisUntilFinished")
                // Rounds up so the label never reads 0s before finishing. For example, with
                // delayTime 5, 4999 ms gives 4 + 1 = 5s, 1200 ms gives 2s, and an exact 5000 ms
                // would give 6, so it is clamped to 5.
                var leftTime = (millisUntilFinished / 1000 + 1).toInt()
                if (leftTime > delayTime) {
                    leftTime = delayTime
                }
                findViewById<TextView>(R.id.tv_left_time).text = "${leftTime}s"
            }

        }
        countTimer?.start()
    }

    private fun hideMessage() {
        // slide out to the left edge of the screen
        val animator = ObjectAnimator.ofFloat(findViewById<RelativeLayout>(R.id.rl_root), "translationX", 0f, -DisplayUtil.getScreenWidth().toFloat())
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                visibility = View.GONE
                // Restores the root to its resting offset while the banner is hidden.
                findViewById<RelativeLayout>(R.id.rl_root).translationX = 0f
                // Reopens the manager's gate, so the next queued message (if any) starts its
                // slide-in.
                ChatTopMsgManager.showNext()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }

        })
        animator.duration = 300
        animator.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears queued messages and the callback, so anything still waiting is dropped rather
        // than shown later.
        ChatTopMsgManager.destroy()
        countTimer?.cancel()
    }

}
