/*
 * Binds quick-reply entries to list rows, choosing a row layout by item type: text, audio,
 * picture, video, or a combined template row. For each row, convert registers child click ids and
 * sets the send button or edit group from showSend and the entry's auditType. It then styles the
 * title and content and fills the content for the row's type, handing type 0 to setContent.
 * setContent shows or hides each part by what the entry carries and uses a bitmask to decide the
 * divider. showSend and canSend are only read during binding, so changing them affects rows bound
 * afterwards.
 */
package com.dorvarex.velsanor.im.ui.chat.keyboard.topic.hello

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.RenleRaYrpcNotice
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.setGone
import com.dorvarex.velsanor.framework.util.setVisible
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.ui.audio.AudioView
import com.dorvarex.velsanor.im.ui.chat.keyboard.topic.bean.ImQuickReplyMultiData

@Suppress("LeakingThis")
class ImQuickReplyAdapter constructor(var showSend: Boolean = false, val context : Context) : BaseMultiItemQuickAdapter<ImQuickReplyMultiData, BaseViewHolder>(null) {

    /**
     * Each itemType value from ImQuickReplyMultiData maps to one layout: 1 text, 2 audio, 3
     * picture, 4 video, and 0 the combined template row.
     */
    init {
        addItemType(1, R.layout.im_layout_qr_text_item)
        addItemType(2, R.layout.im_layout_qr_audio_item)
        addItemType(3, R.layout.im_layout_qr_pic_item)
        addItemType(4, R.layout.im_layout_qr_video_item)
        addItemType(0, R.layout.im_item_template_list_item)
    }

    /**
     * Only used in send mode for entries whose auditType is neither 0 nor 1, where it picks the
     * send label over the copy label.
     */
    var canSend = true


    override fun convert(
        holder: BaseViewHolder,
        response: ImQuickReplyMultiData?
    ) {

        // A null entry returns before any view is touched, so a recycled row keeps whatever the
        // previous item bound into it.
        if (response == null) return

        // The same ids are registered for every row type; clicks on them go to the adapter's
        // item-child click listener set by the caller.
        holder.addOnClickListener(
            R.id.tv_topic_send,
            R.id.iv_top,
            R.id.iv_edit,
            R.id.qr_item_content,
            R.id.ll_record_audio,
            R.id.cv_pic,
            R.id.fl_video
        )

        holder.setVisible(R.id.tv_topic_send, showSend)
        // The button is enabled only when auditType is 2. For example, auditType 3 falls into the
        // else branch below, so it gets the send or copy text but stays disabled.
        holder.setEnabled(R.id.tv_topic_send, response.data.auditType == 2)
        // The edit group and the send button are never visible together, since one uses showSend
        // and the other its negation.
        holder.setVisible(R.id.ll_edit, !showSend)

        holder.setText(R.id.tv_topic_name,response.data.topicName)

        // Send mode shows a grey, normal-weight title over dark bold content, and manage mode
        // swaps these. Both branches set colour and typeface explicitly so a recycled row never
        // keeps the other mode's style.
        if (showSend){
            val tvTopicSend = holder.getView<View>(R.id.tv_topic_send) as? TextView

            when(response.data.auditType){
                0,1->{
                    tvTopicSend?.apply {
                        text = context.getString(R.string.im_chat_topic_item_audit)
                    }
                }
                else ->{
                    tvTopicSend?.apply {
                        text = if(canSend) context.getString(R.string.login_send) else context.getString(
                            R.string.login_copy
                        )
                    }
                }
            }
            val tvTitle = holder.getView<View>(R.id.tv_topic_name) as? TextView
            tvTitle?.apply {
                setTextColor(Color.parseColor("#999999"))
            }

            tvTitle?.apply {
                // Typeface.create with NORMAL builds a non-bold face from the current one,
                // clearing bold that an earlier bind may have applied.
                setTypeface(Typeface.create(tvTitle.typeface, Typeface.NORMAL))
            }

            val tvTopicContent = holder.getView<View>(R.id.tv_topic_content) as? TextView
            tvTopicContent?.apply {
                setTextColor(Color.parseColor("#333333"))
            }

            tvTopicContent?.apply {
                setTypeface(tvTopicContent.typeface, Typeface.BOLD)
            }

        }else{
            // The audit tag appears only in manage mode, for auditType 0 or 1, the same values
            // that get the audit label in send mode.
            holder.setVisible(R.id.tv_template_audit, response.data.auditType == 0 || response.data.auditType == 1)

            val tvTitle = holder.getView<View>(R.id.tv_topic_name) as? TextView
            tvTitle?.apply {
                setTextColor(Color.parseColor("#333333"))
            }

            tvTitle?.apply {
                setTypeface(tvTitle.typeface, Typeface.BOLD)
            }

            val tvTopicContent = holder.getView<View>(R.id.tv_topic_content) as? TextView
            tvTopicContent?.apply {
                setTextColor(Color.parseColor("#666666"))
            }

            tvTopicContent?.apply {
                setTypeface(Typeface.create(tvTopicContent.typeface, Typeface.NORMAL))
            }
        }

        // itemType values other than 0 to 4 fill no content, leaving the recycled view's previous
        // content.
        when(response.itemType){
            1->{
                holder.setText(
                    R.id.tv_topic_content,
                    response.data.textTopic?.textTopic ?: ""
                )
            }
            2->{
                holder.getView<AudioView>(R.id.ll_record_audio)?.apply {
                    initView()
                    setupData(response.data.midaVex?.midaVex ?: "",response.data.midaVex?.audioDuration ?: 0 )
                }
            }
            3->{
                // The suffix is an OSS image-processing query asking for a 200×200 crop. A missing
                // picture URL makes Glide load an empty string.
                GlideHelper.getManagerForView(holder.itemView)
                    .load(response.data.picTopic?.picTopic?.let { it + "?x-oss-process=image/crop,w_200,h_200" } ?: "")
                    .into(holder.getView<ImageView>(R.id.tv_topic_content))
            }
            4->{
                // Video rows show only the cropped cover image, loaded into the same content
                // ImageView id.
                GlideHelper.getManagerForView(holder.itemView)
                    .load(response.data.videoTopic?.videoCover?.let { it + "?x-oss-process=image/crop,w_200,h_200" } ?: "")
                    .into(holder.getView<ImageView>(R.id.tv_topic_content))
            }
            0->{
                setContent(holder, response.data)
            }
        }
    }


