/*
 * Chooses the home recommend list's item layout from page config, app flavor and the current
 * user's gender. The male and female style values are read lazily from
 * DataConfigManager.requirePageConfig() on first access and then cached for the life of the
 * object. maleViewType maps the male style to 1–5, and getFemaleViewType maps the female style to
 * 7–10. getItemType collapses either view type to an item type of 1, 2 or 3.
 */
package com.dorvarex.velsanor.home.page.home.adapter

import app.profile.info.isCurrentUserMale
import com.dorvarex.velsanor.framework.dataconfig.DataConfigManager
import com.dorvarex.velsanor.framework.util.BasicConfig

internal object HomeUserAdapterFavorDiffUtil {

    val TAG = "HomeUserAdapterFavorDiffUtil"
    /**
     * Evaluated once, on the first read of maleStyle. Later config changes are not seen.
     */
    private val maleStyleLazy = lazy { DataConfigManager.requirePageConfig().home.home_recommendMaleAdapterStyle }
    private val femaleStyleLazy = lazy { DataConfigManager.requirePageConfig().home.home_recommendFemaleAdapterStyle }


    val maleStyle: Int
        get() = maleStyleLazy.value

    val femaleStyle: Int
        get() = femaleStyleLazy.value


    val maleViewType: Int
        get() {
            // Styles 1–5 pass through unchanged. Any other value, such as 0, falls back to 4 for
            // the listed flavor and 1 otherwise.
            return when (maleStyle) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                else -> {
                    when (BasicConfig.flavor) {
                        "honeylove" -> 4
                        else -> 1
                    }
                }
            }

        }

    /**
     * 获取女用户样式配置
     */
    fun getFemaleViewType(): Int {
        // Configured styles are shifted by six, so 1→7 and 4→10. An unknown style gives 9 for the
        // listed flavor and 7 otherwise.
        return when (femaleStyle) {
            1 -> 7
            2 -> 8
            3 -> 9
            4 -> 10
            else -> {
                when (BasicConfig.flavor) {
                    "honeylove" -> 9
                    else -> 7
                }
            }
        }
    }

    /**
     * 获取样式规定
     */
    fun getItemType(): Int {
        // For a male user, view types 3–5 give 1 and 1–2 give 2; for example, style 0 on a default
        // flavor gives view type 1 and then item type 2. For a female user, 8–10 give 1 and 7
        // gives 3.
        return if ((isCurrentUserMale())) {
            val viewType = maleViewType
            if (viewType == 3 || viewType == 4 || viewType == 5) {
                1
            } else {
                2
            }
        } else {
            when (getFemaleViewType()) {
                8, 9, 10 -> 1
                else -> 3
            }
        }
    }

}
