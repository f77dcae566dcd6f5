/*
 * Finishes the activity, then asks the home service, if one is registered, to show home on the IM
 * tab. The finish happens even without the service.
 */
package com.dorvarex.velsanor.profile

import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.home.api.IHomeService
import tv.athena.core.axis.Axis

internal class SetClickListenerFinishToIm(private val activity: ProfileActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
        Axis
            .getService(IHomeService::class.java)
            ?.toHome(activity, mainTab = FragmentTab.IM.value) ?: Unit
    }
}
