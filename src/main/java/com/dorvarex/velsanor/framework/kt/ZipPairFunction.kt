/*
 * A two-argument function singleton that returns its arguments as a Pair, in order.
 */
package com.dorvarex.velsanor.framework.kt

object ZipPairFunction : (Any?, Any?) -> Pair<Any?, Any?> {
    override fun invoke(value: Any?, flag: Any?): Pair<Any?, Any?> {
        return value to flag
    }
}
