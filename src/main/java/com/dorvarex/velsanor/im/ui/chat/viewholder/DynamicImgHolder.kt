/*
 * Shows the icon of a dynamic image message at 72 by 57 dp. On tap it posts an IMGiftSvgaInfo
 * event through Sly, with isOnlySvga set and the message's svgaUrl, for whichever subscriber
 * handles it.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.widget.ImageView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import tv.athena.core.sly.Sly

class DynamicImgHolder : AbsMsgHolder<MsgWithUser>() {

    override fun bindData(item: ItemHelper, data: MsgWithUser, payList: List<Any>?) {
        super.bindData(item, data, payList)
        item.getView<ImageView>(R.id.iv_dynamic_play).apply {
            GlideUtilsKt.loadImageWithListener(this, data.msg.dynamicImgInfo?.icon, dp(72), dp(57))
            setOnClickListener {
                // The event is posted even when svgaUrl is null.
                Sly.post(IMGiftSvgaInfo(isOnlySvga = true, svgaUrl = data.msg.dynamicImgInfo?.svgaUrl))
            }
        }
    }

    override fun getItemType() = MsgType.DYNAMIC_IMG.ordinal
    override fun getContentLayoutId(): Int = R.layout.im_row_send_dynamic_play
}
