/*
 * Matches incoming URIs against a route template and extracts its named parameters. On
 * construction the route is parsed and its scheme-host-path normalized. Parameter names written in
 * percent-encoded braces are collected, and each placeholder becomes a value-capturing group in a
 * pattern anchored only at the end. Because route() is called during base initialization, an
 * unparseable route throws IllegalArgumentException when the object is built.
 */
package net.weltevo.runtime.entry

import androidx.annotation.Keep
import net.weltevo.common.GoUri
import net.weltevo.common.Logger
import net.weltevo.common.network
import java.util.regex.Pattern

/**
 * base entry
 */
@Keep
abstract class BaseUriEntry : UriEntry {

    companion object {
        private const val PARAM = "([a-zA-Z][a-zA-Z0-9_-]*)"
        private const val PARAM_REGEX = "%7B($PARAM)%7D"
        /**
         * A value may use only these characters; a slash is not among them, so one placeholder
         * fills exactly one path segment.
         */
        private const val PARAM_VALUE = "([a-zA-Z0-9_#'!+%~,\\-\\.\\@\\\$\\:]+)"
        private val PARAM_PATTERN = Pattern.compile(PARAM_REGEX)

        private fun extractParams(route: String): Set<String> {
            val matcher = PARAM_PATTERN.matcher(route)
            val params = mutableSetOf<String>()
            while (matcher.find()) {
                params.add(matcher.group(1))
            }
            return params
        }
    }

    /**
     * the parsed uri from route()
     */
    val uri = GoUri.parse(route()) ?: throw IllegalArgumentException("route is invalidate uri: ${route()}")

    /**
     * schemeHostPath
     */
    val schemeHostPath = network.normalize(uri.schemeHostPath())

    /**
     * path parameter set
     */
    val pathParameter = extractParams(schemeHostPath)

    // every {param} of the route is replaced by a capturing group for its value
    val schemeHostPathRegexString = schemeHostPath.replace(Regex(PARAM_REGEX), PARAM_VALUE) + "\$"

    val regex = Pattern.compile(schemeHostPathRegexString)

    /**
     * find() with only the end anchored means a path that merely ends with text fitting the
     * template also matches.
     */
    fun match(uri: GoUri): Boolean {
        val actualPath = network.normalize(uri.schemeHostPath())
        Logger.log("match check [$actualPath] -> regex:$schemeHostPathRegexString actual($uri)")
        val matcher = regex.matcher(actualPath)
        return matcher.find()
    }

    fun getPathParameterMap(inputUri: GoUri): MutableMap<String, String> {
        val result = mutableMapOf<String, String>()
        val matcher = regex.matcher(network.normalize(inputUri.schemeHostPath()))
        if (matcher.matches()) {
            var index = 1
            // Groups are read in the order the names were collected. For example, a template
            // ending user/%7Bid%7D becomes user/([...]+)$, and an input ending user/42 gives group
            // 1 = 42, stored under id.
            for (name in pathParameter) {
                val value = matcher.group(index++)
                if (value != null && value.trim().isNotEmpty()) {
                    result[name] = value
                }
            }
        }
        return result
    }

    fun getPathAndQueryParameterMap(inputUri: GoUri): Map<String, String> {
        val parameterMap = getPathParameterMap(inputUri)
        inputUri.queryNames().forEach { cName ->
            inputUri.queryValues(cName).forEach {
                if (parameterMap.containsKey(cName)) {
                    Logger.log("Duplicate parameter name in path and query param: $cName")
                }
                // Query values overwrite path values of the same name, and for a repeated query
                // name the last value wins.
                parameterMap[cName] = it
            }
        }
        return parameterMap
    }

}
