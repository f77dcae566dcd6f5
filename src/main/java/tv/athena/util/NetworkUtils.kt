/*
 * Answers network and carrier questions from ConnectivityManager and TelephonyManager, and keeps
 * two shared caches: the SIM operator string, probed on the first getCarrier call, and the last
 * active NetworkInfo. Most checks read the network through getNetworkInfo, which reuses the cached
 * info while it still reports available and connected-or-connecting, and otherwise queries live
 * and stores the result. Loading the object registers a connectivity receiver. Each broadcast
 * refreshes the cache, and when no network is usable it starts a coroutine that re-checks with
 * growing delays.
 */
package tv.athena.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import android.util.Log
import androidx.annotation.RequiresPermission
import com.lorranex.meta.privacy.fix.TelephonyGuard
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import app.log3.Logger2

object NetworkUtils {


    /**
     * 运营商类型
     */
    object Carrier {
        // 移动
        val cmccName = "CMCC"
        // 联通
        val unicomName = "UNICOM"
        // 电信
        val ctlName = "CTL"
        // 未知
        val unknownName = "Unknown"

    }

    /**
     * 全局共享的 SIM 卡运行商，首次用的时候才会被探测出来。
     */
    @Volatile
    private var simOperator: String? = null

    /**
     * 获取运营商信息
     *
     * @param c [Context]
     * @return
     */
    @JvmStatic
    fun getCarrier(c: Context): String {
        // The probe runs again while the cache is null or empty, so a failed lookup, which yields
        // an empty string, is retried on the next call instead of being kept.
        if (simOperator == null || simOperator == "") {
            simOperator = getSimOperator(c)
        }

        // Copies the volatile field into a local so the checks below all see one value even if
        // another thread rewrites the cache.
        val simOperator = simOperator ?: return Carrier.unknownName

        // Matching is by substring and in this order: for example "46001" contains 46001 and
        // returns UNICOM, while a string containing none of the listed codes returns Unknown.
        return if (FP.isEmpty(simOperator)) {
            Carrier.unknownName
        } else if (simOperator.contains("46003") || simOperator.contains("46005")) {
            Carrier.ctlName
        } else if (simOperator.contains("46001") || simOperator.contains("46006")) {
            Carrier.unicomName
        } else if (simOperator.contains("46000")
                || simOperator.contains("46002")
                || simOperator.contains("46007")
                || simOperator.contains("46020")) {
            Carrier.cmccName
        } else {
            Carrier.unknownName
        }
    }

    init {
        // Runs once, when NetworkUtils is first used, so the connectivity receiver is registered
        // on the application context before the called method runs.
        registerNetWorkReceiver(AppContextUtil.appContext())
    }

