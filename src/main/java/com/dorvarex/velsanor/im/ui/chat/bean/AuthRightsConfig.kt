/*
 * Groups four text values for authentication rights in an immutable data class.
 */
package com.dorvarex.velsanor.im.ui.chat.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class AuthRightsConfig(
    val allAuthRights: String,
    val realNameRights: String,
    val identifyRights: String,
    val headPortraitAuthRights: String
)
