/*
 * Turns an annotated Java interface into working HTTP calls through a dynamic proxy and keeps the
 * shared settings those calls read. HttpConfigImpl writes straight into the service's fields, and
 * apply() hands the same service to AuthModel. A proxied call flows through executeMethod:
 * annotations fill a RequestBuilder, the built request gets its result type, and the first adapter
 * factory that accepts the method's return type wraps the request. RxRequestAdapterFactory is one
 * such factory; it turns a request into an Observable that emits the body once.
 */
package tv.athena.http

import io.reactivex.Observable
import tv.athena.http.api.IResponse
import tv.athena.http.api.callback.ICallback
import java.lang.reflect.ParameterizedType
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.http.api.IDns
import tv.athena.http.api.IHttpService
import tv.athena.http.api.IHttpService.IHttpConfig
import tv.athena.http.api.IRequest
import tv.athena.http.api.IRequestInterceptor
import tv.athena.http.api.IResponseInterceptor
import tv.athena.http.api.RequestAdapter
import tv.athena.http.report.MetricsRespInterceptor
import tv.athena.util.ClazzTypeUtils
import com.lorranex.meta.privacy.fix.MethodInvokeFix
import http.RequestAnnotationParser

/**
 * Http service module提供方
 */
@ServiceRegister(serviceInterface = IHttpService::class)
class HttpServiceImpl : IHttpService, AxisLifecycle {

    /**
     * Stays null until the first putBaseUrlMapping call; it is passed to RequestAnnotationParser
     * for every method annotation of every proxied call.
     */
    var baseUrlMapping: MutableMap<String, String>? = null
    var useCache: Boolean = false
    var convertToHttps: Boolean = false
    var useLog: Boolean = false
    var dns: IDns? = null
    var hostnameVerifier: HostnameVerifier? = null
    var cacheMaxAge: Long = 0
    var currentRetryCount: Int = 0
    /**
     * Synchronized wrappers make each add or get atomic, so factories and interceptors can be
     * added while calls are being built.
     */
    val requestAdapterFactories: MutableList<RequestAdapter.RequestAdapterFactory> = Collections.synchronizedList(ArrayList<RequestAdapter.RequestAdapterFactory>())
    val requestInterceptors: MutableList<IRequestInterceptor> = Collections.synchronizedList(ArrayList<IRequestInterceptor>())
    val responseInterceptors: MutableList<IResponseInterceptor> = Collections.synchronizedList(ArrayList<IResponseInterceptor>())
    var connectTimeout = 10L
    var readTimeout: Long = 10000
    var writeTimeout: Long = 10000

    init {
        // These built-in factories are added before any added through
        // addRequestAdapterFactory, so they are always asked first.
        requestAdapterFactories.add(RawRequestAdapterFactory())
        requestAdapterFactories.add(CoroutineCallAdapterFactory.create())
        requestAdapterFactories.add(RxRequestAdapterFactory())
    }

    override fun init() {
    }

    override fun unInit() {
    }

    override fun config(): IHttpConfig {
        // Each call wraps the same service in a new, stateless HttpConfigImpl, so settings from
        // every config() chain land on this one instance.
        return HttpConfigImpl(this)
    }

