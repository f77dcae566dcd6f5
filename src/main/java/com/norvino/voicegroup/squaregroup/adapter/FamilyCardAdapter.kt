/*
 * Fills a member row with the user's avatar and a role tag whose background depends on which
 * RoleManager role id the user holds.
 */
package com.norvino.voicegroup.squaregroup.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.family.protocol.svc.FamilySvcSquare
import com.norvino.voicegroup.R
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.util.GlideImageLoader
import com.norvino.voicegroup.util.gone
import com.norvino.voicegroup.util.visible

class FamilyCardAdapter(data: List<FamilySvcSquare.FamilyUser>) : BaseQuickAdapter<FamilySvcSquare.FamilyUser, BaseViewHolder>(
    R.layout.groupchat_item_user, data
) {
    override fun convert(helper: BaseViewHolder, item: FamilySvcSquare.FamilyUser) {
        helper.getView<ImageView>(R.id.ivHeader)?.let {
            GlideImageLoader.loadImage(item.headUrl, it, rounds = 45, targetWidth = 30, targetHeight = 30)
        }
        val tvTag: TextView? = helper.getView<TextView>(R.id.tvTag)
        // The role name is written here, but whether the tag shows is decided below, so the text
        // only appears for the three recognised roles.
        if (item.roleName!=null && tvTag != null) {
            tvTag.text = item.roleName
        }
        // Hiding first resets a recycled row. Each matching branch then sets a background and
        // shows the tag again, so a user with any other role id keeps it hidden.
        tvTag?.gone()
        if (item.roleId == RoleManager.ownerRoleId) {
            tvTag?.setBackgroundResource(R.drawable.groupchat_shape_item_tag_255)
            tvTag?.visible()
        } else if (item.roleId == RoleManager.subOwnerRoleId) {
            tvTag?.setBackgroundResource(R.drawable.groupchat_shape_item_tag_200)
            tvTag?.visible()
        } else if (item.roleId == RoleManager.elderRoleId) {
            tvTag?.setBackgroundResource(R.drawable.groupchat_shape_item_tag_150)
            tvTag?.visible()
        } else {
            tvTag?.gone()
        }
    }
}
