/*
 * Pairs a title with a URL string, and both can be left out at construction.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class InfoAndPermission(
    val title: String = "",
    val url: String = ""
)
