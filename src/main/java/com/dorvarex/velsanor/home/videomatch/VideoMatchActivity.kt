/*
 * Runs a video-matching screen that scrolls recommended users' avatars in a loop, rotates tips and
 * plays background music until the view model reports a matched uid, then starts a 1v1 video chat.
 * onCreate wires the observers, sets up the list, loads the data and arms a 30-second timeout. Two
 * seconds later the first match attempt runs and dataLoaded turns false, and only after that do
 * onPause and onResume stop and restart the animation, the music and a delayed rematch. If the
 * timeout fires, a dialog offers to rematch, which re-arms the timeout, or to leave. onDestroy
 * removes both Handler tasks.
 */
package com.dorvarex.velsanor.home.videomatch

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.LinearInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.api.BusinessType
import com.duowan.voice.videochat.api.IVideoChatService
import com.duowan.voice.videochat.api.VideoChatFrom
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.wellato.api.IWellato
import kotlinx.android.synthetic.main.home_layout_video_match.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis

class VideoMatchActivity : BaseActivity() {
    companion object {
        private const val TAG = "VideoMatchActivity"

        fun start(context: Context) {
            val i = Intent(context, VideoMatchActivity::class.java)
            context.startActivity(i)
        }
    }

    private var viewModel: VideoMatchViewModel? = null

    /**
     * Last step value seen from the animator, so the list scrolls only when the integer step
     * changes and not on every animation frame.
     */
    private var animationPosition = 0
    private var loopAnimator: ValueAnimator? = null
    private var waitingDialog: CommonDialog? = null
    private var rollMatchTips: MatchTipsRoller? = null
    /**
     * Starts true and turns false only in the delayed coroutine in fetchInitializeData, so onPause
     * and onResume do nothing during the first two seconds.
     */
    private var dataLoaded = true

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Each row's itemView is cast straight to AvatarView, so the row layout's root must be an
     * AvatarView or convert throws.
     */
    private val mLoopingAvatarAdapter =
        object : BaseQuickAdapter<VelsanorUser.RecommendUserInfo, BaseViewHolder>(R.layout.home_layout_video_match_loop_avatar) {
            override fun convert(helper: BaseViewHolder, item: VelsanorUser.RecommendUserInfo) {
                val avatarView = (helper.itemView as AvatarView)
                avatarView.updateAvatarUrl(item.userInfo.avatarUrl)
            }

        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(VideoMatchViewModel::class.java)
        setContentView(R.layout.home_layout_video_match)

        observeViewModel()
        initView()
        fetchInitializeData()
        viewModel?.playBgm(this)

        // Arms the 30-second timeout that shows the waiting dialog if nothing else re-arms it
        // first.
        scheduleRematch()
        Axis.getService(IWellato::class.java)?.sendEvent("30601", "0008")

        viewModel?.playBgm(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        pauseLoopingAnimation()
        viewModel?.stopBgm(this)
        rollMatchTips?.stop()
        mainHandler.removeCallbacks(rematchTask)
        mainHandler.removeCallbacks(rematchTimeoutTask)
    }

    override fun onPause() {
        super.onPause()
        // The timeout task is not removed here, so it can still fire and show the dialog while the
        // screen is paused.
        if (!dataLoaded) {
            mainHandler.removeCallbacks(rematchTask)
            pauseLoopingAnimation()
            viewModel?.stopBgm(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!dataLoaded) {
            val videoChatService = Axis.getService(IVideoChatService::class.java)
            // If a 1v1 call is already active, for example after a match was made, returning here
            // closes the screen instead of resuming the search.
            if (videoChatService?.isIn1v1Function().isTrueValue()) {
                finish()
            } else {
                // keep playing loop animation
                mainHandler.postDelayed(rematchTask, 11000L)
                resumeLoopingAnimation()
                viewModel?.playBgm(this)
            }
        }
    }

    /**
     * Runs rematchDelay (30 s) after the latest scheduleRematch call.
     */
    private val rematchTimeoutTask = Runnable {
        showWaitingDialog()
    }

    private val rematchTask = Runnable {
        // A posted task can run after finish() was called, so it stops here instead of starting
        // another match attempt.
        if (isDestroyed || isFinishing) {
            Logger2.info(TAG, "try rematch but host is invalid.")
            return@Runnable
        }
        rematch()
    }

    private fun rematch() {
        Logger2.info(TAG, "rematch game...")
        viewModel?.tryMatchUser()
        ToastWrapUtil.showToastResId(R.string.start_rematching)
        // Each rematch restarts the 30 s timeout, so the dialog appears again only if this attempt
        // also gets no match in time.
        scheduleRematch()
    }

    private val rematchDelay = 30 * 1000L

    private fun fetchInitializeData() {
        viewModel?.loadRecommendUsers()
        viewModel?.loadMatchingTips()

        // Runs on the main thread after 2000 ms. Because it belongs to lifecycleScope, it is
        // cancelled if the activity is destroyed first, and dataLoaded then stays true.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            viewModel?.tryMatchUser()
            viewModel?.playBgm(this@VideoMatchActivity)
            dataLoaded = false
        }
    }

