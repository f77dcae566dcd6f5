/*
 * Sends typed account, currency, prop and purchase calls as protocol requests over an injected
 * IProtocolSender. Every call goes under the single service tag "TurnoverSvcYrpcService", with a
 * literal method name and a fresh IProtocolCallback. The sender and the suppliers for context id
 * and default headers are kept in three mutable fields, filled through initSender, setContextId
 * and setHeader. initSender must run before any call, or nothing is sent and no callback runs. For
 * each call the context id is fetched, default headers are merged with per-call headers, and the
 * caller's nullable success and failure listeners are wrapped so a null listener just drops that
 * outcome.
 */
package app.holder3

import com.google.protobuf.nano.MessageNano
import com.lorranex.turnover.protocol.IFail
import com.lorranex.turnover.protocol.IProtocolSender
import com.lorranex.turnover.protocol.IProtocolService
import com.lorranex.turnover.protocol.ISuccess
import com.lorranex.turnover.protocol.service.IProtocolCallback
import org.json.JSONObject
import protocol.ProtocolFailResult
import protocol.ProtocolResponse
import app.model2.ChargeCurrencyResponse
import app.model2.ConfigBundle
import app.model2.ConfigSettings
import app.model2.ConsumeAndUseMultipleRequest
import app.model2.ConsumeAndUseMultipleResponse
import app.model2.ConsumeAndUseRequest
import app.model2.BatchMessage
import app.model2.BatchRequest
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

/**
 * Keeps no per-request state; each call builds its own headers, context id and callback. The only
 * state shared across calls is the three configuration fields, which any setter may replace
 * between calls.
 */
class TurnoverYrpcService() : IProtocolService {
    /**
     * Stays null until initSender is called; both send helpers use a safe call on it.
     */
    private var sender: IProtocolSender? = null
    /**
     * Invoked once per request by getContextId; while it is null, a timestamp string is used
     * instead.
     */
    private var contextIdSupplier: (() -> String)? = null
    /**
     * Either the supplier itself or its result may be null; both cases give buildHeaders an empty
     * base map.
     */
    private var headerSupplier: (() -> Map<String, String>?)? = null

