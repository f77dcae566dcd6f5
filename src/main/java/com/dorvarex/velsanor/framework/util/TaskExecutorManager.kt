/*
 * Holds one lazily built, process-wide thread pool sized from the CPU count, plus a helper that
 * runs a timer flow in a lifecycle scope. The singleton is built on first read of instance, and
 * its initializers run in declaration order, so executor exists before any caller can reach it.
 * postTimerJob collects the flow from timerCoroutines inside a coroutine in the given
 * LifecycleCoroutineScope and hands that collection's Job to targetAction.
 */
package com.dorvarex.velsanor.framework.util

import androidx.lifecycle.LifecycleCoroutineScope
import app.log3.Logger2
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.LazyThreadSafetyMode
import kotlin.math.max
import kotlin.math.min
import kotlin.time.DurationUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TaskExecutorManager private constructor() {

    companion object {
        private const val TAG = "TaskExecutorManager"

        private val cpuCount = Runtime.getRuntime().availableProcessors()
        /**
         * Clamps the pool to 2..5 threads: 8 CPUs gives min(7, 5) = 5, while 2 CPUs gives min(1,
         * 5) = 1, raised to 2.
         */
        private val corePoolSize = max(2, min(cpuCount - 1, 5)) // 线程池
        private val maxPoolSize = corePoolSize

        private val instanceLazy: Lazy<TaskExecutorManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TaskExecutorManager() }

        @JvmStatic
        val instance: TaskExecutorManager
            get() = instanceLazy.value

        /**
         * Serves as the pool's rejection handler, running the task on a newly made cached pool
         * instead of dropping it.
         */
        private fun runRejectedTask(runnable: Runnable, executor: ThreadPoolExecutor) {

            // 当前线程池已满，调用该方法，默认采用异步执行
            Executors.newCachedThreadPool().execute(runnable)
        }
    }

    private val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue()
    private val rejectedHandler = RejectedExecutionHandler { r, e -> runRejectedTask(r, e) }
    private val threadIndex = AtomicInteger(1)
    private val threadNameFormat = "task-executor-cpu-%d"

    init {
        Logger2.info(TAG, "init task executor with core pool size $corePoolSize, $maxPoolSize")
    }

    /**
     * Core and max sizes are equal and the queue is unbounded, so extra tasks wait in workQueue
     * rather than adding threads; threads are named task-executor-cpu-1, -2 and so on, and even
     * core threads exit after 5 idle seconds.
     */
    val executor = ThreadPoolExecutor(
        corePoolSize,
        maxPoolSize,
        5,
        TimeUnit.SECONDS,
        workQueue,
        { r -> Thread(r, String.format(threadNameFormat, threadIndex.getAndIncrement())) },
        rejectedHandler
    ).apply {
        allowCoreThreadTimeOut(true)
    }

    private val cachedExecutor: ExecutorService = Executors.newCachedThreadPool(Executors.defaultThreadFactory())

    init {
        Executors.newSingleThreadExecutor()
    }

    /**
     *@param delay 延迟
     *@param durationUnit 延迟时长单位
     *@param startOn 最底层协程的调度器，默认[Dispatchers.Default]
     *@param targetAction 延迟后最终要做的事 会回调在[onTickOn]上
     */
    fun postTimerJob(
        delay: Long,
        durationUnit: DurationUnit,
        startOn: CoroutineDispatcher? = Dispatchers.Default,
        lifecycleScope: LifecycleCoroutineScope,
        onTickOn: CoroutineDispatcher? = Dispatchers.Default,
        targetAction: (Job) -> Unit
    ) {
        // Null dispatchers fall back to Dispatchers.Default.
        val d = startOn ?: Dispatchers.Default
        val callbackD = onTickOn ?: Dispatchers.Default

        var job : Job? = null
        lifecycleScope.launch(start = CoroutineStart.DEFAULT, context = d) {
            // Each flowOn affects only the operators above it, so the timer runs on d and
            // targetAction on callbackD; launchIn(this) makes collection a child of this
            // coroutine, so it is cancelled with lifecycleScope.
            job = timerCoroutines(
                delay,
                durationUnit
            )
                .flowOn(d)
                .onEach {
                    targetAction(job!!)
                }.flowOn(callbackD)
                .launchIn(this)
        }
    }

}
