/*
 * Keeps an unbounded FIFO of tasks as a singly linked list guarded by one lock. Producers append
 * at the tail, and a consumer blocks in dequeue until a task arrives.
 */
package com.norvino.voicegroup.chat.data.task

class TaskQueue {
    private class Node2(var task: Task? = null, var next: Node2? = null)

    @Volatile
    private var head: Node2? = null

    @Volatile
    private var tail: Node2? = null

    private val lock = Object()


    fun enqueue(task: Task) {
        synchronized(lock) {
            val newNode = Node2(task)
            if (head == null) {
                head = newNode
                tail = head
            } else {
                tail?.next = newNode
                tail = newNode
            }
            // Wakes any thread waiting in dequeue.
            lock.notifyAll()
        }
    }

    @Throws(InterruptedException::class)
    fun dequeue(): Task? {
        synchronized(lock) {
            // 如果队列为空，则等待
            while (head == null) {
                lock.wait()
            }
            val task = head?.task
            head = head?.next
            // Clearing tail when the last node is removed keeps tail consistent with head, which
            // is what enqueue checks to detect an empty queue.
            if (head == null) {
                tail = null
            }
            return task
        }
    }

}
