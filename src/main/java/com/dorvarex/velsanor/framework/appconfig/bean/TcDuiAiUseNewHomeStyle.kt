/*
 * Bean holding nullable per-gender flags for the new home style.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class TcDuiAiUseNewHomeStyle(val femaleUse : Boolean?, val maleUse : Boolean?)
