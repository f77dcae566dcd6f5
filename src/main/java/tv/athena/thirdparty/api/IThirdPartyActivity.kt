/*
 * Lets a component register a callback for intercepted activity results.
 */
package tv.athena.thirdparty.api

import tv.athena.core.interceptor.ActivityResultCallback

interface IThirdPartyActivity {
    /**
     * 注册拦截器
     */
    fun registerActivityResultInterceptor(callback: ActivityResultCallback)
}
