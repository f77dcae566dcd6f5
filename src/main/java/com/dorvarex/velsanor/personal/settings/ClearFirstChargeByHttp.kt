/*
 * Asks the server to clear a user's first-recharge flag, shows the outcome in the flag TextView on
 * the main thread, and on success also clears the flag on the business server. Success means only
 * that the response text contains "success", and an exception sets the same failure label.
 */
package com.dorvarex.velsanor.personal.settings

import android.widget.TextView
import com.dorvarex.velsanor.personal.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService

/**
 * 清首次充值标记
 */
suspend fun ShakeSettingFragment.clearFirstChargeByHttp(url: String, appId: String, uid: String) {
    val iHttpService = Axis.getService(IHttpService::class.java) ?: return
    val iCharge = iHttpService.create(ICharge::class.java) ?: return
    val deferred = iCharge.clearFirstRecharge(url, appId, uid, "cn_sh") ?: return
    try {
        val success = deferred.await().contains("success")
        withContext(Dispatchers.Main) {
            val tvFirstRechargeFlag = view?.findViewById<TextView>(R.id.tv_firstRecharge_flag)
            tvFirstRechargeFlag?.text = "已首充：${if (success) "false" else "清除失败"}"
        }

        // This runs after the UI update, and never when the response lacked "success".
        if (success) {
            clearFirstChargeBizServer()
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            val tvFirstRechargeFlag = view?.findViewById<TextView>(R.id.tv_firstRecharge_flag)
            tvFirstRechargeFlag?.text = "已首充：清除失败"
        }

    }
}
