/*
 * Wraps a topic model as a list item whose view type is the model's topicType.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ImQuickReplyMultiData(var data: RenleRaYrpcNotice.ImTopicWrapperModel) : MultiItemEntity {

    /**
     * Equality depends only on the exact class and the wrapped model, so the generated hashCode,
     * also built from data, stays consistent with it.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImQuickReplyMultiData

        if (data != other.data) return false

        return true
    }

    override fun getItemType(): Int =
        data.topicType
}
