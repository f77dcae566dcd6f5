/*
 * Routes each turnover RPC method to one shared sender. Every public call builds a context id,
 * merges headers and wraps the caller's success and fail callbacks in an IProtocolCallback, then
 * hands off to send or sendWithTraceId. sendWithTraceId wraps that callback again, so that after
 * the caller is notified, the return code and latency are reported through
 * ReportHub.TraceReporter. The sender, context-id provider and header provider are shared mutable
 * state set through initSender, setContextId and setHeader. initSender must run before any call,
 * because with no sender the request goes nowhere and neither callback runs.
 */
package app.holder3

import app.model2.BatchMessage
import app.model2.BatchRequest
import app.model2.ChargeCurrencyResponse
import app.model2.ConfigBundle
import app.model2.ConfigSettings
import app.model2.ConsumeAndUseMultipleRequest
import app.model2.ConsumeAndUseMultipleResponse
import app.model2.ConsumeAndUseRequest
import app.model2.ExchangeCurrencyRequest
import app.model2.ExchangeCurrencyResponse
import app.model2.GetAnchorRecvPropIdsRequest
import app.model2.GetAnchorRecvPropIdsResponse
import app.model2.GetAnchorRecvPropsRequest
import app.model2.GetAnchorRecvPropsResponse
import app.model2.GetChargeCurrencyConfigRequest
import app.model2.GetChargeCurrencyConfigResponse
import app.model2.GetGiftBagRequest
import app.model2.GetGiftBagResponse
import app.model2.GetPropSimpleByAppIdRequest
import app.model2.GetPropSimpleByAppIdResponse
import app.model2.GetPropsByAppIdRequest
import app.model2.GetRecvPropsRecRequest
import app.model2.GetSendPropsRecRequest
import app.model2.GetUserAccountRequest
import app.model2.GetUserAccountResponse
import app.model2.GetUserCouponStoreRequest
import app.model2.GetUserPropsRequest
import app.model2.GetUserPropsResponse
import app.model2.ItemPage
import app.model2.ListResponse
import app.model2.Notice2
import app.model2.PayPreCheckRequest
import app.model2.PayPreCheckResponse
import app.model2.ProfileMessage
import app.model2.ReportGooglePurchaseResponse
import app.model2.SampleRequest
import app.model2.StatsMessage
import app.model2.ToInfoResponse
import app.model2.TrafficStats2
import app.model2.UseItemResponse
import com.google.protobuf.nano.MessageNano
import com.lorranex.turnover.Turnover
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.IProtocolService
import com.lorranex.turnover.protocol.ISuccess
import com.lorranex.turnover.protocol.service.IProtocolCallback
import org.json.JSONObject
import protocol.ProtocolFailResult
import protocol.ProtocolResponse
import trace.ReportHub

/**
 * Implements IProtocolService as an adapter whose methods return nothing; every outcome reaches
 * the caller only through the success and fail callbacks. Only chargeCurrency rewrites its request
 * before sending. Three methods carry a trace id, and two prop queries also record their own
 * timing through Turnover.getGarleVex().
 */
class TurnoverSvcYrpcService : IProtocolService {

    @JvmField
    var sender: IProtocolSender? = null
    /**
     * Supplies the context id through resolveContextId, which each public method calls once per
     * request, so a provider that returns a new value each time gives each call its own id. When
     * null, the current time in milliseconds is used instead.
     */
    @JvmField
    var contextIdProvider: (() -> String)? = null
    /**
     * Supplies base headers for every call through mergeHeaders. It may itself return null, in
     * which case an empty LinkedHashMap is used. The map it returns is the one that receives the
     * caller's headers, so the provider decides whether each call starts from a fresh map or
     * reuses one.
     */
    @JvmField
    var headerProvider: (() -> Map<String, String>?)? = null

