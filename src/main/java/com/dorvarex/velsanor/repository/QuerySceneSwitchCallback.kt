/*
 * Handles the scene switch query result. On success with code 0, it caches the list in
 * UserRepository.sceneSwitches and then passes it to the optional callback on the Main dispatcher.
 * Otherwise the callback gets null. ActionSwitchDelivery and ActionSwitchResumer match the
 * callback's type.
 */
package com.dorvarex.velsanor.repository

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log3.Logger2
import service.ProtoResponse
import tv.athena.service.api.ServiceFailResult

class QuerySceneSwitchCallback(
    private val callback: ((List<VelsanorUser.SceneSwitchConfig>?) -> Unit)?,
) : VelsaNorRpcService.CallBack<VelsanorUser.QuerySceneSwitchResp> {
    override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
        Logger2.errorFormatWithThrowable(UserRepository.TAG, "querySceneSwitch onMessageFail: ", e)
        UserRepository.scopeOf.launch(Dispatchers.Main) {
            callback?.invoke(null)
        }
    }

    override fun onMessageSuccess(response: ProtoResponse<VelsanorUser.QuerySceneSwitchResp>) {
        val data = response.message
        Logger2.info(UserRepository.TAG, "querySceneSwitch onMessageSuccess message: $data")
        UserRepository.scopeOf.launch(Dispatchers.Main) {
            // A nonzero code leaves the cached sceneSwitches untouched and reports null, just like
            // an RPC failure.
            if (data.code == 0) {
                // Cache the scene switches before handing them to the caller
                UserRepository.sceneSwitches = data.sceneSwitchList?.toList() ?: ArrayList()
                // Each toList builds its own list, so the cache and the caller never share one; a
                // missing list is cached as empty but delivered as null.
                callback?.invoke(data.sceneSwitchList?.toList())
            } else {
                callback?.invoke(null)
            }
        }
    }

    override fun get(): VelsanorUser.QuerySceneSwitchResp {
        return VelsanorUser.QuerySceneSwitchResp()
    }
}
