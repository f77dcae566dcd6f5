/*
 * Declares a single hook that takes a context, a route string and a request, and returns a
 * Boolean.
 */
package net.weltevo.runtime.interceptor

import android.content.Context

interface Interceptor {
    fun doIntercept(context: Context, route: String, request: Request): Boolean
}
