package tv.athena.httpadapter

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback

class HttpWrapperCallback<T:Any> : ICallback<T> {
    /**
     * Both must be set before any callback fires, or reading them throws.
     */
    lateinit var request:IRequest<T>
    lateinit var wrapper: HttpWrapper<T>
    override fun onResponse(p0: IResponse<T>) {
        // A response with a null result counts as a failure and reports its status code.
        p0.result?.let { wrapper.onSuccess(it) }?:let {
            wrapper.onFail(request, Exception("statusCode :${p0.statusCode} result is null"))
        }
    }

    override fun onFailure(p0: IRequest<T>, p1: Throwable?) {
        wrapper.onFail(p0, p1?: Exception("http request error "))
    }
}
