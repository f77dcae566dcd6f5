/*
 * Describes one HTTP request typed by its result T. Setters return the request so url, method,
 * params and headers chain. Then execute runs it synchronously and returns a nullable IResponse,
 * or enqueue runs it with an ICallback.
 */
package tv.athena.http.api

import tv.athena.http.api.callback.ICallback

interface IRequest<T> {

    /**
     * execute sync request
     */
    fun execute(): IResponse<T>?

    /**
     * execute async request
     */
    fun enqueue(p0: ICallback<T>)

    /**
     * Attempts to cancel this request.
     */
    fun cancel(): Boolean

    fun isCanceled(): Boolean

    fun getUrl(): String?

    fun getMethod(): String

    fun setUrl(url: String): IRequest<T>

    fun setMethod(method: String): IRequest<T>

    /**
     * The value may be null here, while addHttpParams takes a map with non-null values.
     */
    fun addHttpParam(name: String, value: String?): IRequest<T>

    fun addHttpParams(params: MutableMap<String, String>?): IRequest<T>

    fun getHttpParam(name: String): String?

    fun getHttpParams(): Map<String, String>?

    fun addHeader(name: String, value: String?): IRequest<T>

    fun addHeaders(headers: MutableMap<String, String>?): IRequest<T>

    fun getHeader(name: String): String?

    fun getHeaders(): Map<String, String>?

    fun setBody(p0: Any)
}
