/*
 * Runs one background loop that takes tasks from DialogQueue for the current scene and executes
 * them one at a time on the main thread. Each pass holds a one-permit semaphore, then waits on two
 * gate jobs: lockJob, set by lock and cleared by unlock, and sceneJob, re-armed by pause and
 * cleared by start. start and pause also swap the SceneResume that decides whether the scene may
 * poll. notifyWithPriority lets a HIGH_REPLACE request take the running task out and call its run
 * method.
 */
package com.norvino.queue.queue

import androidx.fragment.app.FragmentActivity
import app.queue.DialogUtil2
import app.queue.QueueLogHolder
import com.norvino.queue.Priority
import com.norvino.queue.scene.IScene
import com.norvino.queue.task.QueueTask
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Semaphore

object NormalConsumer : IConsumer, ILock {

    private val TAG = DialogUtil2.tag + "NormalConsumer"

    /**
     * A fresh, never-completed Job here blocks the loop in awaitJobs until unlock cancels it; null
     * lets the loop pass.
     */
    private val lockJob = AtomicReference<Job?>()
    private val sceneResume = AtomicReference<SceneResume>()

    private val taskQueue by lazy { DialogQueue }

    /**
     * One permit, so only one pass of the loop body runs at a time.
     */
    private val dispatcher: Semaphore by lazy { Semaphore(1) }

    private val currentTask: AtomicReference<QueueTask?> = AtomicReference()
    private val currentScene: AtomicReference<IScene?> = AtomicReference()
    /**
     * Starts as an uncompleted Job, so the loop waits until the first start clears it.
     */
    private val sceneJob: AtomicReference<Job?> = AtomicReference(Job())


    private val scope by lazy { CoroutineScope(Dispatchers.Default + SupervisorJob()) }

    init {
        scope.launch {
            while (true) {
                try {
                    dispatcher.acquire()
                    try {
                        // Suspends while either gate holds an active Job; a null or cancelled Job
                        // lets the pass go on.
                        awaitJobs()
                        var scene: IScene? = currentScene.get()
                        QueueLogHolder.log.i(TAG, "loop lock start: $scene")

                        // 当前场景为空时取栈顶场景
                        val topScene = SceneDelegate.INSTANCE.getTopScene()
                        if (scene == null) {
                            QueueLogHolder.log.i(DialogUtil2.tag, "current is null $topScene")
                            // With no current scene, the top scene is adopted and started, which
                            // opens sceneJob and installs its SceneResume.
                            scene = topScene
                            scene?.let { start(it) }
                        }

                        QueueLogHolder.log.i(TAG, "loop lock end:$scene")
                        scene
                            ?.run {
                                val resume = sceneResume.get()
                                // The identity check skips a pass when the stored resume belongs
                                // to another scene, as does await returning 1.
                                if (resume == null || resume.scene !== this || resume.await() == 1) {
                                    QueueLogHolder.log.i(TAG, "loop pause:$this $scene")
                                    return@run
                                }
                                val task = taskQueue.pollTask(scene)
                                // 3.执行从队列中取出来的任务
                                task?.let {
                                    QueueLogHolder.log.i(TAG, "loop task:$it")
                                    currentTask.getAndSet(it)
                                    // runBlocking keeps the loop thread from polling again until
                                    // execute has finished on the main thread.
                                    val result = runBlocking {
                                        withContext(Dispatchers.Main.immediate) {
                                            it.execute()
                                        }
                                    }
                                    QueueLogHolder.log.i(TAG, "loop task_end $it $result")
                                }
                                currentTask.set(null)
                            }
                            ?: runCatching {
                                QueueLogHolder.log.i(TAG, "current scene is null")
                                delay(100)
                            }
                        delay(100)
                    } finally {
                        dispatcher.release()
                    }
                } catch (e: Throwable) {
                    QueueLogHolder.log.e(TAG, "loop err ", e)
                }
            }
        }
    }


    override suspend fun lock(cancel: Boolean) {
        // The new uncompleted Job keeps the loop gated even though the previous one is cancelled.
        val before = lockJob.getAndSet(Job())
        before?.cancel()
    }

    override fun pause(scene: IScene?, activity: FragmentActivity?) {
        QueueLogHolder.log.i(TAG, "scene pause :$scene")

        currentScene.getAndSet(null)
        sceneResume.getAndSet(null)?.restart()
        // Re-arming sceneJob makes the next pass block until start is called.
        sceneJob.getAndSet(Job())?.cancel()
    }

    override fun start(scene: IScene) {
        QueueLogHolder.log.i(TAG, "scene start :$scene")

        currentScene.getAndSet(scene)

        // Any earlier SceneResume is restarted before this scene's one is stored.
        sceneResume.getAndSet(null)?.restart()
        sceneResume.getAndSet(SceneResume(scene))
        // Setting null opens the scene gate, and cancelling the old Job wakes a loop waiting in
        // join.
        sceneJob.getAndSet(null)?.cancel()
    }

    override suspend fun unlock() {
        var before = lockJob.getAndSet(null)
        before?.cancel()
    }

    suspend fun awaitJobs() {
        lockJob.get()?.join()
        sceneJob.get()?.join()
    }

    fun notifyWithPriority(priority: Priority) {
        val task = getCurrentTask()
        QueueLogHolder.log.i(DialogUtil2.tag, "current $task")

        // Only a HIGH_REPLACE request can displace a running task, and never one that is itself
        // HIGH_REPLACE.
        if (priority == Priority.HIGH_REPLACE && task != null && task.priority != Priority.HIGH_REPLACE) {
            runBlocking {
                withContext(Dispatchers.Main.immediate) {
                    // Taking the task out first means the loop's later set(null) finds it already
                    // cleared.
                    val before = currentTask.getAndSet(null)
                    before?.run("notify")
                }
            }
        }
    }

    override fun clean() {
        taskQueue.clear()
    }

    fun getCurrentTask(): QueueTask? {
        return currentTask.get()
    }
}
