/*
 * Exposes the numbers 1 and 2 as compile-time constants and as matching getters.
 */
package app.webconfig

/**
 * 2 Ints
 *
 */
object IntPair {
    const val ONE = 1
    const val TWO = 2

    val one: Int
        get() = ONE

    val two: Int
        get() = TWO
}
