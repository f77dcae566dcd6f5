/*
 * Logs in with a phone number, an SMS code and a dynamic code through AuthCore.smsLogin.
 * startLogin first records the phone number as the current MOBILE account in Auth, then sends the
 * request with an anonymous callback. A failure becomes an AuthFailResult given to notifyFailed. A
 * success always builds a fresh Account2 from the returned YYInfo and passes it to bindToService
 * with false, without looking at any locally stored account.
 */
package auth.login

import app.account.Account2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.ISmsLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo
import tv.athena.thirdparty.api.ThirdPartyProduct

/**
 * 验证码登录代理
 */
class SmsLoginProxy(
        private var countryCode: Int,
        private var phoneNum: String,
        private var smsCode: String,
        private var dynCode: String,
        listener: IAuthListener?, needInterceptor: Boolean)
    : LoginProxy(listener = listener, needInterceptor = needInterceptor) {

    override fun startLogin(): Boolean {
        Auth.setAccount(ThirdPartyProduct.MOBILE, phoneNum, "")
        // The number sent is built from countryCode and phoneNum by LoginProxy.formatPhoneNumber,
        // while Auth.setAccount above receives phoneNum exactly as given.
        AuthCore.getInstance().smsLogin(LoginProxy.formatPhoneNumber(countryCode, phoneNum), smsCode, dynCode, object : ISmsLoginCallback {
            override fun onFail(seq: Int, codeType: Int, resCode: Int, message: String?, extMap: Map<String, String>?) {
                logDebug("onFail: codeType=$codeType, resCode=$resCode, extMap:$extMap")
                // When no message is returned, the fixed text 登录失败 is used, so the result never
                // carries null.
                val result = AuthFailResult(AuthFailResult.fromCode(codeType), resCode, message
                        ?: "登录失败",
                        "", parseLoginFailExtraFromMap(extMap))
                notifyFailed(result)
            }

            override fun onSuccess(seq: Int, info: YYInfo?) {
                logInfo("onSuccess:${info?.mUid} ,uno=${info?.mUno}")
                val builder: Account2.Builder = Account2.Builder()
                // A null info still produces an account: userId 0, uno 0, not a new user and an
                // empty mask.
                builder.withUserId(info?.mUid ?: 0)
                builder.withNewUser(info?.mIsNewUser ?: false)
                builder.mobileMask = info?.mobileMask ?: ""
                builder.withUno(info?.mUno ?: 0)
                val account = builder.build()
                bindToService(account, false)
            }

            override fun onNext(seq: Int, status: Int, message: String?, nextVerify: NextVerify?) {
                logInfo("smsLogin onNext:$message")
            }
        })
        return true
    }

    override fun getProxyName(): String {
        return "SmsLoginProxy"
    }

    override fun getLoginWay(): Int {
        return 2
    }
}
