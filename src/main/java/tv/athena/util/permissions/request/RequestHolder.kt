/*
 * Declares an empty object with the nothing-to-inline warning suppressed.
 */
package tv.athena.util.permissions.request

@Suppress("NOTHING_TO_INLINE")
object RequestHolder
