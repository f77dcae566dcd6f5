/*
 * Receives the reply to a banner list request and hands the caller a list of banners. The caller
 * gets the response's banners when its code is 0, and an empty list otherwise, including on a
 * failed request. A non-null callback is therefore invoked on every outcome.
 */
package com.dorvarex.velsanor.im.data

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class BannerListCallback(val callback: ((List<VelsanorLiveplay.Banner>) -> Unit)?) : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetBannerListResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.error("ChatRepository","getBannerList error : $errorCode,msg = $e")
        callback?.invoke(arrayListOf())
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.GetBannerListResp>) {
        val result = response.message
        Logger2.info("ChatRepository","getBannerList success , result = $result")
        // A null message fails this check through the safe call and so falls through to the
        // empty-list branch.
        if ( result?.code == 0 ) {
            callback?.invoke(result.bannerList.toList())
        } else {
            callback?.invoke(arrayListOf())
        }
    }

    /**
     * Returns a new empty response of the type this callback expects each time it is called.
     */
    override fun get(): VelsanorLiveplay.GetBannerListResp = VelsanorLiveplay.GetBannerListResp()

}
