/*
 * Binds each privilege of an intimacy level into a row with an award icon and a description. The
 * image is loaded with GlideUtilsKt.loadImage only when the item has one.
 */
package com.dorvarex.velsanor.im.ui.adapter

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velsanor.proto.nano.RenleRaPrivilege
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImage
import com.dorvarex.velsanor.im.R

class IntimateLevelAwardDetailAdapter :
    BaseQuickAdapter<RenleRaPrivilege.IntimacyLevelPrivilege, BaseViewHolder>(R.layout.im_intimate_level_award_item) {
    override fun convert(holder: BaseViewHolder, item: RenleRaPrivilege.IntimacyLevelPrivilege?) {
        item?.run {
            // An empty image or name clears that view, so a recycled row does not keep the
            // previous item's image or text.
            if (!TextUtils.isEmpty(image)) {
                // The ImageView and the image string are passed together to the shared Glide
                // helper.
                GlideUtilsKt.loadImage(holder.getView<ImageView>(R.id.ic_award), image)
            } else {
                holder.getView<ImageView>(R.id.ic_award)?.setImageDrawable(null)
            }
            holder.getView<TextView>(R.id.tv_desc)?.run {
                text = if (!TextUtils.isEmpty(name)) name else ""
            }
        }
    }
}
