/*
 * Drops debug, info, verbose and warning messages and sends only errors to android.util.Log. A
 * null message becomes an empty string only in the two-argument error call.
 */
package com.duowan.mobile.main.kinds

import android.util.Log

class AndroidKindLogger : ILogger {

    override fun d(tag: String, message: String?) {
    }

    /**
     * Because this does nothing, the getInt and getString trace lines routed through KindLogger
     * are lost unless another logger is installed.
     */
    override fun i(tag: String, message: String?) {
    }

    override fun v(tag: String, message: String?) {
    }

    override fun w(tag: String, message: String?) {
    }

    override fun e(tag: String, message: String?) {
        Log.e(tag, message ?: "")
    }

    override fun e(tag: String, message: String?, t: Throwable) {
        Log.e(tag, message, t)
    }

    override fun e(tag: String, t: Throwable) {
        Log.e(tag, "", t)
    }

}
