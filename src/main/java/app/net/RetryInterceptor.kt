/*
 * Interceptor that re-sends a failed request while the device reports network connectivity, up to
 * a fixed total number of attempts.
 */
package app.net

import okhttp3.Interceptor
import okhttp3.Response
import tv.athena.http.AuthModel
import tv.athena.http.HttpLogger
import tv.athena.util.AppContextUtil
import tv.athena.util.NetworkUtils

class RetryInterceptor(private val maxRetry: Int): Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        var response = chain.proceed(request)

        HttpLogger.Default.log(AuthModel.TAG, "RetryInterceptor = 1 response = $response")

        // The first call counts as attempt one, so maxRetry 3 allows at most two re-sends and
        // maxRetry 1 or less allows none.
        var retryCount = 1

        val context = AppContextUtil.getContext()
        // Without an app context the connectivity check cannot run, so the first response is
        // returned with no retries.
        if (context != null) {
            // Going offline ends the loop and the latest response is returned as is, even if
            // unsuccessful.
            while (NetworkUtils.isNetworkConnected(context)) {
                if (response.isSuccessful || retryCount >= maxRetry) {
                    break
                }
                retryCount++
                HttpLogger.Default.log(AuthModel.TAG, "RetryInterceptor = $retryCount response = $response")

                response = chain.proceed(request)
            }
        }
        return response
    }
}
