/*
 * Multi-type adapter for the family square. Each entity's type field picks its provider, with
 * FamilyProvider (type 0) drawing family rows and BannerProvider drawing banners, and isSearch is
 * handed to FamilyProvider.
 */
package com.norvino.voicegroup.squaregroup.adapter

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.norvino.voicegroup.squaregroup.bean.SquareListEntity

import app.groupchat.ui.BannerProvider

class SquareListAdapter(data: MutableList<SquareListEntity>, private val isSearch: Boolean = false) : MultipleItemRvAdapter<SquareListEntity, BaseViewHolder>(data) {
    companion object;

    init {
        // finishInitialize runs at construction so that registerItemProvider registers both
        // providers before any row is bound.
        finishInitialize()
    }


    override fun registerItemProvider() {
        mProviderDelegate.registerProvider(FamilyProvider(this,isSearch))
        mProviderDelegate.registerProvider(BannerProvider())
    }

    override fun getViewType(t: SquareListEntity): Int {
        return t.type
    }

}