    /**
     * 确认网络状态
     *
     * @param c
     * @return
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isNetworkStrictlyAvailable(c: Context?): Boolean {

        // Stricter than isNetworkAvailable: the network must be both available and connected, and
        // connecting is not enough. Any exception while checking is logged and reported as false.
        return try {
            if (c == null) {
                Logger2.errorWithThrowable("jsmith", "isNetworkStrictlyAvailable context is NULL", null)
                return false
            }
            val networkInfo = getNetworkInfo(c)
            // getNetworkInfo may hand back the cached snapshot, so this reflects the state at the
            // last refresh.
            if (networkInfo == null ||
                    !networkInfo.isAvailable ||
                    !networkInfo.isConnected) {
                Logger2.errorWithThrowable(TAG, "isNetworkStrictlyAvailable network info" + if (networkInfo != null) {
                    "network type = " + networkInfo.type + ", " + (if (networkInfo.isAvailable) "available" else "inavailable") +
                            ", " + (if (networkInfo.isConnected) "" else "not") + " connected" +
                            ", " + (if (networkInfo.isConnectedOrConnecting) "" else "not") + " isConnectedOrConnecting"
                } else {
                    "no active network"
                }, null)
                return false
            }
            return true
        } catch (e: Throwable) {
            Logger2.errorLazy(TAG, {}, e)
            false
        }
    }

    /**
     * 确认网络状态，wifi
     *
     * @param c
     * @return
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isWifiActive(c: Context?): Boolean {
        if (c == null) {
            Logger2.errorWithThrowable("jsmith", "isWifiActive is NULL", null)
            return false
        }
        val networkInfo = getNetworkInfo(c)

        // Only TYPE_WIFI counts here, whereas getNetworkType also reports WiMAX as 1; no active
        // network gives false.
        return networkInfo != null &&
                networkInfo.type == ConnectivityManager.TYPE_WIFI

    }

    /**
     * 网络可用
     *
     * @return
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // Unlike the other checks this bypasses the cache and queries the given context directly,
        // without catching exceptions.
        val networkInfo = queryActiveNetworkInfo(context)
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * 获取网络状态
     *
     * @param c
     * @return
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkType(c: Context): Int {
        // Result codes: 1 for Wi-Fi or WiMAX, 2, 3 or 4 for the mobile subtype groups below, and 5
        // for everything else.
        val networkInfo = getNetworkInfo(c)

        if (networkInfo != null) {
            val type = networkInfo.type
            if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_WIMAX) {
                // wifi
                return 1
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // 2G or 3G or 4G
                val netType = networkInfo.subtype
                // A mobile subtype missing from all three groups falls through to 5, just like
                // having no network.
                if (netType == TelephonyManager.NETWORK_TYPE_1xRTT ||
                        netType == TelephonyManager.NETWORK_TYPE_UMTS ||
                        netType == TelephonyManager.NETWORK_TYPE_EHRPD ||
                        netType == TelephonyManager.NETWORK_TYPE_EVDO_0 ||
                        netType == TelephonyManager.NETWORK_TYPE_EVDO_A ||
                        netType == TelephonyManager.NETWORK_TYPE_EVDO_B ||
                        netType == TelephonyManager.NETWORK_TYPE_HSDPA ||
                        netType == TelephonyManager.NETWORK_TYPE_HSPA ||
                        netType == TelephonyManager.NETWORK_TYPE_HSPAP ||
                        netType == TelephonyManager.NETWORK_TYPE_HSUPA) {

                    // 3G
                    return 3
                } else if (netType == TelephonyManager.NETWORK_TYPE_GPRS ||
                        netType == TelephonyManager.NETWORK_TYPE_CDMA ||
                        netType == TelephonyManager.NETWORK_TYPE_EDGE ||
                        netType == TelephonyManager.NETWORK_TYPE_IDEN) {

                    // 2G
                    return 2
                } else if (netType == TelephonyManager.NETWORK_TYPE_LTE) {
                    // 4G
                    return 4
                }
            }
        }
        // unknown
        return 5
    }


    /**
     * 返回网络类型
     *
     * @param context
     * @return
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkName(context: Context): String {
        var netName = "unknown"
        // Code 5, or any other value, keeps the default "unknown".
        val netType = getNetworkType(context)
        when (netType) {
            1 -> netName = "wifi"
            2 -> netName = "2g"
            3 -> netName = "3g"
            4 -> netName = "4g"
            else -> {
                // do nothing
            }
        }
        return netName
    }

    fun registerNetWorkReceiver(context: Context) {
        // The null check keeps repeated calls from registering a second receiver; the receiver
        // passes each CONNECTIVITY_ACTION broadcast to onNetConnectChanged.
        if (netReceiver == null) {
            netReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    onNetConnectChanged(context)
                }
            }

            val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(netReceiver, intentFilter)
        }
    }

    private var netReceiver: BroadcastReceiver? = null

    /**
     * Written by updateCachedNetworkInfo and getNetworkInfo; volatile because the retry coroutine
     * writes it from a background thread while callers read it elsewhere.
     */
    @Volatile
    private var cachedNetworkInfo: NetworkInfo? = null

    // 重试任务Job
    private var retryJob: Job? = null

