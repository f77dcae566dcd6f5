/*
 * Drives the device vibrator with a repeating long pattern, whose Vibrator is kept in a shared
 * field so cancel() can reach it, and a one-shot short pattern; the short and cancel paths post
 * their work to the main thread through GlobalScope.
 */
package com.dorvarex.velsanor.framework.util

import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.log3.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object VibratorUtil {
    private var vibrator: Vibrator? = null

    fun startLongVibrator() {
        Logger2.info("VibratorUtil", "startLongVibrator")
        vibrator = AppContext.context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibrationEffect =
                VibrationEffect.createWaveform(longArrayOf(1000, 1000), 0);
            vibrator?.vibrate(vibrationEffect)
        } else {
            val pattern = longArrayOf(
                1000, 1000
            )
            vibrator?.vibrate(pattern, 0)
        }
    }

    fun startShortVibrator(time : Long) {
        Logger2.info("VibratorUtil", "startShortVibrator")
        GlobalScope.launch(Dispatchers.Main) {
            val vibrator = AppContext.context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // The pattern is 100 ms off, time ms on, 100 ms off, time ms on, and -1 means no
            // repeat; time = 200 gives 600 ms in all.
            vibrator.vibrate(
                longArrayOf(100, time, 100, time),
                -1,
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM).build()
            )
        }
    }

    fun cancel() {
        Logger2.info("VibratorUtil", "cancel")
        GlobalScope.launch(Dispatchers.Main) {
            vibrator?.cancel()
        }
    }

}
