/*
 * OkHttp interceptor that stamps every outgoing request with a max-age cache directive before
 * passing it down the chain.
 */
package app.net

import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

class RequestCacheInterceptor(private var maxAge: Long): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        var request = chain.request()

        val cacheControl = CacheControl.Builder()
            .maxAge(maxAge.toInt(), TimeUnit.SECONDS)
            .build()

        // This replaces any Cache-Control header the caller had already set on the request.
        val requestBuilder = request.newBuilder()
            .cacheControl(cacheControl)


        return chain.proceed(requestBuilder.build())
    }

}
