/*
 * Pairs an enable flag with a Long timeout, and both are required.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class KtvAutoInviteData(
        val able: Boolean,
        val timeout: Long
)
