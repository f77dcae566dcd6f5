/*
 * Adapts the crash-report ILog interface onto Logger2, replacing a null tag with "TAG" and a null
 * message with "msg=null". Each overload without a Throwable keeps its level (debug, error, info,
 * verbose, warn). Every overload that takes a Throwable, whatever its letter, goes through
 * Logger2.errorFormatWithThrowable.
 */
package logging

import app.log3.Logger2
import com.yy.sdk.crashreport.ILog

class LogAdapter : ILog {
    override fun d(tag: String?, msg: String?) {
        Logger2.debug(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun e(tag: String?, msg: String?) {
        Logger2.error(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun i(tag: String?, msg: String?) {
        Logger2.info(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun v(tag: String?, msg: String?) {
        Logger2.verbose(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun w(tag: String?, msg: String?) {
        Logger2.warn(tag ?: "TAG", msg ?: "msg=null")
    }

    override fun d(tag: String?, msg: String?, thr: Throwable?) {
        Logger2.errorFormatWithThrowable(tag ?: "TAG", msg ?: "msg=null", thr)
    }

    override fun e(tag: String?, msg: String?, thr: Throwable?) {
        Logger2.errorFormatWithThrowable(tag ?: "TAG", msg ?: "msg=null", thr)
    }

    override fun i(tag: String?, msg: String?, thr: Throwable?) {
        Logger2.errorFormatWithThrowable(tag ?: "TAG", msg ?: "msg=null", thr)
    }

    override fun v(tag: String?, msg: String?, thr: Throwable?) {
        Logger2.errorFormatWithThrowable(tag ?: "TAG", msg ?: "msg=null", thr)
    }

    override fun w(tag: String?, msg: String?, thr: Throwable?) {
        Logger2.errorFormatWithThrowable(tag ?: "TAG", msg ?: "msg=null", thr)
    }

    /**
     * Logs only the stack frames of thr, one per line, as a warning. A null thr logs "msg=null",
     * and an empty stack trace logs an empty string.
     */
    override fun w(tag: String?, thr: Throwable?) {
        Logger2.warn(tag ?: "TAG", thr?.stackTrace?.joinToString("\n") ?: "msg=null")
    }
}
