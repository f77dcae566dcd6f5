/*
 * Base parameter that tags a float window with its FloatWindowType and is open for subclassing.
 */
package com.dorvarex.velsanor.commonresource.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
open class FloatWindowParam(
    val floatWindowType: FloatWindowType
)
