/*
 * Converts an IRequest<R> into a return type T; factories choose an adapter per return type.
 */
package tv.athena.http.api

import java.lang.reflect.Type

interface RequestAdapter<R, T> {


    fun responseType(): Type

    fun adapt(request: IRequest<R>): T

    abstract class RequestAdapterFactory {
        abstract fun createAdapter(
            returnType: Type,
            annotations: Array<Annotation>,
            httpService: IHttpService
        ): RequestAdapter<*, *>?
    }
}
