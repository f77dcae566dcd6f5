/*
 * Registers a task with FirstActivityTaskManager that, once given an activity, reacts to
 * teenager-mode state and schedules an automatic update check. The observer callback routes each
 * state to handleTeenagerMode, which either opens the control page or shows the entry dialog 500
 * ms later. The update check is posted 1000 ms later on the activity's decor view and is skipped
 * if the activity is finishing by then.
 */
package com.dorvarex.velsanor.home

import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.firstactivitytask.FirstActivityTaskManager
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.teenager.api.ITeenagerService
import com.dorvarex.velsanor.update.api.IUpdateService
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import teenager2.TeenagerModeState

/**
 * first activity task init
 *
 * 第一个Activity相关的任务
 *
 */

object FirstActivityTaskInit {

    /**
     * A null state does nothing. Active teenager mode takes precedence, so the entry dialog is
     * considered only when the mode is off.
     */
    private fun handleTeenagerMode(activity: BaseActivity, state: TeenagerModeState?) {
        Logger2.info(
            "FirstActivityTaskInit",
            "observerTeenagerMode isTeenagerMode=${state?.isTeenagerMode}"
        )
        if (state != null) {
            if (state.isTeenagerMode) {
                Axis.getService(ITeenagerService::class.java)
                    ?.toControlTeenagerModePage(activity)
            } else if (state.showEntryDialog) {
                // The lifecycleScope coroutine is cancelled when the activity is destroyed, so a
                // delayed dialog never appears after the activity is gone.
                activity.lifecycleScope.launch {
                    delay(500L)
                    Axis.getService(ITeenagerService::class.java)
                        ?.showTeenagerModeEntryDialog()
                }
            }
        }
    }

    /**
     * 自动检查更新
     */
    private fun checkForUpdate(activity: BaseActivity) {
        // This runs 1000 ms after posting, so the activity may have finished meanwhile and is
        // checked again here.
        if (activity.isDestroyedOrFinishing()) {
            Logger2.info("FirstActivityTaskInit", "checkForUpdate isFinishing")
            return
        }
        Logger2.info("FirstActivityTaskInit", "checkForUpdate auto")
        Axis.getService(IUpdateService::class.java)?.checkForUpdateAuto(activity)
    }

    private fun postDelayedUpdateCheck(activity: BaseActivity) {
        // The check is scheduled only when IUserService is registered; the service itself is not
        // otherwise used.
        Axis.getService(IUserService::class.java)?.let {
            activity.window.decorView.postDelayed({
                checkForUpdate(activity)
            }, 1000L)
        }
    }

    /**
     * 观察年轻人模式状态
     */
    private fun observeTeenagerMode(activity: BaseActivity) {
        Axis.getService(ITeenagerService::class.java)
            ?.observerTeenagerMode(activity) { handleTeenagerMode(activity, it) }
    }

    /**
     * first activity task init
     */
    fun registerFirstActivityTask() {
        // An existing task is never replaced, so repeated calls register only once.
        if (FirstActivityTaskManager.task == null) {
            FirstActivityTaskManager.task =
                object : FirstActivityTaskManager.IFirstActivityTask {
                    override fun execute(activity: BaseActivity) {
                        observeTeenagerMode(activity)
                        postDelayedUpdateCheck(activity)
                    }
                }
        }
    }
}
