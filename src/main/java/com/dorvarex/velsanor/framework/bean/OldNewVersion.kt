package com.dorvarex.velsanor.framework.bean

import tv.athena.annotation.ProguardKeepClass

/**
 * 旧版和新版的号码
 */
@ProguardKeepClass
data class OldNewVersion(
    // 旧版本号
    val oldVersionName: String,
    // 当前安装的版本号
    val currentVersionName: String,
)
