/*
 * Renders a sweet-kiss gift message: a gift image loaded at 62dp square, a "name x count" label,
 * and an action text registered as a child click view. The onBindReceived and onBindSent overrides
 * style the same views for each direction, differing only in background, text colors and the
 * trailing arrow drawable. bindData forces the container's layout direction to LTR and lowers the
 * action text's alpha on every bind.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType

class SweetKissHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId(): Int {
        return R.layout.im_row_sweet_kiss
    }

    override fun getItemType(): Int {
        return MsgType.SWEET_KISS.ordinal
    }

    /**
     * Received styling uses the received-row background, two separate text colors and the
     * ic_arrow_o_small arrow.
     */
    override fun onBindReceived(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundRes(R.id.ll_sweet_kiss_container, R.drawable.im_row_bg_received)
        item.setTextColor(R.id.tv_gift, ContextCompat.getColor(item.context, R.color.text_19_333333))
        item.setTextColor(R.id.tv_sweet_kiss, ContextCompat.getColor(item.context, R.color.text_light99))
        (item.getView(R.id.tv_sweet_kiss) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(item.context, R.drawable.ic_arrow_o_small),
                null
        )
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(item, data, payloads)
        // A null sweetKissInfo passes a null URL to the loader. The label on the next line joins
        // name and count with a bare "x", so name "Rose" and count 3 give "Rosex3".
        GlideUtilsKt.loadImageWithListener(item.getView(R.id.iv_gift) as ImageView, data.msg.sweetKissInfo?.sweetKissGiftUrl, 62.dp, 62.dp)
        (item.getView(R.id.tv_gift) as TextView).text = "${data.msg?.sweetKissInfo?.sweetKissGiftName}x${data.msg?.sweetKissInfo?.sweetKissGiftNum}"
        (item.getView(R.id.ll_sweet_kiss_container) as RelativeLayout).layoutDirection = View.LAYOUT_DIRECTION_LTR
        // Only the id is registered here. The handling of a tap on tv_sweet_kiss is not set in
        // this holder.
        item.addChildClickViewIds(R.id.tv_sweet_kiss)
        item.getView<TextView>(R.id.tv_sweet_kiss).let {
            // Alpha is set again on every bind, so it stays 0.8 regardless of the direction
            // styling.
            it.alpha = 0.8F
        }
    }

    /**
     * Sent styling uses the sent-row background, im_bg_row_send_text for both texts, and the
     * ic_arrow_w_small arrow in the end slot.
     */
    override fun onBindSent(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundRes(R.id.ll_sweet_kiss_container, R.drawable.im_row_bg_send)
        item.setTextColor(R.id.tv_gift, ContextCompat.getColor(item.context, R.color.im_bg_row_send_text))
        item.setTextColor(R.id.tv_sweet_kiss, ContextCompat.getColor(item.context, R.color.im_bg_row_send_text))
        (item.getView(R.id.tv_sweet_kiss) as TextView).setCompoundDrawablesRelativeWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(item.context, R.drawable.ic_arrow_w_small),
                null
        )
    }
}
