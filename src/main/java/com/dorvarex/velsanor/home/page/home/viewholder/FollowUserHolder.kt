/*
 * Binds a round recommended-user cell by pulling the user info out of a RecommendUserItem, passing
 * true to bindRoundUser, and reports item type 5.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import adapter.DiffItem
import adapter.RecommendUserItem
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper

class FollowUserHolder: RecommendRoundBaseViewHolder() {

    override fun bindData(item: ItemHelper, data: DiffItem, picapayload: List<Any>?) {
        super.bindRoundUser(item, (data as? RecommendUserItem)?.recommendUser?.userInfo, true)
    }

    override fun getItemType(): Int {
        return 5
    }

}
