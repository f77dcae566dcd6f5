/*
 * Keeps one shared OkHttpClient, configured from the HttpServiceImpl passed to setHttpService, and
 * turns each UploadRequestImpl into an OkHttp call. A request first passes the service's request
 * interceptors, which mark it executed and stamp a start time; buildCall then adds the URL, the
 * headers, the method and a body chosen by buildBody. enqueue runs the call asynchronously and
 * sends non-2xx statuses to onFailure, while execute runs it synchronously and returns null when
 * the request is blocked or an exception is thrown. Response interceptors see each finished
 * exchange along with its elapsed milliseconds. setHttpService must be called before any other
 * method, because both the client and the service are lateinit.
 */
package tv.athena.http

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import okio.ByteString
import org.json.JSONArray
import org.json.JSONObject
import app.net.ProxyDns
import app.net.RequestCacheInterceptor
import app.net.ResponseCacheInterceptor
import app.net.RetryInterceptor
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback
import tv.athena.http.exception.HttpException
import tv.athena.util.AppContextUtil
import tv.athena.util.FileUtil

/**
 * HttpService extension method for process of http.
 */
internal object AuthModel {
    val TAG = "HttpManager"
    /**
     * These are default content types that buildRequestBody uses only when the request has no
     * non-empty Content-Type header.
     */
    private val MEDIA_TYPE_TEXT: MediaType? = "text/plain; charset=utf-8".toMediaTypeOrNull()
    private val MEDIA_TYPE_STREAM: MediaType? = "application/octet-stream".toMediaTypeOrNull()
    private val MEDIA_TYPE_JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

    /**
     * Built by initClient and shared by every call created in buildCall, so new service settings
     * apply only after setHttpService rebuilds it.
     */
    private lateinit var mOkHttpClient: OkHttpClient
    private lateinit var mHttpService: HttpServiceImpl

    /**
     * Multipart build multi part body
     *
     * @param request the request of [UploadRequestImpl]
     * @return the [RequestBody]
     */
    fun <T> buildMultipartBody(request: UploadRequestImpl<T>): RequestBody {
        // Parts are added in a fixed order: file parts from getMultiPartBodies first, then each
        // http param as a plain form field. If no multipart type is given or it does not parse,
        // MultipartBody.Builder keeps its default type.
        val builder = MultipartBody.Builder()
        request.getMultiPartType()?.toMediaTypeOrNull()?.let {
            builder.setType(it)
        }
        request.getMultiPartBodies()?.let {
            for (multipartBody in it) {
                // Each file part takes its media type from its own mimeType, and an unparsable
                // mimeType gives a null media type for that part.
                builder.addFormDataPart(multipartBody.name, multipartBody.fileName, RequestBody.create(multipartBody.mimeType.toMediaTypeOrNull(), multipartBody.file))
            }
        }

        request.getHttpParamMap()?.let {
            for ((key, value) in it) {
                builder.addFormDataPart(key, value)
            }
        }
        return builder.build()
    }

    /**
     * Init client.
     */
    fun initClient() {
        // connectTimeout is applied in seconds, but readTimeout and writeTimeout in milliseconds.
        // For example, a readTimeout of 15000 means 15 s, while a connectTimeout of 15 means 15 s.
        val clientBuilder = OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .followSslRedirects(true)
                .connectTimeout(mHttpService.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(mHttpService.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(mHttpService.writeTimeout, TimeUnit.MILLISECONDS)

        // A resolver supplied by the service is wrapped in ProxyDns; without one, OkHttp's default
        // DNS is used.
        mHttpService.dns?.let {
            clientBuilder.dns(ProxyDns(it))
        }

        // Retry interceptors
        if (mHttpService.currentRetryCount > 0) {
            // RetryInterceptor is added as an application interceptor only when the count is
            // positive, so a count of 0 relies on retryOnConnectionFailure alone.
            clientBuilder.addInterceptor(RetryInterceptor(mHttpService.currentRetryCount))
        }

        if (mHttpService.useCache) {
            // 10 MiB
            val cacheFile = File(FileUtil.getCacheDir(AppContextUtil.getContext()).toString(), "network")
            // The cache size is 10 * 1024 * 1024 = 10,485,760 bytes, stored in a "network" folder
            // inside the app cache directory.
            val cache = Cache(cacheFile, 10 * 1024 * 1024.toLong())
            clientBuilder.cache(cache)
            // Registered as a network interceptor, it sees server responses before the Cache
            // stores them. RequestCacheInterceptor runs at the application level instead, and both
            // use the same cacheMaxAge.
            clientBuilder.addNetworkInterceptor(ResponseCacheInterceptor(mHttpService.cacheMaxAge))
            clientBuilder.addInterceptor(RequestCacheInterceptor(mHttpService.cacheMaxAge))
        }

        if (mHttpService.useLog) {
            val httpLoggingInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
                override fun log(message: String) {
                    HttpLogger.Default.log("HttpLog", " $message")
                }

            })
            // BASIC logs only the request and response lines, not headers or bodies, and each line
            // is forwarded to HttpLogger under the tag HttpLog.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)
            clientBuilder.addInterceptor(httpLoggingInterceptor)
        }

        mHttpService.hostnameVerifier?.let { verifier ->
            clientBuilder.hostnameVerifier(verifier)
        }

        // Application interceptors run in the order they were added: retry, then request cache,
        // then logging.
        mOkHttpClient = clientBuilder.build()
    }

