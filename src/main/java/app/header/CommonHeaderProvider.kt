/*
 * Builds and caches the maps that service requests use: common headers, revenue headers and route
 * arguments. Each map is filled on its first call, and the same instance is returned every time,
 * so callers see later changes. Fixed app and device values are read once. Values that can appear
 * later are checked again on each call: pcid, uid, setupMark and oaId in the common map, and hdid,
 * network type and pcid in the revenue map. updateCommonHeader only replaces keys that already
 * exist, so getCommonHeader must run before it.
 */
package app.header

import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.account.AccountManager
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.location.LocationService
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.framework.util.UuidUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.hiidostatis.defs.controller.OaidController
import java.net.URLEncoder
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContextUtil
import tv.athena.util.InstallState
import tv.athena.util.NetworkUtils
import tv.athena.util.VersionInfo

@ServiceRegister(serviceInterface = ICommonHeader::class)
class CommonHeaderProvider : ICommonHeader {
    private val commonHeaders = HashMap<String, String>()
    private val routeArgs = HashMap<String, String>()
    private val revenueHeaders: HashMap<String, String> = HashMap()

    override fun getCommonHeader(): Map<String, String> {
        // Static values are written only while the map is empty. Network type, country and
        // language therefore keep their first values unless updateCommonHeader replaces them.
        if (commonHeaders.isEmpty()) {
            val versionInfo = VersionInfo.getInstance(AppContextUtil.getContext())
            commonHeaders["compAppid"] = "YOUR_COMP_APP_ID"
            commonHeaders["alias"] = "renlera"
            commonHeaders["stype"] = "1"
            commonHeaders["version"] = versionInfo.version
            // machine and osVersion go through encodeValue, so control or non-ASCII characters
            // arrive URL-encoded.
            commonHeaders["machine"] = encodeValue(InstallState.machine)
            commonHeaders["osVersion"] = encodeValue(InstallState.osVersion)
            commonHeaders["X-AuthType"] = "1"
            commonHeaders["country"] = encodeValue(LocationService.getDefaultCountryCode())
            commonHeaders["nt"] = networkType
            commonHeaders["language"] = encodeValue(DeviceUtil.getLanguage())
            commonHeaders["clientType"] = "ANDROID"
            // Channel and hdid fall back to an empty string when Axis returns no IWellato service.
            commonHeaders["channel"] = Axis.getService(IWellato::class.java)?.getChannel() ?: ""
            commonHeaders["protoType"] = "protobuf"
            commonHeaders["hdid"] = Axis.getService(IWellato::class.java)?.getHdid() ?: ""
            commonHeaders["brand"] = Build.BRAND
        }

        // pcid is read again on every call until it is non-empty.
        if (!commonHeaders.containsKey("pcid") || TextUtils.isEmpty(commonHeaders["pcid"])) {
            commonHeaders["pcid"] = pcid
        }

        // A current user id of 0 means no signed-in user. In that case uid is read once from
        // stored account preferences and stored only if it is non-zero, and an existing uid entry
        // is kept. A non-zero id overwrites uid on every call.
        if (AccountManager.getCurrentUserId() == 0L) {
            if (!commonHeaders.containsKey("uid")) {
                val sp = AppContextUtil.getContext().getSharedPreferences("auth_AccountInfo", Context.MODE_PRIVATE)
                val uid = sp.getLong("userId", 0)
                if (uid != 0L) {
                    commonHeaders["uid"] = uid.toString()
                }
            }
        } else {
            commonHeaders["uid"] = AccountManager.getCurrentUserId().toString()
        }

        if (!commonHeaders.containsKey("setupMark") ||
                TextUtils.isEmpty(commonHeaders["setupMark"])) {
            // Before UuidUtil is initialized, setupMark is stored as empty so that later calls try
            // again.
            if (UuidUtil.sInitialized) {
                Logger2.info(TAG, "commonHttpHeaders add setupMark")
                commonHeaders["setupMark"] = UuidUtil.getUuid()
            } else {
                commonHeaders["setupMark"] = ""
            }
        }

        // oaId is refreshed on every call.
        commonHeaders["oaId"] = OaidController.INSTANCE.oaid()

        return commonHeaders
    }

