/*
 * Queues the VIP entrance SVGA for the current user. bindContent reads the current user from the
 * profile service, takes the URL of the first entrance effect, and hands a VipEntranceInfo to the
 * manager's queue.
 */
package com.dorvarex.velsanor.revenue.gift.svgagift

import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.R
import com.dorvarex.velsanor.revenue.api.gift.VipEntranceInfo
import com.dorvarex.velsanor.revenue.svgagift.SVGAManager
import com.dorvarex.velsanor.revenue.svgagift.bean.SVGABean
import com.dorvarex.velsanor.revenue.svgagift.widget.SvgaVipView
import tv.athena.core.axis.Axis
import tv.athena.util.AppContextUtil
import tv.athena.util.FP

class VipEntranceSVGAView(mManager: SVGAManager?) : SvgaVipView(mManager) {

    override fun bindContent() {
        val userService = Axis.getService(IUserService::class.java)
        userService?.getCurrentUserInfo()?.let {
            Logger2.info(
                "CustomSVGAEntranceView", "showMyVipEntranceInfo() entranceEffects: ${it.entranceEffects?.contentToString()}"
            )
            // If there are no effects, nothing is queued; when there are several, only the first
            // is used.
            if (FP.empty(it.entranceEffects)) return
            val info = VipEntranceInfo(
                it.uid,
                it.nickName,
                it.avatarUrl,
                1,
                it.entranceEffects[0].effectUrl,
                "",
                AppContextUtil.sAppContext.getString(R.string.revenue_vip_coming)
            )
            Logger2.info("CustomSVGAEntranceView", "showVipEntrance,info:$info")
            // The first SVGABean argument is vipLevel*100, plus 600 when the info's user is the
            // logged-in user and 100 otherwise. A vipLevel of 1 gives 700 or 200.
            manager?.putQueue(SVGABean((info.vipLevel * 100) + ((if (info.userId == AccountManager.getCurrentUserId()) 6 else 1) * 100), info))
        }
    }

    companion object {

    }
}
