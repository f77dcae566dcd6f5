/*
 * Renders a rich-text chat item into tv_rich_text. An optional action button is appended as a
 * span. bindChargerData builds a rounded, clickable span when infoMap carries a button label, then
 * hands the message and that span to IRichTextService inside the view's coroutine scope. Tapping
 * the span opens the stored action link through IUriService and sends a tracking event.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.kt.viewScope
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.richtext.api.IRichTextService
import com.dorvarex.velsanor.schemalaunch.IUriService
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import ui.span.RoundBackgroundSpan
import tv.athena.live.api.chatroom.ChatExtendInfo

/**
 * RichTextViewHolder - 富文本消息 ViewHolder
 *
 * 对应 layout: layout_rich_text_item.xml
 * 内部使用 TextView (id=tv_rich_text)
 */
class RichTextViewHolder(
    itemView: View,
    val context: Context
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * Throws if context is null. The view is inflated with no parent.
         */
        fun create(context: Context?): RichTextViewHolder {
            val view = View.inflate(context, R.layout.layout_rich_text_item, null)
            return RichTextViewHolder(view, context!!)
        }
    }

    /**
     * Works on the views of the holder passed in, not necessarily this holder, but uses this
     * holder's context.
     */
    fun bindChargerData(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        Logger2.info("RichTextViewHolder", "onBindChargerData() message: ${item.message}")

        val map = item.infoMap
        var btnSpan: SpannableString? = null

        // With no label key, btnSpan stays null and the service gets only the message.
        map[ChatInfoKeys.BIZ_SYS_TIP_BTN]?.let {
            btnSpan = SpannableString(it.orDefault("我要参与"))
            btnSpan!!.setSpan(
                RoundBackgroundSpan(
                    parseColorOrDefault(map[ChatInfoKeys.BIZ_SYS_TIP_BTN_COLOR]),
                    Color.WHITE,
                    50f, 15f, 15f, 30f
                ),
                0,
                btnSpan!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The click handler reads the action URL from infoMap when tapped, so later map
            // changes take effect.
            btnSpan!!.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val url = item.infoMap[ChatInfoKeys.BIZ_SYS_TIP_BTN_ACTION]
                        // Null or empty actions do nothing, so nothing is opened, logged or
                        // tracked.
                        if (!TextUtils.isEmpty(url)) {
                            handleLinkClick(url!!)
                        }
                    }
                },
                0,
                btnSpan!!.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // Skipped entirely when the view has no viewScope. The service call also becomes a no-op
        // when it isn't registered.
        holder.itemView.viewScope?.launch {
            Axis.getService(IRichTextService::class.java)?.applyRichText(
                context,
                holder.itemView.findViewById(R.id.tv_rich_text),
                item.message,
                btnSpan
            )
        }
    }

    /**
     * Falls back to #FF6959 for null input and for strings parseColor rejects. For example, "#12"
     * throws inside runCatching and yields the default.
     */
    private fun parseColorOrDefault(color: String?): Int {
        return runCatching {
            Color.parseColor(color ?: "#FF6959")
        }.getOrNull() ?: Color.parseColor("#FF6959")
    }

    /**
     * Opens the link, logs it, then sends the tracking event, in that order.
     */
    private fun handleLinkClick(link: String) {
        Axis.getService(IUriService::class.java)?.handlerUri(link)
        Logger2.info("RichTextViewHolder", "onBindChargerData onClickLink url: $link")
        Axis.getService(IWellato::class.java)?.sendEvent("21701", "0014", "")
    }
}
