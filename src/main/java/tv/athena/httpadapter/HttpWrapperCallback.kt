/*
 * Forwards ICallback events to an HttpWrapper's lambdas. Both request and wrapper are lateinit and
 * must be set before any callback fires.
 */
package tv.athena.httpadapter

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback

class HttpWrapperCallback<T:Any> : ICallback<T> {
    lateinit var request:IRequest<T>
    lateinit var wrapper: HttpWrapper<T>
    override fun onResponse(response: IResponse<T>) {
        // A null result counts as failure: status 200 with a null result calls onFail with
        // "statusCode :200 result is null".
        response.result?.let { wrapper.onSuccess(it) }?:let {
            wrapper.onFail(request, Exception("statusCode :${response.statusCode} result is null"))
        }
    }

    override fun onFailure(failedRequest: IRequest<T>, throwable: Throwable?) {
        wrapper.onFail(failedRequest, throwable?: Exception("http request error "))
    }
}
