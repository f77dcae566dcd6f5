/*
 * Contract for storing tasks per scene class and taking the next one for a given scene.
 */
package com.norvino.queue.queue

import com.norvino.queue.scene.IScene
import com.norvino.queue.task.QueueTask
import java.util.PriorityQueue

interface IBaseQueue<T : QueueTask> {
    fun offer(element: T)
    fun all(): Map<Class<out IScene>, PriorityQueue<T>>
    fun clear()
    fun poll(scene: Class<out IScene>): T?
}
