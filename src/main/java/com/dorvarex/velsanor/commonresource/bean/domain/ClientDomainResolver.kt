/*
 * Fetches host-rename pairs from the velsanorRcs RPC service, keeps them in memory and rewrites
 * host strings through them. refreshDomainNames drives this: it calls queryClientDomainName,
 * filters the returned entries into a map and passes a non-empty map to setHostReplaceMap, which
 * may also refresh AppConfig. Until a refresh succeeds the map is null, so replaceHostIfMapped
 * returns its input unchanged.
 */
package com.dorvarex.velsanor.commonresource.bean.domain

import android.net.Uri
import app.log3.Logger2
import com.velsanor.proto.nano.VelsanorRcs.GetClientDomainNameReq
import com.velsanor.proto.nano.VelsanorRcs.GetClientDomainNameResp
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.ServiceRequest
import service.ProtoResponse
import tv.athena.config.manager.AppConfig
import tv.athena.service.api.ServiceFailResult

object ClientDomainResolver {

    /**
     * Replaced whole on each non-empty refresh; a failed or empty refresh leaves the previous
     * value in place.
     */
    private var hostReplaceMap: Map<String, String>? = null

    fun queryClientDomainName(callback: IDataCallback<GetClientDomainNameResp>?) {
        Logger2.info("DomainExt", "queryClientDomainName")
        val reqMsgData = GetClientDomainNameReq()

        val request = ServiceRequest()
        request.functionName = "getClientDomainNames"
        request.serverName = "velsanorRcs"
        request.protoMessage = reqMsgData
        VelsaNorRpcService.sendMsg(request, object : VelsaNorRpcService.CallBack<GetClientDomainNameResp> {
            override fun onMessageSuccess(response: ProtoResponse<GetClientDomainNameResp>) {
                Logger2.info("DomainExt", "queryClientDomainName success, response = ${response.message}")
                // A non-zero code is reported with -1 and the server's message. Transport failures
                // also report -1, so callers cannot tell the two apart by code.
                if (response.message.code == 0) {
                    callback?.onDataLoaded(response.message)
                } else {
                    callback?.onDataNotAvailable(-1, response.message.message)
                }
            }

            override fun onMessageFail(errorCode: ServiceFailResult, e: Exception?) {
                Logger2.error("DomainExt", "queryClientDomainName fail, error = $errorCode, ex:$e")
                callback?.onDataNotAvailable(-1, errorCode.toString())
            }

            override fun get(): GetClientDomainNameResp {
                return GetClientDomainNameResp()
            }
        })
    }

    private fun setHostReplaceMap(map: Map<String, String>?) {
        Logger2.info("DomainExt", "setHostReplaceMap $map")
        hostReplaceMap = map

        // 若配置主域名发生变化则重新初始化 AppConfig
        map?.let { map1 ->
            val pubLessUrl = "http://apipubless.app.example"
            // Only a rename of this fixed URL's host triggers the refresh.
            if (map1.containsKey(Uri.parse(pubLessUrl).host ?: "")) {
                AppConfig.refreshConfig()
            }
        }
    }

    fun isHostReplaceMapEmpty(): Boolean = hostReplaceMap.isNullOrEmpty()

    fun refreshDomainNames() {
        queryClientDomainName(object : IDataCallback<GetClientDomainNameResp> {
            override fun onDataLoaded(result: GetClientDomainNameResp) {
                val map = mutableMapOf<String, String>().apply {
                    result.data?.takeIf {
                        it.isNotEmpty()
                    }?.forEach {
                        // Skips entries with a blank side or that map a host to itself. With a
                        // duplicate originName, the later entry wins because put overwrites.
                        if (it.originName.isNotBlank() && it.newName.isNotBlank() && it.originName != it.newName) {
                            put(it.originName, it.newName)
                        }
                    }
                }

                // An empty filtered map is dropped, so the old mapping stays in force.
                if (map.isNotEmpty()) {
                    setHostReplaceMap(map)
                }
            }

            override fun onDataNotAvailable(i: Int, desc: String) {
                // nothing to do
            }
        })
    }

    /**
     * Exact whole-string lookup: with {"a.example" to "b.example"}, "a.example" becomes
     * "b.example" but "x.a.example" is unchanged.
     */
    fun String.replaceHostIfMapped(): String {
        var newHost = this
        hostReplaceMap?.also {
            newHost = it[this] ?: this
        }
        return newHost
    }
}
