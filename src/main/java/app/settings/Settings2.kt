/*
 * Holds one shared, mutable limit setting that defaults to 3000.
 */
package app.settings

object Settings2 {
    var limit: Int = 3000
}
