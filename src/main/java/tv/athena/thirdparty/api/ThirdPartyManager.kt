/*
 * Static facade that forwards each call to the IThirdParty stored in impl, which setThirdParty
 * replaces or clears. Only part of IThirdParty is exposed here: thirdParty for AeFragmentActivity
 * and thirdPartyBySdkApi for Activity.
 */
package tv.athena.thirdparty.api

import android.app.Activity
import kotlin.jvm.JvmStatic
import tv.athena.platform.components.AeFragmentActivity

object ThirdPartyManager {
    /**
     * Sample: ThirdPartyManager.setEventListener(this@MainActivity)
     */
    @JvmStatic
    fun setEventListener(listener: IThirdPartyListener) {
       impl?.setEventListener(listener)
    }

    @JvmStatic
    fun removeEventListener() {
        impl?.removeEventListener()
    }

    @JvmStatic
    fun logout(product: ThirdPartyProduct) {
        impl?.logout(product)
    }

    @JvmStatic
    fun thirdParty(activity: AeFragmentActivity, product: ThirdPartyProduct) {
        impl?.thirdParty(activity, product)
    }

    @JvmStatic
    fun <T> thirdPartyBySdkApi(activity: Activity, product: ThirdPartyProduct, sdkApi: T) {
        impl?.thirdPartyBySdkApi(activity, product, sdkApi)
    }

    // Calls are ignored until an implementation is set via setThirdParty
    var impl: IThirdParty? = null

    /**
     * Passing null turns every forwarding method back into a no-op.
     */
    internal fun setThirdParty(impl: IThirdParty?) {
        this.impl = impl
    }
}
