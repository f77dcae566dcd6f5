/*
 * Passes every log call unchanged to logger, which must be set before the first call, or the
 * lateinit access throws.
 */
package com.duowan.mobile.main.kinds

class LoggerDelegate : ILogger {
	/**
	 * Can be replaced at any time, and each call uses the current value.
	 */
	lateinit var logger: ILogger
	override fun e(tag: String, msg: String?) {
		logger.e(tag, msg)
	}

	override fun e(tag: String, msg: String?, throwable: Throwable) {
		logger.e(tag, msg, throwable)
	}

	override fun e(tag: String, throwable: Throwable) {
		logger.e(tag, throwable)
	}

	override fun d(tag: String, msg: String?) {
		logger.d(tag, msg)
	}

	override fun i(tag: String, msg: String?) {
		logger.i(tag, msg)
	}

	override fun v(tag: String, msg: String?) {
		logger.v(tag, msg)
	}

	override fun w(tag: String, msg: String?) {
		logger.w(tag, msg)
	}

}
