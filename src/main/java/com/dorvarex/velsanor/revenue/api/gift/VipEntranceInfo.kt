/*
 * Carries one user's VIP entrance animation data as a mutable SlyMessage whose SVGA type is fixed
 * to VIP_ENTRANCE. userId and vipLevel default to 0, while every string field must be supplied
 * non-null.
 */
package com.dorvarex.velsanor.revenue.api.gift

import tv.athena.annotation.ProguardKeepClass
import tv.athena.core.sly.SlyMessage

/**
 * 用于传递vip信息
 */
@ProguardKeepClass
class VipEntranceInfo(
        /**
         * 用户UID
         */
        var userId: Long = 0,
        /**
         * 用户昵称
         */
        var userName: String,
        /**
         * 用户头像
         */
        var avatar: String,
        /**
         * vip等级
         */
        var vipLevel: Int = 0,
        /**
         * 入场svga文件的地址
         */
        var entranceEffectsUrl: String,
        /**
         * 入场文字的颜色
         */
        var entranceEffectTextColor: String,
        /**
         * 入场文字的内容
         */
        var entranceText: String
) : BaseSvgaInfo(), SlyMessage {
    /**
     * Getter with no backing field, so the type cannot change.
     */
    override val type: SVGAType get() = SVGAType.VIP_ENTRANCE

    /**
     * Lists all seven fields, quoting the strings.
     */
    override fun toString(): String {
        return "VipEntranceInfo(userId=$userId, userName='$userName', avatar='$avatar', vipLevel=$vipLevel, entranceEffectsUrl='$entranceEffectsUrl', entranceEffectTextColor='$entranceEffectTextColor', entranceText='$entranceText')"
    }
}
