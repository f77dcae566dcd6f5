/*
 * Null-handling helpers: a null Int becomes 0, and a null Boolean counts as false.
 */
package util

fun Int?.toIntOrZero(): Int = this ?: 0

fun Boolean?.isTrue(): Boolean {
    return this == true
}
