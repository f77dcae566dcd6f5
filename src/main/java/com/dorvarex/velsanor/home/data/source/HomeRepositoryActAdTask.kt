/*
 * Decides from a dialog task's bundle whether the task should run. With no bundle it always
 * returns true. If the top activity that is not destroyed is MainActivity showing the tab in
 * TAB_POSITION, it returns false. Otherwise it returns true and, in a coroutine on
 * HomeRepository's scope and under its mutex, moves the pending banner keyed by ID, POP_TIME and
 * END_TIME into the cached banners.
 */
package com.dorvarex.velsanor.home.data.source

import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.home.MainActivity
import com.norvino.queue.task.DialogTaskBuilder
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import app.log3.Logger2

object HomeRepositoryActAdTask : (DialogTaskBuilder) -> Boolean {
    override fun invoke(builder: DialogTaskBuilder): Boolean {
        val argument = builder.bundle
        var isExecTask = true
        if (argument != null) {
            val act = BasicConfig.notDestroyedTopActivity
            // A null activity, another activity or a different tab leaves this false, so the task
            // runs.
            val topWhiteListPredicate = act is MainActivity && act.currentTabIndex == argument.getInt("TAB_POSITION")
            isExecTask = !topWhiteListPredicate
            if (isExecTask) {

                val actId = argument.getLong("ID")
                val popTime = argument.getInt("POP_TIME")
                val endTime = argument.getLong("END_TIME")

                val actKey = HomeRepository.buildKey(actId, popTime, endTime)
                HomeRepository.scope.launch {
                    HomeRepository.mutex.withLock {
                        HomeRepository.pendingBanners.remove(actKey)?.apply {

                            Logger2.info("HomeRepository", "showActAdDialog intercept banner:$this")

                            HomeRepository.cachedBanners[actKey] = this
                        }
                    }
                }
            }
        }
        return isExecTask
    }
}
