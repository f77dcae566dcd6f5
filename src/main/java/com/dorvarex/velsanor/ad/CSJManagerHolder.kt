/*
 * Sets up a rewarded-video ad SDK, loads ads into a one-slot cache, opens the screen that shows
 * them and reports a completed ad mission to the server. `initialize` stores alias and codeId,
 * falls back to remote config when key or codeId is empty, then starts the SDK either at once or
 * once the privacy flow emits true. `preloadAd` runs any deferred runnable and waits on `initJob`
 * until the SDK reports success. It then returns the cached ad if it is unexpired, or else loads a
 * new one and resumes with the first load callback. The object shares `initialized`, `codeId`,
 * `alias`, `cachedAd`, `pendingRunnable` and `initJob` across all of these paths, so `initialize`
 * must run before `preloadAd` can finish.
 */
package com.dorvarex.velsanor.ad

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import app.account.AccountManager
import app.log3.Logger2
import tv.athena.core.axis.Axis
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.LocationProvider
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTCustomController
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity
import com.bytedance.sdk.openadsdk.stub.activity.Stub_SingleTask_Activity_T
import com.bytedance.sdk.openadsdk.stub.activity.Stub_Standard_Portrait_Activity
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IOaid
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.service.request.VelsaNorRpcService
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.google.protobuf.nano.MessageNano
import com.yy.simpleui.autosize.AutoSizeConfig
import com.yy.spf.proto.nano.SpfMission
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume
import org.json.JSONObject
import service.ProtoResponse
import sly.messages.BssKeyMessage
import tv.athena.annotation.MessageBinding
import tv.athena.service.api.IMessageCallback
import tv.athena.service.api.ServiceFailResult
import tv.athena.util.AppContextUtil
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

object CSJManagerHolder {
    /**
     * Set to true by the first `doInit` call, before the SDK answers, so true means initialization
     * has started, not that it succeeded; it is never reset.
     */
    val initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * A bare Job with no children never completes by itself; the SDK success callback cancels it,
     * and that is what lets `initJob.join()` in `preloadAd` return. A failed init does not cancel
     * it, so `preloadAd` stays suspended there.
     */
    private val initJob = Job()

