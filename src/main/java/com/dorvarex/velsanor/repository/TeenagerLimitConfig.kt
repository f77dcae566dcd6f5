/*
 * Carries two teenager-limit flags and a tips string for the limitOut case.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TeenagerLimitConfig(
    val limit:Boolean,
    val limitOut:Boolean,
    val limitOutTips:String
)
