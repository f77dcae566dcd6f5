/*
 * Confirms a string-group subscription to the caller. The request and trace ids are only logged,
 * and onSuccess always gets an empty string and 0.
 */
package tv.athena.service.rpcservice

import com.irpcservice.IRPCService
import app.log3.Logger2
import tv.athena.service.api.ISubscribeGroupTypeCallback
import tv.athena.service.rpcservice.RpcServiceImpl.Companion.TAG

internal class SubscribeStrSuccessListener(private val callback:ISubscribeGroupTypeCallback):IRPCService.ISubSuccess{
    override fun onCallback(requestId: Long, traceId: String?) {
        Logger2.info(TAG, "subscribeStrBroadcast ISubSuccess requestId:$requestId,traceId:$traceId")
        callback.onSuccess("", 0)
    }

}
