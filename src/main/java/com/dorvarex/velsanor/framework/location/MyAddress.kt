/*
 * Holds one parsed address with its country, province, city and coordinates; LocationService reads
 * only countryCode.
 */
package com.dorvarex.velsanor.framework.location

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MyAddress(
    val countryName: String,
    val countryCode: String,
    val province: String,
    val city: String,
    val latitude: Double,
    val longitude: Double
)
