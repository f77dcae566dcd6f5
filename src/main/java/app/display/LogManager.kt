/*
 * Holds one optional ILog and forwards info and error calls to it; until setLogger supplies one,
 * these calls do nothing.
 */
package app.display

import com.ixnezo.richtextparser.framework.util.ILog

object LogManager {

    val instance: LogManager get() = this

    private var logger: ILog? = null

    fun setLogger(log: ILog?) {
        this.logger = log
    }

    fun info(tag: String, msg: String) {
        logger?.i(tag, msg)
    }

    fun error(tag: String, msg: String) {
        logger?.e(tag, msg)
    }

}
