/*
 * Binds a RecommendUserItem's user through the shared list layout with the heart-beat icon
 * enabled; any other data type reaches bindUser as null, which returns without touching the row.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import adapter.DiffItem
import adapter.RecommendUserItem

class RecommendHeartBeatViewHolder : RecommendListBaseViewHolder() {

    override fun bindData(item: ItemHelper, data: DiffItem, list: List<Any>?) {
        bindUser(item, (data as? RecommendUserItem)?.recommendUser?.userInfo, true)
    }

    override fun getItemType(): Int {
        return 3
    }
}