    /**
     * The interface is checked first; only then is the proxy built, so a bad interface fails here
     * rather than on its first call.
     */
    override fun <T> create(service: Class<T>): T {
        //接口检查
        ClazzTypeUtils.checkServiceInterface(service)

        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service),
            object : InvocationHandler {
                override fun invoke(proxy: Any, method: Method, args: Array<Any?>?): Any {
                    // Methods declared on Any, such as toString, equals and hashCode, are not HTTP
                    // calls and skip request building.
                    return if (method.declaringClass == Any::class.java) {
                        MethodInvokeFix.invoke(method, this, *(args ?: arrayOf<Any?>()))
                    } else {
                        executeMethod(method, args)
                    }
                }
            }) as T
    }

    override fun <T> buildRequest(resultType: Class<T>): IRequest<T> {
        // This path builds an UploadRequestImpl directly and does not consult the adapter
        // factories.
        val adapter = UploadRequestImpl<T>()
        adapter.setResponseType(resultType)
        return adapter
    }


    private fun <R, T> requestAdapterFor(returnType: Type, annotations: Array<Annotation>): RequestAdapter<R, T> {
        return nextRequestAdapter(null, returnType, annotations)
    }

    fun <R, T> nextRequestAdapter(
        skipPast: RequestAdapter.RequestAdapterFactory?,
        returnType: Type,
        annotations: Array<Annotation>
    ): RequestAdapter<R, T> {
        // indexOf returns -1 when skipPast is null or not in the list, so the search starts at 0.
        // If skipPast is RxRequestAdapterFactory at index 2, the search starts at 3.
        var start = requestAdapterFactories.indexOf(skipPast) + 1
        val count = requestAdapterFactories.size
        for (i in start until count) {
            // The first factory returning non-null wins; a factory returns null to pass the return
            // type on to later ones.
            val result = requestAdapterFactories[i].createAdapter(returnType, annotations, this) as RequestAdapter<R, T>?
            if (result != null) {
                return result
            }
        }

        // Reached when no factory accepts the return type, including an empty list or a start past
        // the end.
        throw IllegalArgumentException(
            "Could not find request adapter "
        )
    }

    internal class HttpConfigImpl(private val service: HttpServiceImpl) : IHttpConfig {
        override fun apply(): IHttpService {
            // Setters already wrote into service, so they apply even without apply(); this call
            // additionally registers the service with AuthModel.
            AuthModel.setHttpService(service)
            return service
        }

        override fun putBaseUrlMapping(key: String, url: String): HttpConfigImpl {
            // The map is created on first use and keeps keys in insertion order; putting an
            // existing key replaces its URL.
            if (service.baseUrlMapping == null) {
                service.baseUrlMapping =
                    Collections.synchronizedMap(LinkedHashMap<String, String>())
            }
            service.baseUrlMapping?.put(key, url)
            return this
        }

        override fun setConnectTimeout(connTimeOut: Long, unit: TimeUnit): IHttpConfig {
            service.connectTimeout = connTimeOut
            return this
        }

        override fun readTimeout(timeout: Long, unit: TimeUnit): HttpConfigImpl {
            // Stored in milliseconds: readTimeout(5, TimeUnit.SECONDS) stores 5000.
            service.readTimeout = unit.toMillis(timeout)
            return this
        }

        override fun writeTimeout(timeout: Long, unit: TimeUnit): HttpConfigImpl {
            service.writeTimeout = unit.toMillis(timeout)
            return this
        }

        override fun useCache(useCache: Boolean): HttpConfigImpl {
            service.useCache = useCache
            return this
        }

        override fun useLog(useLog: Boolean): HttpConfigImpl {
            service.useLog = useLog
            return this
        }

        override fun setCacheMaxAge(maxAge: Long): HttpConfigImpl {
            service.cacheMaxAge = maxAge
            return this
        }

        override fun addResponseInterceptor(vararg interceptor: IResponseInterceptor): HttpConfigImpl {
            // Appended after previously added interceptors, so registration order is kept.
            service.responseInterceptors.addAll(interceptor)
            return this
        }

        override fun convertToHttps(convertToHttps: Boolean): HttpConfigImpl {
            service.convertToHttps = convertToHttps
            return this
        }

        override fun reportMatrixReturnCode(sCode: Int): HttpConfigImpl {
            // The interceptor is built from sCode and added after any response interceptors
            // already registered.
            val interceptor = MetricsRespInterceptor(sCode)
            service.responseInterceptors.add(interceptor)
            return this
        }

        override fun setCurrentRetryCount(retryCount: Int): HttpConfigImpl {
            service.currentRetryCount = retryCount
            return this
        }

        override fun addRequestInterceptor(vararg requestInterceptor: IRequestInterceptor): HttpConfigImpl {
            service.requestInterceptors.addAll(requestInterceptor)
            return this
        }

        override fun addRequestAdapterFactory(requestAdapterFactory: RequestAdapter.RequestAdapterFactory): HttpConfigImpl {
            // Added after the three built-in factories, so it is asked only when none of them
            // accepts the return type.
            service.requestAdapterFactories.add(requestAdapterFactory)
            return this
        }

        override fun dns(dns: IDns): HttpConfigImpl {
            service.dns = dns
            return this;
        }

        override fun hostnameVerifier(hostnameVerifier: HostnameVerifier): HttpConfigImpl {
            service.hostnameVerifier = hostnameVerifier
            return this
        }
    }

    private fun executeMethod(method: Method, args: Array<Any?>?): Any {
        val startTime = System.currentTimeMillis()

        val methodAnnotations = method.annotations

        val parameterAnnotations = method.parameterAnnotations

        val argumentTypes = method.genericParameterTypes

        val builder = RequestBuilder<Any>()

        // Every method annotation is applied in declaration order, with the base URL mapping and
        // HTTPS setting read at call time.
        for (methodAnnotation in methodAnnotations) {
            RequestAnnotationParser
                .applyMethodAnnotation(builder, methodAnnotation, baseUrlMapping, convertToHttps)
        }

        // parameterAnnotations has one entry per parameter, matching argumentTypes and args by
        // index; args is null only for methods without parameters, where the loop has nothing to
        // do.
        for (i in 0 until parameterAnnotations.size) {
            if (args != null) {
                RequestAnnotationParser
                    .applyParameters(builder, parameterAnnotations[i], argumentTypes[i], args[i])
            }
        }

        val genericReturnType = method.genericReturnType

        val request = builder.build()

        // The request's result type comes from the method's generic return type, so the adapter
        // and request agree on it.
        val type = ClazzTypeUtils.getCallResponseType(genericReturnType)

        request.setResponseType(type)

        val duration = (System.currentTimeMillis() - startTime)
        "cost = $duration "

        //get requestAdapter
        val callFactory = requestAdapterFor<Any, Any>(genericReturnType, methodAnnotations)

        // The adapter decides the proxied method's return value, for example an Observable for the
        // Rx factory.
        return callFactory.adapt(request)
    }

}

