/*
 * Binds each online user to a row showing a circular avatar, a gender icon and a matching border.
 * Only the female gender picks the female resources; any other value, or missing user data, falls
 * back to the male ones.
 */
package com.norvino.voicegroup.chat.onlineuser

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.duowan.voice.family.protocol.FamilyCommonEnums
import com.norvino.voicegroup.R
import com.norvino.voicegroup.util.GlideImageLoader

class OnlineUserAdapter :
    BaseQuickAdapter<WrapOnlineUserData, BaseViewHolder>(R.layout.groupchat_item_onlineuser) {
    override fun convert(helper: BaseViewHolder, item: WrapOnlineUserData) {
        // A missing data object or logo URL is passed to the loader as an empty string.
        val headUrl = item.data?.logoUrl ?: ""

        val ivHeader = helper.getView<ImageView>(R.id.ivHeader)

        val isFemale = FamilyCommonEnums.GenderType.FEMALE == item.data?.gender

        val genderLogoRes: Int
        val borderRes: Int

        if (isFemale) {
            genderLogoRes = R.mipmap.groupchat_icon_onlineuser_female
            borderRes = R.drawable.groupchat_shape_onlinuser_female_border
        } else {
            genderLogoRes = R.mipmap.groupchat_icon_onlineuser_male
            borderRes = R.drawable.groupchat_shape_onlinuser_male_border
        }

        GlideImageLoader.loadCircleImage(
            headUrl,
            ivHeader,
            36,
            36,
        )

        // Every row gets the same fixed label, whatever the item holds.
        helper.setText(R.id.tvNickName, "房间中")
        helper.setImageResource(R.id.ivSex, genderLogoRes)
        helper.setImageResource(R.id.ivBorder, borderRes)

    }
}
