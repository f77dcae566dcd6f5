/*
 * Turns paging's combined load states into one LoadStates stream, using a RemoteLoadStateSync that
 * lives as long as the returned flow.
 */
package com.dorvarex.velsanor.framework.widget.paging.adapter

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.scan

/**
 * 将[CombinedLoadStates]合并为单一的[LoadStates]流
 */

fun Flow<CombinedLoadStates>.asMergedLoadStates(): Flow<LoadStates> {
    val syncRemoteState =RemoteLoadStateSync()
    // scan first emits the initial merged value, then one value per upstream emission; the
    // accumulator is ignored because the sync object holds the state.
    return this.scan(syncRemoteState.mergedStates()) { _, states ->
        syncRemoteState.update(states)
        syncRemoteState.mergedStates()
    }
}
