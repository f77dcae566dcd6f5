/*
 * Holds per-gender flags for the home recommend filter, and both default to false.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class HomeRecommendFilter(
        val male: Boolean = false,
        val female: Boolean = false
)
