/*
 * Runs queued tasks one at a time on a single background thread. addTask enqueues into a blocking
 * TaskQueue. start2 must be called to launch the worker, which loops forever, taking tasks and
 * passing each one to HummerRepository.dispatchTask.
 */
package com.norvino.voicegroup.chat.data.task

import app.log3.Logger2
import com.norvino.voicegroup.chat.repository.HummerRepository

object TaskProcessPool {

    private const val TAG = "TaskProcessPool"
    private val queue = TaskQueue()

    // 处理任务的工作线程
    private val processorRunnable = Runnable {
        processTasks()
    }

    private var started = false

    private fun processTasks() {
        Logger2.info(TAG, "process task starting")

        // 无限循环等待新的任务
        while (true) {
            try {
                // 取出并处理队列中的下一个任务
                val task = queue.dequeue()
                if (task != null) {
                  HummerRepository.dispatchTask(task)
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "process error ${e.stackTraceToString()}")
            }
        }
    }

    fun addTask(task: Task) {
        queue.enqueue(task)
        Logger2.info(TAG, "put task $task")
    }


    fun start2() {
        if (started) {
            return
        }
        started = true
        val processorThread = Thread(processorRunnable, "JiaZu-Task-Pool")
        processorThread.start()
        Logger2.info(TAG, "start process task")


    }
}
