/*
 * Fills one call-history row from a CallRecordItem: the avatar, the nickname, the formatted start
 * time and a duration label whose minute count is colored. The label text and color depend on the
 * call type and on the videoMatch flag. Tapping the avatar reports an event and opens the profile.
 * The call button is only registered as a child-click view, so whatever listens for child clicks
 * handles it.
 */
package com.dorvarex.velsanor.im.ui.session.callrecord

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.GlideHelper
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.widget.paging.adapter.ItemHelper
import com.dorvarex.velsanor.framework.widget.paging.simple.SimpleItemHolder
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis
import kotlin.math.floor

class CallRecordProvider : SimpleItemHolder<CallRecordData>() {

    /**
     * Holder for item type 1, the same type that CallRecordData reports.
     */
    override fun getItemType() = 1
    override fun getLayoutRes() = R.layout.im_item_session_call_record

    override fun bindData(item: ItemHelper, data: CallRecordData, list: List<Any>?) {
        val recordItem = data.item
        val avatarIv = item.itemView.findViewById<ImageView>(R.id.cv_avatar)
        // The avatar and its click listener are skipped if the layout has no cv_avatar view.
        avatarIv?.let {
            GlideHelper.getManagerForContext(avatarIv.context)
                .load(recordItem.avatarUrl).into(avatarIv)
            // Reports the tap before asking the user service to open the record owner's profile;
            // if either service is absent, that step is skipped.
            avatarIv.setOnClickListener {
                Axis.getService(IWellato::class.java)
                    ?.sendEvent("514016", "0002")
                Axis.getService(IUserService::class.java)?.toProfile(
                    recordItem.uid,
                    fromCtx = it.context
                )
            }
        }
        item.setText(R.id.tv_name, recordItem.nickName)
        item.setText(R.id.tv_start_time, TimeUtils.formatDate("yyyy-MM-dd HH:mm", recordItem.startTime))

        // Duration is endTime minus startTime, and setDurationText divides it by 60000 as
        // milliseconds.
        setDurationText(item, recordItem, recordItem.endTime - recordItem.startTime)
        // 通话
        item.addChildClickViewIds(R.id.tv_call)
    }

    /**
     * 通话类别 / 方式 / 时长
     */
    private fun setDurationText(
        helper: ItemHelper, item: VelsanorLiveplay.CallRecordItem, duration: Long
    ) {
        // Whole minutes are rounded down, with at least one shown: 150000 gives 2, while 30000
        // gives 0 and is raised to 1.
        var time = floor(duration / 60000f).toInt()
        if (time < 1) {
            time = 1
        }

        // 音频通话
        if (item.type == 0) {
            val voiceText = "语音${time}分钟"
            val spannableString = SpannableString(voiceText)
            // The span starts at index 2, after the two-character prefix; for time 12 the end is
            // the length of "语音12}" (5) minus 1, so 4, and only 12 is colored.
            val colorSpan = ForegroundColorSpan(Color.parseColor("#8966FF"))
            // 高亮时长数字
            spannableString.setSpan(
                colorSpan,
                2,
                "语音${time}}".length - 1,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            helper.setText(R.id.tv_duration, spannableString)

        } else {
            // 视频通话
            // 速配视频
            if (item.videoMatch) {
                val videoText = "速配视频${time}分钟"
                val spannableString = SpannableString(videoText)
                val colorSpan = ForegroundColorSpan(Color.parseColor("#FF6959"))
                // Start 4 skips the four-character prefix and the end stops at 分钟, so for 5
                // minutes only index 4 is colored.
                spannableString.setSpan(
                    colorSpan, 4,
                    videoText.indexOf("分钟"),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                helper.setText(R.id.tv_duration, spannableString)
            } else {
                val videoText = "视频${time}分钟"
                val spannableString = SpannableString(videoText)
                val colorSpan = ForegroundColorSpan(Color.parseColor("#FF6959"))
                // Same span arithmetic as the voice branch: from index 2 up to 2 plus the digit
                // count.
                spannableString.setSpan(
                    colorSpan, 2,
                    "视频${time}}".length - 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )

                helper.setText(R.id.tv_duration, spannableString)
            }
        }
    }
}
