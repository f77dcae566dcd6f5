/*
 * Binds a round recommended-user cell by pulling the user info out of a FavorUserItem, passing
 * false to bindRoundUser, and reports item type 10.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import adapter.DiffItem
import adapter.FavorUserItem
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

class RecommendUserListHolder: RecommendRoundBaseViewHolder() {

    override fun bindData(item: ItemHelper, data: DiffItem, picapayload: List<Any>?) {
        super.bindRoundUser(item, (data as? FavorUserItem)?.recommendUser?.userInfo, false)
    }

    override fun getItemType(): Int {
        return 10
    }

}
