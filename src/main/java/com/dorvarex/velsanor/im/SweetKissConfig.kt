/*
 * Mutable data holder for three Boolean switches and two URL strings; every field must be passed
 * at construction.
 */
package com.dorvarex.velsanor.im

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class SweetKissConfig(
    var useH5: Boolean,
    var sendUpgradeTipsForH5: Boolean,
    var sendKissSuccessTipsForH5: Boolean,
    var sweetKissUrl: String,
    var preUrl: String
)
