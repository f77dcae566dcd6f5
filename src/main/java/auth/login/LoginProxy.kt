/*
 * Runs one login attempt for a method supplied by a subclass. start checks that AuthCore exists
 * and calls the subclass's startLogin; if that returns true, it arms a 30 s timeout on the main
 * thread. A subclass ends the attempt through notifyFailed, notifyCancel, handleLoginSuccess or
 * bindToService, and each of these clears the timeout first. bindToService binds the user id
 * through ServiceBinder. On success it either hands the account to the listener's interceptor hook
 * or marks it auto-login, stamps the login way and stores it as current. The static logout
 * reverses this: it signs out of the third party, unbinds and resets the current account.
 */
package auth.login

import android.os.Handler
import android.os.Looper
import app.account.Account2
import app.account.AccountManager
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import app.log3.Logger2
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.auth.proxy.LoginFailExtra
import com.dorvarex.velsanor.framework.auth.proxy.LoginFailExtraData
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.yy.platform.loginlite.AuthCore
import org.json.JSONObject
import tv.athena.core.sly.Sly
import tv.athena.thirdparty.api.ThirdPartyManager

abstract class LoginProxy(
    var listener: IAuthListener?,
    var needInterceptor: Boolean = false
) {

    private val loginTimeoutMs = 30000L
    /**
     * The handler is bound to the main looper, so the timeout callback runs on the main thread.
     * Each proxy has its own handler, so clearing it touches only this proxy's timer.
     */
    private var handler = Handler(Looper.getMainLooper())

    protected abstract fun startLogin(): Boolean

    protected abstract fun getProxyName(): String

    abstract fun getLoginWay(): Int

    protected fun isNeedInterceptor(): Boolean {
        return needInterceptor
    }

    fun start() {
        // With no AuthCore instance the attempt ends here with only a log line; the listener gets
        // no callback.
        if (AuthCore.getInstance() == null) {
            logDebug("Auth is uninitialized!!")
            return
        }
        // Only a true return arms the timeout; a proxy whose startLogin returns false runs with no
        // timer.
        if (startLogin()) {
            startTimeout()
        }
    }

    protected fun logDebug(text: String) {
        // Messages from logDebug are written at error level.
        Logger2.error("Auth-${getProxyName()}", text)
    }

    protected fun logInfo(text: String) {
        Logger2.info("Auth-${getProxyName()}", text)
    }


    private fun isLoginWayValid() :Boolean {
        // When the config check is off this is true; otherwise the global Auth.requestId must
        // equal this proxy's way. For example, a password proxy (4) under requestId 3 fails the
        // check.
        return !AppConfigV2.getBoolean(AppConfigKey.USE_LOGIN_WAY_CHECK) || Auth.requestId == getLoginWay()
    }
    private fun onLoginTimeout() {
        notifyFailed(AuthFailResult(AuthFailResult.FailType.AUTH_ARCH, 900003, "用户登录超时", ""))
    }

    private fun startTimeout() {
        logDebug("startLoginTimeout $this")
        // Clears any earlier pending timeout, so starting the same proxy again leaves just one 30
        // s timer.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(::onLoginTimeout, loginTimeoutMs)
    }

    protected fun stopTimeout() {
        logInfo("stopLoginTimeout $this")
        // clear all messages
        handler.removeCallbacksAndMessages(null)
    }

    protected fun notifyFailed(result: AuthFailResult) {
        stopTimeout()
        logInfo("onLoginFailed: $result")
        listener?.onLoginFailed(result)
    }

    protected fun notifyCancel() {
        stopTimeout()
        logInfo("onLoginCancel")
        listener?.onLoginCancel()
    }

    /**
     * The timer is cleared and the account is made current and saved before the listener and the
     * LoginSuccessEvent see it.
     */
    protected fun handleLoginSuccess(account: Account2) {
        stopTimeout()
        AccountManager.setCurrentAccount(account)
        AccountManager.saveAccount(account)
        listener?.onLoginSuccess(account)
        Sly.post(LoginSuccessEvent(account.userId, account.uno))
    }

    protected fun parseLoginFailExtra(data: String): LoginFailExtra? {
        // Drops the first and last characters, expected to be wrapping quotes, then turns every
        // backslash-quote into a plain quote so the JSON parses. The nested setting string is
        // unescaped the same way and parsed into loginFailExtraData. Input shorter than two
        // characters makes substring throw, which both wrappers below catch.
        var exData = data.substring(1, data.length - 1)
        exData = exData.replace("\\\"", "\"").replace("\\\"", "\"")
        return JsonUtil.fromJson(exData, LoginFailExtra::class.java)?.apply {
            loginFailExtraData = JsonUtil.fromJson(setting.replace("\\\"", "\""), LoginFailExtraData::class.java)
        }
    }

    protected fun parseLoginFailExtraFromMap(map: Map<String, String>?): LoginFailExtra? {
        // A null map, a missing strategy_data key or any parse error all yield null instead of
        // throwing.
        return try {
            map?.get("strategy_data")?.let {
                parseLoginFailExtra(it)
            }
        } catch (e: Throwable) {
            null
        }
    }

    protected fun parseLoginFailExtraFromJson(data: String?): LoginFailExtra? {
        return try {
            data?.let {
                // optString gives an empty string for a missing key; that string throws inside
                // parseLoginFailExtra, so the result is null.
                JSONObject(it).optString("strategy_data")?.let {
                     parseLoginFailExtra(it)
                }
            }
        } catch (e: Throwable) {
            null
        }
    }

    protected fun bindToService(account: Account2, autoLogin: Boolean) {
        // The timer is cleared before binding, so a slow bind cannot fire the 900003 timeout. The
        // autoLogin argument is used only in the log line.
        stopTimeout()
        logInfo("bind2Service $autoLogin, loginWay:${getLoginWay()} currentLoginWay:${Auth.requestId} account:$account")
        // On a mismatch the attempt ends silently, with no listener callback and no timer left.
        if (!isLoginWayValid()) {
            return
        }
        ServiceBinder.bind(account.userId, object : ServiceBinder.AuthBindCallback {

            override fun onBindSuccess(response: ServiceBinder.BindSuccessResult) {
                logInfo("bind service success." + "autoLogin:" + autoLogin + ", mNeedLoginInterceptor: "
                    + isNeedInterceptor() + ",account:$account")
                // With the interceptor on, the account goes to the listener without being made
                // current or saved.
                if (isNeedInterceptor()) {
                    listener?.onLoginInterceptor(account)
                } else {
                    // The account is rebuilt with auto-login on and this proxy's login way before
                    // it is stored.
                    val builder = Account2.Builder(account)
                    builder.withAutoLogin(true)
                    builder.loginWay = getLoginWay()
                    handleLoginSuccess(builder.build())
                }
            }

            override fun onBindFail(errorCode: ServiceBinder.AuthServiceFailResult, e: Exception?) {
                logInfo("bind service failed,code:" + errorCode.codeValue + ",sdk:" + errorCode.value + ",srv:" + errorCode.code + ",des:" + errorCode.desc)
                notifyFailed(AuthFailResult(AuthFailResult.FailType.AUTH_ARCH, 900006, "bind user failed: $errorCode", ""))
            }

            override fun onKickOut(userId: Long, resultCode: Int, description: String) {
                logInfo("onkickout userid: " + userId + ", resultCode: " + resultCode + ", description: " + description)
                // Logs out locally first, then posts KickOutEvent with the server's code and
                // description.
                logout()
                Sly.post(KickOutEvent(userId, resultCode, description))
            }
        })
    }

    companion object {

        @JvmStatic
        fun logout() {
            // A failing third-party logout is only logged, so unbinding and the account reset
            // still run.
            try {
                ThirdPartyManager.logout(AccountManager.getCurrentAccount().thirdPartyProduct)
            } catch (e: Exception) {
                Logger2.error("LoginProxy", "logout fail ${e.message}")
            }
            ServiceBinder.unbind(object : ServiceBinder.AuthUnbindCallback {
                override fun onSuccess(desc: String) {
                    Logger2.info("LoginProxy", "unbind service success.")
                }
            })
            AccountManager.cacheValidAccount(AccountManager.getCurrentAccount())
            // The saved account is rewritten with auto-login off only when it belongs to the
            // current user; a saved account of another user stays as it is.
            if (AccountManager.getCurrentUserId() == AccountManager.loadAccount().userId) {
                AccountManager.saveAccount(Account2.Builder(AccountManager.loadAccount()).withAutoLogin(false).build())
            }
            // An empty builder account becomes current after the previous one has been cached
            // above.
            AccountManager.setCurrentAccount(Account2.Builder().build())
            Sly.post(LogoutEvent())
        }

        @JvmStatic
        fun formatPhoneNumber(countryCode: Int, phoneNum: String): String {
            // Prefixes 00 to the country code and number; for example, 44 and 7000 give 00447000.
            return "00$countryCode$phoneNum"
        }

    }

}
