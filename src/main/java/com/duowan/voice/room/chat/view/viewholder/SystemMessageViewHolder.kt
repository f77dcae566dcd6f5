/*
 * Binds a system notice to biz_sys_msg_tv. It shows the message and applies the optional text
 * color from infoMap. The layout's original text colors are captured once at construction. Each
 * bind resets to them first, so a recycled view never keeps a previous item's color.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import tv.athena.live.api.chatroom.ChatExtendInfo

/**
 * SystemMessageViewHolder - 系统通知消息 ViewHolder
 *
 * 对应 layout: layout_sys_message_item.xml
 * 内部使用 TextView (id=biz_sys_msg_tv)
 */
class SystemMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(context: Context?): SystemMessageViewHolder {
            val view = View.inflate(context, R.layout.layout_sys_message_item, null)
            return SystemMessageViewHolder(view)
        }
    }

    /**
     * Read right after inflation, before any bind can change the color, so it holds the layout's
     * default ColorStateList.
     */
    private val defaultTextColors = itemView.findViewById<TextView>(R.id.biz_sys_msg_tv).textColors

    /**
     * The text view is taken from the holder argument, while the tag goes on this holder's
     * itemView.
     */
    fun bind(holder: SystemMessageViewHolder, info: ChatExtendInfo) {
        val tvSysMsg = holder.itemView.findViewById<TextView>(R.id.biz_sys_msg_tv)
        itemView.tag = info

        tvSysMsg.text = info.message
        // The color is set only when present. Otherwise the layout's default color is restored
        // on a recycled view.
        val textColor = info.infoMap?.get(ChatInfoKeys.BIZ_SYS_TIP_TEXT_COLOR)
        tvSysMsg.setTextColor(holder.defaultTextColors)
        if (!TextUtils.isEmpty(textColor)) {
            // An invalid color string is swallowed, leaving the default colors set just before.
            try {
                tvSysMsg.setTextColor(Color.parseColor(textColor))
            } catch (e: IllegalArgumentException) {
            }
        }
    }
}
