/*
 * Turns a four-argument callback into a call that opens the home screen from the host activity
 * with the given tabs. It does nothing when no IHomeService is available.
 */
package com.dorvarex.velsanor.login.activity

import com.dorvarex.velsanor.home.api.IHomeService
import tv.athena.core.axis.Axis

internal class ConfirmInfoRegisterObserverHomeCallback internal constructor(private val host: ConfirmInfoActivity) : Function4<Boolean, String, String, String?, Unit> {
    override fun invoke(flag: Boolean, mainTab: String, subTab: String, extra: String?) {
        Axis.getService(IHomeService::class.java)?.toHome(host, true, mainTab, subTab, isFirstActivity = flag, jumpFirstActivity = extra)
    }
}
