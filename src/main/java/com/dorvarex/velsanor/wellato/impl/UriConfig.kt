/*
 * Pairs a uri string with the mutable list of CodeConfig entries belonging to it.
 */
package com.dorvarex.velsanor.wellato.impl

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class UriConfig(var uri: String, var codeConfig: MutableList<CodeConfig>)
