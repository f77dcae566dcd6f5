/*
 * Implements IWellatoService on top of the WellatoSDK singleton. init builds SDK options from
 * StatsParams, launches the SDK with app id, key and channel, attaches listeners and lifecycle
 * monitoring, and finally installs a WellatoApiAdapter over this service as MatrixReporter's
 * reporter. The other methods pass events, counts, return codes and statistic content to
 * WellatoSDK.instance(). Every SDK call except the wellatoSdk getter sits in a try/catch that logs
 * through Logger2 and swallows the error, so callers never see failures.
 */
package app.statistics

import android.content.Context
import android.text.TextUtils
import app.wellato.WellatoApiAdapter
import app.log3.Logger2
import report.MatrixReporter
import app.stats.StatsParams
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.hiidostatis.api.StatisOption
import com.yy.hiidostatis.defs.obj.Property
import tv.athena.annotation.ServiceRegister
import tv.athena.wellato.api.IWellatoService
import tv.athena.util.FP
import tv.athena.util.RuntimeInfo

@ServiceRegister(serviceInterface = IWellatoService::class)
class WellatoServiceImpl : IWellatoService {


    private val tag = "WellatoImpl"


    /**
     * Same as the three-argument init with default WellatoSDK options.
     */
    override fun init(context: Context, params: StatsParams) {
        init(context, params, null)
    }

    override fun init(context: Context, params: StatsParams, options: WellatoSDK.Options?) {
        try {
            // Uses the caller's options object when given, changing it in place; otherwise it uses
            // a fresh default Options.
            var syncOptions = options
            if (syncOptions == null) {
                syncOptions = WellatoSDK.Options()
            }
            // A non-empty extraInfo becomes the testServer value and sets behaviorSendThreshold to
            // 0. Otherwise the options keep their existing values for both.
            if (!TextUtils.isEmpty(params.extraInfo)) {
                syncOptions.behaviorSendThreshold = 0
                syncOptions.testServer = params.extraInfo
            }
            syncOptions.isOpenCrashMonitor = params.enabled
            WellatoSDK.instance().setOptions(syncOptions)

            val option = StatisOption()
            option.setAppId(params.appId)
            option.setAppkey(params.appKey)
            // Uses params.channel unless FP.empty rejects it, then falls back to a value computed from
            // context.
            option.setFrom(if (!FP.empty(params.channel)) params.channel else tv.athena.util.ChannelUtils.getMarket(context))
            option.setVer(params.userId)
            // Launches with the app-wide RuntimeInfo.sAppContext rather than the context passed to
            // init.
            WellatoSDK.instance().appStartLaunchWithAppKey(RuntimeInfo.sAppContext, option, params.statisListener)

            if (params.actAdditionListener != null) {
                WellatoSDK.instance().addActAdditionListener(params.actAdditionListener)
            }


            WellatoSDK.instance().registerActivityLifecycleMonitor(RuntimeInfo.sAppContext)
            // Runs last, so the reporter is not installed if any earlier step throws.
            MatrixReporter.setReporter(WellatoApiAdapter(this))
        } catch (th: Throwable) {
            // A failure here is logged and swallowed; init returns normally, and the steps already
            // done stay in effect.
            Logger2.errorFormatWithThrowable(tag, "init", th)
        }

    }

    /**
     * Returns the SDK singleton directly, with no try/catch, whether or not init ran.
     */
    override val wellatoSdk: WellatoSDK get() {
        return WellatoSDK.instance()
    }

    override val hdid: String get() {
        try {
            // Returns an empty string when no app context is set or when the SDK throws; the error
            // is logged.
            return if (RuntimeInfo.sAppContext != null) WellatoSDK.instance().getHdid(RuntimeInfo.sAppContext) else ""
        } catch (throwable: Throwable) {
            Logger2.errorFormatWithThrowable(tag, "getHdid", throwable)
        }

        return ""
    }

    override val mac: String get() {
        try {
            // Same fallback as hdid.
            return if (RuntimeInfo.sAppContext != null) WellatoSDK.instance().getMac(
                RuntimeInfo.sAppContext
            ) else ""
        } catch (throwable: Throwable) {
            Logger2.errorFormatWithThrowable(tag, "WellatoSDK getMac ", throwable)
        }

        return ""
    }

