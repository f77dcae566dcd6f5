/*
 * Shows the user's saved chat topics in a list, lets them pin, edit, add and preview topics, and
 * plays a topic's audio with a countdown. The list is fetched from ChatRepository on load and on
 * each TopicRefreshEvent, and adapter data changes drive the empty view and tips through
 * dataObserver. Audio uses one shared AudioPlaybackState that holds the playing topic and weak
 * references to its icon and label. Starting another clip, tapping the same one, pausing the
 * fragment or finishing a clip resets that state through stopAudio or clearPlaybackState.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.platform.AbsBaseFragment
import com.dorvarex.velsanor.framework.util.BooleanUtil
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.commonresource.util.ResourceUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.framework.widget.EmptyListRetryContent
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.event.TopicRefreshEvent
import com.dorvarex.velsanor.commonresource.mediapreview.MediaEntry
import com.dorvarex.velsanor.im.ui.mediapreview.PreviewActivity
import com.dorvarex.velsanor.im.ui.widget.SimpleDividerItemDecoration
import com.dorvarex.velsanor.mediaservice.api.AudioPlayStateListener
import com.dorvarex.velsanor.mediaservice.api.IMediaService
import com.lorranex.renlera.R
import java.lang.ref.WeakReference
import tv.athena.annotation.MessageBinding

class TopicFragment : AbsBaseFragment() {

    companion object

    private var adapter:TopicAdapterV2? = null

    /**
     * Only onChanged is overridden, so only whole-data-set notifications switch between the empty
     * view and the tips, such as notifyDataSetChanged after pinning; range notifications leave
     * both as they were.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            // A null adapter or null list does not equal 0, so that case takes the non-empty
            // branch.
            if (adapter?.getItems()?.size == 0) {
                hideTips()
                BooleanUtils.setVisible(requireView().findViewById<EmptyListRetryContent>(R.id.elc_empty))
            }else {
                showTips()
                BooleanUtils.setGone(requireView().findViewById<EmptyListRetryContent>(R.id.elc_empty))
            }
        }
    }

    /**
     * Client-side cap checked by canAddTopic; it starts at 20 and is replaced by the server's
     * topicMaxNum after each successful fetch.
     */
    private var maxTopicCount = 20

    /**
     * Single record of what is playing; the adapter receives this same instance in initView.
     */
    private var playbackState = AudioPlaybackState()

    override fun getLayoutId(): Int = R.layout.im_fragment_topic

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tv.athena.core.sly.u798c.Ϡ.Ϡ(this)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen stops any clip and resets its icon and countdown text.
        stopAudio()
    }

    override fun onDestroy() {
        super.onDestroy()
        tv.athena.core.sly.u798c.Ϡ.忆(this)
    }


    override fun getTags(): String {
        return "TopicFragment"
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        adapter = TopicAdapterV2()
        adapter?.setAudioPlayer(playbackState)
        requireView().findViewById<RecyclerView>(R.id.rv_topic_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.rv_topic_list).layoutManager = LinearLayoutManagerWrapper(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_topic_list).addItemDecoration(SimpleDividerItemDecoration())
        initEmptyView()
        initListeners()
        adapter?.registerAdapterDataObserver(dataObserver)
    }

    private fun initEmptyView() {
        requireView().findViewById<EmptyListRetryContent>(R.id.elc_empty).showEmptyWithoutBtn(ResourceUtil.getString(R.string.no_topic_list_empty_view_text), "",R.drawable.blank_content_ic)
        requireView().findViewById<EmptyListRetryContent>(R.id.elc_empty).setTitleColor(Color.parseColor("#999999"))
    }

    /**
     * Both tip helpers return early when the view is absent or already in the wanted state, so
     * repeated observer calls don't reassign visibility.
     */
    private fun showTips() {
        if (requireView().findViewById<TextView>(R.id.tv_tips) == null) {
            return
        }else if (requireView().findViewById<TextView>(R.id.tv_tips)?.visibility == View.VISIBLE) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
    }

    private fun hideTips() {
        if (requireView().findViewById<TextView>(R.id.tv_tips) == null) {
            return
        }else if (requireView().findViewById<TextView>(R.id.tv_tips)?.visibility == View.INVISIBLE) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_tips).visibility = View.INVISIBLE
    }

    override fun onDestroyView() {
        // Unregistering before dropping the adapter keeps the observer, which calls requireView,
        // from running once the view is gone; later callbacks see a null adapter and do nothing.
        adapter?.unregisterAdapterDataObserver(dataObserver)
        adapter = null
        super.onDestroyView()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun initListeners() {
        adapter?.setTopClickListener { it ->
            if (BooleanUtil.isVip()) {
                // Non-VIP users only get a toast. For VIP users the server is asked to pin the
                // topic, and the local list moves it to the front at once: [A,B,C] with C pinned
                // becomes [C,A,B]. The full notify also reruns dataObserver.
                topTopic(it.id)
                val list = adapter?.getItems()
                list?.remove(it)
                list?.add(0, it)
                adapter?.notifyDataSetChanged()
            }else {
                ToastUtil.showToast(R.string.need_vip_town)
            }
        }
        adapter?.setEditClickListener { it ->
            editTopic(it)
        }
        adapter?.setAudioClickListener { topic, view, textView ->
            playAudio(topic, view, textView)
        }
        adapter?.setPicClickListener {
            val list = ArrayList<MediaEntry>()
            // Preview opens on a one-entry list at index 0; picture and video entries use
            // different MediaEntry constructors.
            list.add(MediaEntry(0, null, null, it.picTopic))
            PreviewActivity.start(requireContext(), list, 0)
        }
        adapter?.setVideoClickListener {
            val list = ArrayList<MediaEntry>()
            list.add(MediaEntry(1, it.videoCover, it.videoTopic))
            PreviewActivity.start(requireContext(), list, 0)
        }
        requireView().findViewById<TextView>(R.id.tv_add_template)?.let { view ->
            view.setClickListener {
                // Adding is refused once the list holds maxTopicCount items.
                if (canAddTopic()) {
                    AddTemplateActivity.start(requireContext())
                } else {
                    tv.athena.util.u8ada.u93d0.Ϡ(ResourceUtil.getString(R.string.max_topic_count_limit))
                }
            }
        }
        requireView().findViewById<ImageView>(R.id.iv_back)?.let { view ->
            view.setClickListener {
                requireActivity().finish()
            }
        }
    }

    private fun editTopic(topic: VelsanorNotice.CustomizeImTopicV1) {
        // Only topics whose auditType is 2 can be edited; any other value shows a toast and stops.
        if (topic.auditType != 2) {
            ToastUtil.showToast("\u53ea\u6709\u901a\u8fc7\u5ba1\u6838\u7684\u8bdd\u9898\u624d\u53ef\u4ee5\u7f16\u8f91")
            return
        }
        // Each media part becomes a MediaItem only when its field is non-empty, so absent parts
        // reach AddTemplateActivity as null.
        var textItem: MediaItem? = null
        var videoItem: MediaItem? = null
        var audioItem: MediaItem? = null
        var imageItem: MediaItem? = null

        val textTopic = topic.textTopic as String
        if (textTopic.isNotEmpty()) {
            textItem = MediaItem(1, textTopic)
        }

        val audio = topic.midaVex as String
        if (audio.isNotEmpty()) {
            audioItem = MediaItem(2, audio, duration = topic.audioDuration
                , url = audio)
        }

        val picTopic = topic.picTopic as String
        if (picTopic.isNotEmpty()) {
            imageItem = MediaItem(3, picTopic, width = topic.picWidth,height = topic.picHeight, url =  picTopic)
        }

        val videoTopic = topic.videoTopic as String
        if (videoTopic.isNotEmpty()) {
            videoItem = MediaItem(4, videoTopic, width = topic.videoWidth, height = topic.videoHeight, url = videoTopic, videoCover = topic.videoCover)
        }
        AddTemplateActivity.start(requireContext(), topic.id, topic.topicName, textItem, audioItem, imageItem, videoItem)
    }

    /**
     * 是否可以添加话题
     */
    private fun canAddTopic(): Boolean {
        // Example: with 20 items and maxTopicCount 20 this returns false. Before the adapter
        // exists the count is 0, so any positive limit gives true.
        var count = adapter?.getItems()?.size ?: 0
        return count < maxTopicCount
    }

    /**
     * 置顶咯
     */
    private fun topTopic(id : Long) {
        // Only sends the request; the click handler in initListeners reorders the local list
        // itself.
        ChatRepository.topCustomizeImTopicV1(id)
    }

    override fun loadData() {
        super.loadData()

        fetchTopicList()
    }

    private fun fetchTopicList() {
        ChatRepository.queryCustomizeImTopicListV1(1,40) {
            // Results that arrive after the fragment is destroyed are dropped.
            if (isDestroyedState()) return@queryCustomizeImTopicListV1
            if (it != null) {
                val list = ArrayList<VelsanorNotice.CustomizeImTopicV1>()
                for (topic in it.topics) {
                    list.add(topic)
                }
                adapter?.setItems(list)
                maxTopicCount = it.topicMaxNum
            } else {
                // A null response empties the list and keeps the previous maxTopicCount.
                adapter?.setItems(ArrayList())
            }
        }
    }

    private fun playAudio(it: VelsanorNotice.CustomizeImTopicV1, imageView: ImageView, textview: TextView) {
        val id = it.id
        val cacheItem = playbackState.topic
        // Tapping the topic that is already playing acts as a toggle: playback stops and nothing
        // new starts.
        if (playbackState.topic != null && id == cacheItem?.id) {
            stopAudio()
            return
        }
        // The previous clip is stopped first, so its icon and countdown are reset while
        // playbackState still points at them.
        stopAudio()
        playbackState.topic = it
        // The views are held weakly, so the state does not keep recycled or destroyed rows alive.
        playbackState.imageRef = WeakReference(imageView)
        playbackState.textRef = WeakReference(textview)

        val url = it.midaVex ?: ""
        val duration = it.audioDuration
        val mediaService = tv.athena.core.axis.u798c.Ϡ.Ϡ(IMediaService::class.java)
        mediaService?.playAudio(url, viewLifecycleOwner, object : AudioPlayStateListener {

            override fun prepared() {
                startAnimation()
            }

            override fun onComplete() {
                stopAnimation()
                updateTickText(duration)
                // Completion clears the state itself. onCancel does not, which leaves that to
                // stopAudio, and stopAudio clears only after resetting the views.
                clearPlaybackState()
            }

            override fun onCancel() {
                stopAnimation()
                updateTickText(duration)
            }

            override fun onPlayTick(tickSecond: Int, totalDuration: Int) {
                // Shows the seconds left: with audioDuration 10 and tick 3 the label reads 7s.
                // Ticks past the duration would go negative and are ignored.
                val t = duration - tickSecond
                if (t >= 0) {
                    updateTickText(t)
                }
            }
        })
    }

    private fun stopAudio() {
        val mediaService = tv.athena.core.axis.u798c.Ϡ.Ϡ(IMediaService::class.java)
        mediaService?.stopAudioPlay(viewLifecycleOwner)
        stopAnimation()
        // The reset text uses the topic's own duration and the stored label, so this must run
        // before clearPlaybackState drops both.
        updateTickText(playbackState.topic?.audioDuration ?: 0)
        clearPlaybackState()
    }

    private fun clearPlaybackState() {
        playbackState.topic = null
        playbackState.imageRef = null
        playbackState.textRef = null

    }

    private fun updateTickText(i: Int) {
        // Values above the playing topic's duration are ignored. With no topic the limit is 0, and
        // once the state is cleared there is no label to update anyway.
        if (i > playbackState.topic?.audioDuration ?: 0) {
            return
        }
        playbackState.textRef?.get()?.let {
            it.text = String.format("%ds", i)
        }
    }

    private fun startAnimation() {
        val image = playbackState.imageRef?.get()
        val animationDrawable = image?.drawable
        animationDrawable?.let {
            (it as? AnimationDrawable)?.start()
        }
    }

    private fun stopAnimation() {
        val image = playbackState.imageRef?.get()
        val animationDrawable = image?.drawable
        animationDrawable?.let {
            (it as? AnimationDrawable)?.stop()
        }
        // After stopping, the icon is cleared and reloaded from anim_im_send_audio, so it shows
        // the resting drawable again.
        image?.setImageDrawable(null)
        image?.setImageResource(R.drawable.anim_im_send_audio)
    }

    @MessageBinding
    fun onTopicRefreshEvent(event:TopicRefreshEvent) {
        // Reloads the whole list; TopicFragment$$SlyBinder calls this when a TopicRefreshEvent
        // arrives.
        fetchTopicList()
    }

    /**
     * Mutable holder shared by the fragment and the adapter. playAudio sets all three fields
     * together, and clearPlaybackState clears them together.
     */
    class AudioPlaybackState {
        var topic: VelsanorNotice.CustomizeImTopicV1? = null
        var imageRef: WeakReference<ImageView>? = null
        var textRef: WeakReference<TextView>? = null
    }
}
