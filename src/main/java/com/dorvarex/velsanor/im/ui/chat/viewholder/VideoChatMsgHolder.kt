/*
 * Renders a call-record row. bindData sets the call text, disables selection and forces the
 * container to left-to-right. onBindReceived and onBindSent pick the bubble background, text
 * colour and a type icon: dark icons for received rows and white ones for sent rows, chosen by
 * mediaChatType.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class VideoChatMsgHolder : AbsMsgHolder<MsgWithUser>() {
	override fun getItemType(): Int
		= MsgType.VIDEO_CHAT.ordinal

	override fun getContentLayoutId(): Int {
		return R.layout.im_row_send_video_chat
	}

	override fun onBindReceived(helper: ItemHelper, data: MsgWithUser) {
		helper.setBackgroundRes(R.id.ll_video_chat_container, R.drawable.im_row_bg_received)
		helper.setTextColor(R.id.tv_chat_content, AppContext.getColor(R.color.text_21_ff1d1d1d))
		val typeIcon = helper.getView(R.id.iv_type_icon) as ImageView
		// A null videoChatInfo makes this null, which falls to the audio branch.
		val mediaChatType = data.msg.videoChatInfo?.mediaChatType

		// 1 is a video chat, anything else is shown as audio
		if (mediaChatType == 1) {
			typeIcon.setImageResource(R.drawable.im_ic_input_video_black)
		} else {
			typeIcon.setImageResource(R.drawable.im_ic_audio_black)
		}
	}

	override fun onBindSent(helper: ItemHelper, data: MsgWithUser) {
		helper.setBackgroundRes(R.id.ll_video_chat_container, R.drawable.im_row_bg_send)
		helper.setTextColor(R.id.tv_chat_content, AppContext.getColor(R.color.im_bg_row_send_text))
		val typeIcon = helper.getView(R.id.iv_type_icon) as ImageView
		// Same rule as for received rows, with white icons to suit the sent bubble.
		val mediaChatType = data.msg.videoChatInfo?.mediaChatType

		if (mediaChatType == 1) {
			typeIcon.setImageResource(R.drawable.im_ic_input_video_white)
		} else {
			typeIcon.setImageResource(R.drawable.im_ic_input_audio_white)
		}
	}

	override fun bindData(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
		super.bindData(helper, data, payloads)
		// A null videoChatInfo sets a null text.
		helper.setText(R.id.tv_chat_content, data.msg.videoChatInfo?.text)
		(helper.getView(R.id.tv_chat_content) as TextView).setTextIsSelectable(false)
		(helper.getView(R.id.ll_video_chat_container) as LinearLayout).layoutDirection = View.LAYOUT_DIRECTION_LTR
	}
}
