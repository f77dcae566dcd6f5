/*
 * Handles a failed RPC for this request. It logs the tag, action, source, id and returned code. It
 * then passes the code's value and desc to the optional listener's onDataNotAvailable, so the
 * listener gets the server's own error number.
 */
package tv.athena.livesdk.repo

import com.irpcservice.Code
import com.irpcservice.IRPCService
import com.irpcservice.Message
import com.irpcservice.ServiceId
import tv.athena.live.ILiveCallback
import tv.athena.livesdk.LiveSdk

class EnableUserTextFailureCallback<T : com.google.protobuf.nano.MessageNano>(val tag_: String, val action_: String, val source: String, val id: Long, val callback: ILiveCallback<T>?) : IRPCService.IRPCFailed {
    override fun onCallback(i: Long, s: ServiceId?, c: Code, b: Message?) {
        // log the failure
        LiveSdk.instance.log(tag_, "rsp fail $action_ $source $id $c")
        //resolve fail reason
        c?.value
        // fail callback to listener
        callback?.onDataNotAvailable(c.value, c.desc)
    }

}