    /**
     * The only method here that changes its request before sending: region on the caller's
     * ConfigSettings object is overwritten, so reusing that object feeds the enriched JSON back in
     * on the next call. traceId also travels as the extra argument of sendRequestWithExtra.
     */
    override fun chargeCurrency(
        traceId: String?,
        clientVersion: String?,
        request: ConfigSettings,
        success: ISuccess<ChargeCurrencyResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        // Adds traceId, clientVersion and sdkVersion to the JSON held in the region field
        val region = request.region
        // A null or empty region falls back to an empty object. Any other value must parse as a
        // JSON object: non-object text makes the constructor throw JSONException, so nothing is
        // sent and neither callback runs.
        val json = if (!region.isNullOrEmpty()) JSONObject(region) else JSONObject()

        // With org.json, putting a null value removes the key, so a null traceId deletes any
        // traceId already present in region instead of writing null.
        json.put("traceId", traceId)
        // Same null rule as traceId: a null clientVersion leaves no clientVersion key in the
        // result.
        json.put("clientVersion", clientVersion)
        // The fixed "0.2.0" always replaces any sdkVersion the caller put in region.
        json.put("sdkVersion", "0.2.0")

        // Example: region {"a":1}, traceId "t1", clientVersion "5" becomes a JSON object holding
        // a=1, traceId="t1", clientVersion="5" and sdkVersion="0.2.0".
        request.region = json.toString()

        // Headers are built after region is rewritten; only the request body carries the enriched
        // JSON, not the headers.
        sendRequestWithExtra(getContextId(), traceId, serviceName, "ChargeCurrency", request, buildHeaders(header),object : IProtocolCallback<ChargeCurrencyResponse>{
            // Returns a new, empty ChargeCurrencyResponse on every call, so no response instance
            // is shared between requests.
            override fun get(): ChargeCurrencyResponse {
               return  ChargeCurrencyResponse()
            }

            // The ProtocolResponse wrapper is passed through unchanged; with no success listener
            // the result is dropped.
            override fun onProtocolSuccess(response: ProtocolResponse<ChargeCurrencyResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            // e may be null, so listeners must not assume an exception comes with every failure
            // result.
            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                // A null failure listener leaves the failure unreported to the caller.
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })
    }

    /**
     * Plain form with no trace id: null is sent as extra. The success listener receives a
     * ProtocolResponse typed to StatsMessage.
     */
    override fun consumeAndUse(
        request: ConsumeAndUseRequest,
        success: ISuccess<StatsMessage>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        // "ConsumeAndUse" is the method name the sender gets; renaming the Kotlin function does
        // not change it.
        sendRequest(getContextId(), serviceName, "ConsumeAndUse", request, buildHeaders(header),object : IProtocolCallback<StatsMessage>{
            override fun get(): StatsMessage {
                return  StatsMessage()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<StatsMessage>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })

    }

    /**
     * Same flow as consumeAndUse under "ConsumeAndUseMultiple", with ConsumeAndUseMultipleResponse
     * as the response type.
     */
    override fun consumeAndUseMultiple(
        request: ConsumeAndUseMultipleRequest,
        success: ISuccess<ConsumeAndUseMultipleResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        // Headers and context id are fetched here, at call time, so supplier changes made after
        // this call have no effect on it.
        sendRequest(getContextId(), serviceName, "ConsumeAndUseMultiple", request, buildHeaders(header),object : IProtocolCallback<ConsumeAndUseMultipleResponse>{
            override fun get(): ConsumeAndUseMultipleResponse {
                return  ConsumeAndUseMultipleResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<ConsumeAndUseMultipleResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })
    }

    /**
     * Sent under "ExchangeCurrency"; no field of the request is changed before sending.
     */
    override fun exchangeCurrency(
        request: ExchangeCurrencyRequest,
        success: ISuccess<ExchangeCurrencyResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        // The callback's type parameter and get() must name the same response type; here both use
        // ExchangeCurrencyResponse.
        sendRequest(getContextId(), serviceName, "ExchangeCurrency", request, buildHeaders(header),object : IProtocolCallback<ExchangeCurrencyResponse>{
            override fun get(): ExchangeCurrencyResponse {
                return  ExchangeCurrencyResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<ExchangeCurrencyResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })
    }

    /**
     * Sent under "GetAnchorRecvPropIds" with a null extra; the success listener gets
     * GetAnchorRecvPropIdsResponse.
     */
    override fun getAnchorRecvPropIds(
        request: GetAnchorRecvPropIdsRequest,
        success: ISuccess<GetAnchorRecvPropIdsResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        // Argument order of sendRequest is context id, tag, method name, request, headers,
        // callback.
        sendRequest(getContextId(), serviceName, "GetAnchorRecvPropIds", request, buildHeaders(header),object : IProtocolCallback<GetAnchorRecvPropIdsResponse>{
            override fun get(): GetAnchorRecvPropIdsResponse {
                return  GetAnchorRecvPropIdsResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<GetAnchorRecvPropIdsResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })
    }

    /**
     * Sent under "GetAnchorRecvProps", which differs from the ids variant only by its method name
     * and message types.
     */
    override fun getAnchorRecvProps(
        request: GetAnchorRecvPropsRequest,
        success: ISuccess<GetAnchorRecvPropsResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "GetAnchorRecvProps", request, buildHeaders(header),object : IProtocolCallback<GetAnchorRecvPropsResponse>{
            override fun get(): GetAnchorRecvPropsResponse {
                return  GetAnchorRecvPropsResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<GetAnchorRecvPropsResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })
    }

    /**
     * One of three methods that pass traceId as extra; unlike chargeCurrency, the request itself
     * is left untouched.
     */
    override fun getChargeCurrencyConfig(
        traceId: String?,
        request: GetChargeCurrencyConfigRequest,
        success: ISuccess<GetChargeCurrencyConfigResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        // A null traceId is passed on as a null extra, the same value the plain sendRequest uses.
        sendRequestWithExtra(getContextId(), traceId, serviceName, "GetChargeCurrencyConfig", request, buildHeaders(header),object : IProtocolCallback<GetChargeCurrencyConfigResponse>{
            override fun get(): GetChargeCurrencyConfigResponse {
                return  GetChargeCurrencyConfigResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<GetChargeCurrencyConfigResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })
    }

    /**
     * Sent under "GetGiftBag"; the success listener receives a ProtocolResponse typed to
     * GetGiftBagResponse.
     */
    override fun getGiftBag(
        request: GetGiftBagRequest,
        success: ISuccess<GetGiftBagResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "GetGiftBag", request, buildHeaders(header),object : IProtocolCallback<GetGiftBagResponse>{
            override fun get(): GetGiftBagResponse {
                return  GetGiftBagResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<GetGiftBagResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })
    }

    /**
     * The request type is SampleRequest and the success type is ConfigBundle; the names of these
     * message types do not follow the method name, so the types go by the signature, not by the
     * name.
     */
    override fun getPropDetailByAppId(
        request: SampleRequest,
        success: ISuccess<ConfigBundle>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        // The method name string "GetPropDetailByAppId" is the only link between this call and its
        // remote handler.
        sendRequest(getContextId(), serviceName, "GetPropDetailByAppId", request, buildHeaders(header),object : IProtocolCallback<ConfigBundle>{
            override fun get(): ConfigBundle {
                return  ConfigBundle()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<ConfigBundle>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })
    }

    /**
     * Sent under "GetPropSimpleByAppId" with GetPropSimpleByAppIdResponse as the expected type.
     */
    override fun getPropSimpleByAppId(
        request: GetPropSimpleByAppIdRequest,
        success: ISuccess<GetPropSimpleByAppIdResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "GetPropSimpleByAppId", request, buildHeaders(header),object : IProtocolCallback<GetPropSimpleByAppIdResponse>{
            override fun get(): GetPropSimpleByAppIdResponse {
                return  GetPropSimpleByAppIdResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<GetPropSimpleByAppIdResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error,e)
                }
            }

        })
    }

    /**
     * The success listener is typed to ItemPage, not to a response named after this method.
     */
    override fun getPropsByAppId(
        request: GetPropsByAppIdRequest,
        success: ISuccess<ItemPage>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        // Sent under "GetPropsByAppId"; nothing is sent while no sender is set.
        sendRequest(getContextId(), serviceName, "GetPropsByAppId", request, buildHeaders(header),object : IProtocolCallback<ItemPage>{
            override fun get(): ItemPage {
                return  ItemPage()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<ItemPage>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })
    }

    /**
     * Sent under "GetRecvPropsRec"; the success listener gets a ProtocolResponse typed to
     * ListResponse.
     */
    override fun getRecvPropsRec(
        request: GetRecvPropsRecRequest,
        success: ISuccess<ListResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "GetRecvPropsRec", request, buildHeaders(header),object : IProtocolCallback<ListResponse>{
            override fun get(): ListResponse {
                return  ListResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<ListResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })
    }

    /**
     * Sent under "GetSendPropsRec"; the response type is BatchMessage.
     */
    override fun getSendPropsRec(
        request: GetSendPropsRecRequest,
        success: ISuccess<BatchMessage>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "GetSendPropsRec", request, buildHeaders(header),object : IProtocolCallback<BatchMessage>{
            override fun get(): BatchMessage {
                return  BatchMessage()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<BatchMessage>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })

    }

    /**
     * Sent under "GetUserAccount" with a null extra; the success listener gets
     * GetUserAccountResponse.
     */
    override fun getUserAccount(
        request: GetUserAccountRequest,
        success: ISuccess<GetUserAccountResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "GetUserAccount", request, buildHeaders(header),object : IProtocolCallback<GetUserAccountResponse>{
            override fun get(): GetUserAccountResponse {
                return  GetUserAccountResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<GetUserAccountResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })
    }

    /**
     * Takes a traceId like getChargeCurrencyConfig and forwards it as extra; the success
     * listener's type is BatchRequest.
     */
    override fun getUserCouponStore(
        traceId: String?,
        request: GetUserCouponStoreRequest,
        success: ISuccess<BatchRequest>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        // Uses sendRequestWithExtra, so traceId reaches the sender without being written into the
        // request or the headers.
        sendRequestWithExtra(getContextId(), traceId, serviceName, "GetUserCouponStore", request, buildHeaders(header),object : IProtocolCallback<BatchRequest>{
            override fun get(): BatchRequest {
                return  BatchRequest()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<BatchRequest>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })

    }

    /**
     * Sent under "GetUserProps"; the success listener gets GetUserPropsResponse.
     */
    override fun getUserProps(
        request: GetUserPropsRequest,
        success: ISuccess<GetUserPropsResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "GetUserProps", request, buildHeaders(header),object : IProtocolCallback<GetUserPropsResponse>{
            override fun get(): GetUserPropsResponse {
                return  GetUserPropsResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<GetUserPropsResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })
    }

    /**
     * Sent under "PayPreCheck"; the success listener gets PayPreCheckResponse.
     */
    override fun payPreCheck(
        request: PayPreCheckRequest,
        success: ISuccess<PayPreCheckResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "PayPreCheck", request, buildHeaders(header),object : IProtocolCallback<PayPreCheckResponse>{
            override fun get(): PayPreCheckResponse {
                return  PayPreCheckResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<PayPreCheckResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })
    }

    /**
     * The request is a ProfileMessage sent under "ReportGooglePurchase"; the success listener gets
     * ReportGooglePurchaseResponse.
     */
    override fun reportGooglePurchase(
        request: ProfileMessage,
        success: ISuccess<ReportGooglePurchaseResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "ReportGooglePurchase", request, buildHeaders(header),object : IProtocolCallback<ReportGooglePurchaseResponse>{
            override fun get(): ReportGooglePurchaseResponse {
                return  ReportGooglePurchaseResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<ReportGooglePurchaseResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })
    }

    /**
     * Takes a Notice2 request, sends it under "ToInfo" and expects a ToInfoResponse.
     */
    override fun toInfo(
        request: Notice2,
        success: ISuccess<ToInfoResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "ToInfo", request, buildHeaders(header),object : IProtocolCallback<ToInfoResponse>{
            override fun get(): ToInfoResponse {
                return  ToInfoResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<ToInfoResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })
    }

    /**
     * Takes a TrafficStats2 request, sends it under "UseItem" and expects a UseItemResponse.
     */
    override fun useItem(
        request: TrafficStats2,
        success: ISuccess<UseItemResponse>?,
        failure: IFail?,
        header: Map<String, String>?
    ) {
        sendRequest(getContextId(), serviceName, "UseItem", request, buildHeaders(header),object : IProtocolCallback<UseItemResponse>{
            override fun get(): UseItemResponse {
                return  UseItemResponse()
            }

            override fun onProtocolSuccess(response: ProtocolResponse<UseItemResponse>) {
                if (success != null) {
                    success.onSuccess(response)
                }
            }

            override fun onProtocolFail(
                error: ProtocolFailResult,
                e: java.lang.Exception?
            ) {
                if (failure != null) {
                    failure.onFail(error, e)
                }
            }

        })
    }

    /**
     * Runs once per request and invokes headerSupplier each time, so supplied defaults can change
     * between calls. toMutableMap copies the supplied map, so the supplier's own map is never
     * changed here.
     */
    fun buildHeaders(header: Map<String, String>?): Map<String, String> {
        val result = headerSupplier?.invoke()?.toMutableMap() ?: mutableMapOf()
        // Per-call entries override defaults on equal keys. Example: defaults {a=1, b=2} with
        // header {b=9} give {a=1, b=9}; if both are null, the result is an empty map.
        header?.let { result.putAll(it) }
        return result


    }

    /**
     * Replaces any earlier sender; later calls use the new one, and requests already handed to the
     * old sender stay with it.
     */
    override fun initSender(sender: IProtocolSender) {
        this.sender = sender
    }

    /**
     * Takes a non-null function, so once set, the timestamp fallback in getContextId cannot be
     * brought back through this method.
     */
    override fun setContextId(id: () -> String) {
        contextIdSupplier = id
    }

    /**
     * Accepts null, which clears the supplier; buildHeaders then starts from an empty map.
     */
    override fun setHeader(h: (() -> Map<String, String>?)?) {
        headerSupplier = h
    }
    /**
     * Returns the supplier's value, or else the current epoch milliseconds as a decimal string, so
     * two requests in the same millisecond share that fallback id.
     */
    fun getContextId(): String {
        val contextId = contextIdSupplier?.invoke() ?: System.currentTimeMillis().toString()
        return contextId
    }


    // Requests are dropped while no sender has been set
    fun <T : MessageNano?> sendRequest(
        contextId: String,
        serviceTag: String,
        methodName: String,
        request: MessageNano,
        header: Map<String, String>,
        callback: IProtocolCallback<T>
    ) {

        // The plain path always passes null as extra; there is no return value or error when
        // sender is null.
        sender?.send(contextId, null, serviceTag, methodName, request, header, callback)
    }

    /**
     * Same as sendRequest except that extra is passed through; callers here pass a traceId that
     * may be null.
     */
    fun <T : MessageNano?> sendRequestWithExtra(
        contextId: String,
        extra: String?,
        serviceTag: String,
        methodName: String,
        request: MessageNano,
        header: Map<String, String>,
        callback: IProtocolCallback<T>
    ) {

        // When sender is null, the callback is never invoked, so neither listener hears about the
        // dropped request.
        sender?.send(contextId, extra, serviceTag, methodName, request, header, callback)
    }

    companion object {
        /**
         * The one tag shared by every call in this class; changing it redirects every method at
         * once.
         */
        val serviceName = "TurnoverSvcYrpcService"


    }
}
