/*
 * Binds a mixed list for the chat keyboard's topic panel. Items of type 5 are cast to
 * TopicMultiData and get a name, a set of controls chosen by audit state, and click hooks for
 * preview and send. Items of type 1 get the description layout, but no data is bound to them.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.TopicMultiData
import com.lorranex.renlera.R

class TopicAdapter constructor(private val context: Context, data: List<MultiItemEntity>) : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(data) {

    /**
     * Set to SEND in init; nothing in this class reads it.
     */
    var type: Type
    init{
        addItemType(ITEM_TYPE_TOPIC, R.layout.item_topic)
        addItemType(IEM_TYPE_DESCRIPTION, R.layout.item_topic_description)
        type = Type.SEND
    }

    override fun convert(helper: BaseViewHolder, item: MultiItemEntity?) {
            bindItem(helper, item)
    }


    /**
     * Only topic items are bound. A null bean or a description item leaves the row as its layout
     * inflated it.
     */
    protected fun bindItem(item: BaseViewHolder, bean: MultiItemEntity?) {
        bean ?: return
        if (bean.itemType == ITEM_TYPE_TOPIC) {
            bindTopicData(item, bean as TopicMultiData)
        }
    }

    private fun bindTopicData(holder: BaseViewHolder, bean: TopicMultiData) {

        holder.setText(R.id.tv_name, bean.data.topicName)

        // Both 2 and -1 show ll_fun and hide tv_audit; they differ only in the send text colour.
        // Any other value hides ll_fun and shows tv_audit.
        if (bean.data.auditType == 2) {
            holder.setVisible(R.id.ll_fun, true)
            holder.setVisible(R.id.tv_audit, false)
            holder.getView<TextView>(R.id.tv_send).setTextColor(Color.parseColor("#FF7333"))
        } else if (bean.data.auditType == -1) {
            holder.setVisible(R.id.ll_fun, true)
            holder.setVisible(R.id.tv_audit, false)
            holder.getView<TextView>(R.id.tv_send).setTextColor(Color.parseColor("#BBBBBB"))
        }else{
            holder.setVisible(R.id.ll_fun, false)
            holder.setVisible(R.id.tv_audit, true)
        }

        // These listeners are added on every bind, so the adapter's child-click listener receives
        // taps on both views.
        holder.addOnClickListener(R.id.tv_preview)
        holder.addOnClickListener(R.id.tv_send)
    }

    companion object{
        private const val ITEM_TYPE_TOPIC = 5  //话题
        private const val IEM_TYPE_DESCRIPTION = 1  //话题描述
    }
}
