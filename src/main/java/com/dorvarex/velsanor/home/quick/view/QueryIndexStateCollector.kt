/*
 * Checks each index-state response from the flow: any non-zero code calls the fragment's
 * showMatchFailed, while code 0 leaves the page unchanged.
 */
package com.dorvarex.velsanor.home.quick.view

import com.velsanor.proto.liveplay.nano.VideoMatch
import kotlinx.coroutines.flow.FlowCollector

internal class QueryIndexStateCollector(private val fragment: QuickMatchSubFragment) : FlowCollector<VideoMatch.QueryIndexStateResp> {
    override suspend fun emit(value: VideoMatch.QueryIndexStateResp) {
        onQueryIndexState(value)
    }

    private suspend fun onQueryIndexState(resp: VideoMatch.QueryIndexStateResp) {
        if (resp.code != 0) {
            fragment.showMatchFailed()
        }
    }
}
