package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.wellato.api.IWellato
import kotlin.jvm.internal.Ref.BooleanRef
import service.ServiceHub

private class NoClickReportAction(private val hasClick: BooleanRef) : () -> Unit {

    override fun invoke() {
        // Reports "3" only when neither button set the flag before this runs.
        if (!hasClick.element) {
            ServiceHub.get(IWellato::class.java)
                ?.sendEvent("30600", "0001", "3")
        }
    }
}
