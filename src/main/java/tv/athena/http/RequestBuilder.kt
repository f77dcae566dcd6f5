package tv.athena.http

import android.util.Log
import kotlin.text.contains
import tv.athena.http.api.IMultipartBody

/**
 * 请求数据装配类，提供常见 http 请求方法的接口，例如 url 构造、method 设置、多参录入、header 添加、上传文件等等
 */
class RequestBuilder<T> {
    /**
     * Each builder fills exactly one request object.
     */
    private var request: UploadRequestImpl<T> = UploadRequestImpl()
    private val urlBuilder = StringBuilder()
    private val paramsBuilder = StringBuilder()
    private var urlOverride: String? = null
    private var url: String = ""

    /**
     * 设置基本的请求 URL
     *
     * @param url
     */
    fun url(url: String): RequestBuilder<T> {
        Log.e("HttpService:", "builder   --url:${url}")
        this.url = url
        return this
    }

    /**
     * 根据以上请求数据，构建 HTTP 请求核心数据，包括 URL 、请求类型、参数等等信息
     *
     * @return request 请求核心数据封装类
     */
    fun build(): UploadRequestImpl<T> {
        request.setUrl(buildUrl())
        return request
    }

    /**
     * 构建 URL 路径，并且添加参数，例如：http://****/message?code=0&tag=1&id=2
     *
     * @return url 最终的 URL 路径
     */
    private fun buildUrl(): String {
        urlBuilder.apply {
            this@RequestBuilder.urlOverride?.let {
                // The override replaces the base URL entirely.
                append(it)
            } ?: append(this@RequestBuilder.url)
            if (paramsBuilder.isNotEmpty()) {
                // "?" is added only when the URL has none yet.
                if (!this.contains("?")) {
                    append("?")
                }
                // Drops the trailing "&"; for example "code=0&tag=1&" becomes "code=0&tag=1".
                append(paramsBuilder.deleteCharAt(paramsBuilder.length - 1))
            }
        }
        return urlBuilder.toString()
    }

    /**
     * 外部采用键值对的方式，添加参数
     *
     * @param params 参数内容
     */
    fun addParams(params: Map<String, String>): RequestBuilder<T> {
        params.forEach{param ->
            paramsBuilder.append(param.key).append("=").append(param.value).append("&")
        }
        return this
    }

    /**
     * 采用 httpParams 数据结构存储参数，算是二次封装，也可以理解为一种参数存储策略
     *
     * @param httpParam 参数内容
     * @return 自身
     */
    fun addHttpParams(httpParam: Map<String, String>): RequestBuilder<T> {
        // Unlike addParams, these go into the request body as form or multipart fields, not into
        // the URL.
        request.addHttpParams(httpParam.toMutableMap())
        return this
    }

    /**
     * 设置请求类型，是 GET ？还是 POST ？还是 DELETE ？等等
     *
     * @param method 请求类型
     * @return 自身
     */
    fun method(method: String): RequestBuilder<T> {
        request.setMethod(method)
        return this
    }

    /**
     * 采用 multipart 上传文件的时候，设置 Content-type 字段
     *
     * @param multiPartType multipart 类型
     * @return 自身
     */
    fun multiPartType(multiPartType: String): RequestBuilder<T> {
        request.setMultiPartType(multiPartType)
        return this
    }

    /**
     * 请求的数据内容，可以是任意格式
     *
     * @param body 数据内容
     * @return 自身
     */
    fun body(body: Any): RequestBuilder<T> {
        request.setBody2(body)
        return this
    }

    /**
     * 添加一个头部参数
     *
     * @param name 参数名称
     * @param value 参数值
     */
    fun header(name: String, value: String): RequestBuilder<T> {
        request.addHeader(name, value)
        return this
    }

    /**
     * 添加一个头部参数
     *
     * @param headers 头部参数集
     */
    fun headers(headers: Map<String, String>): RequestBuilder<T> {
        request.addHeaders(headers.toMutableMap())
        return this
    }

    /**
     * 设置后将代替基本的请求 URL
     */
    internal fun setUrlOverride(url: String?) {
        // When non-null, buildUrl uses this instead of url.
        this@RequestBuilder.urlOverride = url
    }

    fun param(name: String, value: String): RequestBuilder<T> {
        paramsBuilder.append(name).append("=").append(value).append("&")
        return this
    }

    fun multipart(args: IMultipartBody): RequestBuilder<T> {
        request.addMultipartBody(args)
        return this
    }

    fun multiparts(args: List<IMultipartBody>): RequestBuilder<T> {
        request.addMultipartBodies(args)
        return this
    }

    fun httpParam(name: String, value: String): RequestBuilder<T> {
        request.addHttpParam(name, value)
        return this
    }
}
