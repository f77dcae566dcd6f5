/*
 * Turns callback-based requests into coroutine Deferred values for service methods whose declared
 * return type is Deferred. createAdapter inspects that type: it returns null when the raw class is
 * not Deferred. It builds a ResponseCallAdapter when the element type is IResponse<Foo>, so the
 * caller awaits the whole response. Any other element type gets a BodyCallAdapter, which yields
 * only response.result. Each adapter enqueues the request, completes a CompletableDeferred from
 * the callback, and cancels the request when the Deferred is cancelled. Instances come only from
 * create(), because the constructor is private.
 */
package tv.athena.http

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.RequestAdapter
import tv.athena.http.api.callback.ICallback
import tv.athena.util.ClazzTypeUtils

class CoroutineCallAdapterFactory private constructor() : RequestAdapter.RequestAdapterFactory() {
    companion object {
        @JvmStatic
        fun create(): CoroutineCallAdapterFactory {
            return CoroutineCallAdapterFactory()
        }
    }

    override fun createAdapter(
        returnType: Type,
        annotations: Array<Annotation>,
        httpService: IHttpService
    ): RequestAdapter<*, *>? {
        // A null result means this factory offers no adapter for the method; the checks below run
        // only for Deferred types.
        if (ClazzTypeUtils.getRawType(returnType) != Deferred::class.java) {
            return null
        }
        if (returnType !is ParameterizedType) {
            throw IllegalStateException("Deferred return type must be parameterized as " + "Deferred<Foo> or Deferred<out Foo>")
        }
        // This is the first type argument of the Deferred. For example, Deferred<IResponse<User>>
        // gives IResponse<User>, and Deferred<User> gives User.
        val responseType = ClazzTypeUtils.getParameterUpperBound(0, returnType)
        // This matches only when the element type is IResponse itself; any other type is
        // decoded as the body.
        if (ClazzTypeUtils.getRawType(responseType) == IResponse::class.java) {
            if (responseType !is ParameterizedType) {
                throw IllegalStateException(
                    "Response must be parameterized as " + "Response<Foo> or Response<out Foo>"
                )
            }
            // For IResponse<User> this is User. It becomes the adapter's responseType, while the
            // Deferred still carries the whole IResponse.
            val bodyType = ClazzTypeUtils.getParameterUpperBound(0, responseType)
            return ResponseCallAdapter<Any>(bodyType)
        }
        // For example, Deferred<User> yields BodyCallAdapter(User), whose Deferred completes with
        // the decoded body alone.
        return BodyCallAdapter<Any>(responseType)
    }

    class ResponseCallAdapter<T>(private val responseType: Type) : RequestAdapter<T, Deferred<IResponse<T>?>> {
        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(request: IRequest<T>): Deferred<IResponse<T>?> {
            val deferred: CompletableDeferred<IResponse<T>?> = CompletableDeferred()
            // The handler runs on every completion, but only cancellation reaches
            // request.cancel(). Normal or exceptional completion leaves the request alone.
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    request.cancel()
                }
            }
            request.enqueue(object : ICallback<T> {

                override fun onFailure(request: IRequest<T>, e: Throwable?) {
                    // completeExceptionally needs a non-null Throwable, so a missing cause is
                    // replaced by a generic exception that names the request. Awaiting it then
                    // throws.
                    deferred.completeExceptionally(e ?: Exception("http request error " + request))
                }

                override fun onResponse(response: IResponse<T>) {
                    // The response is delivered even when its result is null. If the Deferred was
                    // already cancelled, complete returns false and the late response is dropped.
                    deferred.complete(response)
                }
            })
            return deferred
        }
    }

    class BodyCallAdapter<T>(private val responseType: Type) : RequestAdapter<T, Deferred<T?>> {

        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(request: IRequest<T>): Deferred<T?> {
            val deferred: CompletableDeferred<T?> = CompletableDeferred()
            deferred.invokeOnCompletion {
                if (deferred.isCancelled) {
                    request.cancel()
                }
            }
            request.enqueue(object : ICallback<T> {
                override fun onResponse(response: IResponse<T>) {
                    val data = response.result
                    // A null result is treated as a failure, so await throws with the response in
                    // the message instead of returning null.
                    if (data != null) {
                        deferred.complete(data)
                    } else {
                        deferred.completeExceptionally(Exception("http response error " + response))
                    }
                }

                override fun onFailure(request: IRequest<T>, e: Throwable?) {
                    deferred.completeExceptionally(e ?: Exception("http request error " + request))
                }

            })
            return deferred
        }

    }
}