    override fun getCommonRevenueHeader(): Map<String, String> {
        // The first call fills every revenue header. Later calls refresh only hdid, network type
        // and pcid, so values written by updateCommonRevenueHeader for those three keys are
        // overwritten.
        if (revenueHeaders.isEmpty()) {
            // AppContext.getStoredContext() must be non-null here, or the !! throws.
            revenueHeaders["X-AppVer"] = VersionInfo.getInstance(AppContext.getStoredContext()!!).version
            revenueHeaders["X-Channel"] = Axis.getService(IWellato::class.java)?.getChannel() ?: ""
            revenueHeaders["X-Hdid"] = Axis.getService(IWellato::class.java)?.getHdid() ?: ""
            revenueHeaders["X-DeviceType"] = Build.MANUFACTURER
            revenueHeaders["X-Client-Net"] = networkType
            revenueHeaders["X-OsType"] = "android"
            revenueHeaders["X-AppAlias"] = "renlera"
            revenueHeaders["X-Pcid"] = pcid
            revenueHeaders["X-OsVersion"] = Build.VERSION.RELEASE
            revenueHeaders["X-To-AppId"] = "YOUR_TO_APP_ID"
        } else {
            revenueHeaders["X-Hdid"] = Axis.getService(IWellato::class.java)?.getHdid() ?: ""
            revenueHeaders["X-Client-Net"] = networkType
            revenueHeaders["X-Pcid"] = pcid
        }

        return revenueHeaders
    }

    override fun getCommonRouteArgs(): Map<String, String> {
        if (routeArgs.isEmpty()) {
            // The country code is read once; later calls return the cached value.
            routeArgs["setselector"] = LocationService.getDefaultCountryCode()
        }
        return routeArgs
    }

    override fun updateCommonHeader(key: String, value: String) {
        // Unknown keys are ignored. A known key updates both the cached map and ServiceRequest.
        if (commonHeaders.containsKey(key)) {
            Logger2.info(TAG, "addNewCommonHeader: key: $key, value: $value")
            commonHeaders[key] = value
            ServiceRequest.putCommonHeader(key, value)
        }
    }

    override fun updateCommonRevenueHeader(key: String, value: String) {
        Logger2.info(TAG, "updateCommonRevenueHeader: key: $key, value: $value")
        // Any key is accepted. Calling this before getCommonRevenueHeader makes the map non-empty,
        // so that later call skips the full fill and sets only its three refreshed keys.
        revenueHeaders[key] = value
    }

    // Maps the network type code to the header value
    private val networkType: String
        get() = when (NetworkUtils.getNetworkType(AppContextUtil.getContext())) {
            // Computed on each read. Codes outside 1 to 4, such as 0 or 5, fall through to
            // "unknow".
            4 -> "4g"
            1 -> "wifi"
            2 -> "2g"
            3 -> "3g"
            else -> "unknow"
        }

    /**
     * Read from Auth.pcid2 on every access, so the value is never cached here.
     */
    private val pcid: String
        get() = Auth.pcid2

    // URL-encodes the value when it contains control or non-ASCII characters
    private fun encodeValue(value: String): String {
        // out starts as the raw value, so empty input, or input of printable ASCII plus tabs,
        // comes back unchanged.
        var out = value
        if (!TextUtils.isEmpty(value)) {
            for (element in value) {
                // The condition reads as (code ≤ 31 and not tab) or code ≥ 127. For example, "São
                // Paulo" matches at ã and the whole string becomes "S%C3%A3o+Paulo".
                if (element.code <= 31 &&
                        element != 9.toChar() ||
                        element.code >= 127) {
                    try {
                        out = URLEncoder.encode(value, "UTF-8")
                        Logger2.debug(TAG, "out = $out")
                        // One match encodes the whole string, so scanning stops. If encoding
                        // throws, the loop continues and may retry at a later character. If every
                        // attempt fails, out stays as the raw value.
                        break
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return out
    }

    companion object {
        private val TAG = "CommonHeaderImpl"
    }
}
