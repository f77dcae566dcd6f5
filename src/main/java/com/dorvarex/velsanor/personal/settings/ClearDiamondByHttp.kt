/*
 * Reads a user's diamond total over HTTP and, when it is positive, charges its negation to bring
 * it to zero; a missing service or request returns silently, while any later failure only shows a
 * toast.
 */
package com.dorvarex.velsanor.personal.settings

import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import org.json.JSONObject
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService

/**
 * 清钻石
 */
suspend fun ShakeSettingFragment.clearDiamondByHttp(queryDiamondUrl: String, appId: String, uid: String, currencyType: String) {
    val iHttpService = Axis.getService(IHttpService::class.java) ?: return
    val iCharge = iHttpService.create(ICharge::class.java) ?: return
    val deferred = iCharge.queryDiamond(queryDiamondUrl, appId, uid, currencyType, "cn_sh") ?: return
    try {
        val result = deferred.await()
        val jsonResult: JSONObject = JSONObject(result)
        val amount = jsonResult.getLong("allAmount")
        if (amount > 0) {
            // A total of 150 sends "-150" as the amount, and a zero or negative total skips both
            // the charge and the toast.
            tryChargeByHttp(currencyType, "-" + amount)
            ToastWrapUtil.showToast("清空钻石成功 $uid $result")
        }
    } catch (e: Exception) {
        ToastWrapUtil.showToast("清空钻石失败 $e")
    }

}
