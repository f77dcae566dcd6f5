/*
 * Runs a supplied function in a coroutine on a worker context and delivers its result or exception
 * to callbacks on their own contexts. The setters store callbacks and contexts in fields and
 * return the same instance, so calls chain before run or runDelay. runDelay launches in
 * GlobalScope, waits, then invokes the function. The callback runs in a child coroutine launched
 * on successContext or errorContext. With no error callback set, the exception is rethrown in a
 * coroutine on the main dispatcher.
 */
package tv.athena.util.taskexecutor

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 任务构建类
 */
class CoroutinesTask<T> constructor(private val heavyFunction: (CoroutineScope) -> T) {
    companion object {
        @JvmField
        val DEFAULT_CONTEXT: CoroutineContext = Dispatchers.Main
        @JvmField
        val DEFAULT_WORK_CONTEXT: CoroutineContext = Dispatchers.Default
    }

    private var errorCallback: ((throwable: Throwable) -> Unit)? = null
    private var responseCallback: ((response: T) -> Unit)? = null
    /**
     * Callbacks default to the main dispatcher and the function to the default worker pool.
     */
    private var errorContext = DEFAULT_CONTEXT
    private var successContext = DEFAULT_CONTEXT
    private var workContext = DEFAULT_WORK_CONTEXT

    fun onError(onError: (throwable: Throwable) -> Unit): CoroutinesTask<T> {
        errorCallback = onError
        return this;
    }

    fun onResponse(onResponse: (response: T) -> Unit): CoroutinesTask<T> {
        responseCallback = onResponse
        return this;
    }

    fun withWorkContext(contextType: CoroutineContext): CoroutinesTask<T> {
        workContext = contextType
        return this
    }

    fun withErrorContext(contextType: CoroutineContext): CoroutinesTask<T> {
        errorContext = contextType
        return this
    }

    fun withSuccessContext(contextType: CoroutineContext): CoroutinesTask<T> {
        successContext = contextType
        return this
    }

    /**
     * 执行任务
     */
    fun run(): TaskHandle? {
        return runDelay(0L)
    }

    /**
     * 延迟 time 毫秒执行任务
     */
    fun runDelay(time: Long): TaskHandle? {
        try {
            var launch = GlobalScope.launch(workContext){
                if (isActive) {
                    // The delay sits outside the try, so a cancellation while waiting ends the job
                    // without reaching either callback; run passes 0.
                    delay(time)
                    try {
                        val result = heavyFunction.invoke(this) // 运行heavyFunction, 不自动切换线程
                        // With no response callback the result is dropped.
                        responseCallback?.let { cb ->
                            this.launch(successContext) { // 放置在 successContext 执行 responseCallback
                                cb.invoke(result)
                            }
                        }
                    } catch (throwable: Exception) {
                        // Only Exception subtypes are caught, so an Error escapes the task
                        // uncaught.
                        errorCallback?.let { cb ->
                            this.launch(errorContext) { // 放置在 errorContext 执行 errorCallback
                                cb.invoke(throwable)
                            }
                        } ?: launch(DEFAULT_CONTEXT) {
                            // The callback coroutines are children of the outer job, so cancelling
                            // the handle's job also cancels them.
                            throw throwable
                        }
                    }
                }
            }
            return TaskHandle(launch)
        }catch (throws:Exception){
            // If launching itself throws, the exception is routed the same way, but through
            // GlobalScope.
            errorCallback?.let { cb ->
                GlobalScope.launch(errorContext) { // 放置在 errorContext 执行 errorCallback
                    cb.invoke(throws)
                }
            } ?: GlobalScope.launch(DEFAULT_CONTEXT) {
                throw throws
            }
        }

        // Reached only when launching failed; the handle then carries no job.
        return TaskHandle(null)
    }
}
