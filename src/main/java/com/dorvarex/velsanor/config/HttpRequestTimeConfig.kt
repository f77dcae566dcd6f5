/*
 * Immutable data holder for connect, read and write timeout values.
 */
package com.dorvarex.velsanor.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class HttpRequestTimeConfig(val connectTimeout: Int, val readTimeout: Int, val writeTimeout: Int)
