/*
 * Implements IHttp by delegating to the IHttpService found through Axis. Each request method
 * builds a client for the annotated Api interface, enqueues the call, and adapts the library's
 * ICallback to the module's IHttpCallback. The class is registered as the IHttp service and keeps
 * no state of its own, so the three request methods can be called in any order.
 */
package tv.athena.thirdparty.http.impl

import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.HeaderMap
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Url
import tv.athena.http.api.callback.ICallback
import tv.athena.thirdparty.http.api.IHttp
import tv.athena.thirdparty.http.api.IHttpCallback
import tv.athena.core.axis.Axis

/**
 * @Description Http Wrapper
 */
@ServiceRegister(serviceInterface = IHttp::class)
class HttpWrapper : IHttp, AxisLifecycle {

    interface Api {
        @Get
        fun requestGet(@Url targetUrl: String): IRequest<String>

        @Get
        fun requestGetWithHeader(@Url targetUrl: String, @HeaderMap header:Map<String, String>): IRequest<String>

        @Post
        fun requestPost(@Url targetUrl: String, @PostParamMap params: Map<String, String>): IRequest<String>
    }

    override fun requestByGet(url: String, callback: IHttpCallback) {
        // The service and client are looked up again on every call. If Axis has no IHttpService,
        // or create or requestGet yields null, the safe-call chain stops and the callback is never
        // invoked.
        Axis.getService(IHttpService::class.java)
            ?.create(Api::class.java)
            ?.requestGet(url)
            ?.enqueue(object : ICallback<String> {
                override fun onFailure(request: IRequest<String>, e: Throwable?) {
                    callback.onFailure("requestByGet fail", e)
                }

                override fun onResponse(response: IResponse<String>) {
                    // A null body is reported as an empty string, so callers always receive
                    // non-null text.
                    callback.onResponse(response.statusCode, response.result ?: "")
                }
            })
    }

    override fun requestByGetWithHeader(
        url: String,
        header: Map<String, String>,
        callback: IHttpCallback
    ) {
        // Same flow as requestByGet, with the header map attached to the request.
        Axis.getService(IHttpService::class.java)
            ?.create(Api::class.java)
            ?.requestGetWithHeader(url, header)
            ?.enqueue(object : ICallback<String> {
                override fun onFailure(request: IRequest<String>, e: Throwable?) {
                    callback.onFailure("requestByGet fail", e)
                }

                override fun onResponse(response: IResponse<String>) {
                    callback.onResponse(response.statusCode, response.result ?: "")
                }
            })
    }

    override fun requestByPost(url: String, params: Map<String, String>, callback: IHttpCallback) {
        // Same flow again, with params sent through the POST parameter map.
        Axis.getService(IHttpService::class.java)
            ?.create(Api::class.java)
            ?.requestPost(url, params)
            ?.enqueue(object : ICallback<String> {
                override fun onFailure(request: IRequest<String>, e: Throwable?) {
                    callback.onFailure("requestByGet fail", e)
                }

                override fun onResponse(response: IResponse<String>) {
                    callback.onResponse(response.statusCode, response.result ?: "")
                }
            })
    }


    /**
     * Nothing is set up or torn down here, because every request resolves its service at the
     * moment it is made.
     */
    override fun init() {

    }

    override fun unInit() {
    }
}
