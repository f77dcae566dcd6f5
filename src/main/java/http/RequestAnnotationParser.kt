/*
 * Turns HTTP annotations on a service method and its parameters into calls on a RequestBuilder.
 * applyMethodAnnotation sets the verb and URL: it looks up the base address by the annotation's
 * mapping key, optionally upgrades it to https, and appends the path. applyParameters then walks
 * each parameter's annotations and feeds the argument into headers, query or form params,
 * multipart parts or the body. Declared parameter types are checked by reflection, and a mismatch
 * throws IllegalArgumentException.
 */
package http

import android.util.Log
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import tv.athena.http.RequestBuilder
import tv.athena.http.api.IMultipartBody
import tv.athena.http.api.annotations.Body
import tv.athena.http.api.annotations.DELETE
import tv.athena.http.api.annotations.Field
import tv.athena.http.api.annotations.FieldMap
import tv.athena.http.api.annotations.Get
import tv.athena.http.api.annotations.GetParam
import tv.athena.http.api.annotations.GetParamMap
import tv.athena.http.api.annotations.Header
import tv.athena.http.api.annotations.HeaderMap
import tv.athena.http.api.annotations.PUT
import tv.athena.http.api.annotations.Part
import tv.athena.http.api.annotations.PartList
import tv.athena.http.api.annotations.Post
import tv.athena.http.api.annotations.PostParam
import tv.athena.http.api.annotations.PostParamMap
import tv.athena.http.api.annotations.Query
import tv.athena.http.api.annotations.QueryMap
import tv.athena.http.api.annotations.Url
import tv.athena.util.ClazzTypeUtils

internal object RequestAnnotationParser {

    /**
     * resolveUrl uses this as a regex pattern, so changing it to text with regex metacharacters
     * changes what gets matched.
     */
    var httpPrefix = "http:"

    var httpsPrefix = "https:"

    /**
     * Keeps https URLs as they are; otherwise replaces the first "http:" with "https:" when asked to.
     */
    private fun resolveUrl(url: String, convertToHttps:Boolean): String {
        val replaceUrl = url.takeIf { it.startsWith(httpsPrefix) } ?: let {
          if (convertToHttps) {
              val regex = httpPrefix.toRegex()
              url.replaceFirst(regex, httpsPrefix)
          } else {
              url
          }
        }
        return replaceUrl
    }


    /**
     * Reads the verb, baseUrlMapping and url from a Get, Post, PUT or DELETE annotation; any other
     * annotation yields GET with an empty mapping and path.
     */
    fun <T> applyMethodAnnotation(
        request: RequestBuilder<T>,
        annotation: Annotation,
        domainMap: MutableMap<String, String>?,
        convertToHttps: Boolean
    ) {
        var mapping = ""
        var path = ""
        val method = when (annotation) {
            is Get -> {
                annotation.run {
                    mapping = annotation.baseUrlMapping
                    path = annotation.url
                }
                "GET"
            }
            is Post -> {
                annotation.run {
                    mapping = annotation.baseUrlMapping
                    path = annotation.url
                }
                "POST"
            }
            is PUT -> {
                annotation.run {
                    mapping = annotation.baseUrlMapping
                    path = annotation.url
                }
                "PUT"
            }
            is DELETE -> {
                annotation.run {
                    mapping = annotation.baseUrlMapping
                    path = annotation.url
                }
                "DELETE"
            }
            else -> {
                "GET"
            }
        }

        // A null map or a missing mapping gives an empty domain, which resolveUrl returns
        // unchanged, so the URL is just the path.
        val domain = domainMap?.get(mapping) ?: ""

        request.method(method)
            .url(resolveUrl(domain,convertToHttps) + path)
    }

