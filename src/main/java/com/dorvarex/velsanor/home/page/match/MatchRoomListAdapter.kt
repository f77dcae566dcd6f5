/*
 * Binds room rows for the match list and reuses the base adapter for banner and empty rows. Each
 * room row sizes its cover from the shared column width. It then sizes and loads an optional label
 * image, shows up to one avatar per container child, and toggles a lock overlay. Every branch sets
 * visibility both ways, because recycled holders keep the state left by their previous room.
 */
package com.dorvarex.velsanor.home.page.match

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.framework.util.DateUtils
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.widget.AvatarView
import com.dorvarex.velsanor.framework.widget.image.RoundCornerImageView
import com.dorvarex.velsanor.home.R
import live.LiveRoom

class MatchRoomListAdapter(data: MutableList<MultiItemEntity>?) :
        BaseRoomListAdapter(data) {

    /**
     * One Paint is shared across binds. It is used only to measure label text at the label view's
     * current text size.
     */
    var textPaint = Paint()

    fun bindRoomItem(helper: BaseViewHolder, room: LiveRoom?) {
        room?.let {
            helper.setText(R.id.match_room_item_title, it.title)
            // 房间封面适配
            helper.getView<View>(R.id.match_room_item_cover).apply {
                val width = getRoomCoverWidth()
                // With 3 px per dp, a 486 px width gives 486 × 504 / 486 = 504 px. The
                // multiplication comes first so integer division loses less.
                val height = width * ScreenUtils2.dipToPx(168) / ScreenUtils2.dipToPx(162)
                layoutParams.height = height
                helper.getView<ImageView>(R.id.match_room_item_cover).loadImage(it.coverUrl, width, height)
            }

            // 房间标签展示
            val tagView = helper.itemView.findViewById<RoundCornerImageView>(R.id.match_room_tag_view)
            val tagText = helper.itemView.findViewById<TextView>(R.id.match_room_tag_tv)
            // The paint's size is synced before measuring, so the measured width matches how the
            // text will render.
            textPaint.textSize = tagText.textSize

            if (!TextUtils.isEmpty(it.roomLableUrl)) {
                tagView.visibility = View.VISIBLE
                if (!TextUtils.isEmpty(it.roomLable)) {
                    tagText.visibility = View.VISIBLE
                    tagText.text = it.roomLable

                    // For example, a 60 px label plus 8 dp of padding on each side at 3 px per dp
                    // gives 60 + 48 = 108 px.
                    val tagWidth = (textPaint.measureText(it.roomLable) + ScreenUtils2.dipToPx(8) * 2).toInt()
                    val layoutParams = tagView.layoutParams
                    layoutParams.width = tagWidth
                    tagView.layoutParams = layoutParams
                    val url = DateUtils.formatImageUrl(it.roomLableUrl, tagWidth, tagView.measuredHeight)
                    tagView.loadImage(url, tagWidth, 20.dp)
                } else { // 显示背景图
                    tagText.visibility = View.GONE
                    val bgLayoutParams = tagView.layoutParams
                    // Without label text, the width falls back to wrap content, so the loaded
                    // image sets the tag's size.
                    bgLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    tagView.layoutParams = bgLayoutParams
                    tagView.loadImage(it.roomLableUrl)
                }
            } else {
                tagView.visibility = View.GONE
                // The old bitmap is cleared, so a recycled row does not keep showing the previous
                // room's label.
                tagView.setImageBitmap(null)
                tagText.text = ""
                tagText.visibility = View.GONE
            }

            // 个人资料
            val container = helper.itemView.findViewById<LinearLayout>(R.id.match_room_list_avatar_container)
            val guestAvatarUrls = it.guestAvatarUrls
            // Locked rooms never show guest avatars, even when URLs are present.
            val needShowAvatar = !guestAvatarUrls.isNullOrEmpty() && !it.isLocked
            if (needShowAvatar) {
                container.visibility = View.VISIBLE
                val size = container.childCount
                // The loop runs over the container's fixed children rather than the URLs. With 3
                // children and 2 URLs, the third child is hidden, and URLs beyond the child count
                // are ignored.
                for (i in 0 until size) {
                    if (i < guestAvatarUrls.size) {
                        (container.getChildAt(i) as AvatarView).apply {
                            visibility = View.VISIBLE
                            updateAvatarUrl(guestAvatarUrls[i])
                        }
                    } else {
                        container.getChildAt(i).visibility = View.GONE
                    }
                }
            } else {
                container.visibility = View.GONE
            }
            if (it.isLocked) {
                helper.itemView.findViewById<ImageView>(R.id.match_room_lock_cover).visibility = View.VISIBLE
            } else {
                helper.itemView.findViewById<ImageView>(R.id.match_room_lock_cover).visibility = View.GONE
            }
        }
    }

    override fun convert(helper: BaseViewHolder, entity: MultiItemEntity?) {
        // The super call binds banner and empty rows first, and this override adds type 0 room
        // rows.
        super.convert(helper, entity)
        entity?.let {
            when (it.itemType){
                0 ->{
                    // The cast assumes every type 0 entity is a RoomItemEntity. A null roomData
                    // leaves the recycled row unbound.
                    bindRoomItem(helper, (entity as RoomItemEntity).roomData)
                }
            }
        }
    }

    override fun getItemLayoutId(): Int {
        return R.layout.home_match_room_list_adapter_layout
    }

}
