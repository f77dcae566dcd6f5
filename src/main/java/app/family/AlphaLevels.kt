/*
 * Four mutable integer levels, from 255 down to 100, exposed to Java as static fields.
 */
package app.family

import kotlin.jvm.JvmField

object AlphaLevels {

    @JvmField
    var levelMax = 255

    @JvmField
    var levelHigh = 200

    @JvmField
    var levelMid = 150

    @JvmField
    var levelLow = 100
}