    /**
     * Bit 0x01 marks text or audio and 0x10 marks picture or video. With text and a picture, type
     * is 0x11 and the divider shows. With text and audio only, type stays 0x01 and it hides.
     */
    fun setContent(helper: BaseViewHolder, item: RenleRaYrpcNotice.ImTopicWrapperModel) {
        var type: Int = 0

        val titleTv by lazy { helper.getView<TextView>(R.id.tv_topic_name) }
        val contentTv by lazy { helper.getView<TextView>(R.id.tv_template_content) }
        val audioFl by lazy { helper.getView<AudioView>(R.id.ll_record_audio) }
        val lineVw by lazy { helper.getView<View>(R.id.vw_line) }

        val picIv by lazy { helper.getView<ImageView>(R.id.iv_pic) }
        val picCv by lazy { helper.getView<CardView>(R.id.cv_pic) }

        val videoIv by lazy { helper.getView<ImageView>(R.id.iv_video) }
        val videoFl by lazy { helper.getView<FrameLayout>(R.id.fl_video) }

        // A null or empty name hides the title, so its height collapses instead of leaving a blank
        // line.
        if (item.topicName?.isNotEmpty() == true) {
            titleTv.setVisible()
            titleTv.text = item.topicName
        } else {
            titleTv.setGone()
        }

        if (item.textTopic?.textTopic?.isNotEmpty() == true) {
            contentTv.setVisible()
            contentTv.text = item.textTopic?.textTopic ?: ""
            type = type or 0x01
        } else {
            contentTv.setGone()
        }

        if (item.midaVex?.midaVex?.isNotEmpty() == true) {
            audioFl.setVisible()

            val may = item.midaVex?.midaVex ?: ""
            val dur = item.midaVex?.audioDuration ?: 0

            // The audio view is fetched again by id, and initView runs before setupData on every
            // bind.
            helper.getView<AudioView>(R.id.ll_record_audio)?.apply {
                initView()
                setupData(may, dur)
            }
            type = type or 0x01
        } else {
            audioFl.setGone()
        }

        if (item.picTopic?.picTopic?.isNotEmpty() == true) {
            picCv.setVisible()

            val iphc = item.picTopic?.picTopic?.let { it + "?x-oss-process=image/crop,w_200,h_200" } ?: ""
            GlideHelper.getManagerForView(picCv).load(iphc).into(picIv)
            type = type or 0x10
        } else {
            picCv.setGone()
        }

        // Only the cover URL decides whether the video block shows; an entry with a video but no
        // cover hides it and sets no 0x10 bit.
        if (item.videoTopic?.videoCover?.isNotEmpty() == true) {
            videoFl.setVisible()

            GlideHelper.getManagerForView(videoFl).load(item.videoTopic?.videoCover?.let { it + "?x-oss-process=image/crop,w_200,h_200" } ?: "")
                .into(videoIv)
            type = type or 0x10
        } else {
            videoFl.setGone()
        }

        // the divider is shown only when both text/audio and picture/video content are present
        lineVw.visibility = if (type and (0x01 + 0x10) == (0x01 + 0x10)) View.VISIBLE else View.GONE
    }

}
