/*
 * Returns each given name unchanged.
 */
package com.dorvarex.velsanor.framework.util

import androidx.annotation.Keep

@Keep
internal class DefaultNameBuilder : NameBuilder {
    override fun build(name: String): String {
        return name
    }

}
