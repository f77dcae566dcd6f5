/*
 * An immutable pair of intimacy show values, one for male and one for female.
 */
package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class SessionIntimateShowConfig(
        val intimacyShowValueMale: Int,
        val intimacyShowValueFemale: Int
)