    /**
     * This is the only method that rewrites its request before sending. region is treated as a
     * JSON object string and gets traceId, clientVersion and sdkVersion keys, and the same traceId
     * is also passed to the transport through sendWithTraceId.
     */
    override fun chargeCurrency(
        traceId: String?,
        clientVersion: String?,
        request: ConfigSettings,
        success: ISuccess<ChargeCurrencyResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        // Attach trace and version info to the request's JSON extension field
        val region = request.region?.takeIf { it.isNotEmpty() }?.let { JSONObject(it) } ?: JSONObject()
        // A null or empty region starts from an empty object. Any other text must parse as a JSON
        // object, or JSONObject throws JSONException here, before anything is sent. Keys already
        // present in region are kept unless overwritten below.
        region.put("traceId", traceId)
        // In org.json, put with a null value removes the key, so a null traceId or clientVersion
        // drops any such key region already had instead of writing null.
        region.put("clientVersion", clientVersion)
        // sdkVersion is a fixed literal, so it replaces any sdkVersion the caller put in region.
        region.put("sdkVersion", "0.2.0")
        // The caller's request object is changed in place, so after this call its region holds the
        // enriched JSON. For example, region {"a":1} with traceId "t1" and clientVersion "v2"
        // becomes an object holding a, traceId, clientVersion and sdkVersion.
        request.apply {
            this.region = region.toString()
        }

        // traceId goes both into region and to the transport call, while clientVersion goes only
        // into region.
        sendWithTraceId(
            contextId = resolveContextId(),
            traceIdOrToken = traceId,
            serviceName = serviceName,
            methodName = "ChargeCurrency",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<ChargeCurrencyResponse> {
                // The failure is forwarded as is. With fail null the failure is dropped here,
                // though sendWithTraceId still reports its return code.
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                // The whole ProtocolResponse is forwarded, not just the message, so success sees
                // the code as well as the payload. With success null nothing is delivered.
                override fun onProtocolSuccess(response: ProtocolResponse<ChargeCurrencyResponse>) {
                    success?.onSuccess(response)
                }

                // get() must return the concrete response type because T is erased at runtime, and
                // the wrapper in sendWithTraceId can only forward this call. Each call hands back
                // a new empty instance.
                override fun get(): ChargeCurrencyResponse = ChargeCurrencyResponse()
            }
        )
    }

    /**
     * Sends with no trace id through send, which passes null to sendWithTraceId. Apart from the
     * report made there, nothing else happens on either outcome in this method.
     */
    override fun consumeAndUse(
        request: ConsumeAndUseRequest,
        success: ISuccess<StatsMessage>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "ConsumeAndUse",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<StatsMessage> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<StatsMessage>) {
                    success?.onSuccess(response)
                }

