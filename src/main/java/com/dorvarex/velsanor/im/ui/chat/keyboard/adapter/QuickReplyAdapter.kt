/*
 * Shows quick-reply strings, one item_quick_reply row each, with each row's text taken from the
 * base adapter's items at that row's position.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.velsanor.framework.widget.adapters.BaseRecycleAdapter
import com.dorvarex.velsanor.framework.widget.adapters.BaseViewHolder
import com.dorvarex.velsanor.im.R

class QuickReplyAdapter(context: Context) : BaseRecycleAdapter<String>(context) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_quick_reply, parent, false)
        return QuickReplayViewHolder(view)
    }

    inner class QuickReplayViewHolder(itemView: View) : BaseViewHolder(itemView) {
        override fun bind(position: Int) {
            // Looked up again on every bind; if the layout has no tv_content, the ?. leaves the
            // row unchanged.
            val view = itemView.findViewById<TextView>(R.id.tv_content)
            view?.text = items[position]
        }
    }
}
