/*
 * Binds each HotlineDirectType to the row's live_type_desc TextView. It shows typeName and copies
 * isSelected onto the view's selected state, so a selector drawable can style the chosen type.
 */
package com.zennorix.huijiao.adapter

import android.widget.TextView

import com.zennorix.huijiao.hotline.bean.HotlineDirectType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorranex.renlera.R

class LiveTypeAdapter(layoutResId: Int) : BaseQuickAdapter<HotlineDirectType, BaseViewHolder>(layoutResId) {

    override fun convert(holder: BaseViewHolder, item: HotlineDirectType) {
        bindType(holder, item)
    }

    protected fun bindType(holder: BaseViewHolder?, type: HotlineDirectType?) {
        // Both holder and type are asserted non-null, so passing null to bindType throws
        // NullPointerException.
        val tvTitle = holder!!.getView<TextView>(R.id.live_type_desc)
        tvTitle.isSelected = type!!.isSelected
        tvTitle.text = type.typeName
    }
}
