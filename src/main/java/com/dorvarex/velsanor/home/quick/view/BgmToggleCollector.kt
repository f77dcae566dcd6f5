/*
 * Keeps the quick-match BGM label in step with a Boolean flow: each emitted value swaps the
 * TextView's top icon between the open and closed drawables.
 */
package com.dorvarex.velsanor.home.quick.view

import android.widget.TextView
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.home.R
import kotlinx.coroutines.flow.FlowCollector

internal class BgmToggleCollector(private val fragment: QuickMatchSubFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onBgmToggled(value)
    }

    private suspend fun onBgmToggled(isOn: Boolean) {
        val bgmToggleSelector = if (isOn) R.drawable.home_icon_bgm_open_new
        else R.drawable.home_icon_bgm_close_new
        val requireView = fragment.requireView()
        val topDrawable = AppContext.getDrawable(bgmToggleSelector)
        // Sets only the top drawable, at its intrinsic size; left, right and bottom are cleared to
        // null.
        requireView.findViewById<TextView>(R.id.tv_quick_match_bgm)
            .setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null)
    }
}
