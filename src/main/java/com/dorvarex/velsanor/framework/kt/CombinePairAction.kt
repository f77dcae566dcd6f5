/*
 * Adapts a two-argument function to one taking a Pair, passing first then second and returning the
 * function's result unchanged.
 */
package com.dorvarex.velsanor.framework.kt

class CombinePairAction(private val action: (Any?, Any?) -> Any?) :
    (Pair<Any?, Any?>) -> Any? {
    override fun invoke(value: Pair<Any?, Any?>): Any? {
        return action(value.first, value.second)
    }
}
