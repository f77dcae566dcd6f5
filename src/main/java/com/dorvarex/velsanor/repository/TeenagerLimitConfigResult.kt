/*
 * Response envelope pairing a numeric code and message with the teenager limit configuration.
 */
package com.dorvarex.velsanor.repository

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TeenagerLimitConfigResult(
        val code: Int,
        val message: String,
        val data: TeenagerLimitConfig
)
