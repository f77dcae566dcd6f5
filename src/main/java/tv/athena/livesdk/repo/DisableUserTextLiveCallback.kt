/*
 * Turns a PayloadIdList reply into a plain LiveCallback result. A payload code of zero means
 * success, while any other code or an unavailable reply means failure.
 */
package tv.athena.livesdk.repo

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.PayloadIdList
import tv.athena.live.ILiveCallback
import tv.athena.live.LiveCallback

class DisableUserTextLiveCallback(val cb: LiveCallback?) : ILiveCallback<PayloadIdList> {
    override fun onDataLoaded(ue: PayloadIdList) {
        if (ue.payload.code == 0) {
            cb?.onSuccess()
        } else {
            cb?.onFailed()
        }
    }

    override fun onDataNotAvailable(c: Int, errMsg: String) {
        cb?.onFailed()
    }

}
