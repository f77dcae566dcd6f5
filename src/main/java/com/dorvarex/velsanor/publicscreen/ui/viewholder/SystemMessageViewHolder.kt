/*
 * Shows a system notice in the chat list, with an optional per-message text colour taken from the
 * message's info map.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorranex.renlera.R
import tv.athena.live.api.chatroom.ChatExtendInfo

/**
 * 系统消息View Holder
 */
class SystemMessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * @param holder ViewHolder
     * @param info ChatExtendInfo 信息
     */
    fun bind(holder: SystemMessageViewHolder, info: ChatExtendInfo) {
        val contentView = holder.itemView.findViewById<TextView>(R.id.biz_sys_msg_tv)
        contentView.text = info.message
        // The first bind stores the layout's own text colours in a tag keyed by the view id. Later
        // binds on a recycled row restore them first, so a colour from an earlier message never
        // carries over.
        val defaultColors = (contentView.getTag(R.id.biz_sys_msg_tv) as? ColorStateList)
            ?: contentView.textColors.also { contentView.setTag(R.id.biz_sys_msg_tv, it) }
        contentView.setTextColor(defaultColors)
        info.infoMap[InfoKeys.TEXT_COLOR]?.apply {
            // A null or empty colour entry leaves the default colour in place.
            if (!TextUtils.isEmpty(this)) {
                // A malformed colour string makes parseColor throw; the default colour is kept then.
                try {
                    contentView.setTextColor(Color.parseColor(this))
                } catch (e: IllegalArgumentException) {
                }
            }
        }
    }

    companion object {
        /**
         * @param context 上下文Context
         */
        fun create(context: Context?): SystemMessageViewHolder {
            // item layout resource id
            val itemView = View.inflate(context, 2131427768, null)
            // This holder keeps no context, so create has no non-null assertion and a null context
            // only reaches View.inflate.
            return SystemMessageViewHolder(itemView)
        }
    }
}
