/*
 * Supplies a placeholder row of type EMPTYHEADER with the im_row_empty_header layout; it carries
 * no message content.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

/**
 * Empty header item holders
 * 占位Item，无任何数据
 */
class EmptyHeaderMsgHolder : SimpleItemHolder<MsgWithUser>() {
	override fun getItemType(): Int //区别 ViewType
		= MsgType.EMPTYHEADER.ordinal

	override fun getLayoutRes(): Int
		= R.layout.im_row_empty_header

	/**
	 * Nothing is bound: the layout is static and the MsgWithUser passed in is ignored.
	 */
	override fun bindData(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
	}
}
