/*
 * Reports the IM intercept status query to a caller lambda as the response's integer code, and
 * logs each outcome.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.imdock.nano.Imdock
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

internal class ImInterceptStatusCallback(
    private val callback: (Int) -> Unit
) : VelsaNorRpcService.CallBack<Imdock.QueryImInterceptStatusResp> {

    override fun get(): Imdock.QueryImInterceptStatusResp {
        return Imdock.QueryImInterceptStatusResp()
    }

    override fun onMessageSuccess(response: ProtoResponse<Imdock.QueryImInterceptStatusResp>) {
        Logger2.info("ChatRepository", "queryImInterceptStatusReq success:${response.message}")
        // Only the code is forwarded; the other response fields are visible only in the log line
        // above.
        callback.invoke(response.message.code)
    }

    /**
     * On failure the code only logs; the callback is not called.
     */
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.info("ChatRepository", "queryImInterceptStatusReq fail:$errorCode $e")
    }
}
