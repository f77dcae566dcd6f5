/*
 * Passes each ILogger call straight to delegate, so reassigning delegate redirects all later
 * logging.
 */
package app.logging2

import com.duowan.appupdatelib.logs.ILogger

/**
 * Forwards every call to the replaceable [delegate].
 */
object LogDelegate : ILogger {

    /** The one LogDelegate, for callers that reach it as LogDelegate.instance. */
    @JvmField
    val instance: LogDelegate = this

    /**
     * Static accessor for Java callers; returns the same object as instance.
     */
    @JvmStatic
    fun getInstance(): LogDelegate = this

    /**
     * Captures UpdateManager.logger once, when this object is first initialized; later changes to
     * that field are not followed.
     */
    var delegate: ILogger = com.duowan.appupdatelib.UpdateManager.logger

    override fun e(tag: String, msg: String?) {
        delegate.e(tag, msg)
    }

    override fun e(tag: String, msg: String?, throwable: Throwable) {
        delegate.e(tag, msg, throwable)
    }

    override fun e(tag: String, throwable: Throwable) {
        delegate.e(tag, throwable)
    }

    override fun d(tag: String, msg: String?) {
        delegate.d(tag, msg)
    }

    override fun i(tag: String, msg: String?) {
        delegate.i(tag, msg)
    }

    override fun v(tag: String, msg: String?) {
        delegate.v(tag, msg)
    }

    override fun w(tag: String, msg: String?) {
        delegate.w(tag, msg)
    }

}
