/*
 * Memoizes tasks by name: the first request asks the fallback creator and keeps its result, so
 * later requests get the same instance.
 */
package com.dorvarex.velsanor.launchtasks

import java.util.HashMap

open class CachingTaskCreator(private var fallbackCreator: IAnchorTaskCreator?) : IAnchorTaskCreator {
    private val taskMap: MutableMap<String, AnchorTask> = HashMap()
    override fun createTask(taskName: String): AnchorTask? {
        // A null result, or no fallback, is not stored, so that name is asked again next time.
        return taskMap[taskName] ?: fallbackCreator?.createTask(taskName)?.also { taskMap[taskName] = it }
    }

    fun setFallbackCreator(creator: IAnchorTaskCreator?) {
        fallbackCreator = creator
    }
}
