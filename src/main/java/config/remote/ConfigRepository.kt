/*
 * Builds the request that fetches remote configs. When the request carries extendInfo, the built
 * params and the parsed extendInfo go out together as a JSON POST body; otherwise the params are
 * sent through getConfigs. Both branches get the HTTP service from Axis and create a ConfigApi
 * proxy.
 */
package config.remote

import org.json.JSONObject
import tv.athena.config.http.ConfigApi
import tv.athena.config.manager.data.ConfigRequest
import tv.athena.config.manager.data.ConfigResponse
import tv.athena.core.axis.Axis
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.util.FP

object ConfigRepository {

    fun fetchConfigs(request: ConfigRequest): IRequest<ConfigResponse> = if (!FP.isEmpty(request.extendInfo)) {
        val map = JSONObject().apply {
            request.buildParams().forEach {
                put(it.key, it.value)
            }
            // JSONObject(String) throws JSONException when extendInfo is not a JSON object string,
            // so the call fails before any request is created.
            put("extendInfo", JSONObject(request.extendInfo))
        }
        Axis.getService(IHttpService::class.java)!!
            .create(ConfigApi::class.java)
            .postConfigs("application/json", map.toString())
    } else {
        Axis.getService(IHttpService::class.java)!!
            .create(ConfigApi::class.java)
            .getConfigs(request.buildParams())

    }
}
