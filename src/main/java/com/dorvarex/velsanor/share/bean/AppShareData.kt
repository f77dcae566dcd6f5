/*
 * Holds a user's info and intimacy value plus mutable pressed and nullable enabled flags.
 */
package com.dorvarex.velsanor.share.bean

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class AppShareData(val userInfo: VelsanorUser.UserInfo, val intimacy: Long, var pressed: Boolean = false, var isEnable: Boolean? = true)
