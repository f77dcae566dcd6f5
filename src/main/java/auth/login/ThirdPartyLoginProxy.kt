/*
 * Signs in through a third-party product. It registers itself as the ThirdPartyManager listener
 * and opens that product's flow on the given activity. Every callback unregisters it. Cancel and
 * failure end the attempt, while success passes the product's user info to a new
 * UdbThirdLoginProxy, which is started with the same listener and interceptor flag.
 */
package auth.login

import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.IThirdPartyListener
import tv.athena.thirdparty.api.ThirdPartyFailResult
import tv.athena.thirdparty.api.ThirdPartyManager
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.api.AuthModel as ThirdPartyUserInfo

class ThirdPartyLoginProxy(
    var activity: AeFragmentActivity,
    var product: ThirdPartyProduct,
    var extInfo: String,
    listener: IAuthListener?,
    needInterceptor: Boolean
) : LoginProxy(listener, needInterceptor), IThirdPartyListener {

    override fun getProxyName(): String {
        return "ThirdLoginProxy"
    }

    override fun getLoginWay(): Int {
        // QQ maps to 7, WECHAT to 6 and any other product to 8.
        return when(product) {
            ThirdPartyProduct.QQ -> 7
            ThirdPartyProduct.WECHAT -> 6
            else -> 8
        }
    }

    override fun startLogin(): Boolean {
        logInfo("onLoginStart $product")
        ThirdPartyManager.setEventListener(this)
        ThirdPartyManager.thirdParty(activity, product)
        // false leaves the timeout unarmed while the third-party flow is open.
        return false
    }

    override fun onCancel(product: ThirdPartyProduct) {
        ThirdPartyManager.removeEventListener()
        logInfo("onCancel product $product")
        stopTimeout()
        logInfo("onLoginCancel")
        notifyCancel()
    }

    override fun onTPLFailed(product: ThirdPartyProduct, result: ThirdPartyFailResult, throwable: Throwable) {
        logDebug("onTPLFailed product $product, result $result, exception:${throwable.message}")
        ThirdPartyManager.removeEventListener()
        stopTimeout()
        logInfo("onLoginFailed: $result")
        notifyFailed(AuthFailResult(
            AuthFailResult.fromThirdParty(result.failType),
            result.resultCode, "${throwable.message}", ""))
    }

    override fun onTPLSuccess(product: ThirdPartyProduct, userInfo: ThirdPartyUserInfo) {
        logInfo("onTPLSuccess product $product, userInfo $userInfo")
        ThirdPartyManager.removeEventListener()
        // The constructor's extInfo is used unless it is empty; in that case the product's own
        // extInfo is used.
        val ext = if (extInfo.isEmpty()) userInfo.extInfo else extInfo
        UdbThirdLoginProxy(product, userInfo,
            userInfo.openId, "",  ext,  listener,  isNeedInterceptor()).start()
    }
}
