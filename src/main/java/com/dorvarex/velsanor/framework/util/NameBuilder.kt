/*
 * A one-method contract that maps a name to a string, kept intact by @Keep.
 */
package com.dorvarex.velsanor.framework.util

import androidx.annotation.Keep

@Keep
interface NameBuilder {

    fun build(name: String): String
}
