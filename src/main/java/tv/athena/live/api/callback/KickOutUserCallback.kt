/*
 * Receives the server's KickUserResp on success, or a bare failure signal with no details.
 */
package tv.athena.live.api.callback

import com.yy.liveplatform.proto.nano.LpfChannel

interface KickOutUserCallback {
    fun onSuccess(resp: LpfChannel.KickUserResp)
    fun onFailed()
}
