package com.dorvarex.velsanor.im.data.remote

import com.dorvarex.velsanor.wellato.api.IWellato
import kotlin.jvm.internal.Ref
import tv.athena.core.axis.Axis

// Reports a dismissal only when the dialog was closed without a confirm click.
internal class ProcessErrorTimeout(
    private val hasClick: Ref.BooleanRef
) : () -> Unit {

    override fun invoke() {
        // Set by ProcessErrorConfirm on the same ref; if no IWellato service is registered, the
        // event is dropped.
        if (!hasClick.element) {
            Axis.getService(IWellato::class.java)
                ?.sendEvent("30600", "0002", "2")
        }
    }
}
