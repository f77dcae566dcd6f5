/*
 * Binds a chat item whose message carries an image. bindImageData hides the text view, parses the
 * message into ImageData with ImageUrlParser, sizes the image view through resizeImageView and
 * loads a rounded image at that size, formatting the url first when the image is remote. A tap
 * opens the url in ImageDetailDialog, and a long press on another user's message shows a copy and
 * report menu above the image.
 */
package com.duowan.voice.room.chat.view.viewholder

import android.content.ClipData
import app.account.AccountManager
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.duowan.voice.videochat.R
import com.duowan.voice.zeus.ZeusSid
import com.dorvarex.velsanor.framework.glide.loadRoundedImage
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.widget.dialog.ChatLongClickMenu
import com.dorvarex.velsanor.framework.widget.dialog.ImageDetailDialog
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.orderreview.IOrderPunish
import com.lorranex.meta.privacy.fix.ClipboardHook
import tv.athena.live.api.chatroom.ChatExtendInfo
import tv.athena.util.common.SizeUtils
import tv.athena.core.axis.Axis
import app.log3.Logger2

class ImageViewHolder(itemView: View, private val context: Context) : ExampleViewHolder(itemView, 11) {

    companion object {

        /**
         * A null context fails on the !! here, so callers must pass a non-null one.
         */
        fun create(context: Context?): ImageViewHolder {
            return ImageViewHolder(View.inflate(context, R.layout.layout_image_item, null), context!!)
        }
    }

    fun bindImageData(holder: RecyclerView.ViewHolder, item: ChatExtendInfo) {
        Logger2.info("ImageViewHolder","onBindChargerData() message: ${item.message}")
        bind(item)
        holder.itemView.findViewById<MessageTextView>(R.id.tv_message).visibility = View.GONE
        // If parsing throws, the whole message becomes a remote url sized 0 by 0, which
        // resizeImageView treats as square and shows at 100dp.
        val imageData = try {
            ImageUrlParser.parse(item.message)
        } catch (e: Exception) {
            Logger2.error("ImageViewHolder","onBindChargerData() error: ${e.message}")
            ImageData(item.message, 0, 0, true)
        }
        val imageViewSize = resizeImageView(holder.itemView.findViewById(R.id.iv_photo), imageData)
        val pWidth = imageViewSize[0]
        val pHeight =  imageViewSize[1]
        Logger2.info("ImageViewHolder","image width: $pWidth, height: $pHeight")
        // Remote urls go through DateUtils.formatImageUrl with the view's pixel size; others are
        // loaded as given.
        if (imageData.isRemote) {
            holder.itemView.findViewById<RoundCornerImageView>(R.id.iv_photo).loadRoundedImage(
                DateUtils.formatImageUrl(imageData.url, pWidth, pHeight), pWidth, pHeight,3)
        } else {
            holder.itemView.findViewById<RoundCornerImageView>(R.id.iv_photo).loadRoundedImage(
                imageData.url, pWidth, pHeight,3)
        }
        holder.itemView.findViewById<RoundCornerImageView>(R.id.iv_photo).setOnClickListener {
            // The dialog gets the unformatted imageData.url and is shown on the holder's stored
            // context.
            ImageDetailDialog.newInstance(imageData.url, true).show(context)
        }
        holder.itemView.bindLongClick2(item)
    }

    /**
     * Fits the image into 140dp along its longer side, keeping the ratio, or a fixed 100dp square
     * when the sides are equal, and returns [width, height] in pixels. Example: a 400x200 image
     * with 140dp = 420px gives 420 by 420 / 400 * 200 = 210px.
     */
    fun resizeImageView(view: View, imageData: ImageData) : IntArray {
        var width = 0
        var height = 0
        // Equal sides include the 0 by 0 parse fallback, so that case never reaches the scaling
        // below with a zero divisor.
        if (imageData.width == imageData.height) {
            val size = ScreenUtils2.dipToPx(100)
            ViewLayoutUtil.setSizeInt(view, size, size)
            width = size
            height = size
        } else if (imageData.width > imageData.height) {
            val size = (ScreenUtils2.dipToPx(140) * 1f).toFloat()
            // Float division; toInt then truncates, so the returned size can be up to a pixel
            // below the float size set on the view.
            val scaledHeight = size / imageData.width * imageData.height
            ViewLayoutUtil.setSizeFloat(view, size, scaledHeight)
            width = size.toInt()
            height = scaledHeight.toInt()
        } else {
            val size = (ScreenUtils2.dipToPx(140) * 1f).toFloat()
            val scaledWidth = size / imageData.height * imageData.width
            ViewLayoutUtil.setSizeFloat(view, scaledWidth, size)
            width = scaledWidth.toInt()
            height = size.toInt()
        }
        return intArrayOf(width, height)
    }

    /**
     * Consumes every long press by returning true; on the user's own message it only logs,
     * otherwise it shows the menu.
     */
    private fun View.bindLongClick2(info: ChatExtendInfo) {
        this.setOnLongClickListener {
            if (info.uid == AccountManager.getCurrentUserId()) {
                Logger2.info("ImageViewHolder","setOnLongClickListener selfClick")
            } else {
                val menu = ChatLongClickMenu(this.context, true, object : ChatLongClickMenu.IClickCallBack {
                    override fun onCopy() {
                        val clipboard = this@bindLongClick2.context?.getSystemService(
                            Context.CLIPBOARD_SERVICE
                        ) as ClipboardManager
                        val clip = ClipData.newPlainText("Message", info.message)
                        // The copied text is the raw message string, not the image.
                        ClipboardHook.setPrimaryClip(clipboard, clip)
                    }

                    override fun onReport() {
                        Axis.getService(IOrderPunish::class.java)?.let {
                            // Reports the sender's uid together with the current ZeusSid.sid.
                            it.showPublicScreenReportDialog(this@bindLongClick2.context, info.uid, ZeusSid.sid)
                        }
                    }

                    override fun onDelete() {}
                }, true)

                menu.contentView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                // Comes before showAsDropDown because the offsets there read the content view's
                // measured width and height.
                menu.showMeasure()
                // x centres the menu on the view. y moves it up by the menu height, the view
                // height and SizeUtils.dp2px(4.0f), so it sits above the view.
                menu.showAsDropDown(this,((width - menu.contentView.measuredWidth) / 2),-(menu.contentView.measuredHeight + height + SizeUtils.dp2px(4.0f)),Gravity.CENTER)
            }
            true
        }
    }
}
