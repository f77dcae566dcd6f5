package tv.athena.util.taskexecutor

import kotlinx.coroutines.CoroutineScope

/**
 * 任务工厂方法
 */
fun <T : Any> create(heavyFunction: (CoroutineScope) -> T): CoroutinesTask<T> {
    // Java callers reach this as CoroutinesTaskFactory.create. Nothing runs until run or runDelay
    // is called.
    return CoroutinesTask<T>(heavyFunction)
}

/**
 * The same factory as an object, for callers that write CoroutinesTaskFactory.create.
 */
object CoroutinesTaskFactory {
    @JvmStatic
    fun <T : Any> create(heavyFunction: (CoroutineScope) -> T): CoroutinesTask<T> = CoroutinesTask<T>(heavyFunction)
}
