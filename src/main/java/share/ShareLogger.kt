/*
 * Routes share log messages to an injected IShareLog, and falls back to Logger2 while none has
 * been set.
 */
package share

import app.log3.Logger2
import tv.athena.share.api.IShareLog

@Suppress("MemberVisibilityCanBePrivate", "unused")
object ShareLogger {

    /**
     * Stays null until setLogger runs; the last logger set is the one used.
     */
    private var logger: IShareLog? = null

    @JvmStatic
    fun setLogger(log: IShareLog) {
        logger = log
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        logger?.i(tag, msg) ?: Logger2.info(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logger?.e(tag, msg) ?: Logger2.error(tag, msg)
    }
}
