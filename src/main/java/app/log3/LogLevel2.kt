/*
 * Numeric log priorities, ascending from verbose at 1 to error at 5.
 */
package app.log3

object LogLevel2 {
    val verbose: Int = 1
    val debug: Int = 2
    val info: Int = 3
    val warn: Int = 4
    val error: Int = 5
}
