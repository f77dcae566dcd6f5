/*
 * Requests an SMS verification code for a phone number rather than completing a login; it reports
 * as login way 3 with no interceptor. Both outcomes go to the listener's
 * onRequestVerificationCodeRes, success as a SUCCESS result with code 0. This proxy never binds a
 * service, and only the inherited timeout reaches onLoginFailed.
 */
package auth.login

import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.IGetCodeCallback
import com.yy.platform.loginlite.NextVerify
import tv.athena.thirdparty.api.ThirdPartyProduct

class SmsCodeProxy(
    var countryCode: Int,
    var phoneNum: String,
    var dynCode: String,
    listener: IAuthListener?
): LoginProxy(listener) {

    override fun getProxyName(): String {
        return "SmsCodeProxy"
    }

    override fun getLoginWay(): Int {
        return 3
    }

    override fun startLogin(): Boolean {
        logInfo("requestSmsCode countryCode:$countryCode phoneNum: $phoneNum")
        // Auth stores the bare number, while the request uses the 00-prefixed form; for example,
        // 44 and 7000 become 00447000.
        Auth.setAccount(ThirdPartyProduct.MOBILE, phoneNum, "")
        AuthCore.getInstance().getSms(formatPhoneNumber(countryCode, phoneNum), "0", "4", dynCode, object : IGetCodeCallback {
            override fun onFail(status: Int, codeType: Int, resCode: Int, description: String) {
                // Clears the timer directly because this path does not go through notifyFailed.
                stopTimeout()
                logDebug("onFail: codeType=$codeType, resCode=$resCode")
                listener?.onRequestVerificationCodeRes(AuthFailResult(
                    AuthFailResult.fromCode(codeType), resCode, description, ""))
            }

            override fun onNext(status: Int, codeType: Int, description: String?, verify: NextVerify?) {
                // Only logged; the timer keeps running.
                logInfo("requestSmsCode onNext nextVerify.")
            }

            override fun onSuccess(status: Int) {
                stopTimeout()
                listener?.onRequestVerificationCodeRes(AuthFailResult(AuthFailResult.FailType.SUCCESS, 0, "", ""))
            }
        })
        // Returns true to arm the 30 s timeout; onSuccess or onFail stops it.
        return true
    }

}
