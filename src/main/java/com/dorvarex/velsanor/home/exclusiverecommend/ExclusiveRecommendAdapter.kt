/*
 * Binds recommended users into list rows showing avatar, nickname, an info line and a say-hi icon.
 * A full bind fills every view, while a payload refresh only swaps the icon from sayHiDone, so
 * flipping that flag and notifying with a payload updates the icon alone.
 */
package com.dorvarex.velsanor.home.exclusiverecommend

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.home.R
import tv.athena.util.AppContextUtil

/**
 * When true, a full bind shows the alternate-chat icon whatever sayHiDone holds.
 */
class ExclusiveRecommendAdapter(@JvmField val alternateChat: Boolean = false) :
        BaseMultiItemQuickAdapter<ExclusiveRecommendEntity, BaseViewHolder>(null) {

    init {
        // Only type 0 is registered, matching what every ExclusiveRecommendEntity returns.
        addItemType(0, R.layout.home_exs_recommend_item)
    }

    override fun convertPayloads(helper: BaseViewHolder, item: ExclusiveRecommendEntity?, payloads: MutableList<Any>) {
        helper.setImageResource(R.id.tv_exs_recommend_hi, if (item != null && item.sayHiDone)
            R.drawable.ico_exs_recommend_hi_done else R.drawable.ico_exs_recommend_hi)
    }

    override fun convert(helper: BaseViewHolder, item: ExclusiveRecommendEntity?) {
        val entity = item?.info

        if (entity != null) {
            helper.getView<ImageView>(R.id.cv_avatar).loadImage(entity.avatarUrl)
            helper.setText(R.id.tv_nickname, entity.nickName)
            val sb = StringBuilder()
            // The line reads like "23岁 | IP：X | 家乡：Y | 等级：N", and sections with an empty city or
            // hometown are left out.
            sb.append(entity.age.toString() + "岁")
            if (!TextUtils.isEmpty(entity.city)) {
                sb.append(" | IP：" + entity.city)
            }
            if (!TextUtils.isEmpty(entity.homeTown)) {
                // A 10-character hometown keeps its first 8 characters followed by "...".
                sb.append(" | 家乡：" + if (entity.homeTown.length > 8) entity.homeTown.take(8) + "..." else entity.homeTown)
            }
            if (AppContextUtil.showUserLevel) {
                sb.append(" | 等级：${entity.userLevel}")
            }
            helper.setText(R.id.tv_exs_recommend_info, sb.toString())
        }

        if (alternateChat) {
            helper.setImageResource(R.id.tv_exs_recommend_hi, R.drawable.exclusive_recommend_alternate_chat)
        } else {
            helper.setImageResource(R.id.tv_exs_recommend_hi, if (item != null && item.sayHiDone)
                R.drawable.ico_exs_recommend_hi_done else R.drawable.ico_exs_recommend_hi)
        }
    }
}
