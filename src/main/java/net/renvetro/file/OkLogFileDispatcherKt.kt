/*
 * Produces a channel that waits initialDelay ms, then sends the current time in millis every
 * period ms until it is cancelled.
 */
package net.renvetro.file

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

fun CoroutineScope.produceInterval(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0, initialDelay: Long = 0, period: Long): ReceiveChannel<Long>
= produce<Long>(context, capacity) {

	delay(initialDelay)
	while(true) {
		// At the default capacity 0 this suspends until a receiver takes the value, so a slow
		// receiver delays the next tick.
		send(System.currentTimeMillis())
		delay(period)
	}
}