    /**
     * Intercept request boolean.
     *
     * @param request the request
     * @return the boolean
     */
    private fun <T> interceptRequest(request: UploadRequestImpl<T>): Boolean {
        // Interceptors run in list order, and the first one that returns false stops the rest. The
        // request is then left unmarked and without a start time.
        mHttpService.requestInterceptors.forEach { interceptor ->
            if (!interceptor.intercept(request)) {
                return false
            }
        }

        request.setExecuted(true)
        // The current wall-clock time is stored here, and interceptResponse later subtracts it to
        // report elapsed milliseconds.
        request.setTimeout(System.currentTimeMillis())

        return true
    }

    /**
     * Returns true if the text parses as a JSON object or array. Parse exceptions are swallowed,
     * so plain text or a bare scalar such as "42" returns false.
     */
    private fun isJson(jsonStr: String): Boolean {
        try {
            JSONObject(jsonStr)
            return true
        } catch (e: Exception) {

        }
        try {
            JSONArray(jsonStr)
            return true
        } catch (e: Exception) {

        }
        return false
    }

    /**
     * Intercept response.
     *
     * @param request  the request
     * @param response the response
     */
    private fun <T> interceptResponse(request: UploadRequestImpl<T>,
                                      response: ResponseImpl<*>?,
                                      t: IOException?) {
        // Every response interceptor is called, with no early exit. On a transport failure,
        // response is null and t carries the exception.
        mHttpService.responseInterceptors.forEach { interceptor ->
            interceptor.intercept(request, response, System.currentTimeMillis() - request.getTimeout(), t)
        }
    }

    /**
     * Build a [Call] according to the request parameters
     *
     * @param request  the request of [UploadRequestImpl]
     * @return the [Call]
     */
    private fun <T> buildCall(request: UploadRequestImpl<T>): Call {
        val requestBuilder = Request.Builder()

        // build request url
        requestBuilder.url(request.getRequestUrl())

        // build http request header
        request.getHeaderMap()?.let {
            for ((key, value) in it) {
                requestBuilder.addHeader(key, value)
            }
        }

        // build request of request body
        requestBuilder.method(request.getHttpMethod(), buildBody(request))
        // The call is only created here, not started; enqueue or execute starts it.
        return mOkHttpClient.newCall(requestBuilder.build())
    }

    /**
     * Build body request body.
     *
     * @param request the request of params
     * @return the [RequestBody]
     */
    private fun <T> buildBody(request: UploadRequestImpl<T>): RequestBody? {
        // The first source present wins: multipart parts, then http params, then the raw body. A
        // request with both multipart parts and params therefore carries the params inside the
        // multipart body, not in a form body.
        val body = when {
            request.getMultiPartBodies() != null -> buildMultipartBody(request)
            request.getHttpParamMap() != null -> buildFormBody(request)
            request.getBody() != null -> buildRequestBody(request)
            else -> null
        }

        // The body is wrapped in ProgressRequestBody only when a listener exists and a body was
        // built. Otherwise the plain body is returned, which may be null.
        return request.getProgressListener()?.let { listener ->
            body?.let {
                ProgressRequestBody(it, listener)
            };
        } ?: body
    }

    /**
     * Build request body.
     *
     * @param request the request
     * @return the [RequestBody]
     */
    private fun buildRequestBody(request: UploadRequestImpl<*>): RequestBody {
        val body = request.getBody()
        val shouldBeRequest = body
        val contentType = request.getHeader("Content-Type")

        // 如果使用者没有设置Content-Type，则根据传递的对象类型，设置默认的类型
        var mediaType: MediaType? = null
        // An explicit, non-empty Content-Type overrides every default below. If that header cannot
        // be parsed, mediaType stays null and the default applies.
        if (!(contentType == null || contentType.isNullOrEmpty())) mediaType = contentType.toMediaTypeOrNull()
        // For example, a String body {"a":1} with no Content-Type is sent as application/json,
        // while a=1 is sent as text/plain. A RequestBody passes through unchanged and ignores the
        // header, and any other type is sent as its toString() with only the explicit media type.
        return when (shouldBeRequest) {
            is String -> {
                /**
                 * 因为字符串有可能是json字符串，所以此处需要做兼容处理
                 */
                if (isJson(shouldBeRequest)) {
                    return RequestBody.create(mediaType ?: MEDIA_TYPE_JSON, shouldBeRequest.toString())
                }
                return RequestBody.create(mediaType ?: MEDIA_TYPE_TEXT, shouldBeRequest)
            }
            is JSONObject, is JSONArray -> RequestBody.create(mediaType ?: MEDIA_TYPE_JSON, shouldBeRequest.toString())
            is ByteString -> RequestBody.create(mediaType ?: MEDIA_TYPE_STREAM, shouldBeRequest)
            is File -> RequestBody.create(mediaType ?: MEDIA_TYPE_STREAM, shouldBeRequest)
            is ByteArray -> RequestBody.create(mediaType ?: MEDIA_TYPE_STREAM, shouldBeRequest)
            is RequestBody -> shouldBeRequest
            else -> RequestBody.create(mediaType, shouldBeRequest.toString())
        }
    }

