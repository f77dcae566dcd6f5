/*
 * Shows a set of topic templates one per page in a dialog, with the current page's title, an
 * "n/total" counter and a page tip kept in step as the user swipes. setTopics fills the list and
 * showAt displays the dialog and jumps to a page. The OK button hands the chosen topic and a type
 * code to sendListener. Tapping a topic's audio plays it through the media service, and one
 * PlaybackState tracks the playing topic, icon and duration label so a second tap or view teardown
 * stops it. Topics must be set before showAt, because page updates index the list directly.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.dialog

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import audio.AudioPlayListenerAdapter
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.widget.dialog.BaseDialog
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.TopicPreviewAdapter
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.TopicScrollTipView
import com.dorvarex.velsanor.im.util.TopicUtil
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import kotlinx.android.synthetic.main.im_dialog_template_preview_send.*
import tv.athena.core.axis.Axis
import java.lang.ref.WeakReference

class TemplatePreviewSendDialog : BaseDialog() {

    /**
     * Changed only by onPageSelected; the OK handler reads it to pick which topic to send.
     */
    private var currentItem = 0
    val topics = ArrayList<VelsanorNotice.CustomizeImTopicV1>()
    private var adapter: TopicPreviewAdapter? = null
    /**
     * Gets a type code chosen in the OK handler, plus the topic itself.
     */
    var sendListener: ((Int, VelsanorNotice.CustomizeImTopicV1) -> Unit)? = null
    /**
     * The same instance is handed to the adapter as its audioPlayController on every audio click.
     */
    private var playbackState = PlaybackState()


    override fun getDialogTag(): String {
        return "TemplatePreviewSendDialog"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.im_dialog_template_preview_send, container)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.theme_popupdialog_style)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops audio and animation here so they do not outlive the view whose viewLifecycleOwner
        // started them.
        stopPlayback()
    }

    override fun onResume() {
        super.onResume()
        dialog?.window?.run {
            // Fixed 300 by 389 dp size, applied in onResume once the dialog window exists.
            setLayout(ScreenUtils2.dipToPxFloat(300F), ScreenUtils2.dipToPxFloat(389F))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pagerAdapter = TopicPreviewAdapter(viewLifecycleOwner)
        pagerAdapter.setOnAudioClickListener { topic, iconView, durationView ->
            pagerAdapter.audioPlayController = playbackState
            playTopicAudio(topic, iconView, durationView)
        }
        adapter = pagerAdapter
        vp_container.adapter = adapter
        adapter?.setTopics(topics)
        tstv_tip.sum = topics.size
        vp_container.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentItem = position
                updatePage(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })

        tv_cancel.setClickListener {
            dismiss()
        }
        tv_ok.text =
            if (TopicUtil.isDirectSendSwitchOpen()) getString(R.string.login_send)
            else getString(R.string.login_copy)
        tv_ok.setClickListener {
            // Dismisses first, so every tap closes the dialog even when nothing is sent.
            dismiss()
            // Guards an index past the end, for example an empty list with currentItem 0.
            if (topics.size <= currentItem) {
                return@setClickListener
            }
            val topic = topics[currentItem]
            // Only auditType 2 is sent; other topics just close the dialog, matching the dimmed
            // button set in updateSendButton.
            if (topic.auditType == 2) {
                // The first non-empty field wins, so a topic with both midaVex and textTopic gets
                // 2, not 1.
                val topicType = when {
                    !TextUtils.isEmpty(topic.midaVex) -> 2
                    !TextUtils.isEmpty(topic.textTopic) -> 1
                    !TextUtils.isEmpty(topic.videoTopic) -> 4
                    !TextUtils.isEmpty(topic.picTopic) -> 3
                    else -> -1
                }
                sendListener?.invoke(topicType, topic)
            }
        }
    }

    fun showAt(context: Context?, index: Int) {
        super.show(context)
        // Jumps without animation and refreshes the labels directly instead of relying on the page
        // listener.
        vp_container.setCurrentItem(index, false)
        updatePage(index)
    }

    private fun updatePage(index: Int) {
        updateTitle(index)
        updateSendButton(index)
        tstv_tip?.setCurIndex(index)
    }

    private fun updateTitle(currentItem: Int) {
        tv_cur_title?.text = topics[currentItem].topicName
        // Shown one-based, so index 0 of 5 topics reads "(1/5)".
        tv_cur_item?.text = "(${currentItem + 1}/${topics.size})"
    }

    fun setTopics(newTopics: List<VelsanorNotice.CustomizeImTopicV1>) {
        topics.clear()
        topics.addAll(newTopics)
        adapter?.setTopics(topics)
    }

    fun getTopicCount(): Int {
        return topics.size
    }

    private fun updateDurationText(time: Int) {
        // Skips values above the playing topic's duration, for example 12 when the duration is 10;
        // with no current topic the bound is 0.
        if (time > (playbackState.currentTopic?.audioDuration ?: 0)) {
            return
        }
        // The label is held weakly, so nothing happens if it has already been collected.
        playbackState.durationView?.get()?.run {
            text = String.format("%ds", time)
        }
    }

    private fun updateSendButton(currentItem: Int) {
        if (topics[currentItem].auditType == 2) {
            tv_ok?.alpha = 1.0f
        } else {
            tv_ok?.alpha = 0.6f
        }
    }

    /**
     * ================= 播放管理相关 ========================
     */

    class PlaybackState {
        /**
         * Stays null while nothing is playing; the views are held weakly so this state does not
         * keep page views alive.
         */
        var currentTopic: VelsanorNotice.CustomizeImTopicV1? = null
        var iconView: WeakReference<ImageView>? = null
        var durationView: WeakReference<TextView>? = null
    }

    private fun playTopicAudio(
        topic: VelsanorNotice.CustomizeImTopicV1,
        iconView: ImageView,
        durationView: TextView
    ) {
        val topicId = topic.id
        // Tapping the topic that is already playing stops it instead of restarting it.
        if (topicId == playbackState.currentTopic?.id) {
            stopPlayback()
            return
        }
        // Stops any other topic first, resetting its icon and label, so only one plays at a time.
        stopPlayback()
        playbackState.currentTopic = topic
        playbackState.iconView = WeakReference(iconView)
        playbackState.durationView = WeakReference(durationView)
        // A null midaVex is passed on as an empty string.
        val audioUrl = topic.midaVex ?: ""
        val duration = topic.audioDuration
        Axis.getService(IMediaService::class.java)?.playAudio(
            audioUrl, viewLifecycleOwner,
            object : AudioPlayListenerAdapter() {
                override fun prepared() {
                    startAnimation()
                }

                override fun onPlayTick(currentPosition: Int, length: Int) {
                    // Counts down, so a duration of 15 at position 4 shows "11s"; negative results
                    // are dropped.
                    val curTime = duration - currentPosition
                    if (curTime >= 0) {
                        updateDurationText(curTime)
                    }
                }

                override fun onComplete() {
                    stopAnimation()
                    // Restores the full duration on the label before clearing the state.
                    updateDurationText(duration)
                    resetPlaybackState()
                }

                override fun onCancel() {
                    stopAnimation()
                    updateDurationText(duration)
                }

            }
        )
    }

    private fun startAnimation() {
        (playbackState.iconView?.get()?.drawable as? AnimationDrawable)?.start()
    }

    private fun stopAnimation() {
        playbackState.iconView?.get()?.run {
            drawable?.let {
                if (it is AnimationDrawable) {
                    it.stop()
                }
            }
            // Clearing the drawable before setting the resource makes the view load it again
            // rather than keep the stopped instance.
            setImageDrawable(null)
            setImageResource(R.drawable.im_custom_topic_voice_playing_anim)
        }
    }

    private fun stopPlayback() {
        Axis.getService(IMediaService::class.java)?.stopAudioPlay(viewLifecycleOwner)
        stopAnimation()
        // Must run before resetPlaybackState, because it reads currentTopic for the duration to
        // restore.
        updateDurationText(playbackState.currentTopic?.audioDuration ?: 0)
        resetPlaybackState()
    }

    private fun resetPlaybackState() {
        // With currentTopic cleared, the next tap on the same topic starts playback instead of
        // toggling it off.
        playbackState.currentTopic = null
        playbackState.iconView = null
        playbackState.durationView = null
    }
}
