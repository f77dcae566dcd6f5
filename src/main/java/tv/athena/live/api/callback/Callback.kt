/*
 * Reports that an operation either succeeded or failed, with no payload.
 */
package tv.athena.live.api.callback

interface Callback {

    fun onSuccess()

    fun onFailed()
}
