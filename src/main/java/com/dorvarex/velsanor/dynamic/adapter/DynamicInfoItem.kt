/*
 * Binds a DynamicInfo entry in a paged list as item type 1. bindData passes the wrapped info to
 * the row's DynamicItemView and registers the strike-up, like, comment and avatar views as
 * child-click targets.
 */
package com.dorvarex.velsanor.dynamic.adapter

import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.bean.DynamicInfo
import com.dorvarex.velsanor.dynamic.widget.DynamicItemView
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder

class DynamicInfoItem : SimpleItemHolder<DynamicInfo>() {
    companion object {
    }

    override fun getLayoutRes(): Int {
        return R.layout.dynamic_layout_dynamic_flow_item
    }

    override fun getItemType(): Int {
        return 1
    }

    override fun bindData(item: ItemHelper, data: DynamicInfo, payload: List<Any>?) {
        val dynamicInfo = data
        item.getView<DynamicItemView>(R.id.dynamic_item_view)?.updateDynamicData(
            dynamicInfo.info
        )
        // These are registered again on every bind; these four ids are the child clicks this
        // holder reports to the list.
        item.addChildClickViewIds(R.id.dynamic_preview_strike_up)
        item.addChildClickViewIds(R.id.ll_dynamic_preview_like)
        item.addChildClickViewIds(R.id.ll_dynamic_preview_comment)
        item.addChildClickViewIds(R.id.dynamic_user_avatar)
    }

}
