/*
 * Shows flash-picture messages: an unpreviewed picture appears as a blurred, masked, rounded
 * thumbnail with a prompt, and a previewed one as a placeholder with a destroyed label.
 * bindBusinessItem picks the state from FlashPicMessage.previewed on every bind. It also attaches
 * a tap handler that opens the preview through the IFamilyCall service only while previewed is
 * false. In both states the flag icon and the description text change together with the image.
 */
package com.norvino.voicegroup.chat.ui.viewholder.business

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.chat.session.MsgWithUser2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.norvino.voicegroup.R
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.business.AbstractBusinessMessage
import com.norvino.voicegroup.chat.data.entity.message.business.FlashPicMessage
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.ScreenUtil2
import com.norvino.voicegroup.util.TouchAreaUtils
import com.norvino.voicegroup.util.clickWithTrigger
import tv.athena.core.axis.Axis
import jp.wasabeef.glide.transformations.MaskTransformation
import jp.wasabeef.glide.transformations.BlurTransformation

class FlashPicViewHolder : BusinessViewHolder() {

    override fun createMessage(): AbstractBusinessMessage {
        return FlashPicMessage()
    }

    fun showDestroyedState(pic: ImageView, flag: ImageView, desc: TextView) {
        // Clearing the Glide request first keeps a pending load from a recycled row from
        // overwriting the placeholder.
        Glide.with(pic.context.applicationContext).clear(pic)
        pic.setImageResource(R.drawable.groupchat_shape_pic_disable)
        flag.setImageResource(R.mipmap.groupchat_flash_pic_flag_readed)
        desc.text = "闪照已销毁"
    }

    fun showUnreadFlashPic(msgModel: FlashPicMessage, pic: ImageView, flag: ImageView, desc: TextView) {
        flag.setImageResource(R.mipmap.groupchat_flash_pic_flag)
        val context = pic.context ?: return
        // Returns before loading when TouchAreaUtils rejects the context; the flag is already
        // updated, but desc keeps its earlier text.
        if (!TouchAreaUtils.isContextValid(context)) return

        // The original URL is requested resized to 200 by 200 before the mask, blur, crop and 8 dp
        // corners are applied.
        val imageUrl = GlideImageLoader.buildResizedUrl(msgModel.originUrl, 200, 200)

        Glide.with(context)
            .load(imageUrl)
            .transform(
                MaskTransformation(R.drawable.shape_home_flash_pic_mask),
                BlurTransformation(22, 2),
                CenterCrop(),
                RoundedCorners(ScreenUtil2.dpToPx(8f))
            )
            .placeholder(R.drawable.groupchat_shape_pic_disable)
            .transform()
            .into(pic)
        desc.text = "点开查看"
    }

    override fun bindBusinessItem(holder: ItemHelper, data: MsgWithUser2?, payloads: List<Any>?) {
        val msgModel =
            data?.msg?.msgBusiness as? FlashPicMessage
        if (msgModel != null) {
            val pic = holder.getView<ImageView>(R.id.ivFlashPic)
            val flag = holder.getView<ImageView>(R.id.ivFlashPicFlag)
            val desc = holder.getView<TextView>(R.id.tvFlashPicDesc)
            val container = holder.getView<View>(R.id.flContainer)
            // The background is cleared on every bind, so no bubble background from the layout or
            // an earlier row remains.
            container.background = null
            if (msgModel.previewed) {
                showDestroyedState(pic, flag, desc)
            } else {
                showUnreadFlashPic(msgModel, pic, flag, desc)
            }

            pic.clickWithTrigger {
                // previewed is read at tap time, not at bind time, so a message that becomes
                // previewed after binding also ignores taps.
                if (msgModel.previewed) {
                    // 已预览过的闪照，点击无效
                    return@clickWithTrigger
                }
                Axis.getService(IFamilyCall::class.java)
                    ?.flashPicPreview(
                        pic.context,
                        msgModel.msg?.msgId.toString(),
                        msgModel.originUrl,
                        "family"
                    )
            }
        }
        // Runs whether or not the payload was a FlashPicMessage.
        holder.refresh(R.id.ivFlashPic)
    }

    override fun getItemType(): Int
        = MsgType.FLASH_PIC.ordinal
    override fun getContentLayoutId(): Int
        = R.layout.groupchat_item_chat_msg_flash_pic
}
