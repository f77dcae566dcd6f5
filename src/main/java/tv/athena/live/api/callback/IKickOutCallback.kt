/*
 * Tells a listener it was kicked out, passing the expiry value as a Long.
 */
package tv.athena.live.api.callback

interface IKickOutCallback {
    fun onKickOut(kickOutExpireAt: Long)
}
