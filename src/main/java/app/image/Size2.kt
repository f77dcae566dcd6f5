/*
 * Mutable width and height pair of ints, both starting at zero.
 */
package app.image

class Size2 {
    var height = 0

    var width  = 0
}
