/*
 * Mutable holder of seven optional JumpItem entries, each pairing a jump URL with separate male
 * and female visibility flags; any entry left unassigned stays null.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class PersonTabConfig {
    var mallItem: JumpItem? = null
    var dashboardItem: JumpItem? = null
    var taskCenterItem: JumpItem? = null
    var guildItem: JumpItem? = null
    var familyItem: JumpItem? = null
    var prop: JumpItem? = null
    var privacyItem: JumpItem? = null

    /**
     * A null entry prints as null, and a set one prints only its jumpUrl through
     * JumpItem.toString, so the visibility flags never appear here.
     */
    override fun toString(): String {
        return "PersonTabConfig(mallItem=$mallItem, dashboardItem=$dashboardItem, taskCenterItem=$taskCenterItem, guildItem=$guildItem, familyItem=$familyItem, prop=$prop, privacyItem=$privacyItem)"
    }

    @DontProguardClass
    open class JumpItem {
        /**
         * Until assigned, a new item has an empty URL and is shown for both genders.
         */
        var jumpUrl: String = ""
        var isMaleShow: Boolean = true
        var isFemaleShow: Boolean = true

        override fun toString(): String {
            return "jumpUrl = $jumpUrl"
        }
    }
}
