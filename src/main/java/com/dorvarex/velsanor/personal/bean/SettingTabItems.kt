/*
 * Describes one settings entry through mutable display and navigation fields that default to empty
 * strings, null resource ids and false.
 */
package com.dorvarex.velsanor.personal.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class SettingTabItems {
    var title = ""
    //title的颜色
    var titleColor = ""
    var iconResId: Int? = null
    var subTitle = ""
    var subTitleColor = ""

    //title边上的图标url
    var icon = ""
    //右边图标和url
    var rightIcon = ""
    var rightIconResId: Int? = null
    var jumpUrl = ""
    var jumpCheckYouth = false

    /**
     * Only title decides equality, matching hashCode below: two entries titled the same but with
     * different icons or urls are equal, so a set keeps just the first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as SettingTabItems
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        return title.hashCode()
    }

    /**
     * Leaves out iconResId and rightIconResId.
     */
    override fun toString(): String {
        return "SettingTabItems(title='$title', titleColor='$titleColor', subTitle='$subTitle', subTitleColor='$subTitleColor', icon='$icon', rightIcon='$rightIcon', jumpUrl='$jumpUrl', jumpCheckYouth=$jumpCheckYouth)"
    }
}
