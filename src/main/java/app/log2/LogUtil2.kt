/*
 * Sends info and error logs to the shared UILog when one is set, and otherwise to Android's Log
 * after applying msg.format to the arguments. The logger is read again on every call, so setLogger
 * takes effect on the next log.
 */
package app.log2

import android.util.Log
import format.format
import tv.athena.util.log.UILog

object LogUtil2 {

    var uiLog: UILog? = null

    @JvmStatic
    fun logInfo(tag: String, msg: String, vararg param: Any) {
        if (uiLog != null) {
            uiLog?.i(tag, msg, *param)
        } else {
            Log.i(tag, msg.format(*param))
        }
    }

    /**
     * The message lambda is called here only in the Log fallback; when a UILog is set, the lambda
     * itself is handed on.
     */
    @JvmStatic
    fun logLazy(tag: String, msg: () -> Any, tr: Throwable?) {
        if (uiLog != null) {
            uiLog?.e(tag, msg, tr)
        } else {
            Log.e(tag, if (tr != null) {
                "${msg()} \nException occurs at ${Log.getStackTraceString(tr)} \n"
            } else {
                msg().toString()
            })
        }
    }

    @JvmStatic
    fun logError(tag: String, msg: String, throwable: Throwable? = null, vararg param: Any) {
        if (uiLog != null) {
            uiLog?.e(tag, msg, throwable, *param)
        } else {
            Log.e(
                tag,
                if (throwable != null) {
                    "$msg \nException occurs at ${Log.getStackTraceString(throwable)}".format(*param)
                } else {
                    msg.format(*param)
                }
            )
        }
    }

    fun setLogger(log: UILog?) {
        uiLog = log
    }
}
