/*
 * Holds shared id counters and an insertion-ordered map of pending tasks. Both counters start at
 * 1000, so the first nextTaskId call returns 1001.
 */
package app.queue

import java.util.concurrent.atomic.AtomicLong

object TaskScheduler {
    private val taskIdGen = AtomicLong(1000)
    val pendingTasks = LinkedHashMap<Long, Runnable>()

    val idGen = AtomicLong(1000)

    fun nextTaskId(): Long {
        return taskIdGen.incrementAndGet()
    }
}
