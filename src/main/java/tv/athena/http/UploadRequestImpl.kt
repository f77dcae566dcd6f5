/*
 * Holds everything one upload request needs: URL, method, headers, params, multipart parts, body,
 * progress listener, timeout and the OkHttp Call. Public setters return this for chaining, and
 * internal getters expose the same fields to the sending code. enqueue and execute hand the
 * request to AuthModel. cancel and isCanceled act only after setCall has stored a Call; before
 * that they return false. The header map, param map and part list are created on first add, so
 * their getters return null until then. getResponseType may only be called after setResponseType.
 */
package tv.athena.http

import java.lang.reflect.Type
import okhttp3.Call
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.IResponse
import tv.athena.http.api.IUpLoadRequest
import tv.athena.http.api.callback.ICallback
import tv.athena.http.api.callback.IProgressListener

/**
 * 上传请求
 *
 */
class UploadRequestImpl<T> : IUpLoadRequest<T> {
    private var url: String = ""
    /**
     * The method defaults to GET unless setMethod is called.
     */
    private var method: String = "GET"
    private var headers: MutableMap<String, String>? = null
    private var httpParams: MutableMap<String, String>? = null
    private var multiPartBodies: MutableList<IMultipartBody>? = null

    /**
     * This flag is written only through setExecuted and is read only by toString.
     */
    private var isExecuted: Boolean = false
    private var multiPartType: String? = null
    private var body: Any? = null
    /**
     * Reading this through getResponseType before setResponseType throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mResponseType: Type
    private var progressListener: IProgressListener? = null
    private var call: Call? = null
    private var timeout: Long = 0

    override fun setUrl(url: String): UploadRequestImpl<T> {
        this.url = url
        return this
    }

    override fun getUrl(): String {
        return url
    }

    override fun setMethod(method: String): UploadRequestImpl<T> {
        this.method = method
        return this
    }

    override fun getMethod(): String {
        return method
    }

    override fun addHeaders(headers: MutableMap<String, String>?): UploadRequestImpl<T> {
        // A null map is ignored. Entries whose names already exist are overwritten by the new
        // values.
        if (headers != null) {
            ensureHeaders()
            this.headers?.putAll(headers)
        }
        return this
    }

    override fun addHeader(name: String, value: String?): UploadRequestImpl<T> {
        // A null value is skipped rather than stored. Adding the same name again replaces the
        // earlier value.
        if (value != null) {
            ensureHeaders()
            this.headers?.put(name, value)
        }

        return this
    }

    /**
     * This returns the live map, so changes made through it alter the request's headers.
     */
    override fun getHeaders(): MutableMap<String, String>? {
        return headers
    }

    override fun getHeader(s: String): String? {
        return headers?.get(s)
    }

    override fun addHttpParam(name: String, value: String?): UploadRequestImpl<T> {
        if (value != null) {
            ensureHttpParams()
            httpParams?.put(name, value)
        }
        return this
    }

    override fun addHttpParams(params: MutableMap<String, String>?): UploadRequestImpl<T> {
        if (params != null) {
            ensureHttpParams()
            this.httpParams?.putAll(params)
        }
        return this
    }

    override fun getHttpParam(name: String): String? {
        return httpParams?.get(name)
    }

    override fun getHttpParams(): MutableMap<String, String>? {
        return httpParams
    }

    /**
     * This and setBody2 write the same field; only setBody2 accepts null.
     */
    override fun setBody(o: Any) {
        this.body = o
    }

    override fun setProgressListener(progressListener: IProgressListener): UploadRequestImpl<T> {
        this.progressListener = progressListener
        return this
    }

    override fun enqueue(callback: ICallback<T>) {
        AuthModel.enqueue(this, callback)
    }

    override fun execute(): IResponse<T>? {
        return AuthModel.execute(this)
    }

    override fun cancel(): Boolean {
        // With no Call stored yet, nothing is cancelled and the result below is false.
        call?.cancel()
        // The result is the Call's canceled state after the cancel attempt.
        return call?.isCanceled() ?: false
    }

    override fun isCanceled(): Boolean {
        return call?.isCanceled() ?: false
    }

    private fun ensureHeaders() {
        if (headers == null) {
            headers = mutableMapOf()
        }
    }

    private fun ensureHttpParams() {
        if (httpParams == null) {
            httpParams = mutableMapOf()
        }
    }

    /**
     * Parts are kept in the order they are added, and duplicates are allowed.
     */
    fun addMultipartBody(args: IMultipartBody): UploadRequestImpl<T> {
        if (multiPartBodies == null) {
            multiPartBodies = mutableListOf()
        }
        multiPartBodies?.add(args)
        return this
    }

    fun addMultipartBodies(args: List<IMultipartBody>): UploadRequestImpl<T> {
        if (multiPartBodies == null) {
            multiPartBodies = mutableListOf()
        }
        multiPartBodies?.addAll(args)
        return this
    }

    internal fun setMultiPartType(multiPartType: String): UploadRequestImpl<T> {
        this.multiPartType = multiPartType
        return this
    }

    internal fun getMultiPartType(): String? {
        return multiPartType
    }

    internal fun setResponseType(responseType: Type) {
        this.mResponseType = responseType
    }

    internal fun getResponseType(): Type {
        return mResponseType
    }

    internal fun setExecuted(isExecuted: Boolean) {
        this.isExecuted = isExecuted
    }

    internal fun getHttpParamMap(): MutableMap<String, String>? {
        return this.httpParams
    }

    internal fun getHeaderMap(): MutableMap<String, String>? {
        return this.headers
    }

    internal fun getHttpMethod(): String {
        return this.method
    }

    internal fun setBody2(body: Any?) {
        this.body = body
    }

    internal fun getBody(): Any? {
        return this.body
    }

    internal fun getProgressListener(): IProgressListener? {
        return progressListener
    }

    internal fun getRequestUrl(): String {
        return this.url
    }

    fun setTimeout(timeout: Long) {
        this.timeout = timeout
    }

    internal fun getTimeout(): Long {
        return timeout
    }

    internal fun getMultiPartBodies(): List<IMultipartBody>? {
        return multiPartBodies
    }

    internal fun getCall(): Call? {
        return call
    }

    internal fun setCall(call: Call?) {
        this.call = call
    }

    /**
     * The label reads RequestImpl. The body, listener, timeout and multipart parts are left out of
     * the text.
     */
    override fun toString(): String {
        return ("RequestImpl(mUrl='" + url + '\'' + ", mMethod='" + method + '\'' + ", mHeaders=" + headers
                + ", mParams=" + httpParams + ", mIsExecuted=" + isExecuted
                + ",  mMultiPartType=" + multiPartType + ")")
    }
}
