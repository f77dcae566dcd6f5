package com.dorvarex.velsanor.update

import com.duowan.appupdatelib.utils.UpdatePref
import com.dorvarex.velsanor.wellato.api.IWellato
import tv.athena.core.axis.Axis

object UpdateWellatoReporter {

    private const val ID_STATE = "516017"
    private const val ID_COUNTER = "0003"

    /**
     * Sends the state with UpdatePref's rule id, update type, source and target versions; nothing
     * is sent when IWellato is unavailable.
     */
    fun reportUpdateState(state: Int) {
        val iWellato = Axis.getService(IWellato::class.java)
        iWellato?.sendEvent(
            ID_STATE,
            ID_COUNTER,
            *arrayOf(
                state.toString(),
                UpdatePref.instance().ruleId.toString(),
                UpdatePref.instance().updateType.toString(),
                UpdatePref.instance().sourceVer,
                UpdatePref.instance().targetVer
            )
        )
    }
}
