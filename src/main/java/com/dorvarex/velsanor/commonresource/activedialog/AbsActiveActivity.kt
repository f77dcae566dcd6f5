/*
 * Base activity that runs active-dialog jobs while it is started. onStart asks ActiveDialogUtils
 * for jobs, onStop passes them back through onWindowInvisible, and a config update event repeats
 * that pair while the activity is still visible.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.platform.BaseActivity
import app.log3.Logger2
import tv.athena.annotation.MessageBinding

abstract class AbsActiveActivity: BaseActivity() {

    /**
     * True only from onStart, when enabled, until onStop.
     */
    private var isActiveVisible = false

    private var activeDialogJobs: List<kotlinx.coroutines.Job>? = null

    abstract fun getLogTag(): String

    open fun isActiveDialogEnabled(): Boolean = true

    @MessageBinding
    fun onActiveDialogConfigUpdateEvent(event: ActiveDialogConfigUpdateEvent) {
        if (!isDestroyedOrFinishing()) {
            Logger2.info(getLogTag(), "onActiveDialogConfigUpdateEvent ")
            // The current jobs are handed off first; new ones are requested only while visible.
            ActiveDialogUtils.onWindowInvisible(getLogTag(), activeDialogJobs)
            if (isActiveVisible) {
                activeDialogJobs = ActiveDialogUtils.onWindowResume(getLogTag(), this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (isActiveDialogEnabled()) {
            isActiveVisible = true
            activeDialogJobs = ActiveDialogUtils.onWindowResume(getLogTag(), this)
        }
    }

    override fun onStop() {
        super.onStop()
        isActiveVisible = false
        ActiveDialogUtils.onWindowInvisible(getLogTag(), activeDialogJobs)
    }

}
