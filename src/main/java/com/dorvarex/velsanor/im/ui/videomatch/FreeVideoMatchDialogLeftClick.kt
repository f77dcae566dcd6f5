/*
 * Handles the left button of a two-button dialog as a function object. It records a click event
 * tagged with the captured uid and returns the match screen to START without starting a chat.
 */
package com.dorvarex.velsanor.im.ui.videomatch

import com.dorvarex.velsanor.commonresource.dialog.CommonDoubleRoundDialog
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ui.videomatch.viewmodel.FreeVideoMatchViewModel
import tv.athena.core.axis.Axis

internal class FreeVideoMatchDialogLeftClick(private val uid: Long, private val activity: FreeVideoMatchActivity) :
        (CommonDoubleRoundDialog) -> Unit {

    override fun invoke(dialog: CommonDoubleRoundDialog) {
        Axis.getService(IWellato::class.java)?.sendEvent("57021", "0002", "1", uid.toString())
        // If the activity's view model has not been created, the screen tag is left unchanged.
        activity.viewModel?.setFragmentTag(FreeVideoMatchViewModel.FragmentTag.START)
    }
}
