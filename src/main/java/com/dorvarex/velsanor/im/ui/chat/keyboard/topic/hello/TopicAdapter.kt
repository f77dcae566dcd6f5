/*
 * Binds topic rows in a multi-type list. Only items whose item type is 5 are drawn: they are cast
 * to TopicMultiData and filled with the topic name, an audit-dependent button row, and clickable
 * preview and send views. Other item types leave the holder unbound.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.TopicMultiData

class TopicAdapter protected constructor() :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity?) {
        // A null item or any type other than 5 matches no branch; the cast assumes every type-5
        // item is a TopicMultiData.
        when (item?.itemType) {
            5 -> convertTopic(holder, item as TopicMultiData)
        }
    }

    private fun convertTopic(helper: BaseViewHolder, item: TopicMultiData) {
        helper.setText(R.id.tv_name, item.data.topicName)
        // auditType 2 shows the function row with an orange send label, -1 shows it with a grey
        // one, and any other value hides the row and shows the audit label instead.
        if (item.data.auditType == 2) {
            helper.setVisible(R.id.ll_fun, true)
            helper.setVisible(R.id.tv_audit, false)
            helper.getView<TextView>(R.id.tv_send).setTextColor(Color.parseColor("#FF7333"))
        } else if (item.data.auditType == -1) {
            helper.setVisible(R.id.ll_fun, true)
            helper.setVisible(R.id.tv_audit, false)
            helper.getView<TextView>(R.id.tv_send).setTextColor(Color.parseColor("#BBBBBB"))
        } else {
            helper.setVisible(R.id.ll_fun, false)
            helper.setVisible(R.id.tv_audit, true)
        }
        // Both ids go to the adapter's child-click listener, so the caller tells preview from send
        // by view id.
        helper.addOnClickListener(R.id.tv_preview)
        helper.addOnClickListener(R.id.tv_send)
    }

    companion object
}
