/*
 * Decides, from user info and the remote switch config, whether a user may view BelriBex entries
 * and how many previews that user gets.
 */
package com.dorvarex.velsanor.im.ui.session.belribex

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.BelriBexVipSwitchData

/**
 * 最近来访非vip访问规则
 */
object BelriBexVipPolicy {

    /**
     * Any user with vipLevelInfo passes. Otherwise a missing config defaults the switch to 2. Then
     * userType 4 or 1 passes (2 < 3) unless gender is 1, while other types fail (2 < 2).
     */
    fun canViewBelriBex(userInfo: VelsanorUser.UserInfo):Boolean{
        val userVip = userInfo.vipLevelInfo
        if (userVip != null) return true
        val belriBex = AppConfigV2.get2(AppConfigKey.RECENT_VISITOR_VIP_SWITCH, BelriBexVipSwitchData::class.java)
        val sceneList = arrayOf(4, 1)
        return (if (sceneList.contains(userInfo.userType)){
            (belriBex?.recent_visitor_switch ?: 2) < 3
        } else {
            (belriBex?.recent_visitor_switch ?: 2) < 2
        }) && userInfo.gender != 1
    }

    /**
     * 获取可预览数量
     * @param [userInfo] 用户信息
     * @return [Int]
     */
    fun getPreviewSum(userInfo: VelsanorUser.UserInfo):Int{
        val belriBex = AppConfigV2.get2(AppConfigKey.RECENT_VISITOR_VIP_SWITCH, BelriBexVipSwitchData::class.java)
        // Gender is checked before userType, so a gender-1 user of type 4 or 1 still gets
        // man_preview_sum, which defaults to 1.
        return if (userInfo.gender == 1){
            belriBex?.man_preview_sum ?: 1
        }else if (arrayOf(4, 1).contains(userInfo.userType)){
            belriBex?.pay_preview_sum ?: 3
        }else {
            belriBex?.woman_preview_sum ?: 1
        }
    }

}
