/*
 * Holds a single nullable Boolean that is set to true.
 */
package com.dorvarex.velsanor.login

object TrueHolder {
    val trueValue: Boolean? = true
}
