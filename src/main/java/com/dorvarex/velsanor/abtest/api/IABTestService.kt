/*
 * Declares the A/B experiment queries that the app reads: an optional default main tab, on/off
 * flags for UI variants, and integer codes for the charge-dialog price position and another style.
 */
package com.dorvarex.velsanor.abtest.api

/**
 * AB实验服务
 */
interface IABTestService {

    /**
     * 主页MainActivity展示的默认tab
     */
    fun getMainPageShowTabEvent(): MainTab?

    /**
     * 首页推荐好友列表是否显示心动样式
     */
    fun showRecomHeartBeatStyle(): Boolean

    /**
     * 获取充值弹窗价格位置
     */
    fun getChargeDialogPricePosition(): Int

    /**
     * 充值弹窗是否展示推荐档位UI
     */
    fun isChargeRecommendProductUIShow(): Boolean

    fun isRecomDirectChat(): Boolean

    fun isBirthdayShowDefault(): Boolean

    fun recommendUserCallShowStyle(): Boolean

    /**
     * AB实验入口是否初始化完成
     */
    fun isInited(): Boolean

    fun init()

    fun getMainTCDuiAiStyle(): Int

    fun isShortVideoPlayTab(): Boolean

    fun videoMatchChargeTipChatConfirm(): Boolean

    fun isShowIMMessageDialog(): Boolean

    /**
     * The two style codes, 1 and 2, exposed as constants for callers.
     */
    companion object {
        const val TCDuiAiStyleA = 1
        const val TCDuiAiStyleB = 2
    }
}