/**
 * Request methods that return an RxJava Observable<Foo> (the music cloud's IMusicHttpService): the
 * request is sent when the Observable is subscribed to, its body is emitted once, then completion;
 * a failure or a null body is the Observable's error. Disposing cancels the request.
 */
class RxRequestAdapterFactory : RequestAdapter.RequestAdapterFactory() {

    override fun createAdapter(
        returnType: Type,
        annotations: Array<Annotation>,
        httpService: IHttpService
    ): RequestAdapter<*, *>? {
        // Returning null here lets nextRequestAdapter try the next factory for non-Observable
        // return types.
        if (ClazzTypeUtils.getRawType(returnType) != Observable::class.java) {
            return null
        }
        // A raw Observable gives no body type to deserialize into, so it is rejected instead of
        // passed on.
        if (returnType !is ParameterizedType) {
            throw IllegalStateException("Observable return type must be parameterized as Observable<Foo>")
        }
        // The first type argument becomes the response type: Observable<Foo> yields Foo.
        return BodyAdapter<Any>(ClazzTypeUtils.getParameterUpperBound(0, returnType))
    }

    class BodyAdapter<T>(private val responseType: Type) : RequestAdapter<T, Observable<T>> {
        override fun responseType(): Type = responseType

        override fun adapt(request: IRequest<T>): Observable<T> = Observable.create { emitter ->
            emitter.setCancellable { request.cancel() }
            request.enqueue(object : ICallback<T> {
                override fun onResponse(response: IResponse<T>) {
                    val body = response.result
                    if (body == null) {
                        // tryOnError is a no-op once the emitter is disposed, so a late result
                        // after disposal is not reported.
                        emitter.tryOnError(Exception("http response without body $request"))
                    } else {
                        emitter.onNext(body)
                        emitter.onComplete()
                    }
                }

                override fun onFailure(request: IRequest<T>, e: Throwable?) {
                    // A null Throwable is replaced so subscribers always receive a non-null error.
                    emitter.tryOnError(e ?: Exception("http request error $request"))
                }
            })
        }
    }
}
