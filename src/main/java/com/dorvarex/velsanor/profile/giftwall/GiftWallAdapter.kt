/*
 * Grid adapter with two row kinds, each with its own layout: type 1 title rows (GiftWallTitleItem)
 * and type 2 gift rows. Only title rows get binding logic, and it depends solely on their
 * lightened flag.
 */
package com.dorvarex.velsanor.profile.giftwall

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.personal.R

internal class GiftWallAdapter(data: MutableList<MultiItemEntity>?) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    init {
        addItemType(1, R.layout.layout_item_giftwall_header2)
        addItemType(2, R.layout.layout_item_giftwall_normal)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Runs SpanSizeHelper once attached, when the RecyclerView is available.
        SpanSizeHelper.apply(recyclerView, this, 1)
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
        item?.let {
            if (helper.itemViewType == 1) {
                setItemVisibility(helper, (it as GiftWallTitleItem).lightened)
            }
        }
    }

    private fun setItemVisibility(helper: BaseViewHolder, lightened: Boolean) {
        // INVISIBLE hides a lit title row but keeps its space in the grid; unlit title rows stay
        // visible.
        helper.itemView.visibility = if (lightened) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }
}
