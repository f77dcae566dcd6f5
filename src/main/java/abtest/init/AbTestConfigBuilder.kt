/*
 * Collects optional A/B test settings through chained setters that return the builder, and later
 * copies them into the config object from AbTestClients.client in applyConfig. Each setting sits
 * in a nullable field, and null means it was never given, so applyConfig forwards only the fields
 * that hold a value and leaves the rest of the config alone. Subclasses decide when this happens
 * through the abstract apply and init, and both init implementations here call applyConfig before
 * the config or client is started. The logger also goes to KindLogger, and the serialization
 * service goes to KindSdk.
 */
package abtest.init

import abtest.AbTestClients
import com.duowan.mobile.main.kinds.ILogger
import com.duowan.mobile.main.kinds.SerializationService
import com.duowan.mobile.main.kinds.KindLogger
import com.duowan.mobile.main.kinds.u5d0
import com.duowan.mobile.main.kinds.KindSdk
import com.yy.abtest.IYYABTestLog
import com.yy.abtest.http.IHttpClient
import com.yy.gslbsdk.thread.ThreadPoolMgr
import java.util.concurrent.Executor

abstract class AbTestConfigBuilder {
    /**
     * Fetched once when the builder is constructed, so every later applyConfig call writes into
     * this same reference.
     */
    val config = AbTestClients.client.config()
    private var abTestType: Int? = null
    private var extParam: String? = null
    private var uid: Long? = null
    private var url: String? = null
    private var mac: String? = null
    private var imei: String? = null
    private var oaid: String? = null
    private var androidId: String? = null
    private var httpClient: IHttpClient? = null
    private var proxyEnabled: Boolean? = null
    private var serializationService: SerializationService? = null
    private var useHttp: Boolean? = null
    private var gslbThreadPool: ThreadPoolMgr.ITaskExecutor? = null
    private var abThreadPool: Executor? = null
    private var useDebugEnv: Boolean? = null
    private var useInternationalEnv: Boolean? = null
    private var channel: String? = null
    private var areaCode: String? = null
    private var logger: ILogger? = null
    /**
     * Unlike the settings above, this is not nullable and defaults to false; only isProxy reads
     * it, and applyConfig does not forward it.
     */
    private var proxy: Boolean = false

    /**
     * Unlike the other setters, this also pushes the flag to KindSdk.setLogEnabled at once. The stored value is
     * still applied again in applyConfig.
     */
    fun setDebugEnv(isDebugEnv: Boolean): AbTestConfigBuilder {
        useDebugEnv = isDebugEnv
        KindSdk.setLogEnabled(isDebugEnv)
        return this
    }

    /**
     * Every step uses ?.let, so a config setter runs only for a field that is non-null. For
     * example, if only setChannel("x") and setAbTestType(1) were called, only config.setChannel
     * and config.setABTestType run. The config is left untouched for everything else.
     */
    fun applyConfig() {
        url?.let(config::setUrl)
        useInternationalEnv?.let(config::setUseInternationalEnv)
        useDebugEnv?.let(config::setUseDebugEnv)
        abTestType?.let(config::setABTestType)
        uid?.let(config::setUid)
        channel?.let(config::setChannel)
        logger?.let {
            // Wraps the ILogger in an IYYABTestLog so the config's logging goes through it.
            // ILogger takes a non-null tag, so a null tag is passed on as an empty string.
            config.setLoger(object : IYYABTestLog {
                override fun error(tag: String?, format: String?) {
                    it.e(tag ?: "", format)
                }

                override fun error(
                    tag: String?,
                    format: String?,
                    throwable: Throwable?
                ) {
                    // ILogger's three-argument e needs a non-null Throwable, so a missing one is
                    // replaced by a new RuntimeException. The trace that gets logged then belongs
                    // to this adapter, not to the caller.
                    it.e(tag ?: "", format, throwable ?: RuntimeException())

                }

                override fun debug(tag: String?, format: String?) {
                    it.d(tag ?: "", format)

                }

                override fun info(tag: String?, format: String?) {
                    it.i(tag ?: "", format)

                }

                override fun verbose(tag: String?, format: String?) {
                    it.v(tag ?: "", format)

                }

                override fun warn(tag: String?, format: String?) {
                    it.w(tag ?: "", format)

                }
            })
            // The same logger is also passed to KindLogger.setLogger.
            KindLogger.setLogger(it)
        }
        areaCode?.let(config::setAreaCode)

        imei?.let(config::setImei)
        extParam?.let { config?.setExtParam(it) }
        httpClient?.let { config?.setHttpClient(it) }
        mac?.let { config?.setMac(it) }

        oaid?.let { config?.setOaid(it) }
        androidId?.let { config?.setAndroidId(it) }

        // The serialization service and the proxy flag go to KindSdk and u5d0, not to config.
        serializationService?.let { KindSdk.serializationService = it }
        useHttp?.let(config::setUseHttp)
        proxyEnabled?.let { u5d0.ᇍ.Ṏ(it) }
        gslbThreadPool?.let(config::setGslbThreadPoll)
        abThreadPool?.let(config::setAbThreadPoll)
    }

    fun setChannel(channel: String): AbTestConfigBuilder {
        this.channel = channel
        return this

    }

    /**
     * Subclasses use this both to log and to check whether a logger was set before init.
     */
    fun getLogger(): ILogger? {
        return logger
    }

    fun setLogger(logger: ILogger): AbTestConfigBuilder {
        this.logger = logger
        return this
    }

    fun isProxy(): Boolean {
        return proxy
    }

    /**
     * Implementations return the builder itself so that the call can be chained.
     */
    abstract fun apply(): AbTestConfigBuilder

    /**
     * In both subclasses shown, init calls applyConfig first, so all setters must be called before
     * init.
     */
    abstract fun init()
    fun setAbTestType(strategy: Int): AbTestConfigBuilder {
        abTestType = strategy
        return this
    }

    fun setAbThreadPool(abThreadPool: Executor): AbTestConfigBuilder {
        this.abThreadPool = abThreadPool
        return this
    }


}
