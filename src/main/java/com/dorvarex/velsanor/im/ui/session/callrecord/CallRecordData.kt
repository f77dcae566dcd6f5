/*
 * Wraps one call record as a paging list entry of item type 1.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

class CallRecordData(val item: VelsanorLiveplay.CallRecordItem) : DifferData {

    override fun getItemType() = 1

    override fun areItemsTheSame(data: DifferData): Boolean {
        // Only the types are compared, so any two call-record entries count as the same item.
        return getItemType() == data.getItemType()
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return this.toString() == data.toString()
    }

    companion object
}
