/*
 * Binds each relation user to a list row. Gender picks the badge background and icon, the badge
 * text shows the age, and the avatar is loaded as a rounded image from its URL. The view holder
 * looks up the three views once so convert can reuse them.
 */
package com.norvino.voicegroup.invite

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.duowan.voice.family.protocol.svc.FamilySvcAggregation
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.GlideImageLoader

open class InviteAdapter : BaseQuickAdapter<FamilySvcAggregation.BizUserInfo, InviteAdapter.InviteViewHolder>(R.layout.groupchat_item_invite) {

    override fun convert(helper: InviteViewHolder, item: FamilySvcAggregation.BizUserInfo) {
        // Only MALE gets the male style; every other value, including an unset one, falls through
        // to the female style.
        if (item.gender == FamilyCommonEnums.GenderType.MALE) {
            helper.ageView?.setBackgroundResource(R.drawable.groupchat_shape_male)
            helper.ageView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_male, 0, 0, 0)
        } else {
            helper.ageView?.setBackgroundResource(R.drawable.groupchat_shape_female)
            helper.ageView?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.groupchat_female, 0, 0, 0)
        }

        // The name is written only when the user has one.
        item.nickname?.let {
            helper.nameView?.text = it
        }
        helper.ageView?.text = item.age.toString()
        GlideImageLoader.loadRoundedImage(item.logoUrl, helper.headerView, 45, 55, 55)
    }

    /**
     * Created once per row view; the lookups may give null, hence the safe calls in convert.
     */
    class InviteViewHolder(view: View) : BaseViewHolder(view) {
        val headerView = itemView.findViewById<ImageView>(R.id.ivHeader)
        val nameView = itemView.findViewById<TextView>(R.id.tvName)
        val ageView = itemView.findViewById<TextView>(R.id.tvAge)
    }
}
