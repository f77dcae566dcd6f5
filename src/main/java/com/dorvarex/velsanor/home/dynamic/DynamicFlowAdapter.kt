/*
 * Binds each dynamic entry to a DynamicItemView in the list. A full bind hands the whole entry to
 * the view and registers clicks on five child views. A partial bind, sent with UPDATE_LIKE_COMMENT
 * as payload, only calls updateDynamicPayload, so like and comment figures refresh without
 * rebinding the rest. Null entries are skipped on both paths.
 */
package com.dorvarex.velsanor.home.dynamic

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.home.dynamic.widget.DynamicItemView
import com.lorranex.renlera.R
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic

class DynamicFlowAdapter(layoutResId: Int) : BaseQuickAdapter<SpfAsyncdynamic.DynamicShowInfo, BaseViewHolder>(layoutResId) {

    enum class RefreshType {
        UPDATE_LIKE_COMMENT // 局部刷新 更新点赞评论数据
    }

    override fun convert(holder: BaseViewHolder, item: SpfAsyncdynamic.DynamicShowInfo?) {
        bindItem(holder, item)
    }

    override fun convertPayloads(holder: BaseViewHolder, item: SpfAsyncdynamic.DynamicShowInfo?, payloads: List<Any>) {
        bindItemPayloads(holder, item, payloads)
    }

    protected fun bindItem(helper: BaseViewHolder, info: SpfAsyncdynamic.DynamicShowInfo?) {
        if (info == null)  return

        val itemView = helper.getView<DynamicItemView>(R.id.dynamic_item_view)
        itemView?.updateDynamicData(info)

        // All five ids go to the same item-child click listener, so the handler must tell them
        // apart by view id.
        helper.addOnClickListener(R.id.dynamic_list_item_root, R.id.dynamic_preview_strike_up, R.id.dynamic_preview_like, R.id.dynamic_preview_comment, R.id.dynamic_user_avatar )
    }

    protected fun bindItemPayloads(helper: BaseViewHolder, info: SpfAsyncdynamic.DynamicShowInfo?, payloads: List<Any>) {
        if (info == null || payloads.isEmpty()) return

        // Only the first payload is examined, and a value other than UPDATE_LIKE_COMMENT leaves
        // the view unchanged.
        when(payloads[0]) {
            RefreshType.UPDATE_LIKE_COMMENT -> {
                val itemView = helper.getView<DynamicItemView>(R.id.dynamic_item_view)
                itemView?.updateDynamicPayload(info)
            }
        }

    }
}
