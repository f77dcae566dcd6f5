/*
 * Logs in with an account name and password through AuthCore's passwordLoginWithExt, forwarding
 * extMap, and reports itself as login way 4. A failure callback becomes an AuthFailResult that
 * carries any strategy_data extra. On success it builds an Account2 from the returned info and
 * passes it to bindToService, which completes the login.
 */
package auth.login

import app.account.Account2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.IPasswordLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo
import tv.athena.thirdparty.api.ThirdPartyProduct

class PasswordLoginProxy(
    var account: String,
    var password: String,
    var extMap: Map<String, String>?,
    listener: IAuthListener?,
    needInterceptor: Boolean
) : LoginProxy(listener, needInterceptor) {

    override fun getProxyName(): String {
        return "PasswordLoginProxy"
    }

    override fun getLoginWay(): Int {
        return 4
    }

    override fun startLogin(): Boolean {
        // Auth is given the account under the MOBILE product before the request is sent.
        Auth.setAccount(ThirdPartyProduct.MOBILE, account, "")
        AuthCore.getInstance().passwordLoginWithExt(account, password, "",
            false, true, object : IPasswordLoginCallback {
                override fun onFail(status: Int, codeType: Int, resCode: Int, message: String?, map: Map<String, String>?) {
                    logDebug("onFail: codeType=$codeType, resCode=$resCode, map:$map")
                    // codeType picks the failure type and resCode is kept as the code. A null
                    // message falls back to a default text, and the map's strategy_data becomes
                    // the extra.
                    notifyFailed(
                        AuthFailResult(
                            AuthFailResult.fromCode(codeType),
                            resCode, message ?: "登录失败", "", parseLoginFailExtraFromMap(map)
                        )
                    )
                }

                override fun onNext(status: Int, codeType: Int, message: String?, verify: NextVerify?) {
                    // Only logged; the 30 s timer stays armed, so without a later callback the
                    // attempt ends in the 900003 timeout.
                    logInfo("loginWithPassword onNext nextVerify.")
                }

                override fun onSuccess(status: Int, info: YYInfo?) {
                    logInfo("onSuccess:${info?.mUid},uno=${info?.mUno}")
                    val builder = Account2.Builder()
                    // A null info yields user id 0, uno 0, not new and an empty mobile mask.
                    builder.withUserId(info?.mUid ?: 0)
                    builder.withNewUser(info?.mIsNewUser?: false)
                    val mobileMask = info?.mobileMask ?: ""
                    builder.mobileMask = mobileMask
                    builder.withUno(info?.mUno ?: 0)
                    // false reaches only the log line; a successful bind rebuilds the account with
                    // auto-login on.
                    bindToService(builder.build(), false)
                }
            }, extMap)
        return true
    }
}
