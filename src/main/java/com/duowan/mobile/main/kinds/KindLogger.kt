/*
 * Routes every log call to a replaceable ILogger, starting with AndroidKindLogger;
 * ABTestKindStorage logs through it.
 */
package com.duowan.mobile.main.kinds

object KindLogger : ILogger {

    private var logger: ILogger = AndroidKindLogger()

    /**
     * Calls made before this go to AndroidKindLogger, which keeps only error-level messages;
     * afterwards every level reaches the new logger.
     */
    fun setLogger(logger: ILogger) {
        this.logger = logger
    }

    override fun d(tag: String, message: String?) {
        logger.d(tag, message)
    }

    override fun i(tag: String, message: String?) {
        logger.i(tag, message)
    }

    override fun v(tag: String, message: String?) {
        logger.v(tag, message)
    }

    override fun w(tag: String, message: String?) {
        logger.w(tag, message)
    }

    override fun e(tag: String, message: String?) {
        logger.e(tag, message)
    }

    override fun e(tag: String, message: String?, t: Throwable) {
        logger.e(tag, message, t)
    }

    override fun e(tag: String, t: Throwable) {
        logger.e(tag, t)
    }

}
