/*
 * Shows a ranked guard list in a RecyclerView, one row per entry with its rank number, avatar,
 * nickname, gift count, remaining guard days and a chat button. The rank type given to the
 * constructor sets the label, colors and chat background for every row. Callers replace the whole
 * list with setData and set clickListener to get the item whose chat button was tapped.
 */
package com.dorvarex.velsanor.im.ui.guard.record

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.relation.nano.Guard
import com.dorvarex.velsanor.framework.glide.GlideApp
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.im.IIMChatService
import com.lorranex.renlera.R

class GuardRecordAdapter(type: IIMChatService.GuardRank) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter's own copy of the rows, so later edits to the caller's list don't show until the
     * next setData.
     */
    private val data = arrayListOf<Guard.GuardRankListItem>()
    /**
     * Called with the row's item when its chat text is tapped; while null, taps do nothing.
     */
    var clickListener: ((Guard.GuardRankListItem) -> Unit)? = null
    private val rankType: IIMChatService.GuardRank = type

    /**
     * Clears and refills instead of diffing, so every visible row is rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: ArrayList<Guard.GuardRankListItem>) {
        this.data.clear()
        this.data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflated without a parent, so the root's XML layout params are dropped; the next lines
        // set full width and a fixed 86dp height instead.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_guard_record, null, false)
        val lp = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dp(86)
        )
        view.layoutParams = lp
        return GuardRecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GuardRecordViewHolder) {
           val model = data[position]
            // Numbering starts at 2: row 0 shows "2" and row 1 shows "3".
            holder.indexText.text = (position+2).toString()
            GlideApp.with(holder.itemView.context)
                .load(model.avatar)
                .into(holder.avatarView)
            holder.nameText.text = model.nickname

            // MEGUARD picks the "sent to them" label, #8966FF and guard_rank_chat_bg below; any
            // other rank type gets the "sent to me" label, #FF6959 and guard_rank_chat_me_bg.
            holder.sendText.text = if (rankType == IIMChatService.GuardRank.MEGUARD) "累计给ta送礼" else "累计给我送礼"
            holder.sendNumText.text = "${model.giftNum}个"
            if (rankType == IIMChatService.GuardRank.MEGUARD){
                holder.sendNumText.setTextColor(Color.parseColor("#8966FF"))
            } else {
                holder.sendNumText.setTextColor(Color.parseColor("#FF6959"))
            }

            holder.guardDayText.text = "守护剩余${model.leftDay}天"

            if (rankType == IIMChatService.GuardRank.MEGUARD){
                holder.chatText.setTextColor(Color.parseColor("#8966FF"))
                holder.chatText.setBackgroundResource(R.drawable.guard_rank_chat_bg)
            } else {
                holder.chatText.setTextColor(Color.parseColor("#FF6959"))
                holder.chatText.setBackgroundResource(R.drawable.guard_rank_chat_me_bg)
            }

            // Set again on every bind, so a recycled holder reports the item it shows now, not an
            // earlier one.
            holder.chatText.setClickListener {
                clickListener?.invoke(model)
            }
        }
    }

    override fun getItemCount() = data.size

    /**
     * Each view is looked up once, on first access, and then reused for the holder's lifetime.
     */
    private class GuardRecordViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val indexText by lazy { itemView.findViewById<TextView>(R.id.tv_index) }
        val avatarView by lazy { itemView.findViewById<CircleImageView>(R.id.civ_avatar) }
        val nameText by lazy { itemView.findViewById<TextView>(R.id.tv_name) }
        val sendText by lazy { itemView.findViewById<TextView>(R.id.tv_send_text) }
        val sendNumText by lazy { itemView.findViewById<TextView>(R.id.tv_send_num) }
        val guardDayText by lazy { itemView.findViewById<TextView>(R.id.tv_guard_day) }
        val chatText by lazy { itemView.findViewById<TextView>(R.id.tv_chat) }
    }
}
