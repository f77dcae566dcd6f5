/*
 * Wraps a list of live-play banners as one paging row, which the list differ compares against
 * other rows.
 */
package com.dorvarex.velsanor.dynamic.bean

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

@DontProguardClass
class DynamicBannerInfo(
        var list: List<VelsanorLiveplay.Banner>
) : DifferData {

    /**
     * Type 2 keeps banner rows apart from DynamicInfo rows, which report 1.
     */
    override fun getItemType(): Int = 2

    override fun areItemsTheSame(data: DifferData): Boolean {
        return super.areItemsTheSame(data)
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        if (data is DynamicBannerInfo) {
            // Two banner rows are equal when their lists print the same text.
            return this.toString() == data.toString()
        }
        return super.areContentsTheSame(data)
    }

    override fun getChangePayload(data: DifferData): Any? {
        return super.getChangePayload(data)
    }

    override fun toString(): String {
        return "DynamicBannerInfo(list=$list)"
    }
}
