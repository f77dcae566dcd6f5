/*
 * Config bean for the "me" tab entries. Every entry is a nullable JumpItem that stays null when
 * absent, while a JumpItem's jumpUrl defaults to an empty string.
 */
package com.dorvarex.velsanor.personal.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 我的Tab项配置数据
 */
@DontProguardClass
class PersonTabConfig {

    var mallItem: JumpItem? = null // 商城item
    var dashboardItem: JumpItem? = null // 数据看板item
    var taskCenterItem: JumpItem? = null // 任务中心item
    var guildItem: JumpItem? = null // 公会item
    var familyItem: JumpItem? = null // 家族item
    var prop: JumpItem? = null

    @DontProguardClass
    open class JumpItem {
        var jumpUrl: String = ""

        override fun toString(): String {
            return "jumpUrl = $jumpUrl"
        }
    }

    override fun toString(): String {
        // Nested items print through JumpItem.toString, for example "mallItem=jumpUrl = x".
        // Missing items print as "null".
        return "PersonTabConfig(mallItem=$mallItem, dashboardItem=$dashboardItem, taskCenterItem=$taskCenterItem, guildItem=$guildItem, familyItem=$familyItem, prop=$prop)"
    }

}
