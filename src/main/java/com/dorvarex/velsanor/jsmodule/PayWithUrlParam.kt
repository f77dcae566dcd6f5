/*
 * Pairs an Int type with a payUrl string in a mutable data class.
 */
package com.dorvarex.velsanor.jsmodule

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class PayWithUrlParam(
    var type: Int,
    var payUrl: String,
)
