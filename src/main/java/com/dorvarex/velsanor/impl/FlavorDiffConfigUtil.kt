/*
 * Picks the personal page style number to use. A non-zero me_style from the page config wins; a
 * zero value falls back to a default chosen from BasicConfig.flavor. The first getPersonalStyle
 * call computes the result and stores it in cachedStyle, so later calls return it without reading
 * the config again.
 */
package com.dorvarex.velsanor.impl

import app.log3.Logger2
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.util.BasicConfig

object FlavorDiffConfigUtil {
    private val TAG = "FlavorDiffConfigUtil"
    
    /**
     * -1 means the style has not been resolved yet; any other value is returned as is by
     * getPersonalStyle.
     */
    private var cachedStyle = -1
    
    /**
     * value is the number that the style lookups return. desc is not read in this file.
     */
    enum class PersonalStyle(val value: Int, val desc: String) {
        STYLE_1(1, "fy默认样式"),
        STYLE_2(2, "tcda默认样式"),
        STYLE_3(3, "tcqs默认样式"),
        STYLE_4(4, "axy默认样式"),
        STYLE_5(5, "ya默认样式"),
        STYLE_6(6, "新版样式1"),
        STYLE_7(7, "新版样式2"),
        STYLE_8(8, "新版样式3"),
    }

    /**
     * Unknown flavors get STYLE_1, the same as renlera and honeylove.
     */
    fun getFlavorDefaultStyle(): Int {
        return when(BasicConfig.flavor) {
            "renlera" -> {
                PersonalStyle.STYLE_1.value
            }
            "honeylove" -> {
                PersonalStyle.STYLE_1.value
            }
            "tcduiai" -> {
                PersonalStyle.STYLE_2.value
            }
            "tcqianshou" -> {
                PersonalStyle.STYLE_3.value
            }
            "aixiangyu" -> {
                PersonalStyle.STYLE_4.value
            }
            "youai" -> {
                PersonalStyle.STYLE_5.value
            }
            else -> {
                //默认值
                PersonalStyle.STYLE_1.value
            }

        }
    }


    /**
     * Example: me_style 0 with flavor "tcduiai" caches and returns 2, and me_style 7 caches 7
     * whatever the flavor. A non-zero configured value is not checked against PersonalStyle.
     */
    fun getPersonalStyle(): Int {
        if (cachedStyle == -1) {
            val personPageStyleConfig = DataConfigManager.requirePageConfig().me
            val defaultValue = personPageStyleConfig.me_style
            Logger2.info(TAG, defaultValue.toString())
            cachedStyle = if (defaultValue == 0) {
                getFlavorDefaultStyle()
            } else {
                defaultValue
            }
        }
        return cachedStyle
    }
}
