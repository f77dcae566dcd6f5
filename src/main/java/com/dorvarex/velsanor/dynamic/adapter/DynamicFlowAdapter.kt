/*
 * Adapts DynamicShowInfo records for a BaseQuickAdapter list. convert pushes each record into the
 * row's DynamicItemView and registers four child views for the adapter's child-click callback.
 */
package com.dorvarex.velsanor.dynamic.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.dynamic.R
import com.dorvarex.velsanor.dynamic.widget.DynamicItemView
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicFlowAdapter protected constructor() : BaseQuickAdapter<SpfAsyncdynamic.DynamicShowInfo,BaseViewHolder>(0) {

    override fun convert(helper: BaseViewHolder, mItem: SpfAsyncdynamic.DynamicShowInfo?) {
        // A null item leaves the row unbound and registers no child clicks.
        mItem?.let {
            helper.getView<DynamicItemView>(R.id.dynamic_item_view)?.updateDynamicData(it)
            helper.addOnClickListener(
                R.id.dynamic_preview_strike_up, R.id.dynamic_preview_like, R.id.dynamic_preview_comment,
                R.id.dynamic_user_avatar
            )
        }
    }
}
