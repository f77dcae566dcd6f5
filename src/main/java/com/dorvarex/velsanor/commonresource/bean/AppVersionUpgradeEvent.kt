package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass
import tv.athena.core.sly.SlyMessage

/**
 * App版本文件升级事件
 *
 * @param state 状态(默认为0)
 */
@DontProguardClass
data class AppVersionUpgradeEvent(
    val state: Int = 0
) : SlyMessage
