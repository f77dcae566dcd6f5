/*
 * Implements ILog by sending each call to the shared KLogger instance, filtered by a level read
 * from LogConfig, and by also writing error calls to Android's Log.e when logcat output is on.
 * Each level has three overload shapes: a lazily evaluated lambda, a format string with varargs,
 * and a plain message. Verbose, debug and info calls pass through isLoggable first, as does the
 * plain-message warn. Error calls and the lambda and format warn calls go straight to KLogger. The
 * logcat flag starts from the app's debug setting and can be changed at runtime through
 * logcatVisible.
 */
package logadapter

import android.util.Log
import app.klog.KLogger
import app.log3.LogLevel2
import logging.LogLevel as LogConfig
import format.format
import tv.athena.klog.api.ILog
import tv.athena.util.AppContextUtil

class LogAdapter : ILog {

    /**
     * Built on first access and then shared, but the class keeps a public constructor, so separate
     * instances can still be created.
     */
    companion object {
        /** The shared adapter. */
        @JvmStatic
        val instance: LogAdapter by lazy { LogAdapter() }
    }

    /**
     * Most bytes the log files may take together; the app configures the log service with
     * 500 MB.
     */
    var maxSize: Long = 500L * 1024 * 1024


    /**
     * Decides whether the error overloads also call Log.e; it starts from the app's debug flag and
     * is replaced by logcatVisible.
     */
    private var logcatEnabled = AppContextUtil.isDebug

    override fun d(tag: String, function: () -> Any?) {
        if (logcatEnabled) {
            function().toString();
        }
        // When logcatEnabled is false, the lambda only runs if the configured level admits debug,
        // so the message is not built for filtered calls.
        if (isLoggable(LogLevel2.debug)) {
            KLogger.instance.logDebug(tag, "", "", 0, Thread.currentThread().id, function().toString());
        }
    }

    override fun e(tag: String, function: () -> Any?, throwable: Throwable?) {
        // Evaluated once up front because error output is never level-filtered, so KLogger always
        // receives this value.
        var msg = function()
        if (logcatEnabled) {
            // With a throwable, the text from Log.getStackTraceString is appended after the
            // message; without one, the lambda is invoked again to build the logcat text.
            Log.e(tag, throwable?.let {
                msg.toString() + " \nException occurs at "+Log.getStackTraceString(it)+" \n"
            } ?: function().toString());
        }

        KLogger.instance.logError(tag,  "", "", 0, Thread.currentThread().id,
            throwable?.let {
                msg.toString() + " \nException occurs at "+Log.getStackTraceString(it)+" \n"
            } ?: msg.toString());
    }

    override fun i(tag: String, function: () -> Any?) {
        if (logcatEnabled) {
            function().toString();
        }

        if (isLoggable(LogLevel2.info)) {
            KLogger.instance.logInfo(tag, "", "", 0, Thread.currentThread().id, function().toString());
        }
    }

    override fun v(tag: String, function: () -> Any?) {
        if (logcatEnabled) {
            function().toString();
        }

        if (isLoggable(LogLevel2.verbose)) {
            KLogger.instance.logVerbose(tag, "", "", 0, Thread.currentThread().id, function().toString());
        }
    }

    override fun w(tag: String, function: () -> Any?) {
        if (logcatEnabled) {
            function().toString();
        }

        // Warnings from lambdas skip isLoggable and always reach KLogger.
        KLogger.instance.logWarn(tag, "", "", 0, Thread.currentThread().id, function().toString());
    }

    /**
     * Reads the configured level anew on each call and, for verbose, debug and info, returns
     * whether it is at or below the given priority; any other priority value returns true.
     */
    fun isLoggable(priority: Int): Boolean {
        val configuredLogLevel: Int = LogConfig.getLevel();
        if (priority == LogLevel2.verbose) {
            return configuredLogLevel <= LogLevel2.verbose;
        } else if (priority == LogLevel2.debug) {
            return configuredLogLevel <= LogLevel2.debug
        } else if (priority == LogLevel2.info) {
            return configuredLogLevel <= LogLevel2.info;
        }
        return true;
    }

