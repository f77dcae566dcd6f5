/*
 * Adapts a DetailWrapper result callback to a plain success/failure LiveCallback; only a base
 * response code of 0 counts as success.
 */
package tv.athena.livesdk.repo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback

class EnableUserTextLiveCallback(
    val callback: LiveCallback?
) : ILiveCallback<Lpfm2ClientChannel.DetailWrapper> {
    override fun onDataLoaded(data: Lpfm2ClientChannel.DetailWrapper) {
        if(data.baseResp.code == 0) {
            callback?.onSuccess()
        } else {
            callback?.onFailed()
        }
    }

    override fun onDataNotAvailable(code: Int, message: String) {
        // The error code and message are dropped here.
        callback?.onFailed()
    }

}