    /**
     * 网络状态变化处理
     */
    @RequiresPermission(allOf = [Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.ACCESS_WIFI_STATE])
    /**
     * Runs for each connectivity broadcast. It refreshes the cache first so the availability check
     * below reads the new state, and cancels any earlier retry job so that at most one retry loop
     * started here is alive.
     */
    private fun onNetConnectChanged(context: Context) {
        // 立即更新网络信息缓存
        updateCachedNetworkInfo(context)

        // 取消旧重试任务
        retryJob?.cancel()

        if (isNetworkAvailable(context)) {
            Logger2.info(TAG,"Network connected changed, updated NetworkInfo")
        } else {
            // When nothing is usable, a background coroutine re-checks up to four times. An
            // available result refreshes the cache, and the loop then goes on to its remaining
            // iterations without waiting.
            retryJob = GlobalScope.launch {
                var delayMs = 5000L // 初始延迟5秒
                val maxDelay = 15000L // 最大延迟15秒
                val maxRetries = 4  // 最大重试次数

                // After cancellation each remaining iteration returns at once; a cancel during
                // delay ends the coroutine.
                repeat(maxRetries) { retryCount ->
                    if (!isActive) return@repeat
                    if (isNetworkAvailable(context)) {
                        updateCachedNetworkInfo(context)
                    } else {
                        if (retryCount < maxRetries - 1) {
                            Logger2.info(TAG,"retry after $delayMs ms")
                        }
                        delay(delayMs)
                        // The wait grows with the retry count and is capped at 15000. Starting
                        // from 5000, the first failure gives 5000*1+5000=10000 and the second
                        // gives 10000*2+5000=25000, capped to 15000, where it stays. Four failures
                        // therefore wait 5, 10, 15 and 15 seconds.
                        delayMs = (delayMs * (retryCount + 1) + 5000L).coerceAtMost(maxDelay)
                    }
                }
            }
        }
    }

    // 更新缓存的网络信息
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private fun updateCachedNetworkInfo(context: Context?) {
        if (context == null) return
        cachedNetworkInfo = getActiveNetworkInfoSafe(context)
    }

    // 内部使用的安全获取方法
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private fun getActiveNetworkInfoSafe(c: Context?): NetworkInfo? {
        return try {
            if (c != null) {
                // Goes through the application context. Any throwable is logged and turned into
                // null, the same result as having no active network.
                val manager = c.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                manager.activeNetworkInfo
            } else {
                null
            }
        } catch (e: Throwable) {
            Logger2.errorWithThrowable(TAG, "error on getActiveNetworkInfo ", e)
            null
        }
    }

    // 网络可用性检查
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isNetworkAvailable(c: Context?): Boolean {
        if (c == null) return false

        val networkInfo = getNetworkInfo(c)

        // The network counts as available when it is connected, or when it is available and still
        // connecting; otherwise the state is logged and false is returned.
        if (networkInfo != null &&
                (networkInfo.isConnected ||
                        (networkInfo.isAvailable && networkInfo.isConnectedOrConnecting))) {
            return true
        }
        Logger2.errorWithThrowable(TAG, "isNetworkAvailable network info" + if (networkInfo != null) {
            "network type = " + networkInfo.type + ", " + (if (networkInfo.isAvailable) "available" else "inavailable") +
                    ", " + (if (networkInfo.isConnected) "" else "not") + " connected" +
                    ", " + (if (networkInfo.isConnectedOrConnecting) "" else "not") + " isConnectedOrConnecting"
        } else {
            "no active network"
        }, null)
        return false
    }

    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    private fun getNetworkInfo(c: Context?): NetworkInfo? {
        // 优先使用缓存，如果缓存为空或无效则实时查询
        return cachedNetworkInfo?.takeIf { it.isAvailable && it.isConnectedOrConnecting }
            ?: getActiveNetworkInfoSafe(c).also { cachedNetworkInfo = it }
    }

    @SuppressLint("MissingPermission")
    private fun queryActiveNetworkInfo(context: Context): NetworkInfo? {
        // There is no try/catch and no caching here; the missing-permission lint warning is
        // suppressed instead.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo
    }

    private fun getSimOperator(c: Context): String {
        var simOperator = ""
        try {
            val tm: TelephonyManager = c.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A null from the guarded lookup, or any exception, leaves the empty string, which
            // getCarrier treats as not yet probed.
            simOperator = TelephonyGuard.safeGetSimOperator(tm) ?: ""
        } catch (e: Exception) {
            Log.e(TAG, "getSimOperator error = $e")
        }
        return simOperator
    }

    private const val TAG = "NetworkUtils"

}
