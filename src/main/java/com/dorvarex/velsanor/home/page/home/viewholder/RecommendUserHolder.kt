/*
 * Binds a recommended-user cell by pulling the user info out of a FavorUserItem, passing false to
 * bindUserInfo, and reports item type 9.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import adapter.DiffItem
import adapter.FavorUserItem
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

class RecommendUserHolder:BaseRecommendUserViewHolder() {
    override fun bindData(item: ItemHelper, data: DiffItem, picapayload: List<Any>?) {
        super.bindUserInfo(item, (data as? FavorUserItem)?.recommendUser?.userInfo, false)
    }

    override fun getItemType(): Int {
        return 9
    }

}
