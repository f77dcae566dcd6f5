/*
 * Packs recent-visit data, made up of a visitor string, an unread total and an array of user info,
 * into a diffable row of type 4 whose identity check defers to DifferData's default.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

/**
 * 最近访问数据
 */
@DontProguardClass
class VisitRecordData(
    var visitor: String,
    var unReadSum: Int,
    var users: Array<VelsanorUser.UserInfo>
) : DifferData {
    override fun getItemType(): Int =
        4

    override fun areItemsTheSame(data: DifferData): Boolean {
        return super.areItemsTheSame(data)
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        // Other row kinds fall back to DifferData's default comparison, and for two visit rows the
        // text check below decides.
        return if (data !is VisitRecordData) {
            super.areContentsTheSame(data)
        } else toString() == data.toString()
    }

    /**
     * users is left out, so this text reflects only visitor and unReadSum, not changes inside the
     * array.
     */
    override fun toString(): String {
        return "VisitRecordData(visiter=$visitor,unReadSum=$unReadSum)"
    }
}
