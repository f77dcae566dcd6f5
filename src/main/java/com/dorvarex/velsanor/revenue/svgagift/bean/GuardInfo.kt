/*
 * Carries the data for a guard SVGA animation: the animation source, a jump link, URL and text
 * maps, duration and text margins. Its guardType decides which SVGA type, and so which SVGAManager
 * callback, it is routed to.
 */
package com.dorvarex.velsanor.revenue.svgagift.bean

import com.dorvarex.velsanor.revenue.api.gift.BaseSvgaInfo
import com.dorvarex.velsanor.revenue.api.gift.SVGAType
import java.util.LinkedHashMap
import tv.athena.annotation.ProguardKeepClass

@ProguardKeepClass
class GuardInfo(
    val guardType: GuardType,
    val svga: String,
    val skipUrl: String,
    val urlMap: LinkedHashMap<String,String>?,
    val duration: Long,
    val textMap: LinkedHashMap<String, TextInfo>?,
    val textMarginStart: Int,
    val textMarginEnd: Int,
    val textMarginTop: Int
): BaseSvgaInfo(){


    override val type: SVGAType get() {
        // Top maps to GUARD_TOP. Every other guard type maps to GUARD_ALLSCREEN.
        return if(guardType == GuardType.Top)SVGAType.GUARD_TOP else SVGAType.GUARD_ALLSCREEN
    }
    /**
     * A text string paired with its colour string, stored per key in textMap.
     */
    data class TextInfo(
        val text: String,
        val color: String
    ) {
        override fun toString(): String {
            return "TextInfo(text='$text', color='$color')"
        }
    }

    /**
     * Lists every constructor field. The maps print through their own toString, which in turn uses
     * TextInfo's.
     */
    override fun toString(): String {
        return "GuardInfo(type=$guardType, svga='$svga', skipUrl='$skipUrl', urlMap=$urlMap, duration=$duration, textMap=$textMap, textMarginStart=$textMarginStart, textMarginEnd=$textMarginEnd, textMarginTop=$textMarginTop)"
    }


}
