/*
 * Caches the current user's VIP info and its fetch time so repeated queries skip the network.
 * queryVipInfoReq returns the cached value while it is non-null and isCacheValid holds. Otherwise
 * it sends a queryVipInfo request to velsanorVip and stores any returned info with the current
 * time. Login success and the VIP-change unicast reset only the timestamp, so the next query
 * refetches.
 */
package com.dorvarex.velsanor.im.impl

import app.account.AccountManager
import com.velsanor.proto.nano.VelsanorVip
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.ServiceRequest
import events.LoginSuccessEvent
import app.log3.Logger2
import message.ServiceUnicastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object VipInfoRepository {
    private val tag = "VipInfoRepository"

    init {
        Sly.subscribe(this)
    }

    var vipInfo: VelsanorVip.UserVipInfo? = null

    /**
     * Zero is the invalidated state set by resetRequestTime, which leaves vipInfo in place.
     */
    var lastRequestTime: Long = 0

    @MessageBinding
    fun onLoginSuccess(event: LoginSuccessEvent) {
        Logger2.error(tag, "LoginSuccessEvent")
        resetRequestTime()
    }

    @MessageBinding
    fun onVipChangeUnicast(event: ServiceUnicastEvent) {
        // Only the velsanorVip user-VIP unicast invalidates the cache; other unicasts pass through
        // untouched.
        if ("unicastUserVipInfo" == event.funcName &&
            "velsanorVip" == event.serverName) {
            Logger2.info(tag, "onVipChangeUnicast")
            resetRequestTime()
        }
    }

    suspend fun queryVipInfoReq(): VelsanorVip.UserVipInfo? {
        if (vipInfo != null && isCacheValid()) {
            Logger2.info(tag, "queryVipInfoReq use old data")
            return vipInfo
        }

        Logger2.info(tag, "queryVipInfoReq request new data")
        val request = VelsanorVip.QueryVipInfoReq().apply {
            uid = AccountManager.getCurrentUserId()
        }
        val serviceRequest = ServiceRequest().apply {
            functionName = "queryVipInfo"
            serverName = "velsanorVip"
            protoMessage = request
        }
        val result = RpcCoroutineSender.sendAndAwait(serviceRequest, { VelsanorVip.QueryVipInfoResp() },
            { it.code },
            { it.msg })
        Logger2.info(tag, "queryVipInfoReq result = $result")

        // Only a non-null userVipInfo refreshes the cache; a failed or empty response keeps the
        // earlier value and timestamp.
        result?.getOrNull()?.userVipInfo?.let {
            vipInfo = it
            lastRequestTime = System.currentTimeMillis()
            Logger2.info(tag, "vipInfo:$vipInfo requestTime:$lastRequestTime")
        }

        // Returns null on failure even if an older cached vipInfo exists.
        return result?.getOrNull()?.userVipInfo
    }

    fun resetRequestTime() {
        lastRequestTime = 0
    }

    fun isCacheValid(): Boolean {
        // Validity depends on a day comparison with lastRequestTime, not on elapsed time.
        if (TimeUtils.isSameDay(System.currentTimeMillis(), lastRequestTime)) {
            return true
        }
        return false
    }
}
