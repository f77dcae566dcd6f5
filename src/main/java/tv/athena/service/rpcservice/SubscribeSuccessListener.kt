/*
 * Confirms a numeric-group subscription by calling onSuccess with an empty string and 0. The
 * request id and trace id go only to the log.
 */
package tv.athena.service.rpcservice

import com.irpcservice.IRPCService
import app.log3.Logger2
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.rpcservice.RpcServiceImpl.Companion.TAG

internal class SubscribeSuccessListener(private val callback:ISubscribeGroupTypeCallback) :IRPCService.ISubSuccess{
    override fun onCallback(requestId: Long, traceId: String?) {
        Logger2.info(TAG, "subscribeBroadcast ISubSuccess requestId:$requestId,traceId:$traceId")
        callback.onSuccess("", 0)
    }

}
