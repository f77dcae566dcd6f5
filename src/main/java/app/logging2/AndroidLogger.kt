/*
 * Implements ILogger by writing only error-level calls to android.util.Log; the debug, info,
 * verbose and warning methods are empty, so those messages are dropped.
 */
package app.logging2

import android.util.Log
import com.duowan.appupdatelib.logs.ILogger

class AndroidLogger : ILogger {

    override fun e(tag: String, msg: String?) {
        Log.e(tag, msg)
    }

    override fun e(tag: String, msg: String?, throwable: Throwable) {
        Log.e(tag, msg, throwable)
    }

    override fun d(tag: String, msg: String?) {
    }

    override fun i(tag: String, msg: String?) {
    }

    override fun v(tag: String, msg: String?) {
    }

    override fun w(tag: String, msg: String?) {
    }

    override fun e(tag: String, throwable: Throwable) {
        Log.e(tag, "", throwable)
    }
}
