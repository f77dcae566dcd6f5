/*
 * Sends the dialog's third outcome event, but only if neither confirm nor cancel set the click
 * flag before this runs.
 */
package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.wellato.api.IWellato
import kotlin.jvm.internal.Ref.BooleanRef
import tv.athena.core.axis.Axis

private class NoClickReportAction(private val hasClick: BooleanRef) : () -> Unit {

    override fun invoke() {
        if (!hasClick.element) {
            Axis.getService(IWellato::class.java)
                ?.sendEvent("30600", "0001", "3")
        }
    }
}
