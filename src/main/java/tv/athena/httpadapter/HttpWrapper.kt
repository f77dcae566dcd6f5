/*
 * Holds a request's url and method plus success and failure handlers, with no-op defaults.
 */
package tv.athena.httpadapter

import tv.athena.http.api.IRequest

class HttpWrapper<T> {
    /**
     * url
     */
    var url: String = ""
    /**
     * http method 默认GET
     */
    var method: String = "GET"

    /**
     * 请求成功
     */
    var onSuccess: (T) -> Unit = {}
    /**
     * 请求失败
     */
    var onFail: (IRequest<T>, Throwable) -> Unit = { _, _ -> }

}
