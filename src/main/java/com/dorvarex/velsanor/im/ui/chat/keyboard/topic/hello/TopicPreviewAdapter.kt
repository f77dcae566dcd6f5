/*
 * Pages through CustomizeImTopicV1 templates in a ViewPager, inflating one preview page per topic
 * with its text, audio, picture and video parts beside the current user's avatar; each part whose
 * content is empty is hidden. setTopics replaces the list, and since getItemPosition always
 * returns POSITION_NONE, every page is rebuilt on each change. Audio taps go to the listener from
 * setOnAudioClickListener, while the shared audioPlayController tells bindItemView which topic is
 * playing so that page restarts its animation and hands its views to the controller. Picture and
 * video taps open PreviewActivity on a single entry.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.graphics.drawable.AnimationDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import com.velsanor.proto.nano.VelsanorNotice.CustomizeImTopicV1
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.commonresource.mediapreview.PreviewActivity
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.TemplatePreviewSendDialog
import com.dorvarex.velsanor.profile.api.IUserService
import java.lang.ref.WeakReference
import java.util.ArrayList
import tv.athena.core.axis.Axis

class TopicPreviewAdapter(c: LifecycleOwner) : PagerAdapter() {

    /**
     * Owned by the adapter; setTopics copies into it, so later changes to the caller's list are
     * not seen.
     */
    private val topics: ArrayList<CustomizeImTopicV1> = arrayListOf()
    override fun getCount(): Int {
        return topics.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Pages are keyed by their own root view, which instantiateItem returns.
        return view == obj
    }

    /**
     * Stops the voice animation and resets the icon before the page leaves the pager.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val item = obj as View
        val audio_play_iv = item.findViewById<ImageView>(R.id.iv_audio_play)
        stopVoiceAnimation(audio_play_iv)
        container.removeView(item)
    }

    fun setTopics(d: ArrayList<CustomizeImTopicV1>) {
        topics.clear()
        topics.addAll(d)
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent and added to the container afterwards, so the root's XML
        // layout params are not applied.
        val item = LayoutInflater.from(container.context).inflate(R.layout.im_layout_template_preview_send, null, false)
        bindItemView(item, position)
        container.addView(item)
        return item
    }

    override fun getItemPosition(`object`: Any): Int {
        // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-create every page
        // instead of keeping any.
        return POSITION_NONE
    }

    fun setOnAudioClickListener(listener: ((CustomizeImTopicV1, ImageView, TextView) -> Unit)?) {
        audioClickListener = listener
    }

    private var audioClickListener: ((CustomizeImTopicV1, ImageView, TextView) -> Unit)? = null

    /**
     * Set by the owner; read on every bind to find the topic currently playing.
     */
    var audioPlayController: TemplatePreviewSendDialog.PlaybackState? = null

    private var avatarUrl: String = ""
    /**
     * Longest side of the picture and video cards: 115dp in pixels for this display.
     */
    private var mediaSize = DisplayUtil.dipToPx(115)

    init {
        // Read once at construction; an absent service, user or avatar leaves an empty string.
        avatarUrl = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.avatarUrl ?: ""
    }

    fun bindItemView(item: View, position: Int) {
        // position must lie within topics; the page is freshly inflated, so each GONE below
        // applies only to this page.
        val data = topics[position]
        if (data.textTopic.isNotEmpty()) {
            item.findViewById<TextView>(R.id.tv_text).text = data.textTopic
            item.findViewById<AvatarView>(R.id.iv_text_avatar).updateAvatarUrl(avatarUrl)
        } else {
            item.findViewById<LinearLayout>(R.id.ll_text).visibility = View.GONE
        }
        if (data.midaVex.isNotEmpty()) {
            val audio_view_fl = item.findViewById<FrameLayout>(R.id.fl_audio)
            val audio_play_iv = item.findViewById<ImageView>(R.id.iv_audio_play)
            val audio_duration_tv = item.findViewById<TextView>(R.id.tv_audio_time)
            // Local copy so the null check and the later uses see the same controller.
            val audioPlayController = audioPlayController
            val currentTopic = audioPlayController?.currentTopic
            // Matched by topic id: if this page's topic is playing, the animation resumes and the
            // controller gets weak references to this page's new icon and duration views,
            // replacing those of a destroyed page.
            if (audioPlayController != null && currentTopic != null && currentTopic.id == data.id) {
                startVoiceAnimation(audio_play_iv)
                audioPlayController.iconView = WeakReference(audio_play_iv)
                audioPlayController.durationView = WeakReference(audio_duration_tv)
            } else {
                stopVoiceAnimation(audio_play_iv)
            }
            // A duration of 12 shows as 12s.
            audio_duration_tv.text = data.audioDuration.toString() + "s"
            audio_view_fl.setOnClickListener {
                // The listener gets the topic and this page's views so it can drive the playback
                // UI itself.
                audioClickListener?.invoke(data, audio_play_iv, audio_duration_tv)
            }
            item.findViewById<AvatarView>(R.id.iv_audio_avatar).updateAvatarUrl(avatarUrl)
        } else {
            item.findViewById<LinearLayout>(R.id.ll_audio).visibility = View.GONE
        }

        if (data.picTopic.isNotEmpty()) {
            val v = item.findViewById<CardView>(R.id.cv_pic)
            val width = data.picWidth
            val height = data.picHeight
            val l = v.layoutParams
            // Fits the card inside a mediaSize square keeping the aspect ratio: with mediaSize
            // 300, 1200x800 gives 300x200 and 800x1200 gives 200x300; a square falls to the else
            // branch and gets 300x300.
            if (width > height) {
                l.width = mediaSize
                l.height = (mediaSize.toFloat() * height / width).toInt()
            } else {
                l.width = (mediaSize.toFloat() * width / height).toInt()
                l.height = mediaSize
            }

            // Reassigning layoutParams makes the card request a layout at its new size.
            v.layoutParams = l

            GlideHelper.getManagerForContext(item.context).load(data.picTopic).into(item.findViewById<ImageView>(R.id.iv_pic))
            item.findViewById<ImageView>(R.id.iv_pic).setOnClickListener {
                previewPicture(item, data, it)
            }
            item.findViewById<AvatarView>(R.id.iv_pic_avatar).updateAvatarUrl(avatarUrl)
        } else {
            item.findViewById<LinearLayout>(R.id.ll_pic).visibility = View.GONE
        }

        if (data.videoTopic.isNotEmpty()) {
            val v = item.findViewById<CardView>(R.id.cv_video)
            val width = data.videoWidth
            val height = data.videoHeight
            val l = v.layoutParams
            // Same fitting as for pictures, using the video's dimensions; only the cover image is
            // loaded here.
            if (width > height) {
                l.width = mediaSize
                l.height = (mediaSize.toFloat() * height / width).toInt()
            } else {
                l.width = (mediaSize.toFloat() * width / height).toInt()
                l.height = mediaSize
            }
            v.layoutParams = l

            GlideHelper.getManagerForContext(item.context).load(data.videoCover).into(item.findViewById<ImageView>(R.id.iv_video))
            item.findViewById<ImageView>(R.id.iv_video).setOnClickListener {
                previewVideo(item, data, it)
            }
            item.findViewById<AvatarView>(R.id.iv_video_avatar).updateAvatarUrl(avatarUrl)
        } else {
            item.findViewById<LinearLayout>(R.id.ll_video).visibility = View.GONE
        }
    }

    private fun previewPicture(parent: View, data: CustomizeImTopicV1, view: View) {
        val context = parent.context
        val list = ArrayList<MediaEntry>()
        // One picture entry, opened at index 0.
        list.add(MediaEntry(0, data.picTopic,photoUrl = data.picTopic))
        PreviewActivity.start(context, list, 0)
    }

    private fun previewVideo(parent: View, data: CustomizeImTopicV1, view: View) {
        val context = parent.context
        val list = ArrayList<MediaEntry>()
        // Single entry built from the cover and video URLs, opened at index 0.
        list.add(MediaEntry(1, thumbnailUrl = data.videoCover, mediaUrl = data.videoTopic))
        PreviewActivity.start(context, list, 0)
    }

    fun startVoiceAnimation(voiceIcon: ImageView) {
        // Does nothing unless the icon's drawable is an AnimationDrawable.
        val frameAnimation = voiceIcon.drawable as? AnimationDrawable
        frameAnimation?.start()
    }

    fun stopVoiceAnimation(voiceIcon: ImageView) {
        val frameAnimation = voiceIcon.drawable as? AnimationDrawable
        frameAnimation?.stop()
        // Clearing first resets the icon's remembered resource, so setting the animation resource
        // loads a new drawable at its first frame.
        voiceIcon.setImageDrawable(null)
        voiceIcon.setImageResource(R.drawable.im_custom_topic_voice_playing_anim)
    }
}
