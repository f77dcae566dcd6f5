/*
 * Forwards debug, error, info, verbose and warning messages to the single SLogCallback stored by
 * init; while mLogImpl is null, each call does nothing.
 */
package com.yy.simpleui.log

object SLog {
    var mLogImpl: SLogCallback? = null

    @JvmStatic
    fun init(logImpl: SLogCallback) {
        mLogImpl = logImpl
    }

    @JvmStatic
    fun d(tag: String,msg:String) {
        mLogImpl?.onSLogWithD(tag,msg)
    }

    @JvmStatic
    fun e(tag: String,msg:String,throwable: Throwable) {
        mLogImpl?.onSLogWithE(tag,msg,throwable)
    }

    @JvmStatic
    fun i(tag: String, msg:String)  {
        mLogImpl?.onSLogWithI(tag,msg)

    }

    @JvmStatic
    fun v(tag: String, msg:String)  {
        mLogImpl?.onSLogWithV(tag,msg)
    }

    @JvmStatic
    fun w(tag: String, msg:String) {
        mLogImpl?.onSLogWithW(tag,msg)
    }
}
