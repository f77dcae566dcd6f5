/*
 * Holds one style number for the Me screen, defaulting to 0.
 */
package com.dorvarex.velsanor.framework.dataconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MeConfig(
    /**
      Me样式
     */
    val me_style: Int = 0
)
