/*
 * Holds one HTTP response's status, its first-value headers, the request that produced it and its
 * unread body, and converts that body on demand to the type given at construction. readBodyString
 * reads the OkHttp body at most once and caches the text, so result and readBodyString can be
 * called again without rereading. result returns a String or an InputStream when the type is one
 * of those classes, and otherwise decodes JSON.
 */
package tv.athena.http

import java.io.InputStream
import java.lang.reflect.Type
import okhttp3.ResponseBody
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import com.dorvarex.velsanor.framework.util.JsonUtil

class ResponseImpl<T> : IResponse<T> {
    /**
     * Starts at -1, so a response never filled from the network reports -1. getStatusCodeOrNull
     * returns null only after setStatusCode(null).
     */
    private var mStatusCode: Int? = -1
    private val mHeaders = mutableMapOf<String, String>()
    private var mRequest: IRequest<T>? = null
    private val responseType: Type
    private var responseBody: ResponseBody? = null
    private var bodyString: String? = null
    /**
     * Set after the first read, so the consumed body is never read again, even when that read
     * produced null or an empty string.
     */
    private var bodyRead = false

    constructor(responseType: Type) {
        this.responseType = responseType
    }

    override val result: T? get() {
        try {
            val type = responseType
            // Only a plain Class is tested here; a parameterized type such as List<String> goes
            // straight to JSON decoding.
            if (type is Class<*>) {
                if (String::class.java.isAssignableFrom(type)) {
                    return readBodyString() as T?
                } else if (InputStream::class.java.isAssignableFrom(type)) {
                    return responseBody?.byteStream() as T?
                }
            }
            // Any failure is swallowed and result returns null. This includes a null body hitting
            // !! and malformed JSON.
            return JsonUtil.fromJson<T>(readBodyString()!!, responseType)
        } catch (e: Exception) {
        }
        return null
    }

    fun readBodyString(): String? {
        if (!bodyRead && (bodyString == null || bodyString!!.isEmpty())) {
            bodyString = responseBody?.string()
            bodyRead = true
        }
        return bodyString
    }

    override fun getHeader(key: String): String? {
        return mHeaders[key]
    }

    override val headers: Map<String, String> get() {
        return mHeaders
    }

    override val request: IRequest<T>? get() {
        return mRequest
    }

    fun headerMap(): MutableMap<String, String> {
        return mHeaders
    }

    fun setStatusCode(code: Int?) {
        mStatusCode = code
    }

    fun getStatusCodeOrNull(): Int? {
        return mStatusCode
    }

    /**
     * 为了适配 IResponse 协议
     */
    override val statusCode: Int get() {
        return mStatusCode ?: -1
    }

    fun setRequest(request: IRequest<T>?) {
        this.mRequest = request
    }

    fun setBody(body: ResponseBody?) {
        responseBody = body
    }

    override fun toString(): String {
        return "ResponseImpl(mCode=$mStatusCode, mHeaders=$mHeaders)"
    }
}
