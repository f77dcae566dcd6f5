/*
 * Holds two integer settings for the IM float window's show time and interval time.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class FloatWindowIMShowConfig(
    val floatWindowShowTime: Int,
    val floatWindowIntervalTime: Int,
)
