/*
 * Pairs an on/off flag with the URI string to jump to, and both must be given.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class HomeNoticeScrollJumpData(
        val open: Boolean,
        val jump_uri: String
)