    /**
     * Sets http service.
     *
     * @param request the http service
     */
    fun setHttpService(request: HttpServiceImpl) {
        // Each call replaces the service and rebuilds the client, so the previous client and its
        // settings are dropped.
        mHttpService = request
        initClient()
    }

    /**
     * Build response response.
     *
     * @param request  the request of [UploadRequestImpl]
     * @param response the response of [Response]
     * @return the [ResponseImpl]
     */
    private fun <T> buildResponse(request: UploadRequestImpl<T>, response: Response?): ResponseImpl<T> {
        // The response type passed here is what ResponseImpl.result later uses to choose string,
        // stream or JSON decoding.
        val httpResponse = ResponseImpl<T>(request.getResponseType())

        // With a null response only the defaults remain (status -1 and no headers), yet the
        // response interceptors are still notified below.
        response?.let {
            httpResponse.setStatusCode(it.code)

            // The body is stored unread; ResponseImpl reads it later, on demand.
            httpResponse.setBody(it.body)

            var r = request as IRequest<T>
            httpResponse.setRequest(r)

            // OkHttp's toMultimap lowercases header names, and only the first value of a repeated
            // header is kept. For example, two Set-Cookie lines leave just the first.
            val map = it.headers.toMultimap();
            map?.let {
                for ((key, value) in it.entries) {
                    httpResponse.headerMap().put(key, value[0])
                }
            }
        }
        // Runs on the success path of both enqueue and execute, before any status check.
        interceptResponse(request, httpResponse, null)
        return httpResponse
    }

    /**
     * Enqueue callback of http callback result.
     *
     * @param request  the request of [UploadRequestImpl]
     * @param callback the callback of [ICallback]
     */
    fun <T> enqueue(request: UploadRequestImpl<T>, callback: ICallback<T>) {
        // interceptor
        if (!interceptRequest(request)) {
            // A blocked request fails with code -1, and no call is created.
            callback.onFailure(request, HttpException(-1, "requestInterceptors make this request stop "))
            return
        }

        request.setCall(buildCall(request))

        // 在 okhttp 中，底层使用线程池来进行 http 数据的交互，因此能够保证回调在线程中进行
        val call = request.getCall()
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // interceptor for process response before handle response
                interceptResponse(request, null, e)
                // Transport errors reach the caller as the raw IOException, after the response
                // interceptors have seen it.
                callback.onFailure(request, e)
            }

            override fun onResponse(call: Call, response: Response) {
                val httpResponse = buildResponse(request, response)
                // 在某些主动使出错的回调的情况下，不应该再将结果进行回调，因为这种回调是不符合 http2xx 回调规则的
                var statusCode = httpResponse.getStatusCodeOrNull() ?: -1
                // Only statuses 200 to 299 reach onResponse. For example, a 404 calls onFailure
                // with HttpException(404, message), after the interceptors have already seen the
                // response.
                if (statusCode !in 200..299) {
                    callback.onFailure(request, if (response != null) HttpException(response.code, response.message) else null)
                    return
                }
                callback.onResponse(httpResponse)
            }
        })
    }

    /**
     * Execute responsecallable [Call] to get respone
     *
     * @param request the request of [UploadRequestImpl]
     * @return the response
     */
    fun <T> execute(request: UploadRequestImpl<T>): IResponse<T>? {
        // A blocked request returns null without building a call, the same result as a failed one,
        // so the return value does not tell the two cases apart.
        if (!interceptRequest(request)) {
            return null
        }
        request.setCall(buildCall(request))
        var response: IResponse<T>? = null
        try {
            // Unlike enqueue, execute returns non-2xx responses as they are, so the caller must
            // check statusCode. Any exception from the call is logged and yields null, without
            // notifying the response interceptors.
            response = buildResponse(request, request.getCall()?.execute())
        } catch (e: Exception) {
            HttpLogger.Default.error(TAG, "execute onResponse()->  :HTTP ERROR  ", e)
        }
        return response
    }

    /**
     * Build form body request body.
     *
     * @param request the request
     * @return the request body
     */
    private fun <T> buildFormBody(request: UploadRequestImpl<T>): RequestBody {
        // Produces an application/x-www-form-urlencoded body, and FormBody.Builder percent-encodes
        // keys and values.
        val builder = FormBody.Builder()

        request.getHttpParamMap()?.let {
            for ((key, value) in it) {
                builder.add(key, value)
            }
        }
        return builder.build()
    }
}
