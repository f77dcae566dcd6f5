/*
 * Binds the home banner row: sets a 2 dp horizontal margin on the HomeBannerView and, when the
 * item carries banners, passes them to initBanner along with 2. Reports item type 12.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.home.R
import adapter.BannerItem
import adapter.DiffItem

class HomeBannerViewHolder : SimpleItemHolder<DiffItem>() {

    fun bindBanner(item: ItemHelper, data: BannerItem?) {
        item.apply {
            val banner = findViewById<HomeBannerView>(R.id.home_banner)
            banner.setBannerMarginHor(ScreenUtils2.dipToPx(2))

            data?.banners?.let {
                // With null data or null banners, initBanner is skipped, and only the margin is
                // set on this bind.
                banner.initBanner(it, 2)
            }
        }
    }

    override fun getItemType(): Int {
        return 12
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_recommend_fragment_banner_item
    }

    override fun bindData(item: ItemHelper, data: DiffItem, payload: List<Any>?) {
        bindBanner(item, data as BannerItem)
    }
}
