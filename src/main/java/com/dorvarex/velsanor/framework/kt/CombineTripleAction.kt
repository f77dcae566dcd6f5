/*
 * Adapts a three-argument function to one taking a Triple, passing first, second and third in
 * order and returning the function's result.
 */
package com.dorvarex.velsanor.framework.kt

class CombineTripleAction(private val action: (Any?, Any?, Any?) -> Any?) :
    (Triple<Any?, Any?, Any?>) -> Any? {
    override fun invoke(value: Triple<Any?, Any?, Any?>): Any? {
        return action(value.first, value.second, value.third)
    }
}
