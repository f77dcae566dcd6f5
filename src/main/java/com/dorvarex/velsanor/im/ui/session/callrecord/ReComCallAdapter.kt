/*
 * Shows recommended users as fixed-width cards, each with an avatar, a status tag, a nickname and
 * one action button. setItems replaces the whole list and redraws it; onBindViewHolder then pushes
 * each item's fields into its holder. Depending on the item's action value, the button leads
 * either to video or to chat: it calls the matching host callback with the uid and reports an
 * event. Tapping the card itself calls onProfileClick.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.image.CircleImageView
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import tv.athena.core.axis.Axis
import java.util.ArrayList

class ReComCallAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Adapter-owned list; setItems copies the given elements into it rather than keeping the
     * caller's list.
     */
    private val items = arrayListOf<VelsanorLiveplay.RecommendCallItem>()

    /**
     * Set by the host; while a callback is null, a tap still sends its event but does nothing
     * else.
     */
    var onChatClick: ((uid: Long) -> Unit)? = null
    var onVideoClick: ((uid: Long) -> Unit)? = null
    var onProfileClick: ((uid: Long) -> Unit)? = null

    inner class ReComCallViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once per holder on first use and reused on later binds.
         */
        private val avatarIv by lazy { itemView.findViewById<CircleImageView>(R.id.civ_avatar) }
        private val tagTv by lazy { itemView.findViewById<TextView>(R.id.tv_desc) }
        private val clickBnTv by lazy { itemView.findViewById<TextView>(R.id.bn_call) }
        private val nameTv by lazy { itemView.findViewById<TextView>(R.id.tv_name) }

        fun setName(name: String) {
            this.nameTv.text = name
        }

        /**
         * Status values not listed here give an empty tag.
         */
        fun getStatusText(status: Int) = when(status) {
            1 -> "聊过"
            2 -> "免费劵"
            4 -> "空闲"
            else -> ""
        }

        /**
         * Code sent with the event: tag 4 reports "3", and any status not listed reports "0".
         */
        fun getStatusCode(status: Int) = when(status) {
            1 -> "1"
            2 -> "2"
            4 -> "3"
            else -> "0"
        }

        fun bindTag(tag: Int) {
            tagTv.text = getStatusText(tag)
        }

        /**
         * Action 0 shows the video button and any other value shows the chat button; listeners are
         * replaced on each bind, so a recycled holder never keeps an earlier uid.
         */
        fun bindCallButton(uid: Long, action: Int, tag: Int) {
            if (action == 0) {
                clickBnTv.setBackgroundResource(R.drawable.im_bg_call_record_bn_1)
                clickBnTv.text = "去视频"
                clickBnTv.setTextColor(Color.parseColor("#ffffff"))
                clickBnTv.setClickListener {
                    onVideoClick?.let { it(uid) }

                    // The last argument marks the button: "1" for video here, "0" for chat below.
                    Axis.getService(IWellato::class.java)
                        ?.sendEvent("54001", "0001", uid.toString(), getStatusCode(tag), "1")
                }
                itemView.setClickListener {
                    onProfileClick?.let { it(uid) }
                }
            } else {
                clickBnTv.setBackgroundResource(R.drawable.im_bg_call_record_bn_2)
                clickBnTv.text = "去聊天"
                clickBnTv.setTextColor(clickBnTv.resources.getColor(R.color.bg_xunni_40_ff6959))
                clickBnTv.setClickListener {
                    onChatClick?.let { it(uid) }

                    Axis.getService(IWellato::class.java)
                        ?.sendEvent("54001", "0001", uid.toString(), getStatusCode(tag), "0")
                }
                itemView.setClickListener {
                    onProfileClick?.let { it(uid) }
                }
            }
        }

        fun loadAvatar(avatar: String) {
            GlideHelper.getManagerForContext(itemView.context).load(avatar).into(avatarIv)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent drops the root's XML layout params, so explicit ones are
        // set below.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.im_item_session_recom_call, null, false)
        // Cards are 72dp wide, fill the list's height and have 7dp margins on each side.
        val screenWidth = DisplayUtil.dipToPx(72)
        val params = RecyclerView.LayoutParams(screenWidth, RecyclerView.LayoutParams.MATCH_PARENT)
        params.marginStart = DisplayUtil.dipToPx(7)
        params.marginEnd = DisplayUtil.dipToPx(7)
        itemView.layoutParams = params
        return ReComCallViewHolder(itemView)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(d: ArrayList<VelsanorLiveplay.RecommendCallItem>) {
        items.clear()
        items.addAll(d)
        // Every row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only ReComCallViewHolder is ever created, so this check always passes.
        if (holder is ReComCallViewHolder) {
            val item = items[position]
            holder.loadAvatar(item.avatarUrl)
            holder.bindTag(item.tag)
            holder.bindCallButton(item.uid, item.action, item.tag)
            holder.setName(item.nickName)
        }
    }
}
