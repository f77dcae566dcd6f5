/*
 * Declares the contract for third-party login. A listener is registered, login is started per
 * product from an activity (optionally with a caller-supplied SDK object of any type), and
 * outcomes go to the listener. Every entry point comes in both AeFragmentActivity and plain
 * Activity forms.
 */
package tv.athena.thirdparty.api

import android.app.Activity
import android.content.Intent
import tv.athena.platform.components.AeFragmentActivity

interface IThirdParty {
    fun setEventListener(listener: IThirdPartyListener)
    fun removeEventListener()
    fun logout(product: ThirdPartyProduct)
    fun thirdParty(activity: AeFragmentActivity, product: ThirdPartyProduct)
    fun thirdParty(activity: Activity, product: ThirdPartyProduct)
    fun <T> thirdPartyBySdkApi(activity: AeFragmentActivity, product: ThirdPartyProduct, sdkApi: T)
    fun <T> thirdPartyBySdkApi(activity: Activity, product: ThirdPartyProduct, sdkApi: T)
    /**
     * Number-taking reports to the listener passed here, not to the one set through
     * setEventListener.
     */
    fun takeANumber(activity: AeFragmentActivity, product: ThirdPartyProduct, listener: IThirdPartyTakeANumberListener)
    fun takeANumber(activity: Activity, product: ThirdPartyProduct, listener: IThirdPartyTakeANumberListener)
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent): Boolean
    /**
     * Takes the full set of login values plus a signature for the given product.
     */
    fun unBindThirdToken(activity: AeFragmentActivity, token: String, openId: String, userName: String, extInfo: String, code: String, product: ThirdPartyProduct, signature: String)
    fun unBindThirdToken(activity: Activity, token: String, openId: String, userName: String, extInfo: String, code: String, product: ThirdPartyProduct, signature: String)
}
