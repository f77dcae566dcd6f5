/*
 * Declares an empty class with no state or behaviour in app.misc.
 */
package app.misc

class MiscMarker
