/*
 * Shows waiting users as a row of overlapping circular avatars and makes each avatar hop in turn,
 * over and over. One item provider binds every row, and each bind calls startMicAnimation for that
 * row. Binding row 0 clears all earlier animations and creates a new daemon Timer. Later rows
 * schedule their tasks on that timer, so row 0 has to bind first. Each timer task posts its
 * AnimatorSet start to the main thread, and cancelMicAnimation stops everything.
 */
package com.zennorix.huijiao.hotline.room.refactor

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import com.zennelia.baseall.utils.DensityUtil
import com.zennorix.huijiao.hotline.videoroom.user.json.RoomUser
import com.zennorix.huijiao.utils.ImageLoader2
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.lorranex.renlera.R
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import tv.athena.util.common.SizeUtils

/**
 * 等待用户列表
 */
class WaitingUserAdapter(data: MutableList<RoomUser>?) :
    MultipleItemRvAdapter<RoomUser, BaseViewHolder>(data) {

    /**
     * Receives item clicks after the provider's default onClick. While it is null, clicks only get
     * the default handling.
     */
    private var waitUserAdapterListener: WaitUserAdapterListener? = null

    //UI动画
    private val animators = ArrayList<AnimatorSet>()
    /**
     * Created when row 0 binds and set back to null by cancelMicAnimation. Rows bound while it is
     * null still build and store their animations, but nothing schedules them.
     */
    private var timer: Timer? = null
    /**
     * Kept so that cancelMicAnimation can cancel every scheduled task, not only the timer.
     */
    private val timerTasks = ArrayList<TimerTask>()

    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(ItemProvider())
    }

    /**
     * Every item uses view type 1, which matches ItemProvider.viewType, so all rows go to the
     * single provider.
     */
    override fun getViewType(t: RoomUser?): Int {
        return 1
    }

    inner class ItemProvider : BaseItemProvider<RoomUser, BaseViewHolder>() {

        override fun layout(): Int {
            return R.layout.item_video_waiting_user
        }

        override fun viewType(): Int {
            return 1
        }

        override fun convert(helper: BaseViewHolder?, data: RoomUser?, position: Int) {
            val iv = helper?.getView<ImageView>(R.id.user_avatar)
            // Every row except the first gets a -10dp left margin, which makes the avatars
            // overlap.
            DensityUtil.setMargins(helper?.itemView,if(position==0)0 else -DensityUtil.dp2px(mContext,10f),0,0,0,false)
            ImageLoader2.loadCircleImageWithUrl(data?.smallHeadUrl, iv, false)
            startMicAnimation(helper?.itemView,position)
        }

        override fun onClick(helper: BaseViewHolder?, data: RoomUser?, position: Int) {
            super.onClick(helper, data, position)
            waitUserAdapterListener?.clickItem(helper,data,position)
        }

    }

    private fun startMicAnimation(view: View?,position: Int) {
        LogUtil.d(TAG, "startMicAnimation, list ,count = $itemCount")
        // A new round starts at row 0. Old timers and animators are dropped first so rebinding
        // does not stack duplicate hops.
        if (position == 0) {
            cancelMicAnimation()
            timer = Timer(true)
        }
        val animatorFirst =
            ObjectAnimator.ofFloat(view, "translationY", 0f, -SizeUtils.dp2px(10f).toFloat(), 0f)
        animatorFirst.duration = ANIMATION_ONCE_DURATION
        val animatorSecond =
            ObjectAnimator.ofFloat(view, "translationY", 0f, -SizeUtils.dp2px(10f).toFloat(), 0f)
        // With 3 items the second hop waits (3-1)*500 = 1000 ms after the first hop ends. Row 0
        // hops again at 1500 ms, row 1 at 2000 ms and row 2 at 2500 ms, so each row's second hop
        // starts after the last row's first hop has ended.
        animatorSecond.startDelay = (itemCount-1) * ANIMATION_ONCE_DURATION
        animatorSecond.setDuration(ANIMATION_ONCE_DURATION)
        val animatorSet = AnimatorSet()
        animatorSet.play(animatorFirst).before(animatorSecond)
        animators.add(animatorSet)
        val task = MyTimerTask(WeakReference(animatorSet))
        timerTasks.add(task)
        // The first run is delayed position*500 ms so rows hop one after another. With 3 items the
        // period is 5000 + 3*500*2 = 8000 ms.
        timer?.schedule(
            task,
            position * ANIMATION_ONCE_DURATION,
            ANIMATION_INTERVAL + itemCount * ANIMATION_ONCE_DURATION * 2
        )
    }

    /**
     * Stops the timer, cancels every task and animator, and empties both lists. After this, no
     * hops run until row 0 binds again.
     */
    fun cancelMicAnimation() {
        LogUtil.d(TAG, "cancelMicAnimation")
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        for (task in timerTasks) {
            task.cancel()
        }
        timerTasks.clear()
        for (animatorSet in animators) {
            animatorSet.cancel()
        }
        animators.clear()
    }

    fun setWaitUserAdapterListener(waitUserAdapterListener: WaitUserAdapterListener) {
        this.waitUserAdapterListener = waitUserAdapterListener
    }

    companion object {
        val TAG = WaitingUserAdapter::class.java

        private const val ANIMATION_INTERVAL = 5000L
        private const val ANIMATION_ONCE_DURATION = 500L

        /**
         * Runs on the Timer's background thread, so it posts the start to the main thread, where
         * Android animators run. If the weak reference has been cleared, nothing starts.
         */
        class MyTimerTask(var weakAim: WeakReference<AnimatorSet>?) :
            TimerTask() {
            override fun run() {
                TaskExecutor.postToMainThread(Runnable {
                    weakAim?.get()?.start()
                })
            }
        }
    }

    interface WaitUserAdapterListener {
        fun clickItem(helper: BaseViewHolder?, data: RoomUser?, position: Int)
    }
}
