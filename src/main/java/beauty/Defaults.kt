/*
 * Keeps one mutable, process-wide integer that starts at -100.
 */
package beauty

object Defaults {
    var defaultValue: Int = -100
}
