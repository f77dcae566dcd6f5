/*
 * Fallback provider that getOrCreateImpl builds for any product without a dedicated login class;
 * every call does nothing.
 */
package tv.athena.thirdparty.impl

import android.app.Activity
import android.content.Intent
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdPartyProduct

/**
 * [AbstractThirdPartyImpl]的仿同类，当[product]参数测试不是[ThirdPartyProduct]受支持的类型时返回此兜底类型
 */
internal class NoOpThirdPartyImpl(
    private val product: ThirdPartyProduct
) : AbstractThirdPartyImpl(product) {

    override fun getProduct(): ThirdPartyProduct {
        return product
    }

    override fun login(activity: Activity, listener: IThirdPartyListener) {
    }

    override fun logout() {
    }

    override fun release() {
    }

    /**
     * Returning false reports the activity result as not handled, so
     * ThirdPartyHolder.dispatchActivityResult also yields false.
     */
    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean {
        return false
    }
}
