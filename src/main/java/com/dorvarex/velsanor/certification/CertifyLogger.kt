package com.dorvarex.velsanor.certification

import com.yy.certify.IYYCerifyLog
import app.log3.Logger2

/**
 * Forwards the SDK's error, info and warn output to Logger2 under the SDK's own tag.
 */
class CertifyLogger : IYYCerifyLog {
    // Debug output of the SDK is not forwarded.
    override fun debug(tag: String?, msg: String?) {
    }

    override fun error(tag: String?, msg: String?) {
        Logger2.error(tag!!, msg!!)
    }

    override fun error(tag: String?, msg: String?, throwable: Throwable?) {
        Logger2.error(tag!!, if (throwable == null) msg!! else msg!! + "\n" + throwable.stackTraceToString())
    }

    override fun info(tag: String?, msg: String?) {
        Logger2.info(tag!!, msg!!)
    }

    // Verbose output of the SDK is not forwarded.
    override fun verbose(tag: String?, msg: String?) {
    }

    override fun warn(tag: String?, msg: String?) {
        Logger2.warn(tag!!, msg!!)
    }
}