    private fun startRollMatchTips(tips: List<String>) {
        Logger2.info(TAG, "startRollMatchTips with ${tips.size} tips.")
        // The roller is built once from the first list. Later lists only call start again and
        // never replace the tips it shows.
        if (rollMatchTips == null) {
            rollMatchTips = MatchTipsRoller(tips, video_matching_tips, 3000)
        }
        rollMatchTips?.start()
    }

    private fun startLoopingAnimation() {
        // With 10 avatars the animator counts from 0 to 10 over 15000 ms at a linear rate, so it
        // moves on one avatar about every 1.5 s. No repeat is set, so it runs through once.
        val animator = ValueAnimator.ofInt(0, mLoopingAvatarAdapter.itemCount)
        loopAnimator = animator
        animator.interpolator = LinearInterpolator()
        animator.duration = mLoopingAvatarAdapter.itemCount.times(1500).toLong()
        animator.addUpdateListener {
            val animation = it.animatedValue as Int
            if (animationPosition != animation) {
                Logger2.info(TAG, "animation position = $animation")
                animationPosition = animation
                (animation_holder.layoutManager as MatchingAvatarLayoutManager).moveToPosition(animation, null)
            }
        }

        animator.start()
    }

    private fun pauseLoopingAnimation() {
        Logger2.info(TAG, "pauseLoopingAnimation")
        loopAnimator?.pause()
    }

    private fun resumeLoopingAnimation() {
        Logger2.info(TAG, "resumeLoopingAnimation")
        loopAnimator?.resume()
    }

    private fun showBgmCloseIcon() {
        val open = AppContext.getDrawable(R.drawable.icon_bgm_close)
        video_match_bgm_opr.setCompoundDrawablesWithIntrinsicBounds(null, open, null, null)
    }

    private fun showBgmOpenIcon() {
        val open = AppContext.getDrawable(R.drawable.icon_bgm_open)
        video_match_bgm_opr.setCompoundDrawablesWithIntrinsicBounds(null, open, null, null)
    }

    private fun showWaitingDialog() {
        // The dialog is built on the first timeout and reused after that, so its listeners are
        // fixed at that time.
        if (waitingDialog == null) {
            waitingDialog = CommonDialog.Builder()
                .content(getString(R.string.video_match_waiting_tips))
                .confirmText(getString(R.string.hold_on))
                .canceledOnTouchOutside(false)
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    override fun onConfirm() {
                        rematch()
                        Axis.getService(IWellato::class.java)?.sendEvent("30601", "0009", "2")
                    }
                })
                .cancelText(getString(R.string.later))
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {
                        finish()
                        Axis.getService(IWellato::class.java)?.sendEvent("30601", "0009", "1")
                    }
                }).build()
        }
        // Only the animation is paused here. The music keeps playing while the dialog is showing.
        if (!isDestroyed && !isFinishing) {
            pauseLoopingAnimation()
            waitingDialog?.show(this)
        }
    }

    private fun scheduleRematch() {
        // Removing the task before posting keeps at most one timeout pending.
        mainHandler.removeCallbacks(rematchTimeoutTask)
        mainHandler.postDelayed(rematchTimeoutTask, rematchDelay)
    }

    private fun observeViewModel() {
        viewModel?.observeRecommendUsers(this, Observer {
            if (it.isNotEmpty()) {
                mLoopingAvatarAdapter.setNewData(it)
                // Only the first non-empty list creates the animator. Later lists replace the
                // adapter data, but the range and duration set at the start are kept.
                if (loopAnimator == null) {
                    startLoopingAnimation()
                }
            }
        })
        viewModel?.observeMatchValue(this, Observer { matchedUid ->
            Logger2.info(TAG, "matched user id = $matchedUid")
            // A uid of 0 means no match yet, so the search goes on.
            if (null != matchedUid && matchedUid == 0L) {
                return@Observer
            }
            Logger2.info(TAG, "start1v1WithUid")
            pauseLoopingAnimation()
            viewModel?.stopBgm(this)
            // Animation and music stop before the call starts. When the user comes back, the
            // in-1v1 check in onResume can close this screen.
            Axis.getService(IVideoChatService::class.java)?.startVideoChat(this, matchedUid, VideoChatFrom.INVITE_FROM_MASK, BusinessType.VIDEO_1V1)
        })
        viewModel?.observeMatchingTips(this, Observer {
            if (it.isNotEmpty()) {
                startRollMatchTips(it)
            }
        })
        viewModel?.observeBgmPlaying(this, Observer {
            // The icon shows what a tap will do: the close icon while music plays and the open
            // icon while it is stopped.
            if (it) {
                showBgmCloseIcon()
            } else {
                showBgmOpenIcon()
            }
        })
    }

    private fun initView() {
        animation_holder.adapter = mLoopingAvatarAdapter
        // startLoopingAnimation casts the layout manager to this type, so replacing it would break
        // the scrolling.
        animation_holder.layoutManager = MatchingAvatarLayoutManager(this@VideoMatchActivity)

        video_match_exit.setNoDoubleClickListener {
            finish()
        }
        video_match_bgm_opr.setNoDoubleClickListener {
            // Toggles the music. The icon changes only through the observeBgmPlaying observer.
            viewModel?.toggleBgm(this)
        }
    }

}