    /**
     * Logs the event before sending; only the SDK call is guarded.
     */
    override fun reportTimesEvent(appId: Long, eventId: String, label: String) {
        Logger2.infoFormat(tag, "eventId = %s, label = %s ", eventId, label)
        try {
            WellatoSDK.instance().reportTimesEvent(appId, eventId, label)
        } catch (th: Throwable) {
            Logger2.errorFormatWithThrowable(tag, "reportTimesEvent", th)
        }

    }

    /**
     * Converts the map to a Property. Entries with a non-empty key and a String value become
     * strings, and any Number, Double included, becomes a double. Null values, empty keys and
     * other types are dropped. Example: {a: "x", b: 3, c: null, d: true} yields a=x and b=3.0.
     */
    override fun reportTimesEvent(appId: Long, eventId: String, label: String, map: Map<String, Any?>) {
        val property = Property()
        for ((key, value) in map) {
            if (!TextUtils.isEmpty(key) && value != null) {
                if (value is String) {
                    property.putString(key, value)
                } else if (value is Double) {
                    property.putDouble(key, value.toDouble())
                } else if (value is Number) {
                    property.putDouble(key, value.toDouble())
                }
            }
        }
        reportTimesEvent(appId, eventId, label, property)
    }

    override fun reportTimesEvent(appId: Long, eventId: String, label: String, property: Property) {
        sendStatistic(appId, eventId, label, property)
    }

    override fun reportTimesEvent(appId: Long, eventId: String) {
        Logger2.info(tag, "eventId = $eventId")
        try {
            WellatoSDK.instance().reportTimesEvent(appId, eventId, null)
        } catch (th: Throwable) {
            Logger2.errorFormatWithThrowable(tag, "sendEventStatistic", th)
        }

    }

    /**
     * Forwards extra unchanged; unlike the four-argument overload, nothing is logged before
     * sending.
     */
    override fun reportMatrixCount(code: Int, uri: String, countName: String, count: Long, extra: Int) {
        try {
            WellatoSDK.instance().reportCount(code, uri, countName, count, extra)
        } catch (th: Throwable) {
            Logger2.errorFormatWithThrowable(tag, "reportMatrixCount", th)
        }

    }

    override fun reportMatrixCount(code: Int, uri: String, countName: String, count: Long) {
        Logger2.info(
            tag,
            "reportMatrixCount() called with: sCode = [$code], uri = [$uri], countName = [$countName], count = [$count]"
        )
        try {
            WellatoSDK.instance().reportCount(code, uri, countName, count)
        } catch (th: Throwable) {
            Logger2.errorFormatWithThrowable(tag, "reportMatrixCount", th)
        }

    }


    override fun reportStatisticContent(eventId: String, content: StatisContent) {
        try {
            WellatoSDK.instance().reportStatisticContent(eventId, content)
        } catch (th: Throwable) {
            Logger2.errorFormatWithThrowable(tag, "sendStatisticContent", th)
        }

    }

    override fun reportReturnCode(code: Int, uri: String, timeConsumption: Long, retCode: String) {
        Logger2.info(
            tag,
            "reportMatrixReturnCode() called with: sCode = [$code], uri = [$uri], timeConsumption = [$timeConsumption], retCode = [$retCode]"
        )
        try {
            WellatoSDK.instance().reportReturnCode(code, uri, timeConsumption, retCode)
        } catch (th: Throwable) {
            Logger2.errorFormatWithThrowable(tag, "reportMatrixReturnCode", th)
        }

    }

    /**
     * Always returns an empty string; no device id is fetched from the SDK.
     */
    override val deviceId: String get() {
        return ""
    }

    /**
     * Logging and sending share one try/catch, so if formatting throws, the event is not sent.
     */
    private fun sendStatistic(appId: Long, eventId: String, label: String, property: Property?) {

        try {
            Logger2.info(tag, formatEvent(eventId, label, property))
            WellatoSDK.instance().reportTimesEvent(appId, eventId, label, property)
        } catch (th: Throwable) {
            Logger2.errorFormatWithThrowable(tag, "_sendStatistic", th)
        }

    }

    /**
     * Builds the log line. With eventId e1, label l1 and no properties, it gives "event id: e1 >>
     * label id: l1"; with properties present, connectedPropertys is appended after " >> property:
     * ".
     */
    private fun formatEvent(eventId: String, label: String?, properties: Property?): String {
        return if (properties != null) {
            String.format(
                "event id: %s >> label id: %s >> property: %s",
                eventId, label, properties.connectedPropertys
            )
        } else {
            String.format(
                "event id: %s >> label id: %s",
                eventId, label
            )
        }
    }

}
