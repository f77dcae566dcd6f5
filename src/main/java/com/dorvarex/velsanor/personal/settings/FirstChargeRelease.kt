/*
 * Asks the mission server to release the current user's first-recharge reward, using
 * MissionConfig.missionUrl and the account's user id, and reports the outcome in a toast.
 */
package com.dorvarex.velsanor.personal.settings

import app.account.AccountManager
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.personal.MissionConfig
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService

suspend fun releaseFirstChargeRewardByHttp() {
    val iFirstReward = Axis.getService(IHttpService::class.java)
    iFirstReward?.let {
        val iApi = it.create(ICharge::class.java)
        iApi?.let {
            val result = iApi.releaseFirstChargeReward(MissionConfig.missionUrl, AccountManager.getCurrentUserId().toString())
            result?.let {
                try {
                    result.await()
                    // Success is shown as soon as await returns, whatever the response holds. A
                    // thrown error shows the failure toast with the exception text.
                    ToastWrapUtil.showToast("首充匹配成功")
                } catch (e: Exception) {
                    ToastWrapUtil.showToast("首充匹配失败 $e")
                }
            }
        }
    }
}
