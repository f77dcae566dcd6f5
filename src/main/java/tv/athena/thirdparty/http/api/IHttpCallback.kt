/*
 * Receives either the status code with the body text or a failure message.
 */
package tv.athena.thirdparty.http.api

/**
 * @Description  请求回调
 */
interface IHttpCallback {
    fun onResponse(statusCode: Int, result: String)
    fun onFailure(message: String, t: Throwable?)
}
