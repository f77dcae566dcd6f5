/*
 * A no-argument callable that recolors the tv_rich_text background with the hex color stored under
 * BIZ_SYS_TIP_BG_COLOR.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import tv.athena.live.api.chatroom.ChatExtendInfo

private class RichTextInitBackground(
    private val holder: RecyclerView.ViewHolder,
    private val item: ChatExtendInfo
) : () -> Unit {

    override fun invoke() {
        val drawable = holder.itemView.findViewById<TextView>(R.id.tv_rich_text)?.background
        // mutate() keeps the recolor off other views that share the drawable. The cast throws if
        // the view is missing or its background is not a GradientDrawable.
        val bg = drawable?.mutate() as GradientDrawable
        // Throws when the color value is missing or unparseable.
        bg.setColor(Color.parseColor(item.infoMap[ChatInfoKeys.BIZ_SYS_TIP_BG_COLOR]))
        holder.itemView.findViewById<TextView>(R.id.tv_rich_text)?.background = bg
    }
}
