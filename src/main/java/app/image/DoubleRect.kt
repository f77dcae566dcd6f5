/*
 * Immutable holder of x, y, width and height as Double values.
 */
package app.image

class DoubleRect(val x: Double, val y: Double, val width: Double, val height: Double)
