/*
 * Holds a pair of required integers, one for male and one for female.
 */
package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ActiveInterval(
        val male: Int,
        val female: Int
)
