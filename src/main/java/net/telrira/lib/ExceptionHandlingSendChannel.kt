/*
 * Wraps a SendChannel so that failures thrown by its non-suspending operations go to a handler
 * instead of the caller. Each wrapped call catches any Throwable and passes it to the
 * constructor's handler when one is given. Otherwise it goes to the shared exceptionHandler with
 * an empty context, and the call then returns a failure value. send and the property getters
 * forward directly, so their exceptions still reach the caller.
 */
package net.telrira.lib

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.selects.SelectClause2

class ExceptionHandlingSendChannel<E>(
    sourceChannel: SendChannel<E>,
    exceptionHandler: ((Throwable) -> Unit)?
) : SendChannel<E> {
    private val delegate = sourceChannel
    private val exceptionHandler = exceptionHandler
    override val isClosedForSend: Boolean
        get() = delegate.isClosedForSend
    override val onSend: SelectClause2<E, SendChannel<E>>
        get() = delegate.onSend

    override fun close(cause: Throwable?): Boolean = try {
        delegate.close(cause)
    } catch (e: Throwable) {
        // After a caught exception, close returns false, the same result as for a channel that is
        // already closed.
        exceptionHandler ?.invoke(e) ?: net.telrira.lib.exceptionHandler.handleException(EmptyCoroutineContext, e)
        false
    }

    @ExperimentalCoroutinesApi
    override fun invokeOnClose(handler: (cause: Throwable?) -> Unit) {
        try {
            delegate.invokeOnClose(handler)
        } catch (e: Throwable) {
            exceptionHandler ?.invoke(e) ?: net.telrira.lib.exceptionHandler.handleException(EmptyCoroutineContext, e)
        }
    }

    override fun offer(element: E): Boolean =
        try {
            // A closed channel gives false without calling trySend; otherwise the result is
            // whether trySend succeeded.
            if(isClosedForSend.not()) delegate.trySend(element).isSuccess
            else false
        } catch (e: Throwable) {
            exceptionHandler ?.invoke(e) ?: net.telrira.lib.exceptionHandler.handleException(EmptyCoroutineContext, e)
            false
        }

    @OptIn(InternalCoroutinesApi::class)
    override fun trySend(element: E): ChannelResult<Unit> =
        try {
            delegate.trySend(element)
        } catch (e: Throwable) {
            exceptionHandler ?.invoke(e) ?: net.telrira.lib.exceptionHandler.handleException(EmptyCoroutineContext, e)
            // The returned failure carries no cause, because the exception has already gone to the
            // handler.
            ChannelResult.failure()
        }

    override suspend fun send(element: E) {
        // This call is not wrapped, so exceptions from the suspending send reach the caller
        // unchanged.
        delegate.send(element)
    }
}
