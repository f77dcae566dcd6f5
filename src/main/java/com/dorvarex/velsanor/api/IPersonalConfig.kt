package com.dorvarex.velsanor.api

import androidx.annotation.ColorInt

/**
 *
 * 个人相关配置信息
 */
interface IPersonalConfig {
    val titleInfo: TitleInfo

    /**
     * @param title 标题
     * @param titleColor 标题颜色
     */
    data class TitleInfo (val title: String, @ColorInt val titleColor: Int)
}
