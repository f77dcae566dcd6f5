/*
 * Shows a free gift icon that is locked while a countdown runs, with a progress ring and seconds
 * label. inflateView must run first: it inflates the layout, stores the room id and lifecycle
 * owner, sets the starting state from a per-room, per-user count in CommonPref, then subscribes to
 * FreeCdGiftUtil updates. Updates for this room advance the ring or, once no time is left, unlock
 * the icon and pulse it. A tap sends through ViewListener only when the stored count is 1, then
 * writes 0 and restarts the countdown.
 */
package com.dorvarex.velsanor.revenui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.TypefaceUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.utils.FreeCdGiftUtil
import com.lorranex.renlera.R
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.simpleui.common.CircleTextProgressbar
import tv.athena.auth.api.AuthApi
import app.log3.Logger2
import tv.athena.util.pref.CommonPref

/**
 * free cd gift
 */
class FreeCdGiftView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var mLifecycleOwner: LifecycleOwner? = null
    private var animatorSet: AnimatorSet? = null
    private var mSid: Long = 0
    private var mListener: ViewListener? = null
    /**
     * Built as urlPrefix followed directly by staticIcon; no separator is added between the two
     * parts.
     */
    private var mStaticUrl = ""
    fun inflateView(giftInfo: GiftInfo, sid: Long, lifecycleOwner: LifecycleOwner) {
        LayoutInflater.from(context).inflate(R.layout.layout_free_cd_gift, this)
        mLifecycleOwner = lifecycleOwner
        // mSid has to be set before bindGiftInfo, since the pref key and the countdown calls both
        // use it.
        mSid = sid
        bindGiftInfo(giftInfo)
        observeTimerData2()
    }

    fun setListener(listener: ViewListener) {
        mListener = listener
    }

    private fun bindGiftInfo(giftInfo: GiftInfo) {
        mStaticUrl = giftInfo.urlPrefix + giftInfo.staticIcon
        GlideUtils.loadImage(findViewById(R.id.iv_static), mStaticUrl, R.drawable.default_image_giftsender)
        // With sid 1001 and uid 42 the key reads free_cd_gift_count_1001_42, so each user keeps a
        // separate count per room.
        val freeCdKey = String.format(FREE_CD_GIFT_COUNT_KEY, mSid, AuthApi.getUid())
        val sendCount = CommonPref.instance().getInt(freeCdKey, 0)
        Logger2.i(TAG, "initView() freeCdKey: $freeCdKey, value: $sendCount, view: ${hashCode()}")
        // A count of 0 is what a successful tap writes, so the icon is locked and the countdown
        // starts; any other value unlocks it and resets the timer.
        if (sendCount == 0) {
            findViewById<ConstraintLayout>(R.id.cl_root)?.isEnabled = false
            FreeCdGiftUtil.startCountdown(mSid)
            showCountdown()
        } else {
            findViewById<ConstraintLayout>(R.id.cl_root)?.isEnabled = true
            FreeCdGiftUtil.reset()
        }
        setClickListener(freeCdKey)
        findViewById<TextView>(R.id.tv_time)?.typeface = TypefaceUtil.loadTypeface("DINCond-Black.otf")
    }

    private fun setClickListener(freeCdKey: String) {
        findViewById<ImageView>(R.id.iv_static)?.setClickListener {
            val count = CommonPref.instance().getInt(freeCdKey, 0)
            // Only an exact count of 1 sends; 0 or any larger value makes the tap do nothing.
            if (count == 1) {
                if (isNetworkConnected()) {
                    mListener?.sendGift()
                    CommonPref.instance().putInt(freeCdKey, 0)
                    FreeCdGiftUtil.restart(mSid)
                    showCountdown()
                } else {
                    // Offline taps leave the stored count at 1, so the gift can still be sent
                    // later.
                    ToastUtil.show(R.string.str_waiting_hint)
                }
            }
        }
    }

    private fun showCountdown() {
        findViewById<TextView>(R.id.tv_time)?.visibility = VISIBLE
        findViewById<CircleTextProgressbar>(R.id.id_progressbar)?.visibility = VISIBLE
        findViewById<ImageView>(R.id.iv_static)?.alpha = 0.5f
        findViewById<ConstraintLayout>(R.id.cl_root)?.isEnabled = false
        animatorSet?.cancel()
    }

    private fun observeTimerData2() {
        mLifecycleOwner?.let {
            FreeCdGiftUtil.observe(it, Observer<FreeCdGiftUtil.NotifyUIData> { data ->
                Log.i(TAG, "observeTimerData() data: $data")
                if (mSid != data.sid) {
                    return@Observer
                }
                // No time left means restore the icon and pulse it; otherwise curCount 3 of
                // allCount 10 shows 30 on the ring and 7s on the label. When both counts are 0
                // this branch is taken, so the division below never sees a zero total.
                if (data.allCount - data.curCount == 0) {
                    hideCountdown()
                    startScaleAnimation()
                } else {
                    findViewById<CircleTextProgressbar>(R.id.id_progressbar)?.let { progressBar ->
                        progressBar.setProgress((data.curCount * 100f / data.allCount).toInt())
                    }
                    findViewById<TextView>(R.id.tv_time)?.let { tvTime ->
                        tvTime.text = String.format("%ss", data.allCount - data.curCount)
                    }
                }
            })
        }
    }

    private fun hideCountdown() {
        findViewById<TextView>(R.id.tv_time)?.visibility = GONE
        findViewById<CircleTextProgressbar>(R.id.id_progressbar)?.visibility = GONE
        findViewById<CircleTextProgressbar>(R.id.id_progressbar)?.setProgress(0)
        findViewById<TextView>(R.id.tv_time)?.text = ""
        findViewById<ImageView>(R.id.iv_static)?.alpha = 1f
        findViewById<ConstraintLayout>(R.id.cl_root)?.isEnabled = true
    }

    /**
     * startScaleAnimation
     */
    private fun startScaleAnimation() {
        animatorSet?.cancel()
        animatorSet = AnimatorSet()
        val iconScaleX = ObjectAnimator
            .ofFloat(findViewById<ImageView>(R.id.iv_static), "scaleX", 1f, 1.15f, 1f)
        val iconScaleY = ObjectAnimator
            .ofFloat(findViewById<ImageView>(R.id.iv_static), "scaleY", 1f, 1.15f, 1f)
        iconScaleX.duration = 1000
        iconScaleY.duration = 1000
        // repeatCount 1 plays each 1000 ms cycle of 1 to 1.15 to 1 twice, so one pulse lasts about
        // 2 seconds.
        iconScaleX.repeatCount = 1
        iconScaleY.repeatCount = 1
        animatorSet?.play(iconScaleX)?.with(iconScaleY)
        animatorSet?.interpolator = LinearInterpolator()
        animatorSet?.start()
    }

    override fun onDetachedFromWindow() {
        // With the listener dropped, taps after detach reach no ViewListener, and the pulse is
        // cancelled so it does not keep running on a detached view.
        mLifecycleOwner = null
        mListener = null
        animatorSet?.cancel()
        animatorSet = null
        super.onDetachedFromWindow()
    }

    interface ViewListener {
        fun sendGift()
    }

    companion object {
        private const val TAG = "FreeCdGiftView"

        /**
         * free cd gift count key
         */
        const val FREE_CD_GIFT_COUNT_KEY = "free_cd_gift_count_%s_%s"
    }


}
