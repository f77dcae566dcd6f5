/*
 * Manages the picture topic: tapping the image slot either starts media picking or previews the
 * chosen picture, and a delete button resets the state. The picture is held in the view model's
 * picTopicLiveData, and the view changes only through its observer. The observer swaps the
 * thumbnail or placeholder, shows or hides the delete button, and reports readiness through
 * stateCallback with topic type 3.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.widget.setClickListener
import com.dorvarex.velsanor.im.R

class TopicPicFragment : BaseTopicFragment(){

    override fun getTags(): String = "TopicPicFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.iv_open_album).setClickListener {
            // A null or empty picTopic counts as no picture, so a tap opens the picker; once a
            // picture is set, a tap previews it instead.
            if(TextUtils.isEmpty(viewModel?.picTopicLiveData?.value?.picTopic?:"")){
                // Picking is gated by the topic type; if the host is not a BaseActivity, nothing
                // happens.
                if (isTopicAllowed(getTopicType())) {
                    (requireActivity() as? BaseActivity)?.let { baseActivity ->
                        viewModel?.pickMedia(baseActivity, 1)
                    }
                } else {
                    showVipDialog(requireActivity())
                }
            }else{
                viewModel?.previewPic(requireActivity())
            }
        }
        view.findViewById<ImageView>(R.id.iv_delete_src).setClickListener {
            // Posting a fresh empty PicTopic makes the observer restore the placeholder, hide the
            // delete button and report false.
            viewModel?.picTopicLiveData?.value = RenleRaYrpcNotice.PicTopic()
        }
        viewModel?.picTopicLiveData?.observe(viewLifecycleOwner, Observer {
            if(!TextUtils.isEmpty(it?.picTopic)){
                // Remote images are loaded as a 200x200 cropped thumbnail
                val imgUrl = it?.picTopic + (it?.picTopic?.takeIf { p -> p.startsWith("http") }?.let {
                    "?x-oss-process=image/resize,h_200,m_lfit/crop,w_200,h_200"
                }?:"")

                GlideHelper.getManagerForView(view.findViewById<ImageView>(R.id.iv_open_album)).load(imgUrl).into(view.findViewById<ImageView>(R.id.iv_open_album))
                view.findViewById<ImageView>(R.id.iv_delete_src).isVisible = true
                stateCallback.invoke(true, getTopicType())
            }else{
                view.findViewById<ImageView>(R.id.iv_open_album).setImageResource(R.drawable.im_topic_add_pic)
                view.findViewById<ImageView>(R.id.iv_delete_src).isVisible = false
                stateCallback.invoke(false, getTopicType())
            }
        })
    }

    override fun onTopicPrepared() {
        super.onTopicPrepared()
        // Resets the picture so the observer clears the slot for the next topic.
        viewModel?.picTopicLiveData?.value = RenleRaYrpcNotice.PicTopic()
    }

    override fun getTopicType(): Int = 3

    override fun getRootViewLayoutResId2(): Int  = R.layout.im_fragment_topic_pic

    override fun needsVipCheck(): Boolean {
        // True only while a picture is set.
        return !TextUtils.isEmpty(viewModel?.picTopicLiveData?.value?.picTopic?:"")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
