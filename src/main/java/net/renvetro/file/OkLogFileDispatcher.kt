/*
 * Consumes ticks from produceInterval, set up with a 5-second initial delay and a 10-second
 * interval. For each tick it posts onto ComposorUtil.handler a flush of _delegate followed by
 * afterFlush.
 */
package net.renvetro.file

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import net.renvetro.composor.ComposorUtil

internal suspend fun OkLogFileDispatcher.flushOnInterval(scope: CoroutineScope) {
    scope.produceInterval(
        initialDelayMillis = TimeUnit.SECONDS.toMillis(5),
        intervalMillis = TimeUnit.SECONDS.toMillis(10)
    ).consumeEach {
        ComposorUtil.handler.post {
            _delegate.flush()
            OkLogFileDispatcher.afterFlush()
        }
    }
}
