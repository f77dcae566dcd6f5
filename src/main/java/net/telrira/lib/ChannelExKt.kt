/*
 * Channel helpers: forEach drains a receive channel and passes each exception thrown by action to
 * the shared exceptionHandler, so one failure does not stop the loop; actorWithHandler wraps a
 * send channel with an optional handler.
 */
package net.telrira.lib

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

public suspend inline fun <E> ReceiveChannel<E>.forEach(action: (E) -> Unit): Unit {
    val iterator = iterator()
    // hasNext suspends while the channel is empty and returns false once it is closed, which ends
    // the loop.
    while(iterator.hasNext()) {
        val element = iterator.next()
        try {
            action(element)
        } catch (e: Throwable) {
            exceptionHandler.handleException(EmptyCoroutineContext, e)
        }
    }
}

public fun <E> SendChannel<E>.actorWithHandler(exceptionHandler: ((Throwable) -> Unit)? = null) =
        ExceptionHandlingSendChannel(this, exceptionHandler)
