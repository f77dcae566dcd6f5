/*
 * Builds a message row whose text contains clickable, orange highlighted pieces. bindData splits
 * normalText on the placeholder highlightReplaceText and rebuilds it, inserting the matching
 * highlightText after each fragment. Tapping a highlight hands its skipLink to the IUriService
 * obtained through Axis. onBindReceived and onBindSent only choose the bubble background and text
 * colour for incoming or outgoing rows.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.enableLinkMovement
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.info.HighLightInfoBody
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.yy.simpleui.util.SpannableUtil
import app.log3.Logger2
import tv.athena.core.axis.Axis

class HighlightMsgHolder : AbsMsgHolder<MsgWithUser>() {

	companion object {
		// 高亮文本颜色
		const val HIGH_LIGHT_COLOR = "#FF7000"
	}

	override fun getItemType(): Int = MsgType.HIGHLIGHT.ordinal

	override fun getContentLayoutId(): Int {
		return R.layout.im_row_send_text
	}

	override fun onBindReceived(helper: ItemHelper, data: MsgWithUser) {
		helper.setBackgroundRes(R.id.tv_chat_content, R.drawable.im_row_bg_received)
		helper.setTextColor(R.id.tv_chat_content, AppContext.getColor(R.color.text_21_ff1d1d1d))
	}

	override fun onBindSent(helper: ItemHelper, data: MsgWithUser) {
		helper.setBackgroundRes(R.id.tv_chat_content, R.drawable.im_row_bg_send)
		helper.setTextColor(R.id.tv_chat_content, AppContext.getColor(R.color.im_bg_row_send_text))
	}

	override fun bindData(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
		super.bindData(helper, data, payloads)
		val highLightInfo = data.msg.highLightInfo ?: return
		val normalText = highLightInfo.normalText
		val highlightReplaceText = highLightInfo.highlightReplaceText
		// A null body list counts as empty, so the text is rebuilt with every placeholder removed
		// and no highlights.
		val bodyList: List<HighLightInfoBody> = highLightInfo.highLightInfoBodyList ?: arrayListOf()
		// Example: "A#B#C" split on "#" gives [A, B, C]; with two bodies the result is A, body0,
		// B, body1, C. Bodies are used by index after each fragment, so a third body would follow
		// C and any beyond the fragment count are dropped.
		val stringArray = normalText.split(highlightReplaceText)
		val tempUtil = SpannableUtil.newInstance()
		stringArray.forEachIndexed { index, s ->
			tempUtil.append(s)
			if (index < bodyList.size) {
				val info = bodyList[index]
				tempUtil.append(info.highlightText, ForegroundColorSpan(Color.parseColor(HIGH_LIGHT_COLOR)),
						object : ClickableSpan() {
							override fun onClick(widget: View) {
								//处理高亮文本点击事件 跳转页面
								Axis.getService(IUriService::class.java)?.handlerUri(info.skipLink)
								// A null skipLink is logged as an empty string.
								Logger2.info("HighLightHolder", info.skipLink ?: "")
							}

							// Drops the default underline so highlights stand out by colour only.
							override fun updateDrawState(ds: TextPaint) {
								ds.isUnderlineText = false
							}
						})
			}
		}
		helper.setText(R.id.tv_chat_content, tempUtil.build())
		val tv = helper.getView(R.id.tv_chat_content) as TextView
		tv.setTextIsSelectable(false)
		tv.enableLinkMovement()
		setImTextOrderUi(helper, data.msg)
	}

}
