/*
 * Binds a shared-room message. After the base binding, it passes the message's share info to
 * ShareContentView, which builds the card, and then reports an exposure event.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.chat.ShareContentView
import tv.athena.core.axis.Axis

class ShareRoomHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_share_chat
    }

    override fun getItemType(): Int {
        return MsgType.SHAREROOM.ordinal
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(item, data, payloads)

        // Without share info, the method returns before the view is filled or the exposure event
        // is sent.
        val shareInfo = data.msg.shareInfo ?: return
        item.findViewById<ShareContentView>(R.id.share_content_view).setDataAndView(shareInfo)
        
        // 分享房间消息曝光
        Axis.getService(IWellato::class.java)?.sendEvent("40100", "0003", "")
    }
}
