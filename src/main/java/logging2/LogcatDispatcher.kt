/*
 * Writes error-level messages straight to Android Logcat through Log.e and drops every other
 * level.
 */
package logging2

import android.util.Log

import net.renvetro.composor.ComposorDispatch
import net.renvetro.composor.LogLevel

/**
 * Forwards only error-level messages to Logcat.
 */
class LogcatDispatcher : ComposorDispatch {

    override fun dispatchMessage(tag: String, level: LogLevel, message: String) {
        when (level) {
            LogLevel.Error -> Log.e(tag, message)
            else -> {}
        }
    }

    /**
     * Nothing is buffered here, so there is nothing to flush.
     */
    override fun flushMessage() {

    }
}
