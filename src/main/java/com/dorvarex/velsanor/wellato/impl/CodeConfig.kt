/*
 * Mutable data holder pairing a code string with a reason string, the innermost level under
 * UriConfig.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class CodeConfig(var code: String, var reason: String)
