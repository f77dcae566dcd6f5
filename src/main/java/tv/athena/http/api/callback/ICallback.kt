/*
 * Outcome of enqueue: onResponse gets the response, onFailure gets the request and a nullable
 * error.
 */
package tv.athena.http.api.callback

import java.io.IOException

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse

interface ICallback<T> {

    @Throws(IOException::class)
    fun onResponse(p0: IResponse<T>)

    fun onFailure(p0: IRequest<T>, p1: Throwable?)

}
