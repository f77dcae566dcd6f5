package com.dorvarex.velsanor.ktv.adapter

import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renlera.proto.nano.KtvPlayCenter
import com.dorvarex.velsanor.ktv.KtvModule
import com.dorvarex.velsanor.ktv.R
import com.dorvarex.velsanor.ktv.utils.AppContextHolder
import com.dorvarex.velsanor.ktv.utils.GlideUtils
import net.fennerel.lib.ItemViewBinder
import net.fennerel.lib.ItemViewHolder

/**
 * Binds one row of the chosen-song queue. Row 0 gets the conduct label, and the other rows get
 * actions only when the song is live.
 */
class AlreadyChoseSongBinder : ItemViewBinder<KtvPlayCenter.SongInfo, AlreadyChoseSongBinder.ViewHolder>() {

    /**
     * Passed to the top-order dialog on click. It is 10 until setTopOrderLimit is called, and the
     * value is read at click time, not at bind time.
     */
    private var topOrderLimit = 10

    fun setTopOrderLimit(limit: Int) {
        topOrderLimit = limit
    }

    class ViewHolder(itemView: View) : ItemViewHolder<KtvPlayCenter.SongInfo>(itemView) {
        val orderNumText: TextView = itemView.findViewById(R.id.tv_musicOrderNum)
        val musicNameText: TextView = itemView.findViewById(R.id.tv_musicName)
        val conductText: TextView = itemView.findViewById(R.id.tv_playSongConduct)
        val costText: TextView = itemView.findViewById(R.id.tv_musicCost)
        val orderTopText: TextView = itemView.findViewById(R.id.tv_orderTop)
        val deleteText: TextView = itemView.findViewById(R.id.tv_delete)
        val headPortraitImage: ImageView = itemView.findViewById(R.id.ci_headPortrait)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ItemViewHolder<out KtvPlayCenter.SongInfo> {
        val rootView = inflate2(parent, R.layout.ktv_item_already_chose_song_layout)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: KtvPlayCenter.SongInfo, position: Int) {
        // Numbering is 1-based, so position 0 shows "1".
        holder.orderNumText.text = (position + 1).toString()
        // Row 0 never shows the top or delete actions.
        if (position == 0) {
            holder.conductText.visibility = View.VISIBLE
            applyGradientText(holder.conductText)
            holder.orderTopText.visibility = View.GONE
            holder.deleteText.visibility = View.GONE
        } else {
            holder.conductText.visibility = View.GONE
            if (data.isLive) {
                // Row 1 sits directly below row 0 and never shows the top action, though it can
                // still be deleted.
                if (position == 1) {
                    holder.orderTopText.visibility = View.GONE
                } else {
                    holder.orderTopText.visibility = View.VISIBLE
                }
                holder.deleteText.visibility = View.VISIBLE
                // Listeners are set again on every bind because holders are recycled. Each one
                // captures the song bound at that moment.
                holder.orderTopText.setOnClickListener { onOrderTopClick(this, data, it) }
                holder.deleteText.setOnClickListener { onDeleteClick(data, it) }
            } else {
                holder.orderTopText.visibility = View.GONE
                holder.deleteText.visibility = View.GONE
            }
        }
        GlideUtils.loadImage(holder.headPortraitImage, data.artist.avatar)
        holder.musicNameText.text = data.songName
        holder.costText.text = data.artist.nickname
    }

    private fun applyGradientText(view: TextView) {
        // The gradient spans text size times character count. For example, 14px text with 3
        // characters gives a 42px span. CLAMP holds the end colour past that width.
        val shader = LinearGradient(
            0f,
            0f,
            view.paint.textSize * view.text.length.toFloat(),
            0f,
            AppContextHolder.getColorOrDefault(R.color.ktv_color_ff5bf5),
            AppContextHolder.getColorOrDefault(R.color.ktv_color_ff8e35),
            Shader.TileMode.CLAMP
        )
        view.paint.shader = shader
        view.invalidate()
    }

    override fun accepts(anyData: Any): Boolean {
        // Only the exact class matches, so subclasses of SongInfo are not accepted.
        return anyData::class == KtvPlayCenter.SongInfo::class
    }

    companion object {

        /**
         * The binder is passed in explicitly because a companion function has no instance to read
         * topOrderLimit from.
         */
        private fun onOrderTopClick(binder: AlreadyChoseSongBinder, data: KtvPlayCenter.SongInfo, view: View) {
            KtvModule.getKtvChoseSongComponent {
                it.showMusicOrderTopDialog(binder.topOrderLimit, data.songId)
            }
        }

        private fun onDeleteClick(data: KtvPlayCenter.SongInfo, view: View) {
            KtvModule.getKtvChoseSongComponent {
                it.showDeleteChoseMusicDialog(data.songId)
            }
        }

    }

}
