/*
 * Defines how activity results are intercepted, and supplies a factory that returns an
 * ActivityResultDispatcher as the implementation.
 */
package tv.athena.core.interceptor

import android.content.Intent
import app.activityresult.ActivityResultDispatcher
import kotlin.jvm.JvmStatic

interface ActivityResultInterceptor {

    fun registerActivityResultInterceptor(callback: ActivityResultCallback)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    fun onDestroy()

    object InterceptorFactory {
        // Each call builds a new dispatcher.
        @JvmStatic
        fun create(): ActivityResultInterceptor = ActivityResultDispatcher()
    }
}
