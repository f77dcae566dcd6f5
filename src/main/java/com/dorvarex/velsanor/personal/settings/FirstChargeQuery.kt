/*
 * Asks the server whether a user has made a first recharge and writes the answer into the
 * fragment's tv_firstRecharge_flag view. If Axis has no HTTP service, or the ICharge client or its
 * call is null, nothing happens and the view is left as it is.
 */
package com.dorvarex.velsanor.personal.settings

import android.widget.TextView
import com.dorvarex.velsanor.personal.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService

suspend fun queryFirstChargeByHttp(fragment: ShakeSettingFragment, url: String, appId: String, uid: String) {
    val iFirstReward = Axis.getService(IHttpService::class.java)
    iFirstReward?.let {
        val iApi = it.create(ICharge::class.java)
        iApi?.let {
            val result = iApi.checkFirstRecharge(url, appId, uid, "cn_sh")
            result?.let {
                try {
                    val ret = result.await()
                    withContext(Dispatchers.Main) {
                        fragment.view?.findViewById<TextView>(R.id.tv_firstRecharge_flag)?.let {
                            // True only if the response holds both the uid and "success". Views
                            // are set on the main thread, and the update is skipped once
                            // fragment.view is null.
                            it.text = "已首充：" + (ret.contains(uid) && ret.contains("success")).toString()
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        fragment.view?.findViewById<TextView>(R.id.tv_firstRecharge_flag)?.let {
                            it.text = "已首充：查询失败"
                        }
                    }
                }
            }
        }
    }
}
