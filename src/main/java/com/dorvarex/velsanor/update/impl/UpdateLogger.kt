/*
 * Adapts the appupdatelib ILogger interface to Logger2, forwarding error, info and warning calls
 * and dropping debug and verbose ones.
 */
package com.dorvarex.velsanor.update.impl

import app.log3.Logger2
import com.duowan.appupdatelib.logs.ILogger

class UpdateLogger : ILogger{
    override fun e(tag: String, message: String?) {
        Logger2.error(tag, message!!)
    }

    override fun e(tag: String, message: String?, t: Throwable) {
        Logger2.errorFormatWithThrowable(tag, message!!, t)
    }

    override fun e(tag: String, t: Throwable) {
        // Only a throwable is given here, so it is logged with an empty message string.
        Logger2.errorFormatWithThrowable(tag, "", t)
    }

    // Debug output is not forwarded.
    override fun d(tag: String, message: String?) {
    }

    override fun i(tag: String, message: String?) {
        Logger2.info(tag, message!!)
    }

    // Verbose output is not forwarded.
    override fun v(tag: String, message: String?) {
    }

    override fun w(tag: String, message: String?) {
        Logger2.warn(tag, message!!)
    }
}
