/*
 * Counts elapsed live time in whole seconds. A CountDownTimer ticks once a second until stopTimer
 * cancels it. Each tick formats the count as HH:MM:SS in a shared StringBuilder, increments the
 * count and reports both to the single registered listener. startTimer ignores repeat calls until
 * stopTimer clears the flag and resets the count to zero.
 */
package tv.athena.live.component.business.broadcasting.accessibility.time

import android.os.CountDownTimer

import app.log3.Logger2

class TimerApiImpl : ITimerApi {

    companion object {
        var MIN_IN_SEC = 60
        /**
         * Holds 3600 and divides the second count into hours; these companion fields are shared by
         * all instances.
         */
        var HOUR_IN_MIN = 60 * 60
        var SECOND = 0L
        var MINUTE = 0L
        var HOUR = 0L
        @JvmStatic
        val FINAL_TIME by lazy { StringBuilder("00:00:00") }
    }

    private val TAG = "TimerApiImpl"
    var second = 0L
    private var mObserveTimeListener: ObserTimeListener? = null
    private var hasStartTime = false


    private val mCountDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000L) {
        override fun onFinish() {
        }

        override fun onTick(millisUntilFinished: Long) {

            // Example: second = 3725 gives HOUR 1, MINUTE 125 / 60 = 2 and SECOND 125 % 60 = 5, so
            // FINAL_TIME becomes 01:02:05.
            HOUR = second/ HOUR_IN_MIN
            MINUTE = (second % HOUR_IN_MIN) / MIN_IN_SEC
            SECOND = (second % HOUR_IN_MIN) % MIN_IN_SEC

            FINAL_TIME.delete(0, FINAL_TIME.length)
            FINAL_TIME.append((if (HOUR < 10) "0${HOUR}" else HOUR))
                    .append(":")
                    .append((if (MINUTE < 10) "0${MINUTE}" else MINUTE))
                    .append(":")
                    .append((if (SECOND < 10) "0${SECOND}" else SECOND))

            // The increment comes after formatting, so the listener gets the incremented count
            // alongside the string built from the previous value.
            second++
            mObserveTimeListener?.changeLiveTime(second)
            mObserveTimeListener?.changeLiveTimeStr(FINAL_TIME.toString())
        }
    }

    override fun startTimer() {
        Logger2.i(TAG, "startTimer [hasStartTime : $hasStartTime]")
        if (hasStartTime) {
            return
        } else {
            mCountDownTimer.start()
            hasStartTime = true
        }
    }

    override fun addObserTimeListener(listener: ObserTimeListener) {
        Logger2.i(TAG, "addObserTimeListener  $listener")
        mObserveTimeListener = listener
    }

    override fun stopTimer() {
        Logger2.i(TAG, "stopTimer() second = $second")
        second = 0
        SECOND = 0
        MINUTE = 0
        HOUR = 0
        mCountDownTimer.cancel()
        hasStartTime = false
    }

}
