/*
 * VIP UI contract: an init step and toVip, with enums giving privileges and entry sources their
 * string values.
 */
package com.dorvarex.velsanor.revenue.api.vip

import android.app.Activity

interface IVipUIService {

    enum class VipType(val value:String){
        MATCHING_FAST("privilegeNameMultilingua_1"),
        ADD_CHAT_TIME("privilegeNameMultilingua_2"),
        STICKER("privilegeNameMultilingua_3"),
        VIP_TIP("privilegeNameMultilingua_4"),
        SAN_VISITOR("privilegeNameMultilingua_5")
    }

    /**
     * Entry sources carry numeric codes as strings.
     */
    enum class FromType(val value: String) {
        TYPE_GIFT_BAR("1"),
        TYPE_PERSONAL("2"),
        TYPE_BELRIBEX("3"),
        TYPE_FREE_EXPERIENCE("4")
    }

    fun init()

    /**
     * isSeniorVip is nullable but defaults to true; activity may be null.
     */
    fun toVip(activity: Activity?, from: FromType, isSeniorVip: Boolean? = true, isFirstActivity: Boolean = false)
}
