/*
 * Hands out coroutine dispatchers backed by thread pools that are built lazily from app config.
 * When the config does not enable a pool, it falls back to Dispatchers.Default or Dispatchers.IO.
 * Each getter treats its fallback dispatcher as the "not built yet" marker. While the field still
 * equals that fallback, every read checks the config again and may build a pool; once a pool
 * dispatcher is stored, the config is no longer read. The private pool fields keep the executors
 * so they can be shut down on rebuild or logout and reported by printPoolInfo.
 */
package com.dorvarex.velsanor.framework.util

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.bean.ImThreadConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import app.log3.Logger2

/**
 * All getters and cancelScopesAfterLogout are synchronized on this object, so building and
 * resetting a pool cannot interleave. The generated setters and printPoolInfo are not
 * synchronized.
 */
object DispatcherManager {

    /**
     * Executor behind dbQueryDispatcher, kept so logout and rebuilds can shut it down.
     */
    private var dbQueryPool: ExecutorService? = null

    /**
     * Executor behind imTaskSingleDispatcher, kept so a rebuild can shut it down.
     */
    private var imTaskSinglePool: ExecutorService? = null

    /**
     * Executor behind pagingDispatcher, kept so a rebuild can shut it down.
     */
    private var pagingPool: ExecutorService? = null

    var defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
        @Synchronized get() {
            // If DEFAULT_SCOPE_NUM is 4, the first read builds a fixed four-thread pool that later
            // reads return. At 0 or below the field stays Dispatchers.Default, so every read logs
            // and reads config again. This pool is kept in no field, so nothing here shuts it
            // down.
            if (field == Dispatchers.Default) {
                Logger2.info("DEFAULT_SCOPE_NUM", AppConfigV2.getInt(AppConfigKey.DEFAULT_SCOPE_NUM).toString())
                field = if (AppConfigV2.getInt(AppConfigKey.DEFAULT_SCOPE_NUM) > 0) {
                    Executors.newFixedThreadPool(AppConfigV2.getInt(AppConfigKey.DEFAULT_SCOPE_NUM))
                        .asCoroutineDispatcher()
                } else {
                    Dispatchers.Default
                }
            }
            Logger2.info("DEFAULT_SCOPE_NUM", field.toString())
            return field
        }

