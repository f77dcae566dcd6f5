/*
 * Keeps quick-reply strings in a BaseRecycleAdapter and inflates each row from one layout.
 */
package com.duowan.voice.room.chat.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.duowan.voice.videochat.R
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder

class QuickReplyAdapter(context: Context) : BaseRecycleAdapter<String>(context) {

    inner class QuickReplayViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(position: Int) {
        }
    }

    /**
     * Every viewType gets the same holder; passing parent with attachToRoot false applies its
     * layout params while leaving the RecyclerView to attach the row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return QuickReplayViewHolder(LayoutInflater.from(context).inflate(R.layout.item_room_text_quick_reply, parent, false))
    }

}
