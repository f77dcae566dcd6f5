/*
 * A RecyclerView adapter that shows a list of topic templates, where each row can show a name,
 * text, an audio clip, a picture and a video cover. Each part is shown only when its field is
 * non-empty. Clicks on a row's controls pass the item at that row's position to listener lambdas
 * that the host assigns. Audio state comes from the shared audioPlayer: a row whose template id
 * matches the current template starts its animation and hands weak references to its play icon and
 * time text to audioPlayer. Recycled rows stop their animation, so a reused holder starts from the
 * stopped icon.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.velsanor.proto.nano.VelsanorNotice.CustomizeImTopicV1
import com.dorvarex.velsanor.framework.glide.GlideApp
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.widget.onClick
import com.lorranex.renlera.R

import java.lang.ref.WeakReference

class TopicAdapterV2 : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Never invoked for the first row, because the top-icon click at position 0 returns early.
     */
    var topClickListener: ((CustomizeImTopicV1) -> Unit)? = null
    var editClickListener: ((CustomizeImTopicV1) -> Unit)? = null
    var videoClickListener: ((CustomizeImTopicV1) -> Unit)? = null
    var picClickListener: ((CustomizeImTopicV1) -> Unit)? = null
    /**
     * Read in bind to decide whether a row is the one whose audio is current; when it is null,
     * every audio row is reset to the stopped icon.
     */
    var audioPlayer: TopicFragment.AudioPlaybackState? = null
    var audioClickListener: ((CustomizeImTopicV1, ImageView, TextView) -> Unit)? = null
    val items = arrayListOf<CustomizeImTopicV1>()

    /**
     * Replaces the whole list and redraws every row, since no finer change notification is sent.
     */
    fun setItems(d: List<CustomizeImTopicV1>) {
        items.clear()
        items.addAll(d)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with a null parent drops the root's layout params from XML, so they are set
        // again below to make each row full width with wrapping height.
        LayoutInflater.from(parent.context).inflate(R.layout.mv_item_layout_topic_item_v2, null, false)
                .also {
                    it.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    return TopicAdapterViewHolder(it)
                }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TopicAdapterViewHolder) {
            holder.bind(items[position])
            // The click lambdas are set again on every bind and capture the bound position, so
            // each click reads the item at that index when the click happens.
            holder.topIv.onClick {
                if (position == 0) {
                    return@onClick
                }
                topClickListener?.invoke(items[position])
            }
            holder.editIv.onClick {
                editClickListener?.invoke(items[position])
            }
            holder.picIv.onClick {
                picClickListener?.invoke(items[position])
            }
            holder.videoFl.onClick {
                videoClickListener?.invoke(items[position])
            }
            holder.audioFl.onClick {
                // The row's play icon and time view go along with the item so the caller can
                // update this row.
                audioClickListener?.invoke(items[position], holder.audioPlayIv, holder.audioTimeTv)
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is TopicAdapterViewHolder) {
            // Resets the icon so a reused holder doesn't keep animating for another template.
            holder.stopAudioAnimation()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class TopicAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each view is looked up once, on first access, and then cached for the life of the
         * holder.
         */
        val titleTv: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_template_name)
        }
        val contentTv: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_template_content)
        }
        val audioFl: FrameLayout by lazy {
            itemView.findViewById<FrameLayout>(R.id.fl_audio)
        }
        val audioPlayIv: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_audio_play)
        }
        val audioTimeTv: TextView by lazy {
            itemView.findViewById<TextView>(R.id.tv_audio_time)
        }
        val lineVw: View by lazy {
            itemView.findViewById<View>(R.id.vw_line)
        }
        val picIv: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_pic)
        }
        val picCv: CardView by lazy {
            itemView.findViewById<CardView>(R.id.cv_pic)
        }
        val videoIv: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_video)
        }
        val videoFl: FrameLayout by lazy {
            itemView.findViewById<FrameLayout>(R.id.fl_video)
        }
        val topIv: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_top)
        }
        val editIv: ImageView by lazy {
            itemView.findViewById<ImageView>(R.id.iv_edit)
        }

        fun bind(template: CustomizeImTopicV1) {
            // 0x1: text or audio present, 0x10: picture or video present; the line shows only when both are
            var typeBits = 0
            // Only the title allows null here; the other fields are checked with isNotEmpty.
            if (template.topicName.isNullOrEmpty().not()) {
                BooleanUtils.setVisible(titleTv)
                titleTv.text = template.topicName
            } else {
                BooleanUtils.setGone(titleTv)
            }
            if (template.textTopic.isNotEmpty()) {
                typeBits = typeBits or 0x1
                BooleanUtils.setVisible(contentTv)
                contentTv.text = template.textTopic
            } else {
                BooleanUtils.setGone(contentTv)
            }
            if (template.midaVex.isNotEmpty()) {
                typeBits = typeBits or 0x1
                BooleanUtils.setVisible(audioFl)
                val templateId = template.id
                // Null when nothing is current, which sends the row to the stopped branch.
                val playingTemplateId = audioPlayer?.currentTemplate()
                if (audioPlayer != null && playingTemplateId != null && templateId == playingTemplateId.id) {
                    startAudioAnimation()
                    // Weak references keep the views collectable after the row goes away.
                    audioPlayer?.setImageRef(WeakReference(audioPlayIv))
                    audioPlayer?.setTextRef(WeakReference(audioTimeTv))
                } else {
                    // Needed for rebound holders, which may still show a running animation from an
                    // earlier template.
                    stopAudioAnimation()
                }
                // The duration is shown as a number of seconds, e.g. 12 becomes "12s".
                audioTimeTv.text = "${template.audioDuration}s"
            } else {
                BooleanUtils.setGone(audioFl)
            }
            if (template.picTopic.isNotEmpty()) {
                typeBits = typeBits or 0x10
                BooleanUtils.setVisible(picCv)
                val picPath = template.picTopic
                picPath?.let {
                    GlideApp.with(itemView.context).load(it)
                            .into(picIv)
                }
            } else {
                BooleanUtils.setGone(picCv)
            }
            if (template.videoTopic.isNotEmpty()) {
                typeBits = typeBits or 0x10
                BooleanUtils.setVisible(videoFl)
                // The cover image is loaded, while videoTopic only decides whether the video frame
                // is shown.
                val videoPath = template.videoCover
                GlideApp.with(itemView.context).load(videoPath)
                        .into(videoIv)
            } else {
                BooleanUtils.setGone(videoFl)
            }
            // For example, text and a picture give 0x1 or 0x10 = 0x11, so the line shows; audio
            // alone gives 0x1, so it stays gone.
            lineVw.visibility = if (typeBits == 0x11) View.VISIBLE else View.GONE
        }

        /**
         * This does nothing unless the current drawable is an AnimationDrawable.
         */
        fun startAudioAnimation() {
            (audioPlayIv.drawable as? AnimationDrawable)?.start()
        }

        /**
         * Resets the play icon to the stopped voice animation, as TopicFragment does, so a later
         * start can run it again.
         */
        fun stopAudioAnimation() {
            (audioPlayIv?.drawable as? AnimationDrawable)?.stop()
            audioPlayIv.setImageDrawable(null)
            audioPlayIv.setImageResource(R.drawable.anim_im_send_audio)
        }
    }

}
