/*
 * Holds a province name together with the names of its cities.
 */
package com.dorvarex.velsanor.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class ProvinceBean(
    val province: String,
    val cities: List<String>
)
