/*
 * Extra failure details: a rule id, version and setting, plus button data that stays reassignable
 * as a var.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class LoginFailExtra(
    val ruleId: String,
    val version: String,
    val setting: String,
    var loginFailExtraData: LoginFailExtraData? = null
)
