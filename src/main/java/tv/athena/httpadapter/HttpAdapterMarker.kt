/*
 * Empty class with no members, state or behavior.
 */
package tv.athena.httpadapter

class HttpAdapterMarker
