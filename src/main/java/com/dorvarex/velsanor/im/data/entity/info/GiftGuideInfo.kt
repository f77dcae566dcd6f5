/*
 * Pairs a title, stored in the Room column giftGuideTitle, with an optional gift list; it is
 * Serializable, and toString prints both values.
 */
package com.dorvarex.velsanor.im.data.entity.info

import androidx.room.ColumnInfo

import com.dorvarex.velsanor.im.data.entity.IMGiftInfo

import java.io.Serializable

data class GiftGuideInfo(
        @ColumnInfo(name = "giftGuideTitle") var title: String, //文案大标题
        var guideGiftList: List<IMGiftInfo>? = null //礼物引导
) : Serializable {

    override fun toString(): String {
        return "GiftGuideInfo(title='$title', guideGiftList=$guideGiftList)"
    }
}
