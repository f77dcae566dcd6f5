/*
 * Reports each finished request to MatrixReporter inside a CoroutinesTask. Each report carries the
 * app code, the url without its query, the cost and the status code as a string.
 */
package tv.athena.http.report

import tv.athena.http.api.IRequest
import tv.athena.http.api.IResponse
import tv.athena.http.api.IResponseInterceptor
import tv.athena.util.taskexecutor.CoroutinesTask

import report.MatrixReporter

class MetricsRespInterceptor(val appScode: Int) : IResponseInterceptor {
    override fun intercept(request: IRequest<*>, response: IResponse<*>?, cost: Long, error: Throwable?) {
        CoroutinesTask {
            // With no response, as when the request fails, the status is reported as "-1".
            val codeStr = response?.statusCode?.toString() ?: "-1"
            // strip the query part of the url
            val url = request.getUrl()
            val path = (if (url == null || url.contains("?")) {
                url?.substring(0, url.indexOf("?"))
            } else {
                url
            }) ?: "unKnow"
            "sCode : $appScode ,url : $path---> statusCode : $codeStr  --->cost : $cost"
            // add report
            MatrixReporter.report(appScode, path, cost, codeStr)
        }.run()
    }
}
