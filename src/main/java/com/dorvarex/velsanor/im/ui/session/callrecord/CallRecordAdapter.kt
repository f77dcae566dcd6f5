/*
 * Shows a list of call records, each row with an avatar, name, start time, call duration and a
 * call-back button. setItems replaces the whole list and redraws it. onBindViewHolder fills a
 * CallRecordViewHolder from one record and wires its clicks to the three listener properties,
 * passing the record's uid. A record type of 0 is treated as voice and any other value as video,
 * both for the duration text and for which listener the call button fires.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.GlideApp
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.lorranex.renlera.R
import kotlin.math.floor

class CallRecordAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The listeners are read when a click happens, not when the row is bound, so assigning them
     * after the list is shown still works; while one is null, the matching click does nothing.
     */
    var videoCallListener: ((Long) -> Unit)? = null

    var voiceCallListener: ((Long) -> Unit)? = null

    var itemClickListener: ((Long) -> Unit)? = null

    /**
     * This is the adapter's own list. setItems copies the caller's elements into it, so later
     * changes to the passed list do not reach the adapter until setItems is called again.
     */
    private val items: ArrayList<VelsanorLiveplay.CallRecordItem> = arrayListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: ArrayList<VelsanorLiveplay.CallRecordItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view is inflated without a parent, so the layout root's own size attributes are not
        // applied; the next line sets full width and a fixed 74dp height instead.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_call_record_item, null, false)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(74))
        return CallRecordViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is CallRecordViewHolder) {
            val item = items[position]
            viewHolder.run {
                bindAvatar(item.avatarUrl)
                bindName(item.nickName)
                bindStartTime(item.startTime)
                // The duration is the record's end minus its start, in the same units as the
                // timestamps; bindDuration treats it as milliseconds.
                bindDuration(item.type, item.endTime - item.startTime)

                // The handler captures this position's item, so rebinding a recycled holder
                // replaces it with the new record's uid.
                callTv.setClickListener {
                    if (item.type == 0) {
                        voiceCallListener?.invoke(item.uid)
                    } else {
                        videoCallListener?.invoke(item.uid)
                    }
                }
                itemView.setClickListener {
                    itemClickListener?.invoke(item.uid)
                }
            }
        }
    }

    override fun getItemCount() = items.size

    class CallRecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Each view is looked up once per holder, on first use, and reused across rebinds.
         */
        private val avatarIv by lazy { itemView.findViewById<ImageView>(R.id.cv_avatar) }

        private val nameTv by lazy { itemView.findViewById<TextView>(R.id.tv_name) }

        private val startTimeTv by lazy { itemView.findViewById<TextView>(R.id.tv_start_time) }

        private val durationTimeTv by lazy { itemView.findViewById<TextView>(R.id.tv_duration) }

        val callTv by lazy { itemView.findViewById<TextView>(R.id.tv_call) }

        fun bindAvatar(avatar: String) {
            GlideApp.with(itemView.context).load(avatar).into(avatarIv)
        }

        fun bindName(name: String) {
            nameTv.text = name
        }

        fun bindStartTime(startTime: Long) {
            startTimeTv.text = TimeUtils.formatDate("yyyy-MM-dd HH:mm" ,startTime)
        }

        fun bindDuration(type: Int,duration: Long) {
            // Duration in whole minutes, at least one
            var durationStr = floor(duration / 60000f).toInt()
            // For example, 150000 ms gives 2.5, which floors to 2. Anything under 60000 ms,
            // including zero or a negative span, gives 0 and is raised to 1 here.
            if (durationStr < 1) {
                durationStr = 1
            }
            if (type == 0) {
                val content = "语音${durationStr}分钟"
                // The span colours only the minute number. It starts after the two-character
                // prefix, and end is the length of the prefix plus the number: the extra brace
                // adds one and the minus one removes it. For example, 12 minutes gives start 2 and
                // end 4.
                val start = 2
                val end = "语音${durationStr}}".length - 1
                val stringBuilder = SpannableString(content)
                stringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#8966FF")),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                durationTimeTv.text = stringBuilder
            } else {
                // This branch uses the same layout as the voice branch, with the video prefix and
                // a different colour; any type other than 0 lands here.
                val content = "视频${durationStr}分钟"
                val start = 2
                val end = "视频${durationStr}}".length - 1
                val stringBuilder = SpannableString(content)
                stringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#FF6959")),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                durationTimeTv.text = stringBuilder
            }

        }
    }
}
