/*
 * Holds the source and identifiers of a pending login and reports whether the identifier that this
 * source needs is present.
 */
package app.account

import android.text.TextUtils
import tv.athena.thirdparty.api.ThirdPartyProduct

data class LoginTempInfo(val source: ThirdPartyProduct, val phoneNumber: String, val openId: String) {
    /**
     * Declared in the body rather than the constructor, so it is left out of the data-class
     * equals, hashCode and copy.
     */
    private val thirdPartyProducts = arrayOf(ThirdPartyProduct.WECHAT, ThirdPartyProduct.QQ)

    /**
     * MOBILE needs a non-empty phoneNumber, and WECHAT or QQ need a non-empty openId. Any other
     * source gives false, even when both strings are filled.
     */
    fun hasLoginCredential(): Boolean =
            (source == ThirdPartyProduct.MOBILE && !TextUtils.isEmpty(phoneNumber))
                    || (source in thirdPartyProducts && !TextUtils.isEmpty(openId))
}
