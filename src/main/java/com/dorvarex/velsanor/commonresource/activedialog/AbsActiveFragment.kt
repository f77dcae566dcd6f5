/*
 * Base fragment whose active-dialog jobs follow its resumed state: onResume requests jobs tied to
 * viewLifecycleOwner, and onPause hands them to onWindowInvisible. A config update event hands the
 * current jobs off and, while visible, requests new ones.
 */
package com.dorvarex.velsanor.commonresource.activedialog

import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import app.log3.Logger2
import tv.athena.annotation.MessageBinding

abstract class AbsActiveFragment: AbsBaseFragment() {

    /**
     * Set only by updateVisibility: true after onResume, false after onPause.
     */
    var isVisibleToUser = false

    abstract fun getActiveDialogKey(): String

    @MessageBinding
    fun onActiveDialogConfigUpdateEvent(event: ActiveDialogConfigUpdateEvent) {
        // Ignored unless the fragment is attached.
        if (isAdded) {
            ActiveDialogUtils.onWindowInvisible(getActiveDialogKey(), activeDialogJobs)
            if (isVisibleToUser) {
                activeDialogJobs = ActiveDialogUtils.onWindowResume(getActiveDialogKey(), viewLifecycleOwner)
            }
        }

    }

    private var activeDialogJobs: List<kotlinx.coroutines.Job>? = null

    /**
     * Keeps isVisibleToUser in step with the job calls, so update events know whether to restart
     * jobs.
     */
    private fun updateVisibility(visible: Boolean) {
      Logger2.info(getTags(), "onVisibleChange:$visible")
      isVisibleToUser = visible
      if (visible) {
        activeDialogJobs = ActiveDialogUtils.onWindowResume(getActiveDialogKey(), viewLifecycleOwner)
      } else {
        ActiveDialogUtils.onWindowInvisible(getActiveDialogKey(), activeDialogJobs)
      }
    }

    override fun onPause() {
        super.onPause()
        updateVisibility(false)
    }

    override fun onResume() {
        super.onResume()
        updateVisibility(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
