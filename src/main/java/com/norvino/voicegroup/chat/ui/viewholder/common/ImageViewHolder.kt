/*
 * Renders image chat messages: convert loads the image into the picture view, sizes its card
 * container from the stored image dimensions, and opens a preview on tap. updateImageSize fits the
 * card inside a square of 150 dp. The long side takes the full size, and the short side keeps the
 * aspect ratio but never drops below half of it.
 */
package com.norvino.voicegroup.chat.ui.viewholder.common

import android.view.View
import android.widget.ImageView
import app.chat.session.MsgWithUser2
import androidx.cardview.widget.CardView
import com.norvino.voicegroup.R
import com.norvino.voicegroup.chat.data.entity.MsgType
import com.norvino.voicegroup.chat.data.entity.message.common.ImageMessage
import com.norvino.voicegroup.chat.preview.PicPreviewActivity
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.norvino.voicegroup.chat.ui.viewholder.AbstractViewHolder
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.ScreenUtil2
import com.norvino.voicegroup.util.setSize
import kotlin.math.roundToInt

internal class ImageViewHolder : AbstractViewHolder() {

    override fun getContentLayoutId(): Int = R.layout.groupchat_item_chat_msg_image

    override fun getItemType(): Int = MsgType.IMAGE.ordinal

    override fun convert(item: ItemHelper, ad: MsgWithUser2?, paylaoads: List<Any>?) {
        super.convert(item, ad, paylaoads)
        // Without a message or image payload, only the base binding is applied and nothing
        // image-specific is set.
        val data = ad?.msg ?: return
        val imageMsg = data.msgImage ?: return

        GlideImageLoader.loadImage(
            imageMsg.imagePath, item.getView<ImageView>(R.id.ivPic)
        )

        updateImageSize(imageMsg, item)

        item.getView<CardView>(R.id.cvPic).setOnClickListener {
            openImagePreview(item, imageMsg, it)
        }

        // Also registers the card among the item's child-click ids, next to the direct click
        // listener set above.
        item.addChildClickViewIds(R.id.cvPic)
    }

    fun updateImageSize(
        imageMsg: ImageMessage,
        item: ItemHelper
    ) {
        val maxSize = ScreenUtil2.dpToPx(150f)
        val callbackContainer = item.getView<CardView>(R.id.cvPic)

        val w = imageMsg.imageWidth
        val h = imageMsg.imageHeight
        // A zero width or height means the dimensions are unknown, so the card falls back to the
        // full square.
        if (w == 0 || h == 0) {
            callbackContainer.setSize(maxSize, maxSize)
            return
        }

        if (w == h) {
            callbackContainer.setSize(maxSize, maxSize)
            return
        }

        // Wide image: the width is the full size. For 400x100 the ratio is 0.25, which is clamped
        // to 0.5, so the height is half the size. For 400x300 the height is 0.75 of the size.
        if (w > h) { //    w > h
            // 横图
            val ratio = h.toFloat() / w
            val newH = if (ratio < 0.5f) {
                0.5f
            } else {
                ratio
            }
            callbackContainer.setSize(maxSize, (maxSize * newH).roundToInt())
        } else {
            // 竖图
            val ratio = w.toFloat() / h
            // Tall image, mirrored: the height is the full size and the width ratio is clamped to
            // at least 0.5.
            val newW = if (ratio < 0.5f) {
                0.5f
            } else {
                ratio
            }
            callbackContainer.setSize((maxSize * newW).roundToInt(), maxSize)
        }
    }

    private fun openImagePreview(
        item: ItemHelper,
        imageMsg: ImageMessage,
        callbackContainer: View?
    ) {
        // Only the image path is passed to the preview.
        PicPreviewActivity.start(item.context, imageMsg.imagePath)
    }
}
