/*
 * Binds a FavorUserItem's user through the RecommendListBaseViewHolder layout with showHeartBeat
 * false, so the row shows the strike-up icon instead of heart-beat.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import adapter.DiffItem
import adapter.FavorUserItem

class RecommendRoundViewHolder : RecommendListBaseViewHolder() {

    override fun bindData(item: ItemHelper, data: DiffItem, list: List<Any>?) {
        bindUser(item, (data as? FavorUserItem)?.recommendUser?.userInfo, false)
    }

    override fun getItemType(): Int {
        return 8
    }
}
