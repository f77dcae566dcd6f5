/*
 * Binds one family row of the square list: an apply button styled by join status and hidden in
 * search mode, an avatar with an optional frame picked by file extension, the name, a level icon,
 * up to two tags and up to eight member avatars. Child views come from a GroupViewHolder wrapped
 * around the row, and apply-button taps go to the owning SquareListAdapter's child click listener.
 * Optional views are reset before being set, because rows are recycled.
 */
package com.norvino.voicegroup.squaregroup.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.children

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.duowan.voice.family.protocol.svc.FamilySvcSquare
import com.norvino.voicegroup.R
import com.norvino.voicegroup.squaregroup.bean.SquareListEntity
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible
import com.norvino.voicegroup.widget.AvatarView

import tv.athena.util.common.SizeUtils

class FamilyProvider(private val adapter: SquareListAdapter, private val isSearch:Boolean) : BaseItemProvider<SquareListEntity, BaseViewHolder>() {
    override fun layout() = R.layout.groupchat_item_group_squre
    override fun viewType() = 0
    override fun onClick(holder: BaseViewHolder?, entity: SquareListEntity?, position: Int) {
        super.onClick(holder, entity, position)
    }

    override fun convert(helper: BaseViewHolder, item: SquareListEntity, position: Int) {
        // This throws if familyDtail is null, so every entity of view type 0 must carry family
        // details.
        val data = item.familyDtail!!
        // A fresh GroupViewHolder is built on every bind, so the view lookups are repeated each
        // time.
        val holder = GroupViewHolder(helper.itemView)

        if (isSearch){
            holder.applyStatusView?.visibility = View.GONE
        }else{
            // NOT_JOIN gets one label, background and color; every other status shares the second
            // set.
            if (data.applyStatus == FamilySvcSquare.ApplyStatus.NOT_JOIN) {
                holder.applyStatusView?.text = "\u52a0\u5165"
                holder.applyStatusView?.setBackgroundResource(R.drawable.groupchat_shape_item_apply_bg)

                holder.applyStatusView?.setTextColor(Color.parseColor("#8668FF"))
            } else {
                holder.applyStatusView?.setBackgroundResource(R.drawable.groupchat_shape_item_apply_bg2)

                holder.applyStatusView?.text = "\u5df2\u7533\u8bf7"
                holder.applyStatusView?.setTextColor(Color.parseColor("#FF934A"))
            }
        }

        holder.avatarView?.let{
            it.setAvatarMargin(SizeUtils.dp2px(7F))
            it.setAvatar(data.icon, 12, 80, 80)
        }
        // The frame is cleared on every bind so a recycled row keeps no frame from an earlier
        // family. An empty familyTittleUrl becomes null below and leaves the frame cleared.
        holder.avatarView?.setAvatarFrame(AvatarView.AvatarFrameInfo(0, ""))
        // frame type by file extension: 2 = svga, 3 = gif, 1 = static image
        data.familyTittleUrl.ifEmpty { null }?.let {
            if (it.endsWith(".svga")) {
                holder.avatarView?.setAvatarFrame(
                        AvatarView.AvatarFrameInfo(2, it)
                )
            } else if (it.endsWith(".gif")) {
                holder.avatarView?.setAvatarFrame(
                        AvatarView.AvatarFrameInfo(3, it)
                )
            } else {
                holder.avatarView?.setAvatarFrame(
                        AvatarView.AvatarFrameInfo(1, it)
                )
            }
        }

        data.title?.let {
            holder.groupNameView.text = it
        }
        // Forwards the tap with this row's position to whoever handles child clicks on the
        // adapter.
        holder.getView<View>(R.id.tvApplyStatus).setOnClickListener {
            adapter.onItemChildClickListener?.onItemChildClick(adapter, it, position)
        }
        data.levelUrl?.let {
            GlideImageLoader.loadImage(it,holder.levelView)
        }
        holder.tag1View.gone()
        holder.tag2View.gone()
        // Tags map by index to tag1 and tag2, and any later ones are ignored. An empty entry only
        // leaves its slot hidden: for example, ["", "a", "b"] hides tag1, shows "a" in tag2 and
        // drops "b".
        data.tagsList?.forEachIndexed { index, s ->
            if(s.isNullOrEmpty()){
                return@forEachIndexed
            }
            when (index) {
                0 -> {
                    holder.tag1View.visible()
                    holder.tag1View.text = s.toString()
                }
                1 -> {
                    holder.tag2View.visible()
                    holder.tag2View.text = s.toString()
                }
            }
        }

        // All member slots are hidden first, then up to eight are shown by index. memberLayout
        // therefore needs a child for each member shown.
        val imageViewList = holder.memberLayout.children.toList()
        imageViewList.forEach { it.gone() }
        // A null or empty member list also hides hotView.
        if(data.inGroupUserListList.isNullOrEmpty()){
            holder.hotView.gone()
        }else{
            data.inGroupUserListList?.take(8)?.forEachIndexed { index, userInfo ->
                imageViewList[index].visible()
                userInfo?.let {
                    GlideImageLoader.loadImage(it.headUrl, imageViewList[index] as ImageView, rounds = 45,20,20)
                }
            }
            holder.hotView.visible()
        }

        // Only the row at adapter position 2 hides its divider line.
        if (position == 2){
            holder.lineView.gone()
        }else{
            holder.lineView.visible()
        }
    }

    /**
     * Looks up the row's child views once per construction. hotView and lineView are declared
     * non-null, so the layout must contain tvHot and line.
     */
    class GroupViewHolder(view: View) : BaseViewHolder(view) {
        val avatarView = view.findViewById<AvatarView>(R.id.ivHeard)
        val groupNameView = view.findViewById<TextView>(R.id.tvGroupName)
        val tag1View = view.findViewById<TextView>(R.id.tag1)
        val tag2View = view.findViewById<TextView>(R.id.tag2)
        val levelView = view.findViewById<ImageView>(R.id.ivLevel)
        val applyStatusView = view.findViewById<TextView>(R.id.tvApplyStatus)
        val memberLayout = view.findViewById<ViewGroup>(R.id.memberLayout)
        val hotView: TextView = view.findViewById(R.id.tvHot)
        val lineView: View = view.findViewById(R.id.line)
    }
}
