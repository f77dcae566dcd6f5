/*
 * Row holder with item type 4 that reuses the base layout and bindUserInfo. Data that is not a
 * RecommendUserItem binds nothing.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import adapter.DiffItem
import adapter.RecommendUserItem

class RecommendUserViewHolder : BaseRecommendUserViewHolder() {
    override fun getItemType(): Int {
        return 4
    }

    override fun bindData(item: ItemHelper, data: DiffItem, payload: List<Any>?) {
        (data as? RecommendUserItem)?.apply {
            bindUserInfo(item, recommendUser?.userInfo, true)
        }
    }
}
