/*
 * Holds dialog tasks in per-scene queues and lets one scene at a time suspend until work exists
 * for it. awaitScene stores the scene with a fresh Job and suspends until that job is cancelled.
 * The cancel comes from awaitScene itself when work is already queued, from offer when a task's
 * sceneClass is among the scene's collected scenes, or from cancelScene. The caller then takes a
 * task with pollTask, which uses the same selection rules that canRunScene checks.
 */
package com.norvino.queue.queue

import app.queue.DialogUtil2
import app.queue.QueueLogHolder
import com.norvino.queue.Priority
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.DialogTaskBuilder
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import scene2.HomeScene
import scene2.collectScenes

object DialogQueue: BaseQueue<DialogTaskBuilder>() {

    private val currentScene = AtomicReference<Pair<IScene?, Job?>>()

    /**
     * The task is stored before the waiter is checked, so a woken waiter can already poll it.
     */
    override fun offer(element: DialogTaskBuilder) {
        super.offer(element)
        currentScene.get()?.let { pair ->
            QueueLogHolder.log.i(DialogUtil2.tag, "scene:${pair.first} ${pair.second?.isActive} ${pair.second?.isCancelled} ${pair.second?.isCompleted}")
            pair.first?.let {
                val contains = it.collectScenes().contains(element.sceneClass)
                QueueLogHolder.log.i(DialogUtil2.tag, "cancel:$contains")
                if (contains) {
                    pair.second?.cancel()
                }
            }
        }?: QueueLogHolder.log.i(DialogUtil2.tag, "waiter is null")
    }

    fun cancelScene(scene: IScene?) {
        currentScene.get()?.let {
            QueueLogHolder.log.i(DialogUtil2.tag, "pause scene $scene ${it}.first")
            if (scene == it.first) {
                it.second?.cancel()
            }
        }
    }

    suspend fun awaitScene(scene: IScene) {
        // If any collected scene already has work, the job is cancelled and the call returns at once.
        var job : Job? = Job()
        currentScene.getAndSet(Pair(scene, job))
        // The pair is stored before this check, so a task offered after the check still finds the
        // waiter and cancels it.
        val target = scene.collectScenes().firstOrNull { canRunScene(it) }
        if (target != null) {
            job?.cancel()
        }
        QueueLogHolder.log.i(DialogUtil2.tag, "await:$job \n $scene \n ${scene.collectScenes()}")
        job?.join()
    }

    /**
     * The lock keeps concurrent polls from taking the same queue head.
     */
    @Synchronized
    fun pollTask(scene: IScene): DialogTaskBuilder? {
        val queueForHome = queues[HomeScene::class.java]
        // A HIGH_REPLACE task at the head of the home queue beats every scene-specific task.
        val highPriorityReplace = queueForHome?.peek()?.priority == Priority.HIGH_REPLACE

        val keys = queues.keys()
        for (clazz in keys) {
            QueueLogHolder.log.i(DialogUtil2.tag, "queue:$clazz ${queues[clazz]?.size}")
        }

        return if (highPriorityReplace) {
            queueForHome?.poll()
        } else {
            // Scenes are tried in collectScenes order, and the first non-empty queue wins.
            val pair = scene.collectScenes().firstOrNull {
                val q = queues[it]
                q != null && q.isNotEmpty()
            }
            if (pair != null) {
                // If polling that queue yields null, the home queue is used instead.
                queues[pair]?.poll() ?: queueForHome?.poll()
            } else {
                queueForHome?.poll()
            }
        }
    }

    /**
     * Example: the scene's queue is empty but the home queue holds one normal task, so the result
     * is true, because pollTask would fall back to that task.
     */
    fun canRunScene(scene: Class<out IScene>): Boolean {
        val queueForHome = queues[HomeScene::class.java]
        if (queueForHome?.peek()?.priority == Priority.HIGH_REPLACE) {
            return true
        }
        val queue = queues[scene]
        return (queue != null && queue.isNotEmpty()) || (queueForHome != null && queueForHome.isNotEmpty())
    }
}
