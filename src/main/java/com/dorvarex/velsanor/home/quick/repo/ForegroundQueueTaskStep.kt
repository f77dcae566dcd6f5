/*
 * Adds a dialog task to the queue, then restarts background music through the repo, in that order.
 */
package com.dorvarex.velsanor.home.quick.repo

import com.norvino.queue.queue.QueueManager
import com.norvino.queue.task.DialogTaskBuilder

/**
 * <pre>
 *  前台弹窗任务入队步骤
 * </pre>
 */
internal class ForegroundQueueTaskStep(
        private val task: DialogTaskBuilder,
        private val repo: VQuickMatchFemaleRepo) {

    operator fun invoke(){
        //1、将弹窗任务加入队列
        QueueManager.enqueue(task)
        //2、恢复背景音
        repo.restartBgm()
    }
}
