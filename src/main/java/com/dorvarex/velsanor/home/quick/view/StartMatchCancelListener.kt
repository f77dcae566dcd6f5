/*
 * Cancelling the start-match dialog tells the male quick-match repo to cancel matching, then
 * closes the activity, inside the fragment's lifecycle scope.
 */
package com.dorvarex.velsanor.home.quick.view

import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.home.quick.repo.IVQuickMatchMaleRepo
import kotlinx.coroutines.launch
import tv.athena.core.axis.Axis

internal class StartMatchCancelListener(private val fragment: QuickMatchSubFragment) : CommonDialog.Builder.OnCancelListener {
    override fun onCancel() {
        fragment.lifecycleScope.launch {
            Axis.getService(IVQuickMatchMaleRepo::class.java)?.cancelMatch(true)
            // This still runs when no repo service is registered, because the safe call skips only
            // cancelMatch.
            fragment.requireActivity().finish()
        }
    }
}
