/*
 * Network interceptor that rewrites each response's caching headers so OkHttp's cache keeps it for
 * maxAge seconds.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Response

class ResponseCacheInterceptor(private var maxAge: Long): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // Both headers are stripped first so a server "no-cache" cannot override the new
        // directive; maxAge 60 gives "public, max-age=60".
        return originalResponse.newBuilder()
            .removeHeader("Pragma")
            .removeHeader("Cache-Control")
            .header("Cache-Control", "public, max-age=$maxAge").build()
    }
}
