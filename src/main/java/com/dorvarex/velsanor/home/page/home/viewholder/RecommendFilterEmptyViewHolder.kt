/*
 * Binds the empty-result row shown when the recommendation filter matches nothing. It picks a tip
 * text from RecommendFilterManage.filterCondition and makes tv_filter open a
 * RecommendFilterDialog. It reports an event through the optional IWellato service both when the
 * row is bound and when tv_filter is tapped. Both events carry "1" for a male current user and "2"
 * otherwise.
 */
package com.dorvarex.velsanor.home.page.home.viewholder

import android.widget.TextView
import app.profile.info.isCurrentUserMale
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.home.R
import com.dorvarex.velsanor.home.page.home.RecommendFilterManage
import adapter.DividerItem
import com.dorvarex.velsanor.home.page.home.dialog.RecommendFilterDialog

/**
 * 筛选空页面
 */
class RecommendFilterEmptyViewHolder : SimpleItemHolder<DividerItem>() {

    override fun bindData(item: ItemHelper, data: DividerItem, list: List<Any>?) {
        val tv = item.getView<TextView>(R.id.tv_filter)
        // Value 2 selects the town tip and 1 the city tip; any other value leaves
        // tv_filter_empty_tip as it already is.
        when (RecommendFilterManage.filterCondition) {
            2 -> { item.setTextRes(R.id.tv_filter_empty_tip,R.string.home_recommend_filter_town)}
            1 -> { item.setTextRes(R.id.tv_filter_empty_tip,R.string.home_recommend_filter_city)}
            else -> {}
        }
        tv.setOnClickListener {
            RecommendFilterDialog().show(item.getFragmentManager())
            val wellato = Axis.getService(IWellato::class.java)
            wellato?.sendEvent("516008", "0004", (if(isCurrentUserMale()) "1" else "2"))
        }
        val wellato = Axis.getService(IWellato::class.java)
        // Sent on every bind, so a row that is bound again reports again.
        wellato?.sendEvent("516008", "0003", (if(isCurrentUserMale()) "1" else "2"))
    }

    override fun getLayoutRes(): Int {
        return R.layout.home_recommend_filter_empty
    }

    override fun getItemType(): Int {
        return 13
    }
}
