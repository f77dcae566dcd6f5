/*
 * Serves service methods whose return type is IRequest or a subtype of it, returning the request
 * unchanged so the caller enqueues or executes it itself. Any other return type gets null.
 */
package tv.athena.http

import java.lang.reflect.Type
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IRequest
import tv.athena.http.api.RequestAdapter
import tv.athena.util.ClazzTypeUtils

class RawRequestAdapterFactory : RequestAdapter.RequestAdapterFactory() {

    override fun createAdapter(
        returnType: Type,
        annotations: Array<Annotation>,
        httpService: IHttpService
    ): RequestAdapter<*, IRequest<*>?>? {
        val rawType = IRequest::class.java.isAssignableFrom(ClazzTypeUtils.getRawType(returnType))
        if (!rawType) {
            return null
        }

        // For IRequest<User> this is User, which the adapter reports as the type to decode
        // responses into.
        val responseType = ClazzTypeUtils.getSingleParameterUpperBound(returnType)
        return object : RequestAdapter<Any, IRequest<*>?> {
            override fun responseType(): Type {
                return responseType
            }

            override fun adapt(request: IRequest<Any>): IRequest<*> {
                return request
            }
        }

    }
}
