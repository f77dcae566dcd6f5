/*
 * Sets up A/B testing for an Android app from a context, app key and app id. apply chooses the
 * kind storage. When isProxy() is true, it tries to build a settings storage class by reflection
 * that wraps an ABTestKindStorage, and it uses a plain ABTestKindStorage if that fails. The
 * storage is then handed to u5d0 with a KindWrapperFactory. init makes sure a logger exists,
 * copies the settings and starts AbTestClients.client. In proxy mode it then calls a static helper
 * by reflection, logging any failure instead of throwing it.
 */
package abtest.init

import abtest.AbTestClients
import android.content.Context
import android.util.Log
import com.duowan.mobile.main.kinds.ILogger
import com.duowan.mobile.main.kinds.KindStorage
import com.duowan.mobile.main.kinds.ABTestKindStorage
import com.duowan.mobile.main.kinds.KindWrapperFactory
import com.duowan.mobile.main.kinds.u5d0
import com.lorranex.meta.privacy.fix.MethodInvokeFix

class ProxyAbTestBuilder(
    private val context: Context,
    private val appKey: String,
    private val appId: String
) : AbTestConfigBuilder() {

    override fun apply(): AbTestConfigBuilder {
        getLogger()?.i("KindsInitBuilder", "apply isProxy:${isProxy()}")
        val storage = if (isProxy()) {
            try {
                // Needs a public constructor taking (Context, KindStorage). A missing class or
                // constructor is caught below, and so is a result that is not a KindStorage, since
                // the cast then throws ClassCastException.
                val settingStorage = Class.forName(
                    "com.duowan.kindsActivity.SettingActivityStorage"
                )
                    .getConstructor(Context::class.java, KindStorage::class.java)
                    .newInstance(context, ABTestKindStorage()) as KindStorage
                settingStorage
            } catch (e: Exception) {
                getLogger()?.i("KindsInitBuilder", "this project don't compile kinds-activity")
                ABTestKindStorage()
            }

        } else {
            ABTestKindStorage()
        }
        u5d0.ᔊ(storage, KindWrapperFactory())
        u5d0.ᇍ.ᶼ(context)
        return this
    }

    /**
     * Only the e methods write to android.util.Log; d, i, v and w calls are dropped.
     */
    class AndroidLogger : ILogger {
        override fun d(tag: String, msg: String?) {
        }

        override fun i(tag: String, msg: String?) {
        }

        override fun v(tag: String, msg: String?) {
        }

        override fun w(tag: String, msg: String?) {
        }

        override fun e(tag: String, msg: String?) {
            Log.e(tag, msg)
        }

        override fun e(tag: String, msg: String?, e: Throwable) {
            Log.e(tag, msg, e)
        }

        override fun e(tag: String, e: Throwable) {
            Log.e(tag, "", e)

        }

    }

    override fun init() {
        // The default logger is installed only when the caller set none, and before applyConfig so
        // that it is wrapped into the config too.
        if (getLogger() == null) {
            setLogger(AndroidLogger())
        }
        applyConfig()
        AbTestClients.client.init(context, appKey, appId)
        if (isProxy()) {
            try {
                val daoclazz = Class.forName(
                    "com.duowan.kindsActivity.proxy.YYABTestClientProxyHelper"
                )
                val method = daoclazz.getMethod(
                    "proxyABTestClientInstance",
                    Context::class.java
                )
                getLogger()?.i("KindsInitBuilder", "proxy open")

                // The receiver is null, so proxyABTestClientInstance must be static. It runs only
                // after the client has been initialized on the line above.
                MethodInvokeFix.invoke(method, null, context)
            } catch (e: Exception) {
                // Catching Exception here covers a missing helper class or method, so init
                // finishes without the proxy instead of failing.
                getLogger()?.e("KindsInitBuilder", e)
            }
        }
    }

    companion object
}
