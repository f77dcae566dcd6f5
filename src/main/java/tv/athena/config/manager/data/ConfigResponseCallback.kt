/*
 * Adapts the HTTP callback to two lambdas. A response with a result goes to onSuccess. A null
 * result becomes an Exception for onError. Failures pass their throwable to onError.
 */
package tv.athena.config.manager.data

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback

class ConfigResponseCallback(
    val onError: ((Throwable?) -> Unit)?,
    val onSuccess: (ConfigResponse) -> Unit
) : ICallback<ConfigResponse> {
    override fun onResponse(response: IResponse<ConfigResponse>) {
        val result = response.result
        if (result == null) {
            onError?.invoke(Exception("ConfigResponse is null"))
        } else {
            onSuccess(result)
        }
    }

    override fun onFailure(request: IRequest<ConfigResponse>, e: Throwable?) {
        onError?.invoke(e)
    }
}
