/*
 * Declares a single transform that turns a name into another string.
 */
package com.dorvarex.velsanor.music.util

import androidx.annotation.Keep

@Keep
interface NameBuilder {

    fun build(name: String): String

}
