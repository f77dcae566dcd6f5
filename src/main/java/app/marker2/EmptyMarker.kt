/*
 * A memberless class whose unused suppression silences warnings when nothing refers to it.
 */
package app.marker2

@Suppress("unused")
class EmptyMarker
