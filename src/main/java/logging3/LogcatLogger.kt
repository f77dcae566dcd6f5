/*
 * ILogger that drops verbose, debug, info and warn calls. It forwards only errors, with an
 * optional message and throwable, to Logcat's error level.
 */
package logging3

import android.util.Log
import com.opensource.svgaplayer.utils.log.ILogger

/**
 * 只输出 Error 日志，Debug, Verbose, Info, Warn 日志不打印
 */
class LogcatLogger : ILogger {
    override fun verbose(tag: String, msg: String) {
    }

    override fun debug(tag: String, msg: String) {
    }

    override fun info(tag: String, msg: String) {
    }

    override fun warn(tag: String, msg: String) {
    }

    override fun error(tag: String, s: String?, e: Throwable?) {
        Log.e(tag, s, e)
    }
}
