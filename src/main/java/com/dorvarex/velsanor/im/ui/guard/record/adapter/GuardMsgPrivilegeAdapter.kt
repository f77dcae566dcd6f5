/*
 * Shows each string item as an image: convert passes the string, even when null, to the Glide
 * helper's loadImageWithListener, which loads it into the row's iv_privilege view.
 */
package com.dorvarex.velsanor.im.ui.guard.record.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.glide.loadImageWithListener
import com.dorvarex.velsanor.im.R

class GuardMsgPrivilegeAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.guard_msg_privilege_layou) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        GlideUtilsKt.loadImageWithListener(helper.getView<ImageView>(R.id.iv_privilege), item)
    }
}