                override fun get(): StatsMessage = StatsMessage()
            }
        )
    }

    /**
     * Same shape as consumeAndUse, routed under the companion serviceName. Reassigning that field
     * changes where this call goes for all later requests.
     */
    override fun consumeAndUseMultiple(
        request: ConsumeAndUseMultipleRequest,
        success: ISuccess<ConsumeAndUseMultipleResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "ConsumeAndUseMultiple",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<ConsumeAndUseMultipleResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<ConsumeAndUseMultipleResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): ConsumeAndUseMultipleResponse = ConsumeAndUseMultipleResponse()
            }
        )
    }

    /**
     * Unlike chargeCurrency, the request is sent unchanged and no trace id is attached.
     */
    override fun exchangeCurrency(
        request: ExchangeCurrencyRequest,
        success: ISuccess<ExchangeCurrencyResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "ExchangeCurrency",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<ExchangeCurrencyResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<ExchangeCurrencyResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): ExchangeCurrencyResponse = ExchangeCurrencyResponse()
            }
        )
    }

    /**
     * Relays the outcome only. A failure reaches fail with the ProtocolFailResult and an exception
     * that may be null.
     */
    override fun getAnchorRecvPropIds(
        request: GetAnchorRecvPropIdsRequest,
        success: ISuccess<GetAnchorRecvPropIdsResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "GetAnchorRecvPropIds",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<GetAnchorRecvPropIdsResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<GetAnchorRecvPropIdsResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): GetAnchorRecvPropIdsResponse = GetAnchorRecvPropIdsResponse()
            }
        )
    }

    /**
     * Same route and relay as getAnchorRecvPropIds, differing only in method name and response
     * type.
     */
    override fun getAnchorRecvProps(
        request: GetAnchorRecvPropsRequest,
        success: ISuccess<GetAnchorRecvPropsResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "GetAnchorRecvProps",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<GetAnchorRecvPropsResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<GetAnchorRecvPropsResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): GetAnchorRecvPropsResponse = GetAnchorRecvPropsResponse()
            }
        )
    }

    /**
     * Passes traceId to the transport but, unlike chargeCurrency, leaves the request untouched. A
     * null traceId sends exactly as send would.
     */
    override fun getChargeCurrencyConfig(
        traceId: String?,
        request: GetChargeCurrencyConfigRequest,
        success: ISuccess<GetChargeCurrencyConfigResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        sendWithTraceId(
            contextId = resolveContextId(),
            traceIdOrToken = traceId,
            serviceName = serviceName,
            methodName = "GetChargeCurrencyConfig",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<GetChargeCurrencyConfigResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<GetChargeCurrencyConfigResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): GetChargeCurrencyConfigResponse = GetChargeCurrencyConfigResponse()
            }
        )
    }

    /**
     * Plain relay. The header map sent is the provider's map plus the caller's header, with the
     * caller winning on equal keys.
     */
    override fun getGiftBag(
        request: GetGiftBagRequest,
        success: ISuccess<GetGiftBagResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "GetGiftBag",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<GetGiftBagResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<GetGiftBagResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): GetGiftBagResponse = GetGiftBagResponse()
            }
        )
    }

    /**
     * Routed under DirUtil.serviceName instead of this class's serviceName. It times itself with
     * startTime taken before resolveContextId and mergeHeaders, so its elapsed value also covers
     * that setup, unlike the latency measured inside sendWithTraceId.
     */
    override fun getPropDetailByAppId(
        request: SampleRequest,
        success: ISuccess<ConfigBundle>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        val startTime = System.currentTimeMillis()
        send(
            contextId = resolveContextId(),
            serviceName = DirUtil.serviceName,
            methodName = "GetPropDetailByAppId",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<ConfigBundle> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                    // Recorded after fail has run, so an exception thrown by fail skips this
                    // record. The uid falls back to 0L when Turnover.getRpcService() is null,
                    // request.count is sent as text (count 3 gives "3"), and the last argument is
                    // fixed at 0 on this path.
                    Turnover.getGarleVex().actPropDetail(
                        Turnover.getRpcService()?.uid ?: 0L,
                        System.currentTimeMillis() - startTime,
                        response.code,
                        "Fail",
                        request.count.toString(),
                        0
                    )
                }

                override fun onProtocolSuccess(response: ProtocolResponse<ConfigBundle>) {
                    success?.onSuccess(response)
                    // Same record with "Success" and response.size as the last argument. For
                    // example, a call started at 1000 ms and answered at 1180 ms reports 180 as
                    // the elapsed time.
                    Turnover.getGarleVex().actPropDetail(
                        Turnover.getRpcService()?.uid ?: 0L,
                        System.currentTimeMillis() - startTime,
                        response.code,
                        "Success",
                        request.count.toString(),
                        response.size
                    )
                }

                override fun get(): ConfigBundle = ConfigBundle()
            }
        )
    }

    /**
     * Also routed under DirUtil.serviceName, but unlike getPropDetailByAppId it records nothing
     * beyond the shared return-code report.
     */
    override fun getPropSimpleByAppId(
        request: GetPropSimpleByAppIdRequest,
        success: ISuccess<GetPropSimpleByAppIdResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = DirUtil.serviceName,
            methodName = "GetPropSimpleByAppId",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<GetPropSimpleByAppIdResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<GetPropSimpleByAppIdResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): GetPropSimpleByAppIdResponse = GetPropSimpleByAppIdResponse()
            }
        )
    }

    /**
     * Uses the companion serviceName and reports its own timing through actPropList. The label
     * argument is request.appId as text rather than the count used by getPropDetailByAppId.
     */
    override fun getPropsByAppId(
        request: GetPropsByAppIdRequest,
        success: ISuccess<ItemPage>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        val startTime = System.currentTimeMillis()
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "GetPropsByAppId",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<ItemPage> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                    // The fail record carries uid or 0L, milliseconds since startTime, the failure
                    // code, "Fail", the appId text and a fixed 0.
                    Turnover.getGarleVex().actPropList(
                        Turnover.getRpcService()?.uid ?: 0L,
                        System.currentTimeMillis() - startTime,
                        response.code,
                        "Fail",
                        request.appId.toString(),
                        0
                    )
                }

                override fun onProtocolSuccess(response: ProtocolResponse<ItemPage>) {
                    success?.onSuccess(response)
                    // The success record mirrors the fail one but carries response.size. It runs
                    // after success, so a throw from success prevents it.
                    Turnover.getGarleVex().actPropList(
                        Turnover.getRpcService()?.uid ?: 0L,
                        System.currentTimeMillis() - startTime,
                        response.code,
                        "Success",
                        request.appId.toString(),
                        response.size
                    )
                }

                override fun get(): ItemPage = ItemPage()
            }
        )
    }

    /**
     * Relay only, under the companion serviceName; the reply is parsed against the ListResponse
     * instance that get() supplies.
     */
    override fun getRecvPropsRec(
        request: GetRecvPropsRecRequest,
        success: ISuccess<ListResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "GetRecvPropsRec",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<ListResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<ListResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): ListResponse = ListResponse()
            }
        )
    }

    /**
     * Relay only, with BatchMessage as the response type supplied through get().
     */
    override fun getSendPropsRec(
        request: GetSendPropsRecRequest,
        success: ISuccess<BatchMessage>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "GetSendPropsRec",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<BatchMessage> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<BatchMessage>) {
                    success?.onSuccess(response)
                }

                override fun get(): BatchMessage = BatchMessage()
            }
        )
    }

    /**
     * Relay only. There is no retry here, so a failure is delivered to fail once, as the sender
     * reports it.
     */
    override fun getUserAccount(
        request: GetUserAccountRequest,
        success: ISuccess<GetUserAccountResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "GetUserAccount",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<GetUserAccountResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<GetUserAccountResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): GetUserAccountResponse = GetUserAccountResponse()
            }
        )
    }

    /**
     * One of the three trace-id calls. Here the traceId goes only to the transport, not into the
     * request.
     */
    override fun getUserCouponStore(
        traceId: String?,
        request: GetUserCouponStoreRequest,
        success: ISuccess<BatchRequest>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        sendWithTraceId(
            contextId = resolveContextId(),
            traceIdOrToken = traceId,
            serviceName = serviceName,
            methodName = "GetUserCouponStore",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<BatchRequest> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<BatchRequest>) {
                    success?.onSuccess(response)
                }

                override fun get(): BatchRequest = BatchRequest()
            }
        )
    }

    /**
     * Relay only, with the same context-id and header rules as every other call.
     */
    override fun getUserProps(
        request: GetUserPropsRequest,
        success: ISuccess<GetUserPropsResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "GetUserProps",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<GetUserPropsResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<GetUserPropsResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): GetUserPropsResponse = GetUserPropsResponse()
            }
        )
    }

    /**
     * Relay only. Neither outcome alters the request, so the same object can be sent again by the
     * caller.
     */
    override fun payPreCheck(
        request: PayPreCheckRequest,
        success: ISuccess<PayPreCheckResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "PayPreCheck",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<PayPreCheckResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<PayPreCheckResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): PayPreCheckResponse = PayPreCheckResponse()
            }
        )
    }

    /**
     * Sends the ProfileMessage request unchanged and relays the ReportGooglePurchaseResponse
     * outcome.
     */
    override fun reportGooglePurchase(
        request: ProfileMessage,
        success: ISuccess<ReportGooglePurchaseResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "ReportGooglePurchase",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<ReportGooglePurchaseResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<ReportGooglePurchaseResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): ReportGooglePurchaseResponse = ReportGooglePurchaseResponse()
            }
        )
    }

    /**
     * Relay only, for a Notice2 request under the companion serviceName.
     */
    override fun toInfo(
        request: Notice2,
        success: ISuccess<ToInfoResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "ToInfo",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<ToInfoResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<ToInfoResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): ToInfoResponse = ToInfoResponse()
            }
        )
    }

    /**
     * Relay only, for a TrafficStats2 request. Like every method, it depends on initSender having
     * run first.
     */
    override fun useItem(
        request: TrafficStats2,
        success: ISuccess<UseItemResponse>?,
        fail: IFail?,
        header: Map<String, String>?
    ) {
        send(
            contextId = resolveContextId(),
            serviceName = serviceName,
            methodName = "UseItem",
            request = request,
            header = mergeHeaders(header),
            callback = object : IProtocolCallback<UseItemResponse> {
                override fun onProtocolFail(
                    response: ProtocolFailResult,
                    e: java.lang.Exception?
                ) {
                    fail?.onFail(response, e)
                }

                override fun onProtocolSuccess(response: ProtocolResponse<UseItemResponse>) {
                    success?.onSuccess(response)
                }

                override fun get(): UseItemResponse = UseItemResponse()
            }
        )
    }

    /**
     * Replaces the transport. sender is read at send time, so calls made before this skip sending
     * entirely, and calls made after a later replacement go to the new sender.
     */
    override fun initSender(sender: IProtocolSender) {
        this.sender = sender
    }

    /**
     * Takes effect from the next resolveContextId. The parameter is non-null, so this setter
     * cannot restore the time-based fallback.
     */
    override fun setContextId(provider: () -> String) {
        this.contextIdProvider = provider
    }

    /**
     * Passing null clears the provider, so later calls start from an empty LinkedHashMap.
     */
    override fun setHeader(provider: (() -> Map<String, String>?)?) {
        this.headerProvider = provider
    }

    /**
     * Convenience for calls without a trace id, identical to sendWithTraceId with traceIdOrToken
     * null.
     */
    fun <T : MessageNano> send(
        contextId: String,
        serviceName: String,
        methodName: String,
        request: MessageNano,
        header: Map<String, String>,
        callback: IProtocolCallback<T>
    ) {
        sendWithTraceId(contextId, null, serviceName, methodName, request, header, callback)
    }

    /**
     * Common exit for every request. It wraps the given callback so that the caller is notified
     * first and the return code and latency are reported second, then hands everything to sender.
     * T is tied only to the callback, while request may be any MessageNano.
     */
    fun <T : MessageNano> sendWithTraceId(
        contextId: String,
        traceIdOrToken: String?,
        serviceName: String,
        methodName: String,
        request: MessageNano,
        header: Map<String, String>,
        callback: IProtocolCallback<T>
    ) {
        // The reported latency spans from just before sender.send to the moment the wrapped
        // callback runs. For example, 2000 ms to 2300 ms reports 300.
        val startMs = System.currentTimeMillis()
        // With sender null, ?. skips the call, so neither this wrapper nor the caller's callback
        // is ever invoked.
        sender?.send(contextId, traceIdOrToken, serviceName, methodName, request, header, object : IProtocolCallback<T> {
            override fun onProtocolFail(
                response: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                // The caller runs first and the report second, so an exception thrown by the
                // caller's onProtocolFail skips the report.
                callback.onProtocolFail(response, e)
                // Report the return code and latency of the call
                val traceReporter = ReportHub.TraceReporter
                val reporter = traceReporter.reporter
                // There is no report when ReportHub.TraceReporter has no reporter; the call
                // outcome is unaffected either way.
                if (reporter != null) {
                    // The label joins appName and the method name, so appName "shop" with
                    // "UseItem" gives "shop/UseItem". The code is sent as text, and the first
                    // argument is the same fixed 50319 on both paths.
                    reporter.reportReturnCode(
                        50319,
                        "${traceReporter.appName}/${methodName}",
                        System.currentTimeMillis() - startMs,
                        response.code.toString()
                    )
                }
            }

            override fun onProtocolSuccess(response: ProtocolResponse<T>) {
                // The success path mirrors the fail path, with the same order, the same fixed code
                // and label format, and the success response's code.
                callback.onProtocolSuccess(response)
                val traceReporter = ReportHub.TraceReporter
                val reporter = traceReporter.reporter
                if (reporter != null) {
                    reporter.reportReturnCode(
                        50319,
                        "${traceReporter.appName}/${methodName}",
                        System.currentTimeMillis() - startMs,
                        response.code.toString()
                    )
                }
            }

            // Forwarded to the caller's callback, which supplies the concrete instance that the
            // erased T cannot create here.
            override fun get(): T {
                return callback.get()
            }
        })
    }

    /**
     * Returns the provider's id, or the current time in milliseconds as text when no provider is
     * set; 1234567 gives "1234567".
     */
    fun resolveContextId(): String {
        return contextIdProvider?.invoke() ?: System.currentTimeMillis().toString()
    }

    /**
     * Builds the header map for one call. The provider's map, or a new LinkedHashMap when there is
     * no provider or it returns null, is the base, and the caller's headers are laid over it.
     */
    fun mergeHeaders(headers: Map<String, String>?): Map<String, String> {
        // Extra headers are put into the map returned by the header provider
        val merged = (headerProvider?.invoke() ?: LinkedHashMap<String, String>()) as MutableMap<String, String>
        // putAll lets the caller's value win on a shared key, so provider {"a":"1","b":"2"} plus
        // header {"a":"9"} yields {"a":"9","b":"2"}. A null header leaves the base unchanged.
        if (headers != null) {
            merged.putAll(headers)
        }
        // The returned map is the provider's own object, not a copy, so whatever the provider
        // hands out next time decides whether these additions carry over.
        return merged
    }

    companion object {
        @JvmField
        var serviceName = "TurnoverSvcYrpcService"
    }
}
