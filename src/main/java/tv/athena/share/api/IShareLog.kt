/*
 * Logging interface for the share module; each method takes a tag and a message.
 */
package tv.athena.share.api

interface IShareLog {

    fun i(tag: String, message: String)

    fun e(tag: String, message: String)
}
