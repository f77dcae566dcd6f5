/*
 * Lets a share activity register a callback for activity results.
 */
package tv.athena.share.api

import tv.athena.core.interceptor.ActivityResultCallback

interface IShareActivity {
    fun registerActivityResultInterceptor(callback: ActivityResultCallback)
}
