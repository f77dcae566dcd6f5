/*
 * Sends one channel-attribution request and, when the server returns a channel code, reports a
 * statistics event. `report` checks the builder and builds request parameters from the app id, a
 * token taken from the clipboard, the app version and the screen size. It then posts them through
 * the builder's `IHttp`. The response is parsed with Gson, stored in `RspHolder` and passed to the
 * callback. A non-empty `channelCode` then triggers `reportStatistic`, which adds device info and
 * a once-per-day flag kept in shared preferences.
 */
package app.channel3

import android.app.Application
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import android.view.WindowManager
import com.google.gson.Gson
import com.yy.channel.lib.IHttpCallback
import com.yy.channel.lib.ITracerCallback
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.api.StatisContent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.regex.Matcher
import java.util.regex.Pattern
import morse.MorseCodec

class ChannelTracer(private val builder: Builder) {
    /**
     * Chosen once at construction, so setting `debugEnv` on the builder afterwards does not switch
     * endpoints.
     */
    private val url = if (builder.debugEnv) {
        "https://test-channeltrack.tracker.example/channel/track/info"
    } else {
        "https://channeltrack.tracker.example/channel/track/info"
    }
    companion object Holder2 {
    }

    fun report(callback: ITracerCallback?) {
        doReport(builder, callback)
    }

    private fun doReport(builder: Builder, callback: ITracerCallback?) {
        // `appId` is checked first, so a missing `appId` and a null flag together give -9990.
        // Failures here go only to the callback, and nothing is sent.
        if (TextUtils.isEmpty(builder.appId) || builder.newInstall == null) {
            if (TextUtils.isEmpty(builder.appId)) {
                callback?.onFail(-9990, "appId is empty")
            } else if (builder.newInstall == null) {
                callback?.onFail(-9991, "newInstall flag is null")
            } else {
                callback?.onFail(-9992, "something err")
            }
            return
        }

        val params = HashMap<String, String>().apply {
            put("appid", builder.appId)
            val token = extractToken()
            put("token", token)
            put("appver", getVersionName(builder.context))
            // "1" only when the clipboard yielded a marked token, as shown in `extractToken`.
            put("strongMatch", if (TextUtils.isEmpty(token)) "0" else "1")

            // A null `context` throws here before any request is sent.
            putAll(screenParams(builder.context!!))
            putAll(builder.params)
        }

        // Unlike the checks above, this throws instead of calling back. Both values fall back to
        // the `hdid` and `uid` keys in `params`.
        if (TextUtils.isEmpty(getHdid()) || TextUtils.isEmpty(getUid())) {
            throw IllegalArgumentException("缺少参数")
        }

        builder.http!!.post(url, params, object : IHttpCallback {
            override fun onResponse(response: String) {
                try {
                    val rspData = parseResponse(response)
                    val rsp = ChannelRsp(rspData, response)
                    RspHolder.setRsp(rsp)
                    callback?.onSuccess(rsp)
                    // An empty or unparseable response gives an `RspData` with null `data`.
                    // Success is still reported, but no statistics event is sent.
                    if (rspData.data != null && !rspData.data?.channelCode.isNullOrEmpty()) {
                        reportStatistic(params, rspData)
                    }
                } catch (e: Throwable) {
                    // This also catches anything thrown by `onSuccess` or `reportStatistic`, so a
                    // throwing success callback leads to a second callback through `onFail`.
                    callback?.onFail(-9999, "$e")
                }
            }

            override fun onError(code: Int, message: String) {
                callback?.onFail(code, message)
            }
        })
    }

