/*
 * Holds two process-wide mutable strings, primary and secondary, both starting empty.
 */
package app.share.qq

object ShareSettings {
    var primary: String = ""
    var secondary: String = ""
}
