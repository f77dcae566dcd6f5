/*
 * Adapts an AeFragmentActivity to IThirdPartyActivity so ThirdPartyImpl can register its result
 * callback the same way for both kinds of activity.
 */
package tv.athena.thirdparty.impl

import tv.athena.core.interceptor.ActivityResultCallback
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.IThirdPartyActivity

/**
 * [IThirdPartyActivity]的装饰类
 */
class FragmentActivityWrapper(private val activity: AeFragmentActivity) : IThirdPartyActivity {

    override fun registerActivityResultInterceptor(callback: ActivityResultCallback) {
        activity.registerActivityResultCallback(callback)
    }
}
