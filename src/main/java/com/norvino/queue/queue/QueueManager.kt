/*
 * Forwards calls to DialogQueue, NormalConsumer and SceneDelegate. Tasks go into DialogQueue and
 * wake the consumer by priority, and setLogger swaps the shared log the queue code writes to.
 */
package com.norvino.queue.queue

import android.app.Application
import app.queue.DialogUtil2
import app.queue.QueueLogHolder
import com.norvino.queue.log.IQueueLog
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTaskBuilder
import com.norvino.queue.task.QueueTask
import java.util.PriorityQueue

object QueueManager {
    fun init(application: Application) {
        SceneDelegate.INSTANCE.init(application)
    }

    fun enqueue(element: DialogTaskBuilder): Boolean {
        QueueLogHolder.log.i(DialogUtil2.tag, "enqueue:$element")
        DialogQueue.offer(element)
        // Offering first means the consumer finds the task once notified.
        NormalConsumer.notifyWithPriority(element.priority)
        // This always returns true, because offer reports no failure.
        return true
    }

    fun setSceneProxy(proxy: ISceneProxy?) {
        SceneDelegate.INSTANCE.setSceneProxy(proxy)
    }

    val allQueues: Map<Class<out IScene>, PriorityQueue<DialogTaskBuilder>>
        get() {
            val all = DialogQueue.all()
            return all
        }

    fun setLogger(value: IQueueLog) {
        QueueLogHolder.log = value
    }
    suspend fun clear() {
        clearAll()
    }

    fun fetchTask(): QueueTask? {
        return NormalConsumer.getCurrentTask()
    }

    fun getCurrentTask(): QueueTask? {
        return fetchTask()
    }

    suspend fun clearAll() {
        DialogQueue.clear()
        // After the queues are emptied, the consumer's running task, if any, is executed with
        // "clear".
        getCurrentTask()?.execute("clear")
    }
}
