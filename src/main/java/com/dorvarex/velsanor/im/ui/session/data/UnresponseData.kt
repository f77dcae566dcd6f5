/*
 * Carries the state of the unreplied-messages entry, meaning whether it is shown and its unread
 * count, as a diffable row of type 3.
 */
package com.dorvarex.velsanor.im.ui.session.data

import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

/**
 * im未有回复数据
 */
@DontProguardClass
data class UnresponseData(
    var showEntrance: Boolean,
    var unreadNum: Int
) : DifferData {
    override fun getItemType(): Int =
        3

    override fun areItemsTheSame(data: DifferData): Boolean {
        return super.areItemsTheSame(data)
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        // Another UnresponseData matches only when both fields match, so (true, 3) against (true,
        // 4) differs and the row rebinds.
        return if (data !is UnresponseData) {
            super.areContentsTheSame(data)
        } else toString() == data.toString()
    }

    override fun toString(): String {
        return "IMRecommendUserData(showEntrance=$showEntrance, unreadNum=$unreadNum)"
    }
}
