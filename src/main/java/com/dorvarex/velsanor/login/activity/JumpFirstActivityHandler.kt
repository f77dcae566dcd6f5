/*
 * Leaves login for home: opens the home screen as the first activity on the given main and sub
 * tabs, passing the fourth argument as jumpFirstActivity, then finishes LoginActivity.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.home.api.IHomeService
import tv.athena.core.axis.Axis

class JumpFirstActivityHandler(
    private val activity: LoginActivity
) : Function4<Boolean, String, String, String?, Unit> {
    /**
     * The first flag is ignored.
     */
    override fun invoke(first: Boolean, mainTab: String, subTab: String, fourth: String?) {
        TimeLogUtil.logElapsed("jumpFirstActivity handler end")
        Axis.getService(IHomeService::class.java)?.toHome(activity, mainTab = mainTab, subTab = subTab, isFirstActivity = true, jumpFirstActivity = fourth)
        activity.finish()
    }
}
