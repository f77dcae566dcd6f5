/*
 * Binds image chat messages. It sizes and loads the thumbnail, attaches the image click only for
 * image or video types, and toggles progress and resend views by send status. It also shows a VIP
 * badge whose level comes from the message's user on received rows and from the current user
 * service on sent rows, placed on mirrored corners by direction.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.dorvarex.velsanor.framework.util.ViewSizeUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.ImageInfo
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.ui.widget.RoundedMaskImageView
import com.dorvarex.velsanor.im.util.IMChatUtils
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import tv.athena.util.FileUtil
import tv.athena.core.axis.Axis
import tv.athena.util.FP

class ImageMsgHolder : AbsMsgHolder<MsgWithUser>() {

    override fun getContentLayoutId(): Int = R.layout.im_row_send_image

    override fun getItemType(): Int {
        return MsgType.IMAGE.ordinal
    }

    override fun onBindReceived(item: ItemHelper, data: MsgWithUser) {
        val level = data.user?.vipLevelInfo?.vipLevel
        setVipBadge(item, level, false)
    }

    override fun onBindSent(item: ItemHelper, data: MsgWithUser) {
        //VIP徽章
        val level = Axis.getService(IUserService::class.java)?.getCurrentUserInfo()?.vipLevelInfo?.vipLevel
        setVipBadge(item, level, true)
    }

    override fun bindData(item: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(item, data, payloads)
        //缩略图
        loadThumbnail(item, data.msg.imageInfo)
        //设置图片点击事件
        if (isImageOrVideo(data.msg.msgType)) {
            bindImageClick(item, data.msg)
        }
        // SENDING is the only status that shows the send spinner. READ also hides the resend row
        // and the other progress bar, and every other status just hides the spinner.
        when(data.msg.status) {
            //发送成功
            MsgStatus.SUCCESS -> item.setGone(R.id.sendProgressBar)
            //发送中
            MsgStatus.SENDING -> item.setVisible(R.id.sendProgressBar)
            //已读
            MsgStatus.READ -> {
                item.setGone(R.id.ll_resend_msg)
                item.setGone(R.id.progressBar)
                item.setGone(R.id.sendProgressBar)
            }
            else -> item.setGone(R.id.sendProgressBar)
        }
        setImTextOrderUi(item, data.msg)
    }

    fun loadThumbnail(helper: ItemHelper, imageInfo: ImageInfo?) {
        if (imageInfo == null) return
        val thumbUrl = imageInfo.thumbUrl
        val originUrl = imageInfo.originUrl
        val ivThumb = helper.findViewById<RoundedMaskImageView>(R.id.iv_thumbnail)
        IMChatUtils.computeFittedImageSize(imageInfo.width, imageInfo.height).apply {
            // The fitted result is read as [width, height]. With fewer than two entries, nothing
            // is resized or loaded.
            if (size >= 2) {
                val w = get(0)
                val h = get(1)
                ViewSizeUtil.setSize(ivThumb, w, h)
                // Falls back to originUrl when thumbUrl is empty or does not exist as a local
                // file, so thumbUrl is checked as a file path.
                ivThumb.loadImage(if (FP.isEmpty(thumbUrl) || !FileUtil.isExist(thumbUrl)) originUrl else thumbUrl, w, h)
            }
        }
    }

    fun setVipBadge(item: ItemHelper, level: Int?, isSender: Boolean) {
        val vipBadge = item.findViewById<ImageView>(R.id.iv_vip)
        // Requires iv_vip to sit in a FrameLayout, because this cast throws otherwise.
        val params = (vipBadge.layoutParams as FrameLayout.LayoutParams)
        // Sent rows pin the badge top-left and received rows pin it top-right.
        params.gravity = if (isSender) Gravity.LEFT or Gravity.TOP else Gravity.RIGHT or Gravity.TOP
        // Only NORMAL and SENIOR show a badge, each with its own drawable. A null or any other
        // level hides it.
        if (level == UserVipLevel.NORMAL.level) {
            vipBadge.setImageResource(R.drawable.icon_user_vip_w_25_h_14)
            vipBadge.isVisible = true
        } else if (level == UserVipLevel.SENIOR.level) {
            vipBadge.setImageResource(R.drawable.icon_user_svip_w_25_h_14)
            vipBadge.isVisible = true
        } else {
            vipBadge.isVisible = false
        }
    }

}
