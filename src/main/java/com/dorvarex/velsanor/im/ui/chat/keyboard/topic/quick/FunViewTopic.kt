/*
 * Hosts a RecyclerView of topic items, inflated from one layout by every constructor, and feeds it
 * through ImQuickReplyAdapter. initView must run before updateData: it creates the adapter and the
 * footer TextView, and until then the safe calls in updateData skip the data and footer work.
 * updateData wraps each model, hands the list to the adapter's diff update and, when sending is
 * enabled, shows a footer with rule tips from remote config. It then scrolls back to the first
 * item.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.quick

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.diff.BaseQuickDiffCallback
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.widget.adapters.LinearLayoutManagerWrapper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.config.IMTopicLimitConfig
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.ImQuickReplyMultiData
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello.ImQuickReplyAdapter
import com.dorvarex.velsanor.im.ui.widget.SimpleDividerItemDecoration
import com.dorvarex.velsanor.im.util.TopicUtil

import com.google.protobuf.nano.MessageNano

import java.util.Arrays

@SuppressLint("NotifyDataSetChanged")
class FunViewTopic : FrameLayout {

    private var footView: TextView? = null
    private var adapter: ImQuickReplyAdapter? = null

    fun getAdapter(): ImQuickReplyAdapter? = adapter

    /**
     * Each constructor inflates the same layout into this frame, so rv_topic_list exists whichever
     * constructor is used.
     */
    constructor(context: Context) : super(context){
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_topic, this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_topic, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_topic, this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle1: Int, defStyle2: Int) : super(context, attrs, defStyle1, defStyle2) {
        LayoutInflater.from(context).inflate(R.layout.im_layout_view_topic, this)
    }

    fun initView() {
        adapter = ImQuickReplyAdapter(context = context)
        // The direct-send switch is read only here, so a later change reaches this adapter only if
        // initView runs again.
        adapter?.canSend = TopicUtil.isDirectSendSwitchOpen()
        findViewById<RecyclerView>(R.id.rv_topic_list).adapter = adapter
        findViewById<RecyclerView>(R.id.rv_topic_list).layoutManager = LinearLayoutManagerWrapper(context)
        findViewById<RecyclerView>(R.id.rv_topic_list).addItemDecoration(SimpleDividerItemDecoration())
        footView = TextView(context)
        // The footer is built once and reused by every updateData call.
        footView?.textSize = 11f
    }

    /**
     *  [showSend] true 为可以发送
     */
    fun updateData(showSend: Boolean = false, data: List<RenleRaYrpcNotice.ImTopicWrapperModel>) {
        val itemDataList = mutableListOf<ImQuickReplyMultiData>()
        data.forEach {
            itemDataList.add(ImQuickReplyMultiData(it))
        }

        adapter?.showSend = showSend
        // The new list is diffed against the adapter's current items instead of replacing them
        // wholesale.
        adapter?.setNewDiffData(object: BaseQuickDiffCallback<ImQuickReplyMultiData>(itemDataList) {

            override fun areItemsTheSame(
                oldItem: ImQuickReplyMultiData,
                newItem: ImQuickReplyMultiData
            ): Boolean {
                // Identity and contents both compare the serialized bytes of the wrapped model, so
                // a change in any field makes the item count as a different one, treated as
                // removed and inserted rather than updated.
                return Arrays.equals(
                    MessageNano.toByteArray(oldItem.data),
                    MessageNano.toByteArray(newItem.data)
                )
            }

            override fun areContentsTheSame(
                oldItem: ImQuickReplyMultiData,
                newItem: ImQuickReplyMultiData
            ): Boolean {
                return Arrays.equals(
                    MessageNano.toByteArray(oldItem.data),
                    MessageNano.toByteArray(newItem.data)
                )
            }
        })

        if (showSend) {
            val topicLimitConfig = AppConfigV2.get2(
                AppConfigKey.IM_TOPIC_LIMIT_CONFIG,
                IMTopicLimitConfig::class.java
            )
            // If the config is absent, the footer keeps its earlier text, which is empty on first
            // use.
            topicLimitConfig?.let {
                footView?.text = topicLimitConfig.templateRuleTips
            }

            // The footer is set only when showSend is true; this call does not remove one set
            // earlier.
            adapter?.setFooterView(footView)

            footView?.let {
                // An empty list gets a 330 dp top margin, placing the tips lower in the area;
                // otherwise every side gets 12 dp.
                ViewLayoutUtil.setMargins(
                    it,
                    ScreenUtils2.dipToPx(12),
                    if (itemDataList.isEmpty()) ScreenUtils2.dipToPx(330) else ScreenUtils2.dipToPx(12),
                    ScreenUtils2.dipToPx(12),
                    ScreenUtils2.dipToPx(12)
                )
            }
        }

        // New data always starts from the top, whatever position the previous list was scrolled
        // to.
        findViewById<RecyclerView>(R.id.rv_topic_list).scrollToPosition(0)
    }

    fun currentSize() : Int {
        // Returns 0 before initView, since the adapter is still null.
        return adapter?.itemCount ?: 0
    }
}
