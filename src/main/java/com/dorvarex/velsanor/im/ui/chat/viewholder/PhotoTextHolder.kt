/*
 * Binds a received photo-and-text card: title, a picture loaded from picUrl, and a description. A
 * tap on the root view opens jumpUrl through the URI service. Two events with the same first id
 * are used, both with "2" as an argument: one on every bind, and one on each tap that also carries
 * the message id. Messages without photoTextInfo get only the base binding.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.View
import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.schemalaunch.IUriService
import tv.athena.core.axis.Axis

class PhotoTextHolder : AbsMsgHolder<MsgWithUser>() {
    override fun getContentLayoutId(): Int {
        return R.layout.im_row_received_photo_text
    }

    override fun getItemType() = MsgType.PHOTO_TEXT.ordinal

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(item, data, payloads)
        val photoText = data.msg.photoTextInfo ?: return
        item.setText(R.id.tv_photo_text_title, photoText.title)
        item.getView<ImageView>(R.id.iv_pic).apply {
            GlideUtilsKt.loadImageWithListener(this, photoText.picUrl)
        }
        item.setText(R.id.tv_desc, photoText.desc)

        // The lambda captures this bind's photoText and msg, so a tap reports the jumpUrl and
        // msgId from the most recent bind of this row.
        item.getView<View>(R.id.ll_root).setNoDoubleClickListener {
            Axis.getService(IUriService::class.java)?.handlerUri(photoText.jumpUrl)
            Axis.getService(IWellato::class.java)?.sendEvent("20603", "0031", "2", data.msg.msgId.toString())
        }

        // Sent on every bind, including repeat binds of the same message.
        Axis.getService(IWellato::class.java)?.sendEvent("20603", "0030", "2")

    }
}
