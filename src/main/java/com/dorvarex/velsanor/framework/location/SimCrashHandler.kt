/*
 * A Throwable callback that logs a fixed error line; it neither logs nor rethrows the throwable
 * itself.
 */
package com.dorvarex.velsanor.framework.location

import app.log3.Logger2

@Suppress("ClassName")
internal object SimCrashHandler : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        Logger2.error("LocationService", "get country code from sim crash.")
    }

}
