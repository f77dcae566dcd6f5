/*
 * Immutable point with float x and y plus an attached float value.
 */
package app.image

class FloatPoint(val x: Float, val y: Float, val value: Float)
