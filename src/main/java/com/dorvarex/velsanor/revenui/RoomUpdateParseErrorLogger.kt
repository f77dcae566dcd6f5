package com.dorvarex.velsanor.revenui

import tv.athena.klog.api.KLog

/**
 * Used as a Throwable handler. Parse failures are logged under the RevenueImpl tag with their
 * stack trace.
 */
internal object RoomUpdateParseErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        KLog.error("RevenueImpl", "parse RoomUpdateBroadcast fail", p1)
    }
}