    /**
     * Example: a real size of 1080x2400 at density 2.75 gives width ceil(392.7)=393 and height
     * ceil(872.7)=873.
     */
    private fun screenParams(context: Application): MutableMap<String, String> {
        val resources = builder.context!!.resources
        val displayMetrics = resources.displayMetrics
        val (physicalHeight, physicalWidth) = getScreenSize(context)
        // Writes the real display size into the metrics object from `resources`. Width is always
        // the short side, even in landscape.
        displayMetrics.widthPixels = physicalWidth
        displayMetrics.heightPixels = physicalHeight
        return HashMap<String, String>().apply {
            val density = formatDensity(displayMetrics.density)
            put("devicePixelRatio", density)
            put(
                "width",
                Math.ceil((displayMetrics.widthPixels / displayMetrics.density).toDouble())
                    .toFloat().toInt().toString()
            )
            put(
                "height",
                Math.ceil((displayMetrics.heightPixels / displayMetrics.density).toDouble())
                    .toFloat().toInt().toString()
            )
            put("os", "android")
            put("osVersion", android.os.Build.VERSION.RELEASE)
        }
    }

    private fun formatDensity(density: Float): String {
        // Whole densities lose the fraction: 3.0 gives "3", while 2.75 stays "2.75".
        if (density * 10000.0 == density.toInt() * 10000.0) {
            return "${density.toInt()}"
        }
        return "$density"
    }

    private fun reportStatistic(
        params: HashMap<String, String>,
        rspData: RspData
    ) {
        val content = StatisContent().apply {
            //基础参数
            put("appid", getAppId())
            put("token", resolveToken(params, rspData) ?: "-1")
            put("action", rspData.data?.data?.action ?: "-1")
            put("hdid", getHdid())
            put("uid", getUid())
            put("channel_code", rspData.data?.channelCode)
            // Safe to unwrap because `doReport` returns early when `newInstall` is null.
            put("first_install", if (builder.newInstall!!) "1" else "0")
            put("strong_match", params["strongMatch"])
            put("event_type", if (builder.newInstall!!) "1000" else "1001")
            // "1" only for the first report on a calendar day; see `checkDailyReport`.
            put("bak4", checkDailyReport())
            put("bak5", rspData.data?.data?.extend ?: "-1")

            put("boot_mode", builder.status)
            put("sys", "2")
        }
        content.put("boot_mode", "-1")
        content.put("appver", getVersionName(builder.context))
        // `width` and `height` are added again here, truncated rather than rounded up, so 392.7
        // becomes 392, not the 393 sent in the request.
        fillDeviceInfo(content)
        WellatoSDK.instance().reportStatisticContent("webchanneltrack", content)
        builder.log?.d("ChannelTracer", "report_info:" + content.content)

    }

    private fun resolveToken(
        params: HashMap<String, String>,
        rspData: RspData
    ): String? {
        // Prefers the clipboard token sent in the request, and uses the server's token only when
        // that is null or empty.
        return if (params["token"].isNullOrEmpty()) rspData.data?.token else params["token"]
    }

    /**
     * Keeps the last reporting time, in milliseconds, under a key in the `channel_tracker`
     * preferences. It returns "1" and stores the current time on the first call, or when the
     * stored day differs from today. Any other case, including a non-numeric stored value or any
     * exception, returns "0".
     */
    private fun checkDailyReport(): String {
        try {
            val referPref = builder.context!!.getSharedPreferences("channel_tracker", Context.MODE_PRIVATE)
            val todayReportKey = "today_report_key"
            val todayReportValue = referPref.getString(todayReportKey, "0")
            if (TextUtils.equals(todayReportValue, "0")) {
                //第一次走上报必上
                builder.context!!.getSharedPreferences("channel_tracker", Context.MODE_PRIVATE).edit()
                    .putString(todayReportKey, "${System.currentTimeMillis()}").apply()
                return "1"
            }
            if (!TextUtils.isDigitsOnly(todayReportValue)) {
                return "0"
            }
            //判断隔天上报
            val dayDateFormat = SimpleDateFormat("yyyyMMdd")
            // Compares days as yyyyMMdd strings in the default time zone. For example, a time
            // stored at 23:50 followed by a call at 00:10 gives different strings, so the result
            // is "1".
            val alreadyDate = dayDateFormat.format(Date(todayReportValue!!.toLong()))
            val currentDate = dayDateFormat.format(Date(System.currentTimeMillis()))
            if (alreadyDate != currentDate) {
                builder.context!!.getSharedPreferences("channel_tracker", Context.MODE_PRIVATE).edit()
                    .putString(todayReportKey, "${System.currentTimeMillis()}").apply()
                return "1"
            } else {
                return "0"
            }
        } catch (e: Throwable) {
            builder.log?.e("ChannelTracer", "err", e)
            return "0"
        }
    }

