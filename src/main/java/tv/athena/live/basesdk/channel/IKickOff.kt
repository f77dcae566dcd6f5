/*
 * Callback contract with a single no-argument method, onKickOff, returning nothing.
 */
package tv.athena.live.basesdk.channel

interface IKickOff {
    fun onKickOff()
}
