/*
 * Queues the current user's own VIP entrance animation in the SVGAManager. bindContent does
 * nothing when the blind-date room is resuming from minimize, when the user service or user info
 * is missing, or when the user has no entrance effects. Otherwise it wraps the first effect's URL
 * in a VipEntranceInfo and enqueues it with a computed priority.
 */
package com.dorvarex.velsanor.revenue.gift.svgagift

import com.dorvarex.velsanor.blinddate.IBlinddate
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.gift.VipEntranceInfo
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.dorvarex.velsanor.revenue.svgagift.widget.SvgaVipView
import tv.athena.auth.api.AuthApi
import tv.athena.core.axis.Axis
import app.log3.Logger2
import tv.athena.util.FP
import tv.athena.util.RuntimeInfo

class CustomSVGAEntranceView(mManager: SVGAManager?) :
    SvgaVipView(mManager) {
    override fun bindContent() {
        val blinddateService = Axis.getService(IBlinddate::class.java)
        if (blinddateService?.isResumeFromMinimize() == true) {
            Logger2.d(TAG, "showMyVipEntranceInfo,isInBlinddateRoom")
            return
        }
        val userService = Axis.getService(IUserService::class.java)
        userService?.getCurrentUserInfo()?.apply {
            Logger2.d(TAG, "showMyVipEntranceInfo() entranceEffects: ${entranceEffects?.contentToString()}")
            // Because apply is inline, this return leaves bindContent itself, so nothing is
            // queued.
            if (FP.isEmpty(entranceEffects)) return
            val info = VipEntranceInfo(uid,
                nickName,
                avatarUrl,
                1,
                entranceEffects[0].effectUrl,
                "",
                RuntimeInfo.sAppContext.getString(com.lorranex.renlera.R.string.revenue_vip_coming))
            Logger2.d(TAG, "showVipEntrance,info:$info")
            // own entrance gets a higher priority than others of the same VIP level
            manager?.putQueue(SVGABean(info.vipLevel * 100 + if (info.userId == AuthApi.getUid()) 600 else 100, info))
        }
    }


    companion object {
        private const val TAG = "CustomSVGAEntranceView"
    }
}
