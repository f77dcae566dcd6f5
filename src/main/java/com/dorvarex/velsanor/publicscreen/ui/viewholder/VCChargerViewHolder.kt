/*
 * Shows a plain text chat message. bind writes the message into the row's message view and records
 * the message on the row.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorranex.renlera.R
import app.log3.Logger2
import tv.athena.live.api.chatroom.ChatExtendInfo

class VCChargerViewHolder(itemView: View, private val context: Context) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * @param holder RecyclerView.ViewHolder
     * @param item ChatExtendInfo 信息
     */
    fun bind(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        Logger2.i(TAG, "onBindChargerData() message: ${item.message}")
        // Tags this holder's own row view with the message, while the text is written through the
        // holder passed in.
        itemView.tag = item

        val messageTxt = holder.itemView.findViewById<MessageTextView>(R.id.tv_message)
        messageTxt.text = item.message

    }


    /**
     * 对外提供
     *
     */
    companion object {
        private const val TAG = "VCChargerViewHolder"

        /**
         * 获取ViewHolder类的方法
         *
         * @param context 上下文Context
         */
        fun create(context: Context?): VCChargerViewHolder {
            // item layout resource id
            val view = View.inflate(context, 2131427781, null)
            // create throws if the context is null, because of the non-null assertion.
            return VCChargerViewHolder(view, context!!)
        }
    }
}
