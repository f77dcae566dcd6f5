/*
 * Provides the video tab of the quick-topic keyboard, with all state kept in the shared
 * viewModel's videoTopicLiveData. Clicks either preview the chosen video or open the media picker,
 * and the delete button clears the choice. Changes flow through the observer, which updates the
 * cover, play icon and duration. It also calls stateCallback with whether a cover exists.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R

class TopicVideoFragment : BaseTopicFragment() {

    override fun getTags(): String = "TopicVideoFragment"

    override fun getRootViewLayoutResId2() = R.layout.im_fragment_topic_video

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 点击视频 如果没选择视频 则打开相册 如果选择了 则播放视频
        view.findViewById<ImageView>(R.id.iv_open_album).setClickListener {
            // An empty video URL means nothing has been chosen yet, so the click goes to the
            // picker instead of the preview.
            val videoUrl = viewModel?.videoTopicLiveData?.value?.videoTopic ?: ""
            if (videoUrl.isNotEmpty()) {
                viewModel?.previewVideo(requireContext())
            } else {
                // This passes the same value that getTopicType returns. If it is refused, the VIP
                // dialog is shown instead of the picker.
                if (isTopicAllowed(4)) {
                    (requireActivity() as? BaseActivity)?.let { viewModel?.pickMedia(it, 2) }
                } else {
                    showVipDialog(requireActivity())
                }
            }
        }

        // 点击释放原来选择的视频
        view.findViewById<ImageView>(R.id.iv_delete_src).setClickListener {
            // Setting an empty VideoTopic instead of null still makes the observer run its
            // empty-cover branch. That branch resets the views and reports false.
            viewModel?.videoTopicLiveData?.value = RenleRaYrpcNotice.VideoTopic()
        }

        // Whether a video counts as chosen depends only on videoCover, not on the video URL. Every
        // change reports that flag and the topic type through stateCallback.
        viewModel?.videoTopicLiveData?.observe(viewLifecycleOwner) { vt ->
            if (!TextUtils.isEmpty(vt?.videoCover)) {
                val url = vt?.videoCover + if (vt?.videoCover?.startsWith("http") == true) {
                    "?x-oss-process=image/resize,h_200,m_lfit/crop,w_200,h_200"
                } else {
                    ""
                }
                GlideHelper.with(view.findViewById<ImageView>(R.id.iv_open_album)).load(url)
                    .into(view.findViewById<ImageView>(R.id.iv_open_album))
                view.findViewById<ImageView>(R.id.iv_delete_src).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.iv_video_play).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.iv_video_cover).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tv_topic_video_duration).visibility = View.VISIBLE
                // The duration is shown as the raw number with no formatting, and a missing value
                // shows "0".
                view.findViewById<TextView>(R.id.tv_topic_video_duration).text = (vt?.videoDuration ?: 0).toString()
                stateCallback.invoke(true, getTopicType())
            } else {
                // This replaces the last loaded cover with the add placeholder so the old image
                // does not stay visible.
                view.findViewById<ImageView>(R.id.iv_open_album).setImageResource(R.drawable.im_topic_add_pic)
                view.findViewById<ImageView>(R.id.iv_delete_src).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_video_play).visibility = View.GONE
                view.findViewById<ImageView>(R.id.iv_video_cover).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_topic_video_duration).visibility = View.GONE
                stateCallback.invoke(false, getTopicType())
            }
        }
    }

    /**
     * Clears any chosen video, and through the observer this also resets the views.
     */
    override fun onTopicPrepared() {
        super.onTopicPrepared()
        viewModel?.videoTopicLiveData?.value = RenleRaYrpcNotice.VideoTopic()
    }

    /**
     * The VIP check is needed only when a cover has been chosen.
     */
    override fun needsVipCheck(): Boolean {
        val url = viewModel?.videoTopicLiveData?.value?.videoCover ?: ""
        return url.isNotEmpty()
    }

    override fun getTopicType(): Int {
        return 4
    }
}
