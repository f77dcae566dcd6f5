/*
 * Declares a class with no members, parameters or behavior.
 */
package app.reserved3

class ReservedMarker
