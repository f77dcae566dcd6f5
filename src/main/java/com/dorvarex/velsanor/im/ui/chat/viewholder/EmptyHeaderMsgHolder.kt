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
	override val itemType2: Int //区别 ViewType
		get() = MsgType.EMPTYHEADER.ordinal

	override val layoutRes: Int
		get() = R.layout.im_row_empty_header

	/**
	 * This placeholder has no data, so there is nothing to bind; the layout alone takes up the
	 * space.
	 */
	override fun bind(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
	}
}
