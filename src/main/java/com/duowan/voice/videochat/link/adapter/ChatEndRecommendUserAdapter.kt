/*
 * Binds each one-to-one user record to a recommendation row: the avatar is loaded at 70.dp, the
 * nickname is set, and a tag text is picked from the intimacy value. A null item leaves the row's
 * views untouched.
 */
package com.duowan.voice.videochat.link.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.videochat.R
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.framework.glide.loadHeadImage
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.dp

class ChatEndRecommendUserAdapter : BaseQuickAdapter<VelsanorLiveplay.OneToOneUserInfo, BaseViewHolder>(
        R.layout.item_chat_end_recommend_user) {

    override fun convert(helper: BaseViewHolder, info: VelsanorLiveplay.OneToOneUserInfo?) {
        info?.let {
            helper.getView<ImageView>(R.id.iv_item_avatar)?.let { iv ->
                iv.loadHeadImage(it.avatarUrl, 70.dp)
            }
            helper.getView<TextView>(R.id.tv_nickname)?.let { iv ->
                iv.text = it.nickName
            }
            helper.getView<TextView>(R.id.tv_tag)?.let { tv ->
                if (it.intimacy <= 0) {
                    tv.visibility = View.GONE
                } else {
                    // Values from 1 to 15 give video_chat_talked and values above 15 give
                    // video_chat_friend, so intimacy 15 shows the talked tag and 16 shows the
                    // friend tag. Zero or negative values hide the tag in the branch above.
                    val tagResId = if (it.intimacy > 15) R.string.video_chat_friend else R.string.video_chat_talked
                    tv.text = AppContext.getString(tagResId)
                    tv.visibility = View.VISIBLE
                }
            }
        }
    }
}
