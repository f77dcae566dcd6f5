/*
 * Base for business message holders: convert runs the parent binding, creates and attaches the
 * subclass's business message when the message lacks one, then hands off to bindBusinessItem.
 */
package com.norvino.voicegroup.chat.ui.viewholder.business

import app.chat.session.MsgWithUser2
import com.norvino.voicegroup.chat.data.entity.message.business.AbstractBusinessMessage
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.viewholder.AbstractViewHolder

abstract class BusinessViewHolder : AbstractViewHolder() {

    override fun convert(holder: ItemHelper, data: MsgWithUser2?, payloads: List<Any>?) {
        super.convert(holder, data, payloads)
        // Creation happens only while msgBusiness is null, so later binds of the same message
        // reuse the attached object.
        if (data != null && data.msg.msgBusiness == null) {
            val message = createMessage()
            message.bindMsg(data.msg)
            data.msg.msgBusiness = message
        }
        bindBusinessItem(holder, data, payloads)
    }

    abstract fun bindBusinessItem(holder: ItemHelper, data: MsgWithUser2?, payloads: List<Any>?)

    abstract fun createMessage(): AbstractBusinessMessage
}
