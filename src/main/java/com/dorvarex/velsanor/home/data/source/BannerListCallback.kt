/*
 * Bridges the banner list RPC to an optional IDataCallback of banners. The success and failure
 * paths both hand delivery to MainThreadExecutor, so the listener is invoked from there and not
 * inside these overrides. A response code of 0 delivers the banners. Any other code, or a
 * transport failure, is reported through onDataNotAvailable.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.framework.util.MainThreadExecutor
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class BannerListCallback(val callback: IDataCallback<List<VelsanorLiveplay.Banner>>?) : VelsaNorRpcService.CallBack<VelsanorLiveplay.GetBannerListResp> {
    override fun get(): VelsanorLiveplay.GetBannerListResp = VelsanorLiveplay.GetBannerListResp()

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.GetBannerListResp>) {
        // The message is read here, on the calling thread, and only that captured object is passed
        // into the posted block.
        val result = response.message
        MainThreadExecutor.execute { handleBannerListResponse(result, callback) }
    }

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        Logger2.error("HomeRepository", "getBannerList error : $errorCode,msg = $exception")
        MainThreadExecutor.execute { notifyBannerListFailure(callback, errorCode, exception) }
    }

    companion object {
        private fun handleBannerListResponse(result: VelsanorLiveplay.GetBannerListResp, callback: IDataCallback<List<VelsanorLiveplay.Banner>>?) {
            Logger2.info("HomeRepository", "getBannerList success , result = $result")
            when (result.code) {
                // The banner array is wrapped as a List. Code 0 is the only success value, so code
                // 3, for example, goes to onDataNotAvailable with the server's message.
                0 -> callback?.onDataLoaded(result.bannerList.asList())
                else -> callback?.onDataNotAvailable(result.code, result.message)
            }
        }

        private fun notifyBannerListFailure(callback: IDataCallback<List<VelsanorLiveplay.Banner>>?, errorCode: ServiceFailResult, exception: Exception?) {
            // The exception is rendered as text, so a null exception arrives as the string "null".
            callback?.onDataNotAvailable(errorCode.resultCode, "$exception")
        }
    }

}
