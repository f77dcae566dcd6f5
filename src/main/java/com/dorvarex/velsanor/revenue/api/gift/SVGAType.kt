/*
 * Categories of SVGA animations, returned by BaseSvgaInfo.type to tell payloads apart.
 */
package com.dorvarex.velsanor.revenue.api.gift

enum class SVGAType {
    /**
     * 上礼物栏的大礼物
     */
    BIG_GIFT,
    /**
     * 入场动画
     */
    VIP_ENTRANCE,
    IM_GIFT,
    /**
     * 守护提示
     */
    GUARD_TOP,
    GUARD_ALLSCREEN
}
