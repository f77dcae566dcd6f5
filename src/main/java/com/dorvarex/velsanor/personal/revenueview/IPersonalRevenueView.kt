/*
 * Declares what the profile asset panel must accept: a click listener, account and VIP data, the
 * user's own info, banners and a free-draw tip flag. Its one default method reports that the tip
 * was shown, tagged by the current user's gender.
 */
package com.dorvarex.velsanor.personal.revenueview

import app.model2.GetUserAccountResponse
import com.velsanor.proto.nano.VelsanorLiveplay.Banner
import com.velsanor.proto.nano.VelsanorUser.UserInfo
import com.velsanor.proto.nano.VelsanorVip.UserVipClientNotice
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.profile.api.IUserService
import tv.athena.core.axis.Axis

/**
 * 我的主页资产数据显示 View
 */
interface IPersonalRevenueView {

    fun setPersonalRevenueViewClickListen(listen: IPersonalRevenueViewClickListen)
    fun upDataAccount(response: GetUserAccountResponse)
    fun upDataVip(notice: UserVipClientNotice)

    /**
     * 更新自身用户信息
     * */
    fun updateUserInfo(user: UserInfo)
    fun updateBanner(list: List<Banner>)
    fun updateGoldDrawFreeChanceTips(hasGoldDrawFreeChanceTips: Boolean)

    //上报免费抽奖次数提示展示，按当前用户性别区分
    fun reportGoldDrawFreeChanceTipsShow() {
        // Falls back to non-male, which sends "2", when no IUserService is registered.
        var isMale = Axis.getService(IUserService::class.java)?.currentIsMale() ?: false
        // No event is sent when no IWellato service is registered.
        Axis.getService(IWellato::class.java)
            ?.sendEvent(
                "518010",
                "1029",
                if (isMale) "1" else "2"
            )

    }
}