    /**
     * 分页scope的线程池
     */
    var pagingDispatcher: CoroutineDispatcher = Dispatchers.Default
        @Synchronized get() {
            if (field == Dispatchers.Default) {
                field = if ((AppConfigV2.get2(
                        AppConfigKey.IM_THREAD_CONFIG,
                        ImThreadConfig::class.java
                    )?.pagingPoolSize ?: 0) > 0
                ) {
                    // A leftover pool exists only if the field was set back to Dispatchers.Default
                    // through the public setter. It is stopped before it is replaced.
                    if (pagingPool != null) {
                        Logger2.error("DispachersUtil", "pagingPool not null, shutdown")
                        pagingPool?.shutdownNow()
                    }
                    // Core and max are both pagingPoolSize, so 8 gives a fixed eight-thread pool
                    // over an unbounded queue. Extra tasks wait rather than adding threads.
                    val corePoolSize: Int = AppConfigV2.get2(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.pagingPoolSize ?: 10
                    val maxPoolSize: Int = AppConfigV2.get2(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.pagingPoolSize ?: 10
                    pagingPool = ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        0,
                        TimeUnit.MILLISECONDS,
                        LinkedBlockingQueue(),
                        NamedThreadFactory("paging")
                    )
                    Logger2.info("DispachersUtil", "pagingPool init $pagingPool")
                    pagingPool!!.asCoroutineDispatcher()
                } else {
                    Dispatchers.Default
                }
            }
            return field
        }

    /**
     * im单线程池，写db串行化
     */
    var imTaskSingleDispatcher: CoroutineDispatcher = Dispatchers.IO
        @Synchronized get() {
            if (field == Dispatchers.IO) {
                field =
                    if (AppConfigV2.get2(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.dbSingleThreadEnable == true) {
                        if (imTaskSinglePool != null) {
                            Logger2.error("DispachersUtil", "imTaskSinglePool not null, shutdown")
                            imTaskSinglePool?.shutdownNow()
                        }
                        // One thread over an unbounded queue runs tasks one at a time in
                        // submission order. This serializes DB writes when dbSingleThreadEnable is
                        // true.
                        imTaskSinglePool = ThreadPoolExecutor(
                            1,
                            1,
                            0,
                            TimeUnit.MILLISECONDS,
                            LinkedBlockingQueue(),
                            NamedThreadFactory("im-single"),
                            RejectedExecutionHandler { r, executor ->
                                rejectedExecution(r, executor)
                            }
                        )
                        Logger2.info("DispachersUtil", "imTaskSinglePool init $imTaskSinglePool")
                        imTaskSinglePool!!.asCoroutineDispatcher()
                    } else {
                        Dispatchers.IO
                    }
            }
            return field
        }

    /**
     * 数据库查询相关的线程池
     */
    var dbQueryDispatcher: CoroutineDispatcher = Dispatchers.IO
        @Synchronized get() {
            if (field == Dispatchers.IO) {
                field =
                    if (AppConfigV2.get2(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.enableQueryPool == true) {
                        val config = AppConfigV2.get2(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)
                        if (dbQueryPool != null) {
                            Logger2.error("DispachersUtil", "dbQueryPool not null, shutdown")
                            dbQueryPool?.shutdownNow()
                        }
                        // queryQueueType 0 picks an unbounded queue, where no threads beyond the
                        // core count are ever started. Any other value picks a SynchronousQueue,
                        // which hands each task straight to a thread and refuses it once max
                        // threads are busy. The defaults are 30 core, 30 max and 30 seconds
                        // keep-alive.
                        dbQueryPool = ThreadPoolExecutor(
                            config?.queryCoreThread ?: 30,
                            config?.queryMaxThread ?: 30,
                            config?.queryPoolKeepAliveSecond ?: 30L,
                            TimeUnit.SECONDS,
                            if (config?.queryQueueType == 0) LinkedBlockingQueue() else SynchronousQueue(),
                            NamedThreadFactory("db-query")
                        )
                        Logger2.info("DispachersUtil", "dbQueryPool init $dbQueryPool")
                        dbQueryPool!!.asCoroutineDispatcher()
                    } else {
                        Dispatchers.IO
                    }
            }
            return field
        }

    /**
     * Used only by the im-single pool. It logs and returns, so a refused runnable is not run and
     * the submitter gets no exception.
     */
    private fun rejectedExecution(r: Runnable, executor: ThreadPoolExecutor) {
        Logger2.error("DispachersUtil", "rejectedExecution: $executor")
    }

    /**
     * 登出后按配置取消数据库查询dispatcher上的任务
     * The dispatcher holds no job to cancel, so its pool is shut down (running work interrupted,
     * queued work dropped) and the next read builds a new one.
     */
    @Synchronized
    fun cancelScopesAfterLogout() {
        val cancel = AppConfigV2.get2(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.cancelScopeAfterLogout
        Logger2.info("DispachersUtil", "logout cancel scope $cancel" )
        try {
            // Only an explicit true acts; false or a missing config leaves the query pool running.
            if (cancel == true) {
                dbQueryPool?.shutdownNow()
                // Resetting the field makes the next dbQueryDispatcher read rebuild the pool if
                // enableQueryPool is still true. Until then dbQueryPool still refers to the
                // stopped executor.
                dbQueryDispatcher = Dispatchers.IO
            }
        } catch (e: Exception) {
            Logger2.error("DispachersUtil", "cancel exception:" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * When enablePrintInfoInterval is true, logs each kept pool with its shutdown and terminated
     * flags. A pool never built prints as null.
     */
    fun printPoolInfo() {
        val enablePrintInfo =
            AppConfigV2.get2(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.enablePrintInfoInterval
        if (enablePrintInfo == true) {
            Logger2.info("DispachersUtil", "printPoolInfo imTaskSinglePool:$imTaskSinglePool ${imTaskSinglePool?.isTerminated} ${imTaskSinglePool?.isShutdown}")
            Logger2.info("DispachersUtil", "printPoolInfo pagingPool:$pagingPool ${pagingPool?.isTerminated} ${pagingPool?.isShutdown}")
            Logger2.info("DispachersUtil", "printPoolInfo dbQueryPool:$dbQueryPool ${dbQueryPool?.isTerminated} ${dbQueryPool?.isShutdown}")
        }
    }

    /**
     * 自定义线程工厂类
     */
    class NamedThreadFactory(type: String) : ThreadFactory {
        companion object {
            /**
             * Shared by all factories, so each new factory takes the next number. If paging is
             * built first, its threads are paging-1-thread1, paging-1-thread2, and a later
             * db-query factory yields db-query-2-thread1.
             */
            private val poolNumber = AtomicInteger(1)
        }

        private val threadNumber = AtomicInteger(1)
        private val group: ThreadGroup

        init {
            val s = System.getSecurityManager()
            // Threads join the security manager's group if one is installed. Otherwise they join
            // the group of the thread that builds the factory, which is the thread that first read
            // the dispatcher.
            group = (if (s != null) s.threadGroup else Thread.currentThread().threadGroup)
        }

        private val namePrefix: String = "$type-${poolNumber.getAndIncrement()}-thread"

        override fun newThread(r: Runnable): Thread {
            val thread = Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0)
            //是否守护线程
            val isDaemon = thread.isDaemon
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset. Pool threads end up non-daemon at normal priority.
            if (isDaemon) {
                thread.isDaemon = false
            }
            //线程优先级
            if (thread.priority != Thread.NORM_PRIORITY) {
                thread.priority = Thread.NORM_PRIORITY
            }
            // Config is read on each thread creation, so changing enableThreadCreateLog affects
            // later threads.
            if (AppConfigV2.get2(AppConfigKey.IM_THREAD_CONFIG, ImThreadConfig::class.java)?.enableThreadCreateLog == true) {
                Logger2.info("DispachersUtil", "new Thread ${thread.name}")
            }
            return thread
        }
    }

}
