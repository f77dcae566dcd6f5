/*
 * Wraps one CustomizeImTopicV1 proto entry so a multi-type list adapter can show it under a fixed
 * view type.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorNotice
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TopicMultiData(
    var data: VelsanorNotice.CustomizeImTopicV1
) : MultiItemEntity {

    override fun getItemType(): Int {
        return 5
    }
}
