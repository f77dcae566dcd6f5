/*
 * One square-list row: an integer type plus a banner list and a family detail, both null until
 * assigned.
 */
package com.norvino.voicegroup.squaregroup.bean

import androidx.annotation.Keep
import com.duowan.voice.family.protocol.svc.FamilySvcSquare

@Keep
data class SquareListEntity(val type: Int) {
    var bannerListData: List<FamilySvcSquare.SquareBanner>? = null
    var familyDtail: FamilySvcSquare.FamilyDetail? = null
}
