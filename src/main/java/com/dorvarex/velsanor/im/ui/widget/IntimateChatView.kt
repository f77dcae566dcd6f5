/*
 * Fills the intimate chat privilege panel from a server response: a price with an inline diamond
 * icon, a status title, an optional struck-through original price, tip rows with a check icon and
 * a confirm button. Texts are chosen from two inputs, whether validTime is positive (the privilege
 * is running) and isInviteStatus, and the button only forwards clicks to the caller.
 */
package com.dorvarex.velsanor.im.ui.widget

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.GiftImageSpan
import com.dorvarex.velsanor.im.R
import kotlinx.android.synthetic.main.layout_intimate_chat.view.*
import tv.athena.util.common.SizeUtils

class IntimateChatView@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr :Int = 0): FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_intimate_chat,this)
    }

    /**
     * Each call appends the response's tips as new rows to fxl_privilege without clearing earlier
     * ones.
     */
    fun updateData(
        isInviteStatus: Boolean,
        data: RenleRaPrivilege.QueryFlippedRemindInfoResp,
        targetAvatarUrl: String,
        openClickCallback: () -> Unit
    ) {
        val dmImage = ResourceUtil.getDrawable2(R.drawable.icon_diamond).apply {
            setBounds(0, 0, ScreenUtils2.dipToPx(14), ScreenUtils2.dipToPx(12))
        }
        val ss = SpannableStringBuilder(data.priceTitle)
        // Puts the diamond image over the nine-character "[diamond]" marker, so for "[diamond]30"
        // the span covers 0 to 9, and the title is expected to contain the marker.
        ss.setSpan(GiftImageSpan(dmImage), data.priceTitle.indexOf("[diamond]"), data.priceTitle.indexOf("[diamond]") + "[diamond]".count(), 1)
        tv_price.text = ss

        // Priority goes to a running privilege, which shows the opened title, then to invite mode,
        // and otherwise an isFirstOpen of 0 picks the first-open wording.
        tv_intimate_status.text = context.getString(
            if (data.validTime > 0L) { // 进行中
                R.string.im_intimate_dialog_title_opened
            } else {
                if (isInviteStatus) {
                    R.string.im_intimate_dialog_invite
                } else {
                    if (data.isFirstOpen == 0) R.string.im_intimate_dialog_first_open else R.string.im_intimate_dialog_open
                }
            }
        )
        if (data.isFirstOpen == 0) { // 首次开通
            tv_price_original_price.visibility = View.VISIBLE
            tv_price_original_price.text = context.getString(R.string.im_intimate_original_price, data.originalPrice)
            // Or-ing the flag keeps the paint's existing flags while adding the strike-through.
            tv_price_original_price.paint.flags = tv_price_original_price.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG // 画一条删除线
        }

        // One drawable instance, sized 14dp square, is shared by every tip row.
        val checkDraw = ResourceUtil.getDrawable2(R.drawable.radio_sel_pink)
        checkDraw?.setBounds(0, 0, SizeUtils.dp2px(14f), SizeUtils.dp2px(14f))
        data.tips.forEach {
            val textView = TextView(context)
            textView.text = it
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,14f)
            val padding = ScreenUtils2.dipToPxFloat(2f)
            // The gap to the check icon is twice the 2dp side padding, and the 12dp top padding
            // spaces the rows apart.
            textView.compoundDrawablePadding = padding * 2
            textView.setPadding(padding, ScreenUtils2.dipToPxFloat(12f), padding, padding)
            textView.setCompoundDrawablesRelative(checkDraw, null, null, null)
            fxl_privilege.addView(textView)
        }
        if (data.validTime > 0L) { // 进行中
            tv_confirm.setText(if (isInviteStatus) R.string.im_income_confirm else R.string.im_intimate_chat_open_continue)
            tv_remain_time.visibility = View.VISIBLE
            tv_price.visibility = View.GONE
            // validTime is divided by 1000 before formatting, so 90000 becomes 90.
            tv_remain_time.text = "剩余时间" + TimeUtils.formatDurationChinese((data.validTime / 1000).toInt())
        } else {
            tv_confirm.setText(if(isInviteStatus) R.string.im_intimate_chat_invite else R.string.im_intimate_chat_open)
            tv_remain_time.visibility = View.GONE
        }

        tv_confirm.setOnClickListener {
            openClickCallback.invoke()
        }
    }

}
