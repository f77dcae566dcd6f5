/*
 * Binds a banner entry in a paged list: it inflates the banner item layout, reports item type 2,
 * and hands the banner's list to HomeBannerView.initBanner with a fixed second argument of 4.
 */
package com.dorvarex.velsanor.dynamic.adapter

import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.bean.DynamicBannerInfo
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder

class DynamicBannerItem : SimpleItemHolder<DynamicBannerInfo>() {
    companion object {
    }

    override fun getLayoutRes():Int{
        return R.layout.dynamic_fragment_dynamic_banner_item
    }

    override fun getItemType(): Int {
        return 2
    }

    override fun bindData(item: ItemHelper, data: DynamicBannerInfo, payload: List<Any>?) {
        // Nothing is bound if the layout has no banner view.
        item.getView<HomeBannerView>(R.id.dynamic_banner)?.initBanner(data.list,4)
    }

}
