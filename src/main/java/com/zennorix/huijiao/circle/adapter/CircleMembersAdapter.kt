/*
 * Binds circle member rows in a BaseQuickAdapter. Tapping a row opens that user's profile and
 * reports an event, and each row shows an avatar, nickname, city, signature and age badge. The
 * rest of convert picks which action views show, and the bothLike flag records that a branch has
 * already set the like and follow buttons. A member in a room (roomType not 0) gets a colored
 * avatar ring, a status tag and a follow button that enters the room. Otherwise the owner may see
 * a count of interested users, and a non-owner may see a like button.
 */
package com.zennorix.huijiao.circle.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.zennorix.huijiao.circle.bean.CircleMemberInfo
import com.zennorix.huijiao.hotline.room.refactor.AudioRoomActivity
import com.zennorix.huijiao.hotline.roomenter.RoomIds
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.ui.activity.userinfo.FriendUserInfoActivity
import com.zennorix.huijiao.utils.ClickUtil
import com.zennorix.huijiao.utils.ImageUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.UserUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorranex.renlera.R

class CircleMembersAdapter(private val mCircleId: Long, private val isOwner: Boolean, layoutResId:Int = R.layout.item_circle_member)
  : BaseQuickAdapter<CircleMemberInfo, BaseViewHolder>(layoutResId) {
  public override fun convert(holder: BaseViewHolder?, item: CircleMemberInfo?) {
    if (item == null) {
      return
    }

    holder?.itemView?.setOnClickListener {
      FriendUserInfoActivity.skipTo(it.context, item?.userId?.toInt()!!, null);
      NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10170003, item.userId.toString(), "22");

    }
    ImageUtil.loadCircleImageWithUrl(item.avatar, holder?.getView(R.id.iv_avatar), false)
    holder?.setText(R.id.tv_nickname, item.nickname)
    holder?.setText(R.id.tv_city,item.city)
    if (!TextUtils.isEmpty(item.introMe)){
      holder?.setText(R.id.tv_signature,item.introMe)
    }

    ClickUtil.setAgeTextViewBackgroundByAge(item.sex, item.age,
        holder?.getView<TextView>(R.id.tvAge),
        holder?.getView<View>(R.id.ageContainer),
        holder?.getView<ImageView>(R.id.ivGenderIcon))

    // setGone(id, false) hides a view and true shows it. The action views are set again on each
    // bind, so a recycled row does not keep them from its previous member.
    holder?.setGone(R.id.iv_online, false)
    holder?.setGone(R.id.tv_op_more_like, false)
    var bothLike = false
    if (item.roomType != 0) {
      bothLike = true
      holder?.setGone(R.id.tv_op_like, false)
      holder?.setGone(R.id.tv_op_follow, true)
      holder?.setGone(R.id.iv_circle_avatar_bg, true)
      holder?.setGone(R.id.iv_in_room, true)

      holder?.setText(R.id.iv_in_room, item.statusMessage)

      // roomType 1 gets #FF6E4E and any other nonzero type gets #8B82FF. The same color is used
      // for the ring stroke (2 px) and the tag fill.
      val bgColor = if (item.roomType == 1) "#FF6E4E" else "#8B82FF"
      var bg = holder?.getView<View>(R.id.iv_circle_avatar_bg)
      if (bg != null) {
        // The cast needs the layout's background to be a GradientDrawable, or binding throws
        // ClassCastException.
        val drawable = bg!!.background as GradientDrawable
        drawable.setStroke(2, Color.parseColor(bgColor))
        bg!!.background = drawable
      }

      bg = holder?.getView<View>(R.id.iv_in_room)
      if (bg != null) {
        val drawable = bg!!.background as GradientDrawable
        drawable.setColor(Color.parseColor(bgColor))
        bg!!.background = drawable
      }
      holder?.setOnClickListener(R.id.tv_op_follow) {
        AudioRoomActivity.skipAudioRoom(it.context, RoomIds.Builder()
            .setSid(item.roomId.toInt()).build(), false)
        RoomData.getInstance().enterWithInfo = "踩${item.nickname}"
        NewWellatoSDKUtil.reportTimesEvent("1038-0021", item.userId.toString())
      }
    } else {
      holder?.setGone(R.id.iv_online, item.isOnline == 1)
      holder?.setGone(R.id.iv_circle_avatar_bg, false)
      holder?.setGone(R.id.iv_in_room, false)
      if (isOwner && item.likeUserCount > 0) {
        bothLike = true
        holder?.setGone(R.id.tv_op_more_like, true)
        holder?.setGone(R.id.tv_op_like, false)
        holder?.setGone(R.id.tv_op_follow, false)
        // Counts above 99 are capped: 150 shows 99+人想认识TA, while 5 shows 5人想认识TA.
        holder?.setText(R.id.tv_op_more_like, "${if (item.likeUserCount > 99) "99+" else item.likeUserCount}人想认识TA")
      }
    }
    if (!bothLike && item.isLike == 1 && !isOwner) {
      bothLike = true
      // The like button stays hidden when the member is the current user.
      holder?.setGone(R.id.tv_op_like, UserUtil.getMyUserIdInt() != item.userId.toInt())
      holder?.setGone(R.id.tv_op_follow, false)
    }
    // If no earlier branch set bothLike, both buttons are hidden.
    if (!bothLike) {
      holder?.setGone(R.id.tv_op_like, false)
      holder?.setGone(R.id.tv_op_follow, false)
    }
  }
}
