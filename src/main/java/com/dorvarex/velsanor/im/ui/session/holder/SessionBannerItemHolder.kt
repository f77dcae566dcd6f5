/*
 * Binds session list items of type 2 by passing the item's banner list, together with the value 3,
 * to the HomeBannerView's initBanner on every bind; payloads are ignored.
 */
package com.dorvarex.velsanor.im.ui.session.holder

import com.dorvarex.velsanor.commonresource.widget.HomeBannerView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.session.data.IMBannerData

class SessionBannerItemHolder: SimpleItemHolder<IMBannerData>() {

    override fun getItemType() = 2

    override fun getLayoutRes(): Int {
        return R.layout.im_item_session_banner
    }

    override fun bindData(item: ItemHelper, data: IMBannerData, payloads: List<Any>?) {
        val bannerView = item.getView<HomeBannerView>(R.id.hbv_session)
        bannerView.initBanner(data.bannerList, 3)
    }

}
