/*
 * Binds each string in a BaseQuickAdapter list into an item_hot_topic row and lays out every row
 * from the shared editMode flag. Taps on the topic label, the content text and the send icon are
 * registered as child clicks, which the adapter's child-click listener handles.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R

class HotTopicAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_hot_topic) {
    /**
     * Read only inside convert, so after changing it the rows must be bound again (for example
     * with notifyDataSetChanged) before the screen shows the other layout.
     */
    var editMode = false

    override fun convert(helper: BaseViewHolder, item: String?) {
        val paddingHor = ScreenUtils2.dipToPx(12).toInt()
        val paddingVer = ScreenUtils2.dipToPx(7).toInt()

        val tvHotTopic = helper.getView<TextView>(R.id.tv_hot_topic)
        val viewInterval = helper.getView<View>(R.id.view_interval)
        val tvContent = helper.getView<TextView>(R.id.tv_content)
        val ivHotTopicSend = helper.getView<ImageView>(R.id.iv_hot_topic_send)

        helper.addOnClickListener(R.id.tv_hot_topic, R.id.tv_content, R.id.iv_hot_topic_send)

        // In edit mode the item text is never written, so a recycled row keeps its old text,
        // hidden.
        if (editMode) {
            tvContent.setGone()
            viewInterval.setGone()
            ivHotTopicSend.setGone()
            tvHotTopic.setPadding(paddingHor, paddingVer, paddingHor, paddingVer)
        } else {
            tvContent.setVisible()
            viewInterval.setVisible()
            ivHotTopicSend.setVisible()
            // Right padding is zero in normal mode so the label sits flush against the interval
            // view that follows it.
            tvHotTopic.setPadding(paddingHor, paddingVer, 0, paddingVer)

            tvContent.text = item
        }
    }
}
