/*
 * Binds a video message row. It sizes the thumbnail and its root frame from the cover dimensions,
 * loads the thumbnail or the cover, and sets the progress, play and read indicators from the
 * message status. It also shows a paid-video tip to viewers who did not send the video. Click
 * handling and order UI are delegated to base-class helpers.
 */
package com.dorvarex.velsanor.im.ui.chat.viewholder

import app.account.AccountManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.util.ViewLayoutUtil
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.db.relation.MsgWithUser
import com.dorvarex.velsanor.im.data.entity.MsgStatus
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.util.IMChatUtils
import tv.athena.util.FP

class VideoMsgHolder : AbsMsgHolder<MsgWithUser>() {
    companion object {}

    override fun getItemType(): Int
        = MsgType.VIDEO.ordinal

    override fun getContentLayoutId(): Int {
        return R.layout.im_row_send_video
    }


    override fun bindData(helper: ItemHelper, data: MsgWithUser, payloads: List<Any>?) {
        super.bindData(helper, data, payloads)
        val videoInfo = data.msg.videoInfo ?: return
        val thumbUrl = videoInfo.coverThumbUrl
        val videoPayTipsTv: TextView = helper.getView(R.id.tv_video_pay_tips) as TextView
        val ivThumbnail: ImageView = helper.getView(R.id.iv_thumbnail) as ImageView
        val root: View = helper.getView(R.id.fl_root)
        val originImage = videoInfo.coverUrl
        val coverWidth = videoInfo.coverWidth
        val coverHeight = videoInfo.coverHeight
        // size[0] is the width and size[1] the height; the thumbnail and fl_root get the same box,
        // and the image load uses it too.
        val size = IMChatUtils.computeFittedImageSize(coverWidth, coverHeight)
        ViewLayoutUtil.setSizeInt(ivThumbnail, size[0], size[1])
        ViewLayoutUtil.setSizeInt(root, size[0], size[1])
        // Falls back to coverUrl when coverThumbUrl is empty according to FP.empty.
        GlideUtilsKt.loadImage(
            ivThumbnail, if (FP.empty(thumbUrl)) originImage else thumbUrl,
            width = size[0], height = size[1]
        )

        // tv_read is hidden first so that only the READ branch shows it again.
        helper.setGone(R.id.tv_read)
        when (data.msg.status) {
            MsgStatus.SUCCESS -> {
                helper.setGone(R.id.sendProgressBar)
                helper.setVisible(R.id.ivPlay)
            }

            MsgStatus.SENDING -> {
                helper.setVisible(R.id.sendProgressBar)
                helper.setGone(R.id.ivPlay)
            }
            // Only this branch hides ll_resend_msg; the other branches leave it as it was.
            MsgStatus.READ -> {
                helper.setGone(R.id.ll_resend_msg)
                helper.setGone(R.id.progressBar)
                helper.setGone(R.id.sendProgressBar)
                helper.setVisible(R.id.ivPlay)
                helper.setVisible(R.id.tv_read)
            }
            else -> {
                helper.setGone(R.id.sendProgressBar)
                helper.setGone(R.id.progressBar)
                helper.setVisible(R.id.ivPlay)
            }

        }
        if (isImageOrVideo(data.msg.msgType)) {
            bindImageClick(helper, data.msg)
        }
        setImTextOrderUi(helper, data.msg)

        // The tip shows only when the current user is not the sender, needShowVideoPaidFlag is
        // true and videoPaidToast is non-empty. A null paidVideoRecordData fails these checks and
        // hides the tip.
        videoPayTipsTv.visibility =
            if (data.msg.senderUid != AccountManager.getCurrentUserId() && data.msg.paidVideoRecordData?.needShowVideoPaidFlag == true && data.msg.paidVideoRecordData?.videoPaidToast?.isNotEmpty() == true) {
                videoPayTipsTv.text = data.msg.paidVideoRecordData?.videoPaidToast
                View.VISIBLE
            } else {
                View.GONE
            }
    }
}
