/*
 * Declares an empty singleton object in this package, with no members.
 */
package tv.athena.livesdk

object Logger2
