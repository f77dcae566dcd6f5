/*
 * Provides the header row of the guard list. It is item type 4 and inflates
 * im_guard_me_list_header. Its bindData is empty, so the row shows only the layout's own content,
 * whatever item it receives.
 */
package com.dorvarex.velsanor.im.ui.guard.record.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.guard.record.GuardRecordItem

class GuardMeHeaderViewHolder : SimpleItemHolder<GuardRecordItem>() {
    override fun getItemType(): Int {
        return 4
    }

    override fun getLayoutRes(): Int {
        return R.layout.im_guard_me_list_header
    }

    override fun bindData(itemHelper: ItemHelper, item: GuardRecordItem, payloads: List<Any>?) {
    }
}
