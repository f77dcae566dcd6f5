/*
 * Suspends until DialogQueue finishes waiting on a scene; await returns 0, or 1 once restart has
 * cancelled the wait.
 */
package com.norvino.queue.queue

import com.norvino.queue.scene.IScene
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * dialog pause 后的恢复
 *
 */
class SceneResume(val scene: IScene) {
    val taskQueue by lazy { DialogQueue }

    private var state = 0
    private var job: Job? = null

    fun restart() {
        // Set before cancelling so the resumed await already reads 1.
        state = 1
        job?.cancel()
        taskQueue.cancelScene(scene)
    }

    suspend fun await(): Int = coroutineScope {
        job = launch {
            taskQueue.awaitScene(scene)
        }
        job?.join()
        state
    }
}
