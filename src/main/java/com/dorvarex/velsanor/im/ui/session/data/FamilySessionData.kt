/*
 * Wraps a family session and its pending application count as one row of a diffing list adapter,
 * with item type 8. Any two type-8 items count as the same row, and content changes are found by
 * comparing toString text.
 */
package com.dorvarex.velsanor.im.ui.session.data

import app.family.FamilySession
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.widget.paging.adapter.DifferData

@DontProguardClass
class FamilySessionData(
    var session: FamilySession,
    var applyNum: Int = 0
) : DifferData {

    override fun getItemType(): Int =
        8

    override fun areItemsTheSame(data: DifferData): Boolean {
        return data.getItemType() == getItemType()
    }

    override fun areContentsTheSame(data: DifferData): Boolean {
        return if (data !is FamilySessionData) {
            super.areContentsTheSame(data)
        } else toString() == data.toString()
    }

    override fun toString(): String {
        return session.toString() + ", applyNum:$applyNum"
    }
}
