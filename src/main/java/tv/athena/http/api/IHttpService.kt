/*
 * Defines the HTTP service entry point. create returns an instance of a given service interface,
 * and buildRequest returns a typed IRequest for manual calls. config returns an IHttpConfig
 * builder whose setters each return IHttpConfig so they chain, and apply ends the chain by
 * returning the IHttpService.
 */
package tv.athena.http.api

import java.util.concurrent.TimeUnit

import javax.net.ssl.HostnameVerifier

interface IHttpService {

    fun <T> create(service: Class<T>): T

    fun config(): IHttpConfig

    fun <T> buildRequest(resultType: Class<T>): IRequest<T>

    /**
     * Every setter returns IHttpConfig so calls chain, and apply returns the service to use
     * afterward.
     */
    interface IHttpConfig {

        fun apply(): IHttpService

        // Takes any number of interceptors in one call, including none.
        fun addRequestInterceptor(vararg requestInterceptor: IRequestInterceptor): IHttpConfig

        fun addResponseInterceptor(vararg interceptor: IResponseInterceptor): IHttpConfig

        /**
         * 是否需要将Http的请求转换为Https
         */
        fun convertToHttps(convertToHttps: Boolean): IHttpConfig

        /**
         * 用于配置多个key-baseUrl value = baseUrl ,key = @BaseUrl("key")所对应value
         */
        fun putBaseUrlMapping(key: String, url: String): IHttpConfig

        // Factories map a method's return type and annotations to a RequestAdapter; createAdapter
        // may return null.
        fun addRequestAdapterFactory(requestAdapterFactory: RequestAdapter.RequestAdapterFactory): IHttpConfig

        fun useLog(useLog: Boolean): IHttpConfig

        fun useCache(useCache: Boolean): IHttpConfig

        fun dns(dns: IDns): IHttpConfig

        // Takes a bare Long with no TimeUnit, unlike the timeout setters below, whose unit
        // defaults to seconds.
        fun setCacheMaxAge(maxAge: Long): IHttpConfig

        /**
         * Sets the default connect timeout for new connections.
         */
        fun setConnectTimeout(connTimeOut: Long, unit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        /** Sets the default read timeout for new connections. */
        fun readTimeout(timeout: Long, unit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        /** Sets the default write timeout for new connections. */
        fun writeTimeout(timeout: Long, unit: TimeUnit = TimeUnit.SECONDS): IHttpConfig

        fun setCurrentRetryCount(retryCount: Int): IHttpConfig

        fun hostnameVerifier(hostnameVerifier: HostnameVerifier): IHttpConfig

        /**
         * 上报指标类型
         */
        fun reportMatrixReturnCode(sCode: Int): IHttpConfig
    }
}
