/*
 * Keeps one app-wide countdown and sends each tick to registered TimeLeftCallback listeners as an
 * mm:ss string. After init, the activity's ON_CREATE starts the timer. ON_DESTROY detaches from
 * the activity, drops the listeners and resets the time. Each tick stores the remaining
 * milliseconds in timeLeft, so startTimer continues from where a cancelled timer stopped, while
 * reset restores the full five minutes. Listeners are cleared after they are told the countdown
 * finished, so they must register again for a later countdown.
 */
package com.dorvarex.velsanor.revenue.gift.giftbar

import android.annotation.SuppressLint
import android.os.CountDownTimer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lorranex.turnover.gift.bean.GiftInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import app.log3.Logger2

object FreeGiftUtil : LifecycleObserver {

    /**
     * 5 * 60 * 1000 = 300000 ms; reset sets the value back to this.
     */
    private var timeLeft = 5 * 60 * 1000L
    private var activity : FragmentActivity? = null
    private var timer : CountDownTimer? = null
    private var callbacks = arrayListOf<TimeLeftCallback>()
    private val calendar = Calendar.getInstance()
    @SuppressLint("ConstantLocale")
    private val dateFormat = SimpleDateFormat("mm:ss", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    interface TimeLeftCallback {
        fun onTick(time:String)
        fun onFinish()
    }

    fun addCallback(callback: TimeLeftCallback) {
        // A listener that is already present (by equals) is not added again, so it gets each tick
        // only once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    fun clearCallbacks() {
        callbacks.clear()
    }

    /**
     * Follows the given activity's lifecycle (see onCreate / onDestroy).
     */
    fun init(activity: FragmentActivity) {
        // Detaching from the previous activity first means only the latest activity's lifecycle
        // can start or stop the timer.
        this.activity?.lifecycle?.removeObserver(this)
        this.activity = activity
        activity.lifecycle.addObserver(this)
    }

    fun isFreeGift(giftInfo: GiftInfo?): Boolean {
        return giftInfo?.type == 19
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        activity?.lifecycle?.removeObserver(this)
        activity = null
        callbacks.clear()
        reset()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        startTimer()
    }

    fun startTimer() {
        // Cancelling first stops two timers from ticking together; the new timer counts down from
        // timeLeft, not from the full duration.
        timer?.cancel()
        timer = object : CountDownTimer(timeLeft, 1000) {
            override fun onFinish() {
                Logger2.info("FreeGiftUtil","count down start finish")
                timeLeft = 0
                callbacks.forEach {
                    it.onFinish()
                }
                callbacks.clear()
            }

            override fun onTick(millisUntilFinished: Long) {
                Logger2.info("FreeGiftUtil","count down start tick,millisUntilFinished:$millisUntilFinished")
                timeLeft = millisUntilFinished;
                calendar.timeInMillis = millisUntilFinished
                val timeLeftFormatted = dateFormat.format(calendar.time)
                callbacks.forEach {
                    it.onTick(timeLeftFormatted)
                }
            }
        }
        timer?.start()
    }

    /**
     * Reads the stored value without touching the timer, so after the countdown finishes this
     * returns 00:00.
     */
    fun getFormattedTimeLeft():String {
        calendar.timeInMillis = timeLeft
        return dateFormat.format(calendar.time)
    }

    fun resetAndStart() {
        reset()
        startTimer()
    }

    fun reset() {
        timeLeft = 5 * 60 * 1000L
        // Cancelling alone does not restart the timer; resetAndStart or a later startTimer call is
        // needed.
        timer?.cancel()
    }

    /**
     * Turns false once onFinish sets timeLeft to 0, and stays false until reset.
     */
    fun hasTimeLeft(): Boolean {
        return timeLeft > 0
    }

}