    /**
     * The SupervisorJob keeps one failing child, such as an ad load or a report, from cancelling
     * the privacy collector or other work started in this scope.
     */
    private val scope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }

    /**
     * Holds at most one loaded ad. The load callbacks set it, `onError` and `clearCachedAd` clear
     * it, and `preloadAd` returns it without a new request while it is set.
     */
    private val cachedAd: AtomicReference<CacheAd?> = AtomicReference(null)

    /**
     * `time` is in epoch seconds (milliseconds divided by 1000); `ad` can be null, and a null ad
     * counts as expired in `preloadAd`.
     */
    data class CacheAd(val adId: String, val ad: TTRewardVideoAd?, val time: Long)

    /**
     * Written by `initialize` and again by `initWithCodeId`; an empty value makes `preloadAd` read
     * codeId from config once more.
     */
    val codeId = AtomicReference<String>()
    /**
     * Sent to the SDK in each ad request's media extra JSON.
     */
    private val alias = AtomicReference<String>()

    /**
     * Filled only by `runWhenReady(_, true)`; `preloadAd` takes it out and runs it once, and
     * `showAd` passes its presence as `firstLoad`.
     */
    val pendingRunnable = AtomicReference<Runnable>()


    /**
     * If either key or codeId is empty, both are replaced from config, even the one that was set;
     * a missing config yields empty strings. Example: key "abc", codeId "" gives key and codeId
     * both read from `QUERY_CSJ_KEY`, so "abc" is dropped.
     */
    fun initialize(
        context: Context, key: String, appName: String, codeId: String, alias: String, immediate: Boolean
    ) {
        this.alias.getAndSet(alias)
        var keyFromConfig = key
        var codeIdFromConfig = codeId
        if (TextUtils.isEmpty(keyFromConfig) || TextUtils.isEmpty(codeIdFromConfig)) {
            Logger2.info("CSJ-MangerHolder", "wait for key from config")
            val config = AppConfigV2.getJson(AppConfigKey.QUERY_CSJ_KEY)
            keyFromConfig = config?.optString("key", "") ?: ""
            codeIdFromConfig = config?.optString("codeId", "") ?: ""
            Logger2.info("CSJ-MangerHolder", "wait for key from config result:${config}")
        }
        // Stored before `ready` so `preloadAd` can see the codeId even while SDK init is still
        // pending.
        this.codeId.getAndSet(codeIdFromConfig)

        ready(context, keyFromConfig, appName, codeIdFromConfig, immediate)
    }

    @MessageBinding(scheduler = 1)
    fun notifyChangedConfig(event: BssKeyMessage) {
        // Cancelling a Job more than once has no extra effect, so repeated messages only log.
        configJob.cancel()
        Logger2.info("CSJ-MangerHolder", "notifyChangedConfig")
    }

    private fun ready(
        context: Context, key: String, appName: String, codeId: String, immediate: Boolean
    ) {
        // With `immediate`, init runs synchronously on the caller's thread and the privacy check
        // is skipped.
        if (immediate) {
            initWithCodeId(context, key, appName, codeId)
            return
        }
        scope.launch {
            // If the privacy service or its flow is absent, the coroutine ends and the SDK is
            // never initialized on this path.
            val privacyService = Axis.getService(IPrivacyService::class.java) ?: return@launch
            val privacyAgreedToReport = privacyService.observePrivacyAgreedForSdkInitStateFlow()
                ?: return@launch
            // `collect` keeps this coroutine running while the flow emits. Every true value calls
            // `initWithCodeId` again, which reassigns codeId, but `doInit` returns at once after
            // the first call.
            privacyAgreedToReport.collect {
                if (it) {
                    initWithCodeId(context, key, appName, codeId)
                }
            }
        }
    }

    private fun initWithCodeId(
        context: Context, key: String, appName: String, codeId: String
    ) {
        // Overwrites codeId even when the SDK is already initialized, so a later call can change
        // which slot `preloadAd` requests.
        CSJManagerHolder.codeId.getAndSet(codeId)
        doInit(context, key, appName)
    }

    private fun doInit(context: Context, key: String, appName: String) {
        // `getAndSet(true)` lets only the first caller start `TTAdSdk.init`, including under
        // concurrent calls; a failed init is not retried here.
        if (!initialized.getAndSet(true)) {
            Logger2.info("CSJ-MangerHolder", "doInit: $key $appName")
            TTAdSdk.init(context, buildConfig(key, appName), object : TTAdSdk.InitCallback {
                override fun success() {
                    initJob.cancel()
                    Logger2.info("CSJ-MangerHolder", "success: ${TTAdSdk.isInitSuccess()}")
                }

                override fun fail(code: Int, msg: String) {
                    Logger2.info(
                        "CSJ-MangerHolder", "fail:  code = $code msg = $msg"
                    )
                }
            })
            // Registers the SDK's stub activities with AutoSize's cancel-adapt list, so its screen
            // adaptation leaves them out.
            AutoSizeConfig.getInstance().getExternalAdaptManager().addCancelAdaptOfActivity(
                Stub_Activity::class.java
            ).addCancelAdaptOfActivity(
                Stub_SingleTask_Activity::class.java
            ).addCancelAdaptOfActivity(
                Stub_SingleTask_Activity_T::class.java
            ).addCancelAdaptOfActivity(
                Stub_Standard_Portrait_Activity::class.java
            )
        }
    }

    /**
     * The key passed in becomes the SDK app id; debug mode follows the app's debug flag, and
     * multi-process support is off.
     */
    private fun buildConfig(key: String, appName: String): TTAdConfig {
        return TTAdConfig.Builder()
            .appId(key)
            .customController(customController)
            .appName(appName)
            .useTextureView(false)
            .asyncInit(true)
            .allowShowNotify(true)
            .debug(AppContextUtil.isDebug)
            .directDownloadNetworkType(4, 5)
            .supportMultiProcess(false)
            .needClearTaskReset()
            .build()
    }

    private val configJob = Job()

    /**
     * Reports latitude and longitude of 0.0 and is returned by `getTTLocation`, while
     * `isCanUseLocation` returns false.
     */
    private val locationProvider = object : LocationProvider {
        override fun getLatitude(): Double {
            return 0.0
        }

        override fun getLongitude(): Double {
            return 0.0
        }
    }

    /**
     * Denies the SDK the Android ID, location, external writes, phone state and Wi-Fi state,
     * returns empty IMEI and MAC, and gives the OAID only once privacy is agreed.
     */
    private val customController = object : TTCustomController() {
        override fun isCanUseAndroidId(): Boolean {
            return false
        }

        override fun isCanUseLocation(): Boolean {
            return false
        }

        override fun isCanUseWriteExternal(): Boolean {
            return false
        }

        override fun getTTLocation(): LocationProvider? {
            return locationProvider
        }

        fun isPrivacyAgreed(): Boolean {
            // Returns false when the privacy service is absent, as well as when the agreement is
            // not accepted.
            return Axis.getService(IPrivacyService::class.java)?.isAgreePrivacyAgreement() == true
        }

        override fun getDevImei(): String {
            return ""
        }

        override fun isCanUsePhoneState(): Boolean {
            return false
        }

        override fun getDevOaid(): String? {
            // The OAID is fetched and its length logged before the consent check; only the length,
            // never the value, goes to the log.
            val oaid = Axis.getService(IOaid::class.java)?.getOaid() ?: ""
            Logger2.info("CSJ-MangerHolder", "getDevOaid:" + oaid.length)
            return if (isPrivacyAgreed()) oaid else ""
        }

        override fun isCanUseWifiState(): Boolean {
            return false
        }

        override fun getMacAddress(): String? {
            return ""
        }
    }

    /**
     * With `b` true the runnable is deferred and replaces any earlier pending one, so only the
     * last is kept; with `b` false it runs now on the caller's thread.
     */
    fun runWhenReady(runnable: Runnable, b: Boolean) {
        if (b)
            pendingRunnable.getAndSet(runnable)
        else
            runnable.run()
    }

    suspend fun preloadAd(loadType: TTAdLoadType = TTAdLoadType.PRELOAD): CacheAd? {
        // `getAndSet(null)` hands the runnable to just one caller, so it runs once even if
        // `preloadAd` is called concurrently.
        val runnable = pendingRunnable.getAndSet(null)
        runnable?.run()
        initJob.join()

        val codeId = codeId.get()

        // Validity is `expirationTimestamp > currentTimeMillis()`, with a null ad counting as 0,
        // which is invalid. A valid entry reports state 0 with an empty reason and is returned; an
        // expired one reports state 1 with reason "1" and returns null.
        val cached = cachedAd.get()
        if (cached != null) {
            val valid = (cached.ad?.expirationTimestamp ?: 0L) > System.currentTimeMillis()
            Logger2.info("CSJ-MangerHolder", "preloadAd  ad is valid:" + valid)
            val error = if (valid) "" else "1"
            reportLoad(cached.adId, if (valid) 0 else 1, error, 0, cached.ad?.mediaExtraInfo?.get("request_id")?.toString() ?: "")
            return if (valid) cached else null
        }

        // Bridges the SDK callbacks to this suspend function; the caller resumes with the loaded
        // `CacheAd`, or with null on a missing codeId, an error or a null cached ad.
        return suspendCancellableCoroutine { continuation ->
            scope.launch {
                var codeId = codeId
                // Same config fallback as `initialize`, used when the stored codeId is still
                // empty.
                if (TextUtils.isEmpty(codeId)) {
                    val config = AppConfigV2.getJson(AppConfigKey.QUERY_CSJ_KEY)
                    codeId = config?.optString("codeId", "") ?: ""
                }
                if (TextUtils.isEmpty(codeId)) {
                    Logger2.error("CSJ-MangerHolder", "codeId is null")
                    continuation.resume(null, null)
                    return@launch
                }
                // User id, millisecond time, codeId and a random UUID joined by dashes, for
                // example "42-1000-x-" followed by a UUID, so each request gets its own id.
                val adId =
                    "${AccountManager.getCurrentUserId()}-${System.currentTimeMillis()}-$codeId-${UUID.randomUUID()}"

                // The first of `onError`, `onRewardVideoAdLoad` and `onRewardVideoCached(ad)`
                // resumes the continuation and reports; later callbacks only log, because a
                // continuation must not resume twice.
                val resumed = AtomicBoolean(false)

                // The uid, ad id and alias sent here come back in the loaded ad's media extra
                // info.
                val mediaExtra = JSONObject().put("uid", AccountManager.getCurrentUserId().toString())
                    .put("ad_id", adId).put("alias", alias.get())

                val adSlot: AdSlot = AdSlot.Builder().setCodeId(codeId)
                    .setAdId(adId)
                    .setUserID(AccountManager.getCurrentUserId().toString())
                    .setMediaExtra(mediaExtra.toString())
                    .setOrientation(1).setAdLoadType(loadType).build()

                Logger2.info("CSJ-MangerHolder", "preload $adId")

                // The request report is sent before the load starts, so it is sent even when the
                // load fails.
                reportShow(adId)

                val ttan = createAdNative2(AppContextUtil.getAppContext())

                ttan?.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {
                    override fun onError(code: Int, message: String) {
                        Logger2.error("CSJ-MangerHolder", "error:$code message:$message")
                        if (!resumed.getAndSet(true)) {
                            // Clears any cached ad, so the next `preloadAd` call starts a new
                            // load.
                            cachedAd.getAndSet(null)
                            continuation.resume(null, null)
                            reportAdEvent(adId, code, message, "")
                        }
                    }

                    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                        Logger2.info("CSJ-MangerHolder", "onRewardVideoAdLoad:${ad.mediaExtraInfo}")
                        if (!resumed.getAndSet(true)) {
                            // Stores the ad with a seconds timestamp, then resumes with the stored
                            // value and reports success with the SDK's request id.
                            cachedAd.getAndSet(
                                CacheAd(
                                    adId, ad, System.currentTimeMillis() / 1000
                                )
                            )
                            continuation.resume(cachedAd.get(), null)
                            val requestId = ad.mediaExtraInfo?.get("request_id")?.toString() ?: ""
                            reportAdEvent(adId, 0, "",requestId)
                        }
                    }

                    // The no-argument overload only logs; it never resumes the caller.
                    override fun onRewardVideoCached() {
                        Logger2.info("CSJ-MangerHolder", "onRewardVideoCached xx")
                    }

                    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
                        Logger2.info("CSJ-MangerHolder", "onRewardVideoCached:${ad?.mediaExtraInfo}")
                        ad?.let {
                            if (!resumed.getAndSet(true)) {
                                cachedAd.getAndSet(
                                    CacheAd(
                                        adId, it, System.currentTimeMillis() / 1000
                                    )
                                )
                                continuation.resume(cachedAd.get(), null)
                                val requestId = it.mediaExtraInfo?.get("request_id")?.toString() ?: ""
                                reportAdEvent(adId, 0, "",requestId)
                            }
                        } ?: run { if (!resumed.getAndSet(true)) continuation.resume(null, null) }
                    }

                })
            }
        }

    }

    /**
     * Sends code 0 and an empty message after a successful load, or the SDK error code and message
     * after a failure.
     */
    private fun reportAdEvent(adId: String, code: Int, s: String, requestId: String) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "514022", "0001", adId, code.toString(), s, requestId
        )
    }

    /**
     * Sends the current user id and the ad id, or an empty string when `adId` is null.
     */
    private fun reportShow(adId: Any?) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "514021", "0001", AccountManager.getCurrentUserId().toString(), "1", adId?.toString() ?: ""
        )
    }

    /**
     * `preloadAd` always passes 0 as `cost`.
     */
    private fun reportLoad(adId: String, state: Int, why: String, cost: Long, requestId: String) {
        val uid = AccountManager.getCurrentUserId()
        Axis.getService(IWellato::class.java)?.sendEvent(
            "514020", "0001", state.toString(), uid.toString(), why, cost.toString(), requestId, adId
        )
    }

    // Reports the completed ad mission to the server, up to three attempts.
    fun delayReport(transId: String, source: String) {
        // First attempt after 1 s; each failure waits 2 s, then logs. If all three fail, the
        // attempts start at about 1 s, 3 s and 5 s plus RPC time.
        scope.launch(Dispatchers.IO) {
            delay(1000)
            repeat(3) { tries ->
                val request = ServiceRequest()
                val packet = SpfMission.CompleteAdvertisingMissionReq()
                packet.adId = transId
                packet.source = source
                request.protoMessage = packet
                request.functionName = "completeAdvertisingMission"
                request.serverName = "spfMission"
                // A non-zero request timeout wraps the call in `withTimeoutOrNull`; only that
                // branch can yield null, which the elvis below turns into `Failure(-3)`.
                val result = if (request.timeout != 0L) {
                    withTimeoutOrNull(request.timeout) {
                        suspendCancellableCoroutine { result: CancellableContinuation<RpcResult<ProtoResponse<SpfMission.CompleteAdvertisingMissionResp>>> ->
                            scope.launch {
                                // Throws if the scope was cancelled before the message is sent.
                                ensureActive()
                                VelsaNorRpcService
                                    .sendMsg(request, object :
                                        IMessageCallback<SpfMission.CompleteAdvertisingMissionResp> {

                                        // Returns a new, empty response object on every call.
                                        override fun get(): SpfMission.CompleteAdvertisingMissionResp {
                                            return SpfMission.CompleteAdvertisingMissionResp()
                                        }

                                        override fun onMessageFail(
                                            errorCode: ServiceFailResult, e: java.lang.Exception?
                                        ) {
                                            // Maps the service failure's result code and
                                            // description, together with any exception, into
                                            // `RpcResult.Failure`.
                                            result.resume(
                                                RpcResult.Failure(
                                                    errorCode.resultCode, errorCode.description, e
                                                )
                                            )
                                        }

                                        override fun onMessageSuccess(
                                            response: ProtoResponse<SpfMission.CompleteAdvertisingMissionResp>
                                        ) {
                                            result.resume(
                                                RpcResult.Success(
                                                    response
                                                )
                                            )
                                        }
                                    })
                            }
                        }
                    }
                } else {
                    suspendCancellableCoroutine { result: CancellableContinuation<RpcResult<ProtoResponse<SpfMission.CompleteAdvertisingMissionResp>>> ->
                        scope.launch {
                            ensureActive()
                            VelsaNorRpcService
                                .sendMsg(request, object :
                                    IMessageCallback<SpfMission.CompleteAdvertisingMissionResp> {

                                    override fun get(): SpfMission.CompleteAdvertisingMissionResp {
                                        return SpfMission.CompleteAdvertisingMissionResp()
                                    }

                                    override fun onMessageFail(
                                        errorCode: ServiceFailResult, e: java.lang.Exception?
                                    ) {
                                        result.resume(
                                            RpcResult.Failure(
                                                errorCode.resultCode, errorCode.description, e
                                            )
                                        )
                                    }

                                    override fun onMessageSuccess(
                                        response: ProtoResponse<SpfMission.CompleteAdvertisingMissionResp>
                                    ) {
                                        result.resume(
                                            RpcResult.Success(
                                                response
                                            )
                                        )
                                    }
                                })
                        }
                    }
                } ?: run {
                    // Reached only when the timed call returns null, that is, when the timeout
                    // elapsed first.
                    RpcResult.Failure(
                        -3, "may by timeout"
                    )
                }

                if (result.isSuccess) {
                    // Success ends the whole coroutine, so no further attempts run.
                    return@launch
                }

                delay(2000)

                Logger2.info(
                    "CSJ-MangerHolder", "onVideoComplete ${tries + 1}:${result.getOrNull()?.message}"
                )
            }
        }
    }

    /**
     * Opens `AdContainerActivity` with fade animations to host `RewardAdFragment`; the bundle
     * carries the load type name, the source and whether a deferred runnable is still pending.
     */
    fun showAd(
        activity: Context, loadType: TTAdLoadType = TTAdLoadType.LOAD, timeout: Long = 3000, source: String = "1"
    ) {
        val animation = ActivityOptionsCompat.makeCustomAnimation(
            activity, R.anim.window_fade_in, R.anim.window_fade_out
        )
        val intent = Intent(activity, AdContainerActivity::class.java)
        intent.putExtra(
            "fragmentClass",
            RewardAdFragment::class.java.name
        )
        val bundle = Bundle()
        bundle.putString("loadType", loadType.name)
        bundle.putString("source", source)
        // True only after `runWhenReady(_, true)` has deferred a runnable that no `preloadAd` call
        // has taken yet.
        bundle.putBoolean("firstLoad", pendingRunnable.get() != null)
        intent.putExtra("bundle", bundle)
        ContextCompat.startActivity(activity, intent, animation.toBundle())
    }

    fun getAdManager2(): TTAdManager {
        return TTAdSdk.getAdManager()
    }

    fun createAdNative2(context: Context): TTAdNative? {
        // Takes the manager from the SDK on each call and returns its `createAdNative` result for
        // the given context.
        return getAdManager2().createAdNative(context)
    }

    fun clearCachedAd() {
        // Empties the slot, so the next `preloadAd` call issues a new load instead of returning
        // the old ad.
        cachedAd.getAndSet(null)
    }
}
