/*
 * Shared coroutine error tools: exceptionHandler writes any exception and its context to the
 * Android error log, and awaitOrNull waits on a Deferred with an optional timeout, running
 * finalBlock exactly once on each way out.
 */
package net.telrira.lib

import android.util.Log
import java.util.concurrent.TimeUnit
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.withTimeout

val exceptionHandler: CoroutineExceptionHandler = object: CoroutineExceptionHandler, AbstractCoroutineContextElement(CoroutineExceptionHandler) {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("CoroutineException", "Coroutine exception occurred. ${context}", exception)
    }
}

public suspend fun <T> Deferred<T>.awaitOrNull(timeout: Long, unit: TimeUnit, finalBlock: (() -> Unit)?): T? {
    val result = try {

            when {
                // A timeout of zero or less waits with no limit; when the limit expires,
                // TimeoutCancellationException is an Exception, so the call returns null instead
                // of throwing.
                timeout > 0L -> withTimeout(unit.toMillis(timeout)) { await() }
                else -> await()
            }
        } catch (e: Exception) {
            finalBlock?.also { it() }
            return null
        } catch (e: Throwable) {
            finalBlock?.also { it() }
            throw e
        }
    finalBlock?.also { it() }
    return result
}
