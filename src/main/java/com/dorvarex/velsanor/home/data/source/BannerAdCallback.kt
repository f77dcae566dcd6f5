/*
 * Turns the RPC callback for the gameplay-and-activity detail query into a plain lambda that takes
 * an ArrayList of details. Both outcomes call the lambda with a non-null list, which is empty on
 * failure, and both log under the HomeRepository tag.
 */
package com.dorvarex.velsanor.home.data.source

import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorLiveplay
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class BannerAdCallback(val callback: (details: ArrayList<VelsanorLiveplay.GameplayAndActivityDetail>) -> Unit) : VelsaNorRpcService.CallBack<VelsanorLiveplay.QueryGameplayAndActivityDetailResp> {
    /**
     * Returns a new, empty response of the type this callback expects.
     */
    override fun get() = VelsanorLiveplay.QueryGameplayAndActivityDetailResp()

    override fun onMessageFail(errorCode: ServiceFailResult, exception: Exception?) {
        callback(arrayListOf())
        Logger2.info("HomeRepository", "getHomeBannerAd fail $errorCode")
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorLiveplay.QueryGameplayAndActivityDetailResp>) {
        val code = response.getMessage()?.code
        // A missing message or missing details both yield null here. Otherwise the array's
        // elements are copied into a new ArrayList.
        val details = response.getMessage()?.details?.toCollection(ArrayList())
        // Null details fall back to an empty list.
        var cacheDetails = details as? ArrayList
        if (null == cacheDetails) {
            cacheDetails = arrayListOf()
        }
        callback(cacheDetails)
        Logger2.info("HomeRepository", "getHomeBannerAd success $code ${response.getMessage()} size："+cacheDetails.size)
    }

}
