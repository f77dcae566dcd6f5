package tv.athena.http.api

import java.io.IOException

/**
 * 网络请求结束后的拦截器回调
 */
interface IResponseInterceptor {

    /**
     * 请求结束后的拦截器回调。
     *
     * @param request http请求。其中已经能拿到请求地址。
     * @param response 请求正常，返回有效的response。否则为空。
     * @param cost 请求耗时。
     * @param error 请求异常（包括[HttpException], [IOException] 等异常)。
     */
    @Throws(IOException::class)
    fun intercept(request: IRequest<*>, response: IResponse<*>?, cost: Long, error: Throwable?)
}
