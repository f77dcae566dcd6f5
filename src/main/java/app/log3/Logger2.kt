/*
 * Routes app logging to a replaceable ILog. Every call reaches log through a safe call, so
 * messages are dropped silently until log is assigned. Each level has plain, format-with-args and
 * lambda variants. The short aliases (d, i, w, e) and the Any-tag overloads only redirect to the
 * String-tagged methods, and the Any-tag overloads use the receiver's simple class name as the
 * tag. @JvmStatic lets Java call these methods on Logger2 directly, without INSTANCE.
 */
package app.log3

import tv.athena.klog.api.ILog

@SuppressWarnings("unused")
object Logger2 {
    /**
     * Null until set; assigning it turns on all output, and because it is a var the sink can be
     * swapped at runtime.
     */
    var log: ILog? = null

    @JvmStatic
    fun errorFormatWithThrowable(tag: String, format: String, e: Throwable?, vararg args: Any) {
        log?.e(tag, format, e, *args)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) {
        log?.d(tag, msg)
    }

    @JvmStatic
    fun debugFormat(tag: String, format: String, vararg args: Any) {
        log?.d(tag, format, *args)
    }

    @JvmStatic
    fun debugLazy(tag: String, msg: () -> Any) {
        // The lambda is passed through unevaluated; Logger2 itself never invokes it.
        log?.d(tag, msg)
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        log?.i(tag, msg)
    }

    @JvmStatic
    fun infoFormat(tag: String, format: String, vararg args: Any) {
        log?.i(tag, format, *args)
    }

    @JvmStatic
    fun infoLazy(tag: String, msg: () -> Any) {
        log?.i(tag, msg)
    }

    @JvmStatic
    fun warn(tag: String, msg: String) {
        log?.w(tag, msg)
    }

    @JvmStatic
    fun warnLazy(tag: String, msg: () -> Any) {
        log?.w(tag, msg)
    }

    @JvmStatic
    fun warnFormat(tag: String, format: String, vararg msg: Any) {
        log?.w(tag, format, *msg)
    }

    @JvmStatic
    fun verbose(tag: String, msg: String) {
        log?.v(tag, msg)
    }

    @JvmStatic
    fun verboseFormat(tag: String, format: String, vararg obj: Any) {
        log?.v(tag, format, *obj)
    }

    @JvmStatic
    fun verboseLazy(tag: String, msg: () -> Any) {
        log?.v(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        log?.e(tag, msg)
    }

    @JvmStatic
    fun errorLazy(tag: String, msg: () -> Any, e: Throwable? = null) {
        // e defaults to null for Kotlin callers; without @JvmOverloads, Java callers must still
        // pass all three arguments.
        log?.e(tag, msg, e)
    }

    @JvmStatic
    fun errorFormat(tag: String, format: String, vararg msg: Any) {
        // Passing null as the throwable selects ILog's format overload of e with only the
        // arguments.
        log?.e(tag, format, null, *msg)
    }

    /**
     * msg is logged as given, never used as a format pattern.
     */
    @JvmStatic
    fun errorWithThrowable(tag: String, msg: String, e: Throwable?) {
        // Wrapping msg in a lambda routes it through the lambda overload, which also accepts the
        // throwable.
        errorLazy(tag, { msg }, e)
    }

    @JvmStatic
    fun error(tag: String, msg: String, e: Throwable?) {
        // Takes the same path as errorWithThrowable, so msg is never treated as a pattern.
        errorWithThrowable(tag, msg, e)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        info(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        debug(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        warn(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        error(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String, e: Throwable?) {
        errorWithThrowable(tag, msg, e)
    }

    /**
     * The overloads below take the caller object as tag and log under its class's simple name.
     */
    @JvmStatic
    fun debug(tag: Any, msg: String) {
        debug(tag.javaClass.simpleName, msg)
    }

    @JvmStatic
    fun info(tag: Any, msg: String) {
        info(tag.javaClass.simpleName, msg)
    }

    @JvmStatic
    fun verbose(tag: Any, msg: String) {
        verbose(tag.javaClass.simpleName, msg)
    }

    @JvmStatic
    fun error(tag: Any, msg: String) {
        error(tag.javaClass.simpleName, msg)
    }

    @JvmStatic
    fun errorFormat(tag: Any, format: String, vararg msg: Any) {
        errorFormat(tag.javaClass.simpleName, format, *msg)
    }

    @JvmStatic
    fun i(tag: Any, msg: String) {
        i(tag.javaClass.simpleName, msg)
    }

    @JvmStatic
    fun e(tag: Any, msg: String) {
        e(tag.javaClass.simpleName, msg)
    }
}
