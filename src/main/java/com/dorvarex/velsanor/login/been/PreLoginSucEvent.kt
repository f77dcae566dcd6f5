/*
 * Data message with one success flag, so events with equal flags compare equal.
 */
package com.dorvarex.velsanor.login.been

import com.dorvarex.velsanor.framework.util.DontProguardClass

import tv.athena.core.sly.SlyMessage

@DontProguardClass
data class PreLoginSucEvent(val success: Boolean): SlyMessage
