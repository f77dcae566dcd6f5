/*
 * Button text and URL for a LoginFailExtra; the URL may be omitted.
 */
package com.dorvarex.velsanor.framework.auth.proxy

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class LoginFailExtraData (
    val btnText: String,
    val btnUrl: String = ""
)
