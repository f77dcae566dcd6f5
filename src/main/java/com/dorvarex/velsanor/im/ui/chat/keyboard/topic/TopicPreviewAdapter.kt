/*
 * Shows one ViewPager page per topic. Each page has text, audio, picture and video sections, and a
 * section appears only when the topic carries that content; each visible section shows the current
 * user's avatar. setTopics replaces the list, and since getItemPosition returns POSITION_NONE,
 * every page is rebuilt. During binding the audio section checks audioPlayer: the topic currently
 * playing keeps its animation and hands the player weak references to its icon and time text.
 * Picture and video taps open PreviewActivity with a single entry, and destroyItem stops the audio
 * animation before removing a page.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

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

import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.glide.GlideApp
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog.TemplatePreviewSendDialog
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.im.ui.mediapreview.PreviewActivity
import com.dorvarex.velsanor.profile.api.IUserService
import com.lorranex.renlera.R

import java.lang.ref.WeakReference

import tv.athena.core.axis.Axis

class TopicPreviewAdapter(c: LifecycleOwner) : PagerAdapter() {
    private val topics = arrayListOf<VelsanorNotice.CustomizeImTopicV1>()
    /**
     * Receives the tapped topic plus that page's play icon and duration text, so the caller can
     * animate and update them.
     */
    var onAudioClick:((VelsanorNotice.CustomizeImTopicV1, ImageView, TextView)->Unit)? = null
    private var userAvatarUrl = ""
    /**
     * Bounding size for the longer side of the picture and video cards.
     */
    private val maxWidth = DensityUtils.dp(115)

    var audioPlayer: TemplatePreviewSendDialog.AudioPlayer? = null

    init {
        // Read once here, so pages use the avatar URL from construction time. It falls back to an
        // empty string when the service or user info is absent.
        userAvatarUrl = Axis.getService<IUserService>()?.currentUserInfo?.avatarUrl ?: ""
    }

    fun setTopics(d: ArrayList<VelsanorNotice.CustomizeImTopicV1>) {
        topics.clear()
        topics.addAll(d)
        notifyDataSetChanged()
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
    override fun getCount(): Int = topics.size

    /**
     * POSITION_NONE makes the pager destroy and re-create every page after notifyDataSetChanged,
     * so positions that already existed also show the new data.
     */
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without a parent and then added to the container. The view itself is the key
        // object that isViewFromObject compares against.
        val view = LayoutInflater.from(container.context).inflate(R.layout.item_topic_preview, null, false)
        bindPage(view, position)
        container.addView(view)
        return view
    }

    /**
     * Each of the four sections is either filled or set to GONE. Every call starts from a freshly
     * inflated view, so nothing needs resetting.
     */
    fun bindPage(view:View, position:Int) {
        val topic = topics[position]
        if(topic.textTopic.isNotEmpty()) {
            val tv = view.findViewById<TextView>(R.id.tv_text)
            tv.text = topic.textTopic
            val iv = view.findViewById<AvatarView>(R.id.iv_text_avatar)
            iv.updateAvatarUrl(userAvatarUrl)
        } else {
            view.findViewById<LinearLayout>(R.id.ll_text).visibility = View.GONE
        }

        if(topic.midaVex.isNotEmpty()) {
            val fl = view.findViewById<FrameLayout>(R.id.fl_audio)
            val audioIv = view.findViewById<ImageView>(R.id.iv_audio_play)
            val timeTv = view.findViewById<TextView>(R.id.tv_audio_time)

            // the topic being played keeps its animation and receives the player's view references
            if(audioPlayer?.getCurrentTopic()?.id == topic.id) {
                // The icon's drawable is started only if it is an AnimationDrawable.
                startAnimation(audioIv)
                audioPlayer?.setPlayImageRef(WeakReference(audioIv))
                audioPlayer?.setTimeTextRef(WeakReference(timeTv))
            } else {
                stopAnimation(audioIv)
            }
            // The duration is shown as a number followed by "s", so 12 becomes "12s".
            timeTv.text = "${topic.audioDuration}s"

            fl.setOnClickListener {
                onAudioClick?.invoke(topic, audioIv, timeTv)
            }

            val iv = view.findViewById<AvatarView>(R.id.iv_audio_avatar)
            iv.updateAvatarUrl(userAvatarUrl)
        } else {
            view.findViewById<LinearLayout>(R.id.ll_audio).visibility = View.GONE
        }

        if(topic.picTopic.isNotEmpty()) {
            val cv = view.findViewById<CardView>(R.id.cv_pic)
            val width = topic.picWidth
            val height = topic.picHeight

            val lp = cv.layoutParams
            // This keeps the aspect ratio with the longer side fixed at maxWidth. For example,
            // 400×300 with maxWidth 345 px gives 345 × 258, since 258.75 is truncated. Square or
            // taller media go to the else branch.
            if(width > height) {
                lp.width = maxWidth
                lp.height = (maxWidth * height.toFloat() / width).toInt()
            } else {
                lp.width = (maxWidth * width.toFloat() / height).toInt()
                lp.height = maxWidth
            }
            cv.layoutParams = lp

            GlideApp.with(view.context)
                .load(topic.picTopic)
                .into(view.findViewById<ImageView>(R.id.iv_pic))

            view.findViewById<ImageView>(R.id.iv_pic).setOnClickListener {
                // Opens the preview at index 0 with one photo entry that uses the full URL as its
                // own thumbnail.
                PreviewActivity.start(
                    view.context, arrayListOf(
                        MediaEntry(
                            type = 0,
                            photoUrl = topic.picTopic,
                            thumbnailUrl = topic.picTopic
                        ))
                    , 0)
            }

            val iv = view.findViewById<AvatarView>(R.id.iv_pic_avatar)
            iv.updateAvatarUrl(userAvatarUrl)
        } else {
            view.findViewById<LinearLayout>(R.id.ll_pic).visibility = View.GONE
        }

        if(topic.videoTopic.isNotEmpty()) {
            val cv = view.findViewById<CardView>(R.id.cv_video)
            val width = topic.videoWidth
            val height = topic.videoHeight

            val lp = cv.layoutParams
            // Uses the same fitting as the picture card, but with the video's dimensions.
            if(width > height) {
                lp.width = maxWidth
                lp.height = (maxWidth * height.toFloat() / width).toInt()
            } else {
                lp.width = (maxWidth * width.toFloat() / height).toInt()
                lp.height = maxWidth
            }
            cv.layoutParams = lp
            GlideApp.with(view.context)
                .load(topic.videoCover)
                .into(view.findViewById<ImageView>(R.id.iv_video))

            view.findViewById<ImageView>(R.id.iv_video).setOnClickListener {
                // Entry type 1 uses the cover as thumbnail and the video URL as media.
                PreviewActivity.start(
                    view.context, arrayListOf(
                        MediaEntry(
                        type = 1,
                        thumbnailUrl = topic.videoCover,
                        mediaUrl = topic.videoTopic
                    ))
                    , 0)
            }

            val iv = view.findViewById<AvatarView>(R.id.iv_video_avatar)
            iv.updateAvatarUrl(userAvatarUrl)
        } else {
            view.findViewById<LinearLayout>(R.id.ll_video).visibility = View.GONE
        }
    }

    fun startAnimation(iv:ImageView) {
        (iv.drawable as? AnimationDrawable)?.run {
            start()
        }
    }

    /**
     * Stops any running frame animation and restores the static play icon. bindPage relies on this
     * for pages that are not playing.
     */
    fun stopAnimation(iv:ImageView) {
        (iv.drawable as? AnimationDrawable)?.run {
            stop()
        }
        iv.setImageDrawable(null)
        iv.setImageResource(R.drawable.ic_audio_play)
    }

    /**
     * Stops the play icon's animation before detaching, so a removed page stops animating.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val v = `object` as View
        val iv = v.findViewById<ImageView>(R.id.iv_audio_play)
        stopAnimation(iv)
        container.removeView(`object`)
    }
}
