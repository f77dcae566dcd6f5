/*
 * Shows an income notice row as one line: a localized label, then "+" and the award number from
 * the message's income info.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class IncomeStatisticsHolder : SimpleItemHolder<MsgWithUser>() {
    override fun getLayoutRes(): Int = R.layout.im_row_income_statistics

    override fun getItemType(): Int {
        return MsgType.INCOME.ordinal
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        // A null incomeInfo makes the template print the text "null" after the plus sign, giving
        // the label followed by "+null".
        item.setText(
            R.id.tv_income_statistics,
            "${ResourceUtil.getString(R.string.im_gift_type_1902)}+${data.msg.incomeInfo?.awardNum}"
        )
    }
}
