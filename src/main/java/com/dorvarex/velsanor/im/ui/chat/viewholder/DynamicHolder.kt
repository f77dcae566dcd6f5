/*
 * Renders a shared dynamic post as a chat row: a card with a title, content and a 40dp thumbnail
 * that opens the post's detail screen when tapped. The direction-specific binds only swap
 * backgrounds and text colors, using a color resource for sent rows and fixed grays for received
 * ones. bindData fills in the content and click handler for both directions and forces a
 * left-to-right layout.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.dorvarex.velsanor.dynamic.api.IDynamicService
import com.dorvarex.velsanor.dynamic.bean.DynamicDetailSource
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgType
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.widget.onClick

class DynamicHolder : AbsMsgHolder<MsgWithUser>() {
    override fun onBindSent(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundRes(R.id.ll_dynamic_container, R.drawable.im_row_bg_send)
        item.setBackgroundRes(R.id.cl_dynamic_back, R.drawable.im_row_bg_dynamic_send)
        item.setTextColor(R.id.tv_dynamic_title, item.context.resources.getColor(R.color.im_bg_row_send_text))
        item.setTextColor(R.id.tv_dynamic_content, item.context.resources.getColor(R.color.im_bg_row_send_text))
    }

    override fun onBindReceived(item: ItemHelper, data: MsgWithUser) {
        item.setBackgroundRes(R.id.ll_dynamic_container, R.drawable.im_row_bg_received)
        item.setBackgroundRes(R.id.cl_dynamic_back, R.drawable.im_row_bg_dynamic_receiver)
        // Received text colors are fixed hex values rather than color resources, so they do not
        // follow resource qualifiers such as night mode.
        item.setTextColor(R.id.tv_dynamic_title, Color.parseColor("#333333"))
        item.setTextColor(R.id.tv_dynamic_content, Color.parseColor("#666666"))
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payList: List<Any>?) {
        super.bindData(item, data, payList)
        item.setText(R.id.tv_dynamic_title, data.msg.dynamicInfo?.title)
        // Content falls back to the default string when it is null or empty. The title is set as
        // given, which can be null.
        item.setText(R.id.tv_dynamic_content, if (data.msg.dynamicInfo?.content.isNullOrEmpty()) AppContext.getString(R.string.im_dynamic_holder_default_content) else data.msg.dynamicInfo?.content)
        GlideUtilsKt.loadImageWithListener(item.getView<ImageView>(R.id.iv_dynamic_image),
                data.msg.dynamicInfo?.imageUrl, dp(40), dp(40))
        item.getView<View>(R.id.ll_dynamic_container).onClick {
            // If the service lookup returns null, the tap does nothing. A non-Activity context is
            // passed as null, and a missing dynamicInfo sends id 0.
            Axis.getService(IDynamicService::class.java)?.toDynamicDetailActivity(
                item.context as? Activity,
                data.msg.dynamicInfo?.dynamicId ?: 0L,
                dynamicSource = DynamicDetailSource.IM_HOLDER
            )
        }
        // This is set on every bind, so the card stays left-to-right whatever the message
        // direction or locale.
        item.getView<LinearLayout>(R.id.ll_dynamic_container).layoutDirection = View.LAYOUT_DIRECTION_LTR

    }

    override fun getItemType() = MsgType.DYNAMIC_MSG.ordinal
    override fun getContentLayoutId(): Int = R.layout.im_row_send_dynamic
}
