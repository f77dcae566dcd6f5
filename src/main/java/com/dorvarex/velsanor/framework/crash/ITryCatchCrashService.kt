/*
 * Declares a call that runs a block with an optional Throwable handler.
 */
package com.dorvarex.velsanor.framework.crash

interface ITryCatchCrashService {
    fun tryCatchMethod(block: () -> Unit, catchBlock: ((Throwable) -> Unit)? = null)
}
