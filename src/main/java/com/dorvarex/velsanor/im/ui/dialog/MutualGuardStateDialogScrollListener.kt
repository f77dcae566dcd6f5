/*
 * Reports an exposure event for each privilege card visible in a list once its scrolling settles.
 * Both adapter and dialog must be set before the listener is attached, or the first idle callback
 * throws; the dialog supplies the target uid through its view model, which falls back to 0.
 */
package com.dorvarex.velsanor.im.ui.dialog

import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.ui.guard.record.adapter.GuardPrivilegeAdapter
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis

class MutualGuardStateDialogScrollListener : RecyclerView.OnScrollListener() {
    lateinit var adapter : GuardPrivilegeAdapter
    lateinit var dialog : MutualGuardStateDialog
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        // Exposure is reported only once scrolling stops.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Lists using any other layout manager report nothing.
            if (recyclerView.layoutManager is LinearLayoutManagerWrapper) {
                var scrollIndex = (recyclerView.layoutManager as LinearLayoutManagerWrapper).findFirstVisibleItemPosition()
                var end = (recyclerView.layoutManager as LinearLayoutManagerWrapper).findLastVisibleItemPosition()
                var targetUid = dialog.viewModel?.getUserId() ?: 0L
                // Only runs when at least one item is visible, so no visible card (both -1)
                // reports nothing.
                if (scrollIndex != RecyclerView.NO_POSITION && end >= scrollIndex) {
                    for (position in scrollIndex..end) {
                        // The first and last visible positions are assumed to be valid indexes
                        // into the adapter data.
                        adapter.data[position]?.let { item ->
                            Axis.getService(IWellato::class.java)?.sendEvent("516013", "0011",
                                if (isCurrentUserMale()) "1" else "2", targetUid.toString(), item.level.toString(), item.giftInfo?.price?.toString().orEmpty())
                        }
                    }
                }
            }
        }
    }
}
