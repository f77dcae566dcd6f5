/*
 * Keeps the configuration for one bssCode in memory, loading it first from the local cache and
 * then from the cloud source, and posts which keys changed. refreshConfigs drives a status
 * machine: from NONE it reads the cache, and both success and failure lead to a cloud request.
 * After a finished or failed cloud cycle, the next refresh goes straight to the cloud. Every
 * response passes through applyResponse, and cloud responses are also written back to the cache.
 */
package tv.athena.config.manager.data

import android.os.SystemClock
import java.util.Arrays
import java.util.LinkedList
import app.log3.Logger2
import sly.messages.BssKeyMessage
import sly.messages.ConfigRequestFailureEvent
import sly.messages.EmptyMessage
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.TimeUtil

internal class ConfigDataProvider(
    val bssCode: String,
    private var listener: PullConfigStatusListener?
) {

    companion object {
        const val NONE = 0
        const val REQUEST_CACHE = 1
        const val SUCCESS_CACHE = 2
        const val FALLBACK_CLOUD = 3
        const val REQUEST_CLOUD = 4
        const val SUCCESS_CLOUD = 5
        const val REFRESH = 6
    }

    @Status
    private var status = NONE

    private var lastRefreshTime: Long = 0
    private var requestParams: Map<String, String>? = null
    private val cachedResponse = ConfigResponse()

    private var bssMode = ""

    private val cacheSource: IDataSource = ConfigCacheSource()
    private val cloudSource: IDataSource = HttpDataSource()

    /**
     * Runs after the field initializers above, so both sources exist when the first refresh
     * starts. cachedResponse gets bssCode before any response arrives.
     */
    init {
        cachedResponse.bssCode = bssCode
        refreshConfigs()
        Sly.subscribe(this)
    }

    @Retention(AnnotationRetention.SOURCE)
    internal annotation class Status

    @MessageBinding
    fun onRefreshConfigEvent(msg: EmptyMessage) {
        Logger2.info("AppConfig", "receive RefreshConfigEvent! ")
        refreshConfigs()
    }

    @Synchronized
    private fun applyResponse(response: ConfigResponse) {

        // The snapshot is taken before the fields are overwritten, so notifyChangedConfigs can
        // compare the old state against the new one.
        val oldCopyResponse = ConfigResponse(cachedResponse)

        cachedResponse.apply {
            result = response.result
            configs = response.configs
            deletes = response.deletes
            extendInfo = response.extendInfo
            bssCode = response.bssCode
            bssMode = response.bssMode
            bssVersion = response.bssVersion
        }

        notifyChangedConfigs(oldCopyResponse, cachedResponse)
    }

    fun refreshConfigs() {
        // Allows at most one refresh per TimeUtil.Interval.toMillis(1); the first refresh always
        // runs. elapsedRealtime is monotonic, so wall-clock changes do not affect the check.
        if (lastRefreshTime != 0L && SystemClock.elapsedRealtime() - lastRefreshTime < TimeUtil.Interval.toMillis(1)) {
            Logger2.info("AppConfig", "refresh too frequently! ")
            return
        }
        // Recorded before the status check, so a call rejected as in progress still starts a new
        // interval.
        lastRefreshTime = SystemClock.elapsedRealtime()

        if (status == NONE) {
            requestCacheConfig()
        } else if (status > REQUEST_CLOUD) {
            requestCloudConfig("all")
        } else {
            Logger2.info("AppConfig", "state invalid! is requesting, Status: $status")
        }
    }

    private fun fallbackToCloud() {
        setStatus(FALLBACK_CLOUD)
        requestCloudConfig("all")
    }

    private fun requestCacheConfig() {
        Logger2.info("AppConfig", "request Cache config Start: $bssCode")
        status = REQUEST_CACHE

        val request = ConfigRequest(
            bssCode = bssCode,
            bssVersion = 0,
            extendInfo = bssMode,
            params = requestParams
        )

        // The cache read sends bssVersion 0. On success the cloud request follows at once, and on
        // failure fallbackToCloud makes it, so a cloud request is made either way.
        cacheSource.getConfigs(request, {
            applyResponse(it)
            setStatus(SUCCESS_CACHE)

            Logger2.d("AppConfig", "request cache config Success: $bssCode ")
            requestCloudConfig("all")
        }, {
            Logger2.d("AppConfig", "request cache config Failed: $bssCode  ${it ?: ""}")
            fallbackToCloud()
        })
    }

    private fun requestCloudConfig(mode: String) {
        Logger2.info("AppConfig", "request cloud config Start: $bssCode Mode: $mode")

        // Uses the version from the last applied response, so after a cache hit the cloud request
        // carries the cached bssVersion.
        val request = ConfigRequest(
            bssCode = bssCode,
            bssVersion = cachedResponse.bssVersion,
            extendInfo = bssMode,
            bssMode = mode,
            params = requestParams
        )

        status = REQUEST_CLOUD
        cloudSource.getConfigs(request, {
            applyResponse(it)
            // Writes the updated state back, so a later provider for this bssCode can start from
            // it in requestCacheConfig.
            cacheSource.updateConfigs(cachedResponse)
            setStatus(SUCCESS_CLOUD)

            Logger2.d("AppConfig", "request cloud config Success: $bssCode ")
        }, {
            Logger2.d("AppConfig", "request cloud config Failed: ${it ?: ""}")
            Sly.post(ConfigRequestFailureEvent(it?.toString() ?: ""))
            // Clearing lastRefreshTime and moving to REFRESH lets the next refreshConfigs call
            // retry the cloud at once, without waiting out the interval.
            resetRefreshTimer()
        })
    }

    @Synchronized
    private fun notifyChangedConfigs(oldResponse: ConfigResponse, newResponse: ConfigResponse) {
        val newConfigs = newResponse.configs
        val oldConfigs = oldResponse.configs

        // Example: old {a=1, b=2} and new {a=1, c=3} give changed [c] and removed [b], and
        // BssKeyMessage carries [c, b]. Identical maps post nothing.
        val changedKeys = LinkedList<String>()
        newConfigs.forEach {
            val key = it.key
            val newValue = it.value
            val oldValue = oldConfigs[key]
            if (newValue != oldValue) {
                changedKeys.add(key)
            }
        }

        // Removed keys are the ones present in the old map but absent from the new one.
        val delKeys = oldConfigs.keys
        delKeys.removeAll(newConfigs.keys)

        delKeys.forEach {
            Logger2.infoFormat("AppConfig", " Config Removed! Key %s ", it)
        }

        changedKeys.addAll(delKeys)

        if (changedKeys.isEmpty()) {
            Logger2.info("AppConfig", " Config update! But no configs changed!")
        } else {
            Logger2.info("AppConfig", "Config update! changedKeys  ${Arrays.toString(changedKeys.toTypedArray())}")
            Sly.post(BssKeyMessage(bssCode, changedKeys))
        }

    }

    private fun resetRefreshTimer() {
        lastRefreshTime = 0L
        setStatus(REFRESH)
    }

    /**
     * This is the only path that notifies the listener. REQUEST_CACHE and REQUEST_CLOUD are
     * assigned directly and are never reported.
     */
    private fun setStatus(@Status newStatus: Int) {
        status = newStatus
        listener?.onConfigUpdate(newStatus)
    }

    fun setRequestParams(params: Map<String, String>) {
        requestParams = params
    }

    fun getConfigs() = cachedResponse.configs

    /**
     * Receives each status passed to setStatus, for example SUCCESS_CACHE then SUCCESS_CLOUD when
     * a cache hit is followed by a cloud success.
     */
    interface PullConfigStatusListener {
        fun onConfigUpdate(@Status status: Int)
    }
}