    fun <T> applyParameter(
        request: RequestBuilder<T>,
        annotation: Annotation,
        type: Type,
        value: Any?
    ) {
        // The class checks below compare this erased class, so Map<String, String> is compared as
        // Map.
        val rawType = ClazzTypeUtils.getRawType(type)
        when (annotation) {
            is Url -> {
                if (rawType != String::class.java) {
                    throw buildParameterException("@Url  must be of type String: $rawType")
                }
                // For a null argument, toString on Any? yields the text "null"; the same holds in
                // the key/value branches below.
                request.setUrlOverride(value.toString())
            }
            is Header -> {
                if (rawType != String::class.java) {
                    throw buildParameterException("@Header  must be of type String: $rawType")
                }
                // The String check is on the declared type, so a null argument still reaches this
                // cast and throws.
                request.header(annotation.key, value as String)
            }
            is HeaderMap -> {
                checkMapType(rawType, type)
                // checkMapType has confirmed Map<String, String> at the type level, which is what
                // this unchecked cast relies on.
                request.headers(value as Map<String, String>)

            }
            is PostParam -> {
                // PostParam and Field both go to httpParam, and GetParam and Query both go to
                // param, so each pair behaves the same.
                request.httpParam(annotation.key, value.toString())
            }
            is PostParamMap -> {
                checkMapType(rawType, type)
                request.addHttpParams(value as Map<String, String>)

            }
            is GetParam -> {
                request.param(annotation.key, value.toString())
            }
            is GetParamMap -> {
                checkMapType(rawType, type)
                request.addParams(value as Map<String, String>)
            }
            is Part -> {
                // The multipart type is set before the check. Unlike the other branches, that
                // check tests the runtime value, so a null argument is rejected.
                request.multiPartType(annotation.multipartType)
                if (value !is IMultipartBody) {
                    throw buildParameterException("@Part  must be of type MultipartBody: $rawType")
                }
                request.multipart(value)
            }
            is PartList -> {
                request.multiPartType(annotation.multipartType)
                if (!List::class.java.isAssignableFrom(rawType))
                    throw buildParameterException("List parameter type must be List")
                // The declared type is resolved as a List so that its element type can be checked;
                // a raw List with no type argument is rejected.
                val listType = ClazzTypeUtils.getSupertype(type, rawType, List::class.java)
                if (listType !is ParameterizedType) {
                    throw buildParameterException("List must include generic types (e.g., List<IMultipartBody>)")
                }
                // The element class must be IMultipartBody or a subtype: List<IMultipartBody>
                // passes, and List<String> throws.
                if (!IMultipartBody::class.java.isAssignableFrom(
                        ClazzTypeUtils.getRawType(
                            ClazzTypeUtils.getTypeArgument(
                                0,
                                listType
                            )
                        )
                    )
                ) {
                    throw buildParameterException("PartList   must be of type IMultipageBody -> Type ${ClazzTypeUtils.getTypeArgument(0, listType)}")
                }
                request.multiparts(value as List<IMultipartBody>)
            }
            is Field -> {
                request.httpParam(annotation.key, value.toString())
            }
            is FieldMap -> {
                checkMapType(rawType, type)
                request.addHttpParams(value as Map<String, String>)
            }
            is Query -> {
                request.param(annotation.key, value.toString())
            }
            is QueryMap -> {
                checkMapType(rawType, type)
                request.addParams(value as Map<String, String>)
            }
            is Body -> {
                // A null body argument leaves body() uncalled.
                value?.let { request.body(it) }
            }
            else -> {
                // An unknown annotation is only logged, so the parameter has no effect on the
                // request.
                Log.e("HttpService:", "else ----------------------->annotation:${annotation::class.java.name}")
            }
        }
    }

    fun <T> applyParameters(
        request: RequestBuilder<T>,
        annotations: Array<out Annotation>,
        type: Type,
        args: Any?
    ) {
        // The annotations are applied in order against the same type and argument, so a parameter
        // with two annotations affects the request twice.
        for (it in annotations) {
            applyParameter(request, it, type, args)
        }
    }

    /**
     * Accepts only a declared Map subtype whose Map view has exactly String keys and String
     * values; Map<String, Int> or a raw Map throws.
     */
    private fun checkMapType(clz: Class<*>, type: Type) {
        if (!Map::class.java.isAssignableFrom(clz)) {
            throw buildParameterException("Map parameter type must be Map")
        }
        val mapType = ClazzTypeUtils.getSupertype(type, clz, Map::class.java)

        if (mapType !is ParameterizedType) {
            throw buildParameterException("Map must include generic types (e.g., Map<String, String>)")
        }

        val keyType = ClazzTypeUtils.getTypeArgument(0, mapType)
        val valueType = ClazzTypeUtils.getTypeArgument(1, mapType)

        if (String::class.java != keyType || String::class.java != valueType) {
            throw buildParameterException("Map keys or values must be of type String -> keyType:$keyType ,valueType $valueType")
        }
    }

    private fun buildException(
        cause: Throwable?, message: String, vararg args: Any?
    ): RuntimeException =
        IllegalArgumentException(message.format(*args), cause)

    /**
     * Appends a fixed suffix and wraps the message in IllegalArgumentException; callers here pass
     * no format args.
     */
    private fun buildParameterException(message: String, vararg args: Any?): RuntimeException =
        buildMessageException("$message (parameter #)", *args)

    private fun buildMessageException(message: String, vararg args: Any?): RuntimeException =
        buildException(null, message, *args)
}
