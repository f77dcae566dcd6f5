/*
 * Wraps one dynamic's show info as a paging row. The differ matches rows by dynamic id and checks
 * whether their printed text agrees.
 */
package com.dorvarex.velsanor.dynamic.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

@DontProguardClass
class DynamicInfo(
    var info: SpfAsyncdynamic.DynamicShowInfo,
) : DifferData {

    override fun getItemType(): Int = 1

    override fun areItemsTheSame(data: DifferData): Boolean {
        if (data is DynamicInfo) {
            // Rows that both have null dynamicInfo yield null ids, so they count as the same item.
            return info.dynamicInfo?.dynamicId == data.info.dynamicInfo?.dynamicId
        }
        return super.areItemsTheSame(data)
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        // Compares printed text, so a DynamicBannerInfo never matches because its text starts
        // differently.
        return this.toString() == data.toString()
    }

    override fun getChangePayload(data: DifferData): Any? {
        return super.getChangePayload(data)
    }

    override fun toString(): String {
        return "DynamicInfo(info=$info)"
    }
}
