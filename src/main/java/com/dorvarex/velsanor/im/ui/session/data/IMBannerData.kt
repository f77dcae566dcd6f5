/*
 * Holds the banners shown in the IM session list as a single diffable row of type 2. Against
 * another banner item, content equality compares toString text, which embeds bannerList, so each
 * banner's own string form decides whether the row rebinds.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

/**
 * im中的横幅数据
 */
@DontProguardClass
data class IMBannerData(
    var bannerList: List<VelsanorLiveplay.Banner>
) : DifferData {
    override fun getItemType(): Int =
        2

    override fun areItemsTheSame(data: DifferData): Boolean {
        return super.areItemsTheSame(data)
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data !is IMBannerData) {
            super.areContentsTheSame(data)
        } else toString() == data.toString()
    }

    override fun toString(): String {
        return "IMRecommendUserData(showEntrance=$bannerList)"
    }
}
