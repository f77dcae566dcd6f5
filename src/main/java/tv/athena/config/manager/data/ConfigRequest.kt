/*
 * Holds the parameters of a config fetch and flattens them into a string map. Constructor fields
 * carry caller-set query values. Body properties capture app version, OS version, market, network
 * name and device model when the object is constructed. buildParams merges both sets of values,
 * taking any per-key override from params.
 */
package tv.athena.config.manager.data

import android.os.Build

import tv.athena.config.manager.AppConfig
import tv.athena.util.AppContextUtil
import tv.athena.util.ChannelUtils
import tv.athena.util.NetworkUtils
import tv.athena.util.VersionInfo

data class ConfigRequest(
    var bssCode: String = AppConfig.getEnvironment(),
    var bssVersion: Long = 0L,
    var bssMode: String = "all",
    var extendInfo: String? = "",

    var params: Map<String, String>? = null
) {

    /**
     * Each context lookup force-unwraps AppContextUtil.appContext, so construction throws if it is
     * not yet set.
     */
    var appVersion: String = VersionInfo.getInstance(AppContextUtil.appContext!!).versionName

    var client: String = "android"

    var osVersion: String = Build.VERSION.RELEASE

    var market: String = ChannelUtils.getMarket(AppContextUtil.appContext!!)

    var net: String = NetworkUtils.getNetworkName(AppContextUtil.appContext!!)

    var model: String = Build.MODEL

    // Values in params override the request's own fields
    fun buildParams() = mapOf(
        "bssCode" to (params?.get("bssCode") ?: bssCode),
        "bssVersion" to (params?.get("bssVersion") ?: bssVersion.toString()),
        "bssMode" to (params?.get("bssMode") ?: bssMode),
        "version" to (params?.get("version") ?: appVersion),
        "client" to (params?.get("client") ?: client),
        "osVersion" to (params?.get("osVersion") ?: osVersion),
        "market" to (params?.get("market") ?: market),
        "net" to (params?.get("net") ?: net),
        "model" to (params?.get("model") ?: model)
    )
}
