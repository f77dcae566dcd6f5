/*
 * Adapts the banner-list RPC outcome to an IDataCallback of banners. The RPC layer calls get for
 * an empty response to fill, then calls one of the two message handlers. A zero result code
 * delivers the banner array as a list, and any other code or a transport failure goes to
 * onDataNotAvailable.
 */
package com.dorvarex.velsanor.dynamic.repository

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class BannerListCallback : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetBannerListResp> {
    /**
     * Only used to tag the log lines, so calls from different requests can be told apart.
     */
    var requestId = 0
    var callback : IDataCallback<List<VelsanorLiveplay.Banner>>? = null

    override fun get(): VelsanorLiveplay.GetBannerListResp {
        return VelsanorLiveplay.GetBannerListResp()
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.GetBannerListResp>) {
        val result = response.message
        Logger2.info("DynamicRepository", "getBannerList  $requestId success , result = $result")
        val resultCode = result.`code`
        // Zero is success; any other code is forwarded together with the server's own message
        // text.
        if (resultCode == 0) {
            callback?.onDataLoaded(result.bannerList.asList())
        } else {
            callback?.onDataNotAvailable(resultCode, result.message)
        }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("DynamicRepository", "getBannerList $requestId error : $errorCode,msg = $e")
        // e may be null, in which case toString yields the text "null" rather than throwing.
        callback?.onDataNotAvailable(errorCode.resultCode, e.toString())
    }
}
