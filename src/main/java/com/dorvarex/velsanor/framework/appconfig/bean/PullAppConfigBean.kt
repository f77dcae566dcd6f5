/*
 * Immutable data class of three Boolean switches and two Int values, all required at construction
 * and compared by value.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PullAppConfigBean (val timingSwitch: Boolean,
                              val timingTime: Int,
                              val frontSwitch: Boolean,
                              val frontTime: Int,
                              val loginSwitch: Boolean)
