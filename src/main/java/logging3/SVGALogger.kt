/*
 * Front end for SVGA logging. Each call returns at once unless LogConfig.enabled is true.
 * Otherwise it forwards to LogConfig.logger, and does nothing if that logger is null. error(tag,
 * error) passes the throwable's message, which may be null, as the text.
 */
package logging3

object SVGALogger {
    fun debug(tag: String, msg: String) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.debug(tag, msg)
    }

    fun error(tag: String, error: Throwable) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.error(tag, error.message, error)
    }

    fun error(tag: String, msg: String, error: Throwable) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.error(tag, msg, error)
    }

    fun errorMsg(tag: String, msg: String) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.error(tag, msg, null)
    }

    fun info(tag: String, msg: String) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.info(tag, msg)
    }

    fun warn(tag: String, msg: String) {
        if (!LogConfig.enabled) return
        LogConfig.logger?.warn(tag, msg)
    }

}
