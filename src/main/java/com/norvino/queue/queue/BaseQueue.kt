/*
 * Buckets pending tasks by the scene class each task reports, one priority queue per class,
 * created on that class's first offer.
 */
package com.norvino.queue.queue

import com.norvino.queue.scene.IScene
import com.norvino.queue.task.QueueTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.PriorityQueue
import java.util.concurrent.ConcurrentHashMap

open class BaseQueue<T : QueueTask> : IBaseQueue<T> {
    val queues = ConcurrentHashMap<Class<out IScene>, PriorityQueue<T>>()

    @Synchronized
    override fun offer(element: T) {
        val queue = queues.getOrPut(element.forScene()) { PriorityQueue() }
        queue.offer(element)
    }

    override fun all(): MutableMap<Class<out IScene>, PriorityQueue<T>> = queues

    override fun clear() {
        queues.clear()
    }

    @Synchronized
    override fun poll(scene: Class<out IScene>): T? {
        // Null when the scene has no queue yet or its queue is empty; the lock keeps polling apart
        // from concurrent offers.
        return queues[scene]?.poll()
    }

    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }
}
