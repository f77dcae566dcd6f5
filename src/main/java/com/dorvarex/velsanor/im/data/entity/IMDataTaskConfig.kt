/*
 * Immutable set of three switches for IMDataTask's user-info fetching and scheduling.
 */
package com.dorvarex.velsanor.im.data.entity

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class IMDataTaskConfig(
    // 阻止IMDataTask自动获取用户信息
    val blockTaskRequestUserInfo: Boolean,
    // 是否拉取空用户信息
    val requestEmptyUser: Boolean,
    // IMDataTask是否使用WorkManager
    val useWorkManager: Boolean
)
