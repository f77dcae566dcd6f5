/*
 * Sends a charge request over HTTP for the given user, amount and currency type, and reports the
 * result in a toast.
 */
package com.dorvarex.velsanor.personal.settings

import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService

suspend fun tryChargeByHttp(url: String, appId: String, uid: String, amount: String, currencyType: String) {
    val ichargeService = Axis.getService(IHttpService::class.java)
    ichargeService?.let {
        val iApi = it.create(ICharge::class.java)
        iApi?.let {
            // The "test" and "cn_sh" arguments are fixed. Nothing is sent if Axis has no HTTP
            // service or the client or request is null.
            val result = iApi.charge(url, appId, uid, amount, "test", currencyType, "cn_sh")
            result?.let {
                try {
                    val ret = result.await()
                    ToastWrapUtil.showToast("充值成功:99999 $uid $ret")
                } catch (e: Exception) {
                    ToastWrapUtil.showToast("充值失败 $e")
                }

            }
        }
    }
}
