/*
 * Holds two string lists, renlera and honeylove, each defaulting to an empty ArrayList.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MedalDontShowConfig(
    val renlera: List<String> = ArrayList(),
    val honeylove: List<String> = ArrayList()
)