    override fun w(tag: String, format: String, vararg args: Any) {
        if (logcatEnabled) {
            format.format(*args)
        }

        // Formatting is left to KLogger's format variant, which receives the pattern and arguments
        // unformatted.
        KLogger.instance.logWarnFormat(tag, "", "", 0, Thread.currentThread().id, format, *args);
    }

    override fun d(tag: String, format: String, vararg args: Any) {
        if (logcatEnabled) {
            format.format(*args)
        }

        if (isLoggable(LogLevel2.debug)) {
            KLogger.instance.logDebugFormat(tag, "", "", 0, Thread.currentThread().id, format, *args);
        }
    }

    override fun i(tag: String, format: String, vararg args: Any) {
        if (logcatEnabled) {
            format.format(*args)
        }

        if (isLoggable(LogLevel2.info)) {
            KLogger.instance.logInfoFormat(tag, "", "", 0, Thread.currentThread().id, format, *args);
        }
    }

    override fun v(tag: String, format: String, vararg args: Any) {
        if (logcatEnabled) {
            format.format(*args)
        }

        if (isLoggable(LogLevel2.verbose)) {
            KLogger.instance.logVerboseFormat(tag, "", "", 0, Thread.currentThread().id, format, *args);
        }
    }

    override fun w(tag: String, msg: String) {
        // Unlike the lambda and format warn overloads, this one is gated by the info threshold
        // rather than always logging.
        if (isLoggable(LogLevel2.info)) {
            KLogger.instance.logWarn(tag, "", "", 0, Thread.currentThread().id, msg);
        }
    }

    override fun d(tag: String, msg: String) {
        if (isLoggable(LogLevel2.debug)) {
            KLogger.instance.logDebug(tag, "", "", 0, Thread.currentThread().id, msg);
        }
    }

    override fun i(tag: String, msg: String) {
        if (isLoggable(LogLevel2.info)) {
            KLogger.instance.logInfo(tag, "", "", 0, Thread.currentThread().id, msg);
        }
    }

    override fun v(tag: String, msg: String) {
        if (isLoggable(LogLevel2.verbose)) {
            KLogger.instance.logVerbose(tag, "", "", 0, Thread.currentThread().id, msg);
        }
    }

    override fun e(tag: String, format: String, throwable: Throwable?, vararg args: Any) {
        if (logcatEnabled) {
            Log.e(tag, throwable?.let {
                (format + " \nException occurs at "+Log.getStackTraceString(it)).format(*args)
            } ?: format.format(*args))
        }
        // Without a throwable only the bare pattern is sent; in both cases the error reaches
        // KLogger whatever the configured level.
        throwable?.let {
            KLogger.instance.logErrorFormat(tag,  "", "", 0, Thread.currentThread().id,  format +" \nException occurs at "+Log.getStackTraceString(it), *args);
        } ?: KLogger.instance.logErrorFormat(tag,  "", "", 0, Thread.currentThread().id,  format, *args);
    }

    override fun e(tag: String, msg: String, throwable: Throwable?) {
        if (logcatEnabled) {
            Log.e(tag, throwable?.let {
                msg + " \nException occurs at "+Log.getStackTraceString(it)
            } ?: msg);
        }

        // Logcat and KLogger receive the same composed text.
        KLogger.instance.logError(tag,  "", "", 0, Thread.currentThread().id,
            throwable?.let {
                msg + " \nException occurs at "+Log.getStackTraceString(it)
            } ?: msg);
    }

    override fun logcatVisible(enable: Boolean) {
        // Takes effect for later calls only; the error overloads read it to decide whether Log.e
        // is called.
        logcatEnabled = enable
    }
}
