/*
 * Declares an empty class with no members in app.sequence.
 */
package app.sequence

class SequenceMarker
