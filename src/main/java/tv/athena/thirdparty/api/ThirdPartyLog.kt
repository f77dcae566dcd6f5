/*
 * Routes log calls to the logger installed by setLogger, and falls back to Logger2 while none is
 * set.
 */
package tv.athena.thirdparty.api

import app.log3.Logger2
import kotlin.jvm.JvmStatic

object ThirdPartyLog {
    internal var logger: IThirdPartyLog? = null

    /**
     * 函数说明：外部传入的log
     */
    @JvmStatic
    fun setLogger(log: IThirdPartyLog) {
        logger = log
    }

    @JvmStatic
    fun info(tag: String, msg: String) {
        // Because i returns Unit, the run branch executes only when logger is null.
        logger?.i(tag, msg) ?: run {
            Logger2.info(tag, msg)
        }
    }

    @JvmStatic
    fun error(tag: String, msg: String) {
        logger?.e(tag, msg) ?: run {
            Logger2.error(tag, msg)
        }
    }
}
