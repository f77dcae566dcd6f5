/*
 * A function object that logs any Throwable it receives under the RevenueImpl tag as a broadcast
 * parse error.
 */
package com.dorvarex.velsanor.revenui

import app.log3.Logger2

internal object RoomUpdateParseErrorLogger : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Logger2.error("RevenueImpl", "parse RoomUpdateBroadcast fail", p1)
    }
}
