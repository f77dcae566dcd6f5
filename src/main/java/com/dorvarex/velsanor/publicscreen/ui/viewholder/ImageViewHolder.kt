/*
 * Shows a chat-room image message in a list row. bind parses the message into an ImageData, sizes
 * the photo view from its aspect ratio through bindImageSize, and loads it with Glide. It also
 * makes a tap open a detail dialog. A long press opens a copy/report menu above the row, but only
 * for messages sent by someone other than the signed-in user.
 */
package com.dorvarex.velsanor.publicscreen.ui.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.velsanor.BaseGameService
import com.dorvarex.velsanor.chatroom.image.ImageDataParser
import com.dorvarex.velsanor.framework.glide.GlideUtils
import com.dorvarex.velsanor.framework.util.DensityUtils
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.dorvarex.velsanor.framework.widget.dialog.ChatLongClickMenu
import com.dorvarex.velsanor.framework.widget.dialog.ImageDetailDialog
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.lorranex.renlera.R
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.util.common.SizeUtils
import com.dorvarex.velsanor.framework.widget.onClick

class ImageViewHolder(itemView: View, val context: Context) : ExampleViewHolder(itemView, 11) {

    fun bind(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        Logger2.i(TAG, "onBindChargerData() message: ${item.message}")

        // The one-argument bind overload runs first, and the image-specific setup follows it.
        bind(item)

        val messageTxt = holder.itemView.findViewById<MessageTextView>(R.id.tv_message)
        // The row layout has a text view, but image messages hide it so only the photo shows.
        messageTxt.visibility = View.GONE

        // If the message cannot be parsed, the whole message is treated as a remote URL with a 0×0
        // size. Equal width and height then selects the 100 dp square branch of bindImageSize.
        val imageData: ImageData = try {
            ImageDataParser.instance.parse(item.message)
        } catch (e: Exception) {
            Logger2.e(TAG, "onBindChargerData() error: ${e.message}")
            ImageData(item.message, 0, 0, true)
        }

        val imageBg = holder.itemView.findViewById<ImageView>(R.id.iv_photo)
        val imageSize = bindImageSize(imageBg, imageData)
        val width = imageSize[0]
        val height = imageSize[1]
        Logger2.i(TAG, "image width: $width, height: $height")
        // Remote URLs are rewritten by formatImageUrl with the computed pixel size before loading.
        // Local paths go to Glide unchanged.
        if (imageData.isRemote) {
            GlideUtils.load(
                holder.itemView.findViewById(R.id.iv_photo),
                DateUtils.formatImageUrl(imageData.url, width, height),
                width, height, 10
            )
        } else {
            GlideUtils.load(
                holder.itemView.findViewById(R.id.iv_photo),
                imageData.url, width, height, 10
            )
        }

        holder.itemView.findViewById<ImageView>(R.id.iv_photo).onClick {
            // A tap opens the detail dialog with the unformatted URL, not the size-adjusted one
            // used for the thumbnail.
            ImageDetailDialog.newInstance(imageData.url, true).show(context)
        }

        bindLongClick(holder.itemView, item)
    }

    private fun bindLongClick(view: View, info: ChatExtendInfo) {
        view.setOnLongClickListener {
            // A long press on one's own message only logs. The listener still returns true, so the
            // press is consumed either way.
            if (info.uid == AuthApi.getMyUid()) {
                Logger2.i(TAG, "setOnLongClickListener selfClick")
            } else {
                val chatMsgPop = ChatLongClickMenu(view.context, true, object : ChatLongClickMenu.IClickCallBack {
                    override fun onCopy() {
                        val clipboard =
                            view.context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // Copies the raw message string, which is the payload that was parsed
                        // above, under the clip label "Message".
                        val clip = ClipData.newPlainText("Message", info.message)
                        clipboard.setPrimaryClip(clip)
                    }

                    override fun onDelete() {
                    }

                    override fun onReport() {

                        // If no IOrderPunish service is registered, the safe call makes reporting
                        // do nothing.
                        Axis.getService(IOrderPunish::class.java)?.reportUser(info.uid, 8, null,
                                com.dorvarex.velsanor.RoomManager.getInstance().getCurrentSid(), info.timestamp, null)
                    }

                }, true)
                // Forces left-to-right layout on the menu content regardless of locale.
                chatMsgPop.contentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                chatMsgPop.showMeasure()
                // The offsets read the content view's measured size, so they are computed after
                // showMeasure. xOffSet centres the menu over the row. The negative yOffSet lifts
                // the menu above the row by the row height plus the menu height plus a 4 dp gap.
                val xOffSet = (view.width - chatMsgPop.contentView.measuredWidth) / 2
                val yOffSet = -(view.height + chatMsgPop.contentView.measuredHeight + SizeUtils.dp2px(4f))
                chatMsgPop.showAsDropDown(view, xOffSet, yOffSet, Gravity.CENTER)
            }
            true
        }
    }

    /**
     * 根据宽高来设置图片大小
     */
    private fun bindImageSize(view: View, imageData: ImageData): IntArray {
        // Picks a pixel size and applies it to the view. Square images get 100 dp per side. Other
        // images get 140 dp on their longer side, with the shorter side scaled to keep the ratio.
        // Example at 3x density (140 dp = 420 px): an 800×400 image gives 420×210, and a 300×600
        // image gives 210×420.
        return when {
            imageData.width == imageData.height -> {
                val size = DensityUtils.instance.dpToPx(100).toFloat()
                ViewSizeUtil.setViewSize(view, size.toFloat(), size.toFloat())
                intArrayOf(size.toInt(), size.toInt())
            }
            imageData.width > imageData.height -> {
                val width = DensityUtils.instance.dpToPx(140).toFloat()
                val height = width / imageData.width * imageData.height
                ViewSizeUtil.setViewSize(view, width, height)
                intArrayOf(width.toInt(), height.toInt())
            }
            else -> {
                val height = DensityUtils.instance.dpToPx(140).toFloat()
                val width = height / imageData.height * imageData.width
                ViewSizeUtil.setViewSize(view, width, height)
                intArrayOf(width.toInt(), height.toInt())
            }
        }
    }

    /**
     * 对外提供
     *
     */
    companion object {
        private const val TAG = "ImageViewHolder"

        /**
         * @param context 上下文Context
         */
        fun create(context: Context?): ImageViewHolder {
            // item layout resource id
            val view = View.inflate(context, 2131427791, null)
            // The non-null assertion throws if create receives a null context.
            return ImageViewHolder(view, context!!)
        }
    }
}
