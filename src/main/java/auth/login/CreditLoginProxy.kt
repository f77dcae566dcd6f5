/*
 * Logs in a known uid without an SMS code through AuthCore.creditLogin, optionally passing a
 * stored credit string. startLogin builds one callback object and sends the request. The result
 * arrives later through that callback. A failure becomes an AuthFailResult passed to notifyFailed.
 * A success becomes an Account2 passed to bindToService, reusing the locally stored account when
 * its userId matches the returned uid and building a new one otherwise.
 */
package auth.login

import app.account.Account2
import app.account.AccountManager
import app.log3.Logger2
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.ICreditLoginCallback
import com.yy.platform.loginlite.NextVerify
import com.yy.platform.loginlite.YYInfo

/**
 * 免验证码登录代理
 */
class CreditLoginProxy(private var uid: Long,
                       listener: IAuthListener?,
                       private var credit: String? = null)
    : LoginProxy(listener = listener) {
    override fun startLogin(): Boolean {
        val callback = object : ICreditLoginCallback {
            // On failure, codeType picks the failure type through AuthFailResult.fromCode, and a
            // null message becomes an empty string.
            override fun onFail(seq: Int, codeType: Int, resCode: Int, message: String?, extMap: MutableMap<String, String>?) {
                logDebug("onFail: codeType=$codeType, resCode=$resCode，extMap:$extMap")
                val result = AuthFailResult(AuthFailResult.fromCode(codeType), resCode, message
                        ?: "",
                        "", parseLoginFailExtraFromMap(extMap))
                notifyFailed(result)
            }

            override fun onSuccess(seq: Int, info: YYInfo?) {
                logInfo("onSuccess:${info?.mUid},uno=${info?.mUno}")
                //检查本地存储的用户信息
                val account = AccountManager.loadAccount()
                // The listener hears of the success before the account is bound, and it is told
                // even when info is null.
                listener?.onUdbCreditLoginSuccess()
                if (info != null && info.mUid == account.userId) {
                    //uid一样的时候
                    account.mobileMask = info.mobileMask ?: ""
                    account.uno = info.mUno
                    bindToService(account, true)
                } else {
                    // This branch runs for a different uid or a null info. With a null info every
                    // field falls back, so the account gets userId 0, uno 0 and an empty mask.
                    val builder = Account2.Builder()
                    builder.withUserId(info?.mUid ?: 0)
                    builder.withNewUser(info?.mIsNewUser ?: false)
                    builder.mobileMask = info?.mobileMask ?: ""
                    builder.withUno(info?.mUno ?: 0)
                    bindToService(builder.build(), true)
                }
            }

            override fun onNext(seq: Int, nextVerify: NextVerify?) {
                Logger2.info(getProxyName(), "CreditLoginCallback onNext nextVerify.")
            }

        }
        // A null credit selects the two-argument overload rather than passing null on.
        if (credit == null) {
            AuthCore.getInstance().creditLogin(uid, callback)
        } else {
            AuthCore.getInstance().creditLogin(uid, credit, callback)
        }
        return true
    }

    override fun getProxyName(): String {
        return "CreditLoginProxy"
    }

    override fun getLoginWay(): Int {
        return 1
    }
}