    private fun parseResponse(response: String?): RspData {
        // Empty input and JSON that fails to parse both give a default `RspData`, with code 0 and
        // null `data`, instead of throwing.
        return if (TextUtils.isEmpty(response)) RspData() else try {
            val gson = Gson()
            gson.fromJson(response, RspData::class.java)
        } catch (e: Throwable) {
            builder.log?.e("ChannelTracer", "err happen,", e)
            return RspData()
        }
    }

    private fun getAppId() = builder.appId.ifEmpty { builder.params["appid"] ?: "YOUR_APP_ID" }

    private fun getHdid() = builder.hdid.ifEmpty { builder.params["hdid"] ?: "" }

    private fun getUid() = builder.uid.ifEmpty { builder.params["uid"] ?: "" }

    @Suppress("DEPRECATION")
    private fun getScreenSize(context: Application): Pair<Int, Int> {
        // Returns the long side first, then the short side, whatever the orientation. Any failure
        // gives 0 to 0, which makes the request width and height 0.
        val (height, width) = try {
            val getScreenSize = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val screenSize = Point()
            getScreenSize.defaultDisplay.getRealSize(screenSize)
            var longSide = screenSize.y
            var shortSide = screenSize.x
            if (longSide <= shortSide) {
                shortSide = longSide
                longSide = screenSize.x
            }
            longSide to shortSide
        } catch (e: Throwable) {
            0 to 0
        }
        return height to width
    }

    private fun fillDeviceInfo(content: StatisContent) {
        val displayMetrics = builder.context!!.resources.displayMetrics
        content.put("device_pixel_ratio", formatDensity(displayMetrics.density))
        content.put("width", (displayMetrics.widthPixels / displayMetrics.density).toInt().toString())
        content.put(
            "height",
            (displayMetrics.heightPixels / displayMetrics.density).toInt().toString()
        )
        content.put("os", "android")
        content.put("osver", Build.VERSION.RELEASE)
        content.put("model", Build.MODEL)
        content.put("sys", "2")
    }

    private fun getVersionName(context: Application?): String {
        // "-1" remains only when `getPackageInfo` throws. A null context, or a null `versionName`,
        // gives "".
        var ret = "-1"
        try {
            val pi = context?.packageManager?.getPackageInfo(context.packageName, 0)
            ret = pi?.versionName ?: ""
        } catch (e: Throwable) {
        }
        return ret
    }

    /**
     * Decodes the clipboard with `MorseCodec` and keeps the first text enclosed in ※ marks, with
     * the marks included. For example, a decoded "ab※X1※cd※Y※" gives "※X1※". An empty clipboard,
     * or no such pair, gives "".
     */
    private fun extractToken(): String {
        if (TextUtils.isEmpty(builder.clipboard)) {
            return ""
        }
        val decrypt = MorseCodec.decode(builder.clipboard)

        //提取※token※
        val pattern =
            "※(.*?)※"

        // 创建 Pattern 对象
        val objPattern: Pattern = Pattern.compile(pattern)
        // 创建 Matcher 对象
        val objMatcher: Matcher = objPattern.matcher(decrypt)
        return if (objMatcher.find()) {
            "※" + objMatcher.group(1) + "※"
        } else ""
    }


}
