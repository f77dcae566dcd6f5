/*
 * One queued SVGA item: its payload plus a priority that SVGAManager sorts by.
 */
package com.dorvarex.velsanor.revenue.svgagift.bean

import com.dorvarex.velsanor.revenue.api.gift.BaseSvgaInfo

/**
 * 单个svga动画数据
 *
 */
class SVGABean(
    // 优先级：值越大优先级越高
    val priority: Int,
    val data: BaseSvgaInfo
): Comparable<SVGABean> {

    override fun compareTo(other: SVGABean): Int {
        // Reversed subtraction puts larger priorities first. With this at 3 and other at 8, the
        // result is 5, so this sorts after other.
        return other.priority - priority
    }

    override fun toString(): String {
        return "SVGABean(priority=$priority, data=$data)"
    }


}
