/*
 * Drives the login lifecycle on top of AuthBase: binding an account to the auth service, choosing
 * between a silent login and handing the account to the listener's interceptor, and updating
 * AuthModel, LoginStatusManager, Sly events and Wellato reports on success, failure, cancel,
 * kick-out and logout. When the service is enabled, onBindService binds first and bindCallback
 * resumes the flow through loginOrIntercept; otherwise it continues at once. autoLogin waits for a
 * ServiceStateEvent when the service is not yet connected, and serviceStateChange retries it.
 */
package tv.athena.auth.impl

import com.yy.platform.loginlite.LoginRequestType
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.Account
import tv.athena.auth.api.Account.AuthAccountBuilder
import tv.athena.auth.api.AuthFailResult
import tv.athena.auth.api.AuthModel
import tv.athena.auth.api.AuthState
import tv.athena.auth.api.IAuthListener
import tv.athena.auth.api.event.KickOutMessage
import tv.athena.auth.api.event.LoginSuccessMessage
import tv.athena.auth.api.event.LogoutMessage
import tv.athena.auth.impl.service.AuthBindCallback
import tv.athena.auth.impl.service.AuthBindError
import tv.athena.auth.impl.service.AuthBindResponse
import tv.athena.auth.impl.service.AuthConnectStatus
import tv.athena.auth.impl.service.AuthServiceManager
import tv.athena.auth.impl.service.AuthServiceTokenType
import tv.athena.auth.impl.service.AuthTokenProvider
import tv.athena.auth.impl.service.AuthUnbindCallback
import tv.athena.auth.impl.service.ServiceStateEvent
import tv.athena.core.sly.Sly
import app.log3.Logger2
import tv.athena.util.wellato.WellatoReporter

object AuthImpl : AuthBase() {
    /**
     * Set to true when a bind succeeds and back to false when an unbind succeeds.
     */
    private var needLoginInterceptor = false
    private var TAG = "AuthImpl"

    override fun logout() {
        super.logout()
        Logger2.info(TAG, "logout")
        // unbindCallback reacts only to a successful unbind, clearing needLoginInterceptor.
        AuthServiceManager.unbind(unbindCallback)
        LoginStatusManager.updateLoginStatus(AuthState.NOTLOGIN)
        // After this, loginUid is the guest uid, so the check below marks the current account as
        // no longer needing login only when that account is the guest account itself; it must run
        // before the current account is replaced with an empty one.
        AuthModel.setLoginUid(AuthModel.guestUid)
        if (AuthModel.loginUid == AuthModel.currentAccount.uid) {
            AuthModel.updateAccount(AuthAccountBuilder(AuthModel.currentAccount).setNeedLogin(false).build())
        }
        AuthModel.setAccount(AuthAccountBuilder().build())
        Sly.post(LogoutMessage())
    }

    override fun onBindService(account: Account) {
        // Drops any pending handler messages before a new bind starts; each of the success,
        // failure and cancel handlers below does the same.
        handler.removeCallbacksAndMessages(null)
        setAccount(account)
        Logger2.info(TAG, "onBindService ${AuthConfig.isServiceEnabled}, account: $account")
        if (AuthConfig.isServiceEnabled) {
            WellatoReporter.report(reportTag, "onBindService", "click", 1)
            // The token provider gives the service a one-time password from getOTP for whichever
            // uid it asks about; the outcome arrives in bindCallback.
            AuthServiceManager.bind(
                account.uid, AuthServiceTokenType.TYPE_NEW_UDB_TOKEN, object :
                    AuthTokenProvider {
                    override fun getToken(uid: Long): String {
                        return getOTP("signap")
                    }
                },
                bindCallback
            )
        } else {
            // Without the service, the flow goes straight to the silent-login or interceptor
            // decision.
            loginOrIntercept()
        }
    }


    /**
     * Continues the flow begun in onBindService: a failure becomes an AUTH_ARCH login failure,
     * success leads to loginOrIntercept, and a kick-out from the service ends the session.
     */
    private val bindCallback = object : AuthBindCallback {
        override fun onBindFail(errorCode: AuthBindError, e: Exception?) {
            Logger2.info(
                TAG,
                "bind service failed,code:${errorCode.getCode()},sdk:${errorCode.getSdkCode()},srv:${errorCode.getSrvCode()},des:${errorCode.getDescription()}"
            )
            // Clearing the flag means a later loginOrIntercept takes the silent-login branch.
            interceptorEnabled = false
            WellatoReporter.report(reportTag, "onBindService", 1, errorCode.getCode().toString())
            handleLoginFailed(AuthFailResult(AuthFailResult.FailType.AUTH_ARCH, 900006, "bind user failed: $errorCode", ""))
        }

        override fun onBindSuccess(response: AuthBindResponse) {
            Logger2.info(
                TAG,
                "bind service success.autoLogin:$autoLoginEnabled, mNeedLoginInterceptor: $interceptorEnabled"
            )
            needLoginInterceptor = true
            WellatoReporter.report(reportTag, "onBindService", "suc", 1)
            loginOrIntercept()
        }

        override fun onKickOut(userId: Long, resultCode: Int, description: String) {
            interceptorEnabled = false
            Logger2.info(TAG, "onkickout userid: $userId, resultCode: $resultCode, description: $description")
            // logout runs only when a session exists, but KickOutMessage is posted in every case.
            if (isLoggedIn) {
                logout()
            }
            Sly.post(KickOutMessage(userId, resultCode, description))
        }
    }

    private val unbindCallback = object : AuthUnbindCallback {
        override fun onSuccess(desc: String) {
            needLoginInterceptor = false
            Logger2.info(TAG, "unbind service success.")
        }
    }

    override fun handleLoginFailed(result: AuthFailResult) {
        handler.removeCallbacksAndMessages(null)
        Logger2.info(TAG, "onLoginFailed: $result")
        mAuthListener?.onLoginFailed(result)
        // A resultCode of 0 still reaches the listener but leaves the login status and the report
        // untouched.
        if (result.resultCode != 0) {
            LoginStatusManager.updateLoginStatus(AuthState.FAIL)
            WellatoReporter.report(reportTag, "onLoginFailed", 1, result.resultCode.toString())
        }
    }

    override fun handleLoginSuccess(account: Account) {
        handler.removeCallbacksAndMessages(null)
        Logger2.info(TAG, "onLoginSuccess account: $account")
        LoginStatusManager.updateLoginStatus(AuthState.SUCCESS)
        // The account is applied through both setAccount and updateAccount before the listener and
        // LoginSuccessMessage see it.
        AuthModel.setAccount(account)
        AuthModel.updateAccount(account)
        mAuthListener?.onLoginSuccess(account)
        Sly.post(LoginSuccessMessage(account.uid))
        WellatoReporter.report(reportTag, if (autoLoginEnabled) "autoLogin" else "onLoginSuccess", "suc", 1)
    }

    override fun handleLoginCancel() {
        handler.removeCallbacksAndMessages(null)
        Logger2.info(TAG, "onLoginCancel")
        LoginStatusManager.updateLoginStatus(AuthState.NOTLOGIN)
        mAuthListener?.onLoginCancel()
    }

    /**
     * Variant of autoLogin that returns why it did or did not start: -10 when a login is already
     * in progress, 0 when loginWithUid was started, -8 when a uid is stored but the account is
     * invalid, -9 when no uid is stored. Unlike autoLogin it checks neither the service connection
     * nor the request type.
     */
    override fun autoLoginNow(): Int {
        if (AuthModel.loginState == AuthState.LOGINING) {
            Logger2.info(TAG, "autoLoginNow() isLogining , skip autoLoginNow")
            return -10
        }
        WellatoReporter.report(reportTag, "autoLogin", "click", 1)
        Logger2.info(TAG, "autoLoginNow() Service connect status is ${AuthServiceManager.connectStatus}")
        WellatoReporter.report(reportTag, "autoLogin", "connect", 1)
        // The account is read before refreshAccount, so the decision below uses that earlier read.
        val account = AuthModel.currentAccount
        AuthModel.refreshAccount()
        if (account.uid != 0L && account.isValid) {
            LoginStatusManager.updateLoginStatus(AuthState.LOGINING)
            loginWithUid(account.uid)
            return 0
        } else if (account.uid != 0L) {
            return -8
        } else {
            return -9
        }
    }

    override fun autoLogin() {
        if (AuthModel.loginState == AuthState.LOGINING) {
            Logger2.info(TAG, "autoLogin() auth is logging , skip autoLogin")
            return
        }
        // Shared body for both request types; it subscribes to Sly so later ServiceStateEvents
        // reach serviceStateChange, and starts loginWithUid only for a stored, valid account.
        val autoLoginLogic = {
            Sly.subscribe(this)
            WellatoReporter.report(reportTag, "autoLogin", "click", 1)
            Logger2.info(TAG, "autoLogin() Service connect status is ${AuthServiceManager.connectStatus}," + " requestType is $loginRequestType")
            WellatoReporter.report(reportTag, "autoLogin", "connect", 1)
            val account = AuthModel.currentAccount
            AuthModel.refreshAccount()
            when {
                account.uid != 0L && account.isValid -> {
                    LoginStatusManager.updateLoginStatus(AuthState.LOGINING)
                    loginWithUid(account.uid)
                }
                // without a valid stored account nothing is done
                account.uid > 0L -> {
                }
                else -> {
                }
            }
        }

        // SERVICE logins run only once connected, HTTP logins run at once, and any other request
        // type does nothing.
        when (loginRequestType) {
            LoginRequestType.SERVICE -> {
                if (AuthServiceManager.connectStatus == AuthConnectStatus.CONNECTED) {
                    autoLoginLogic.invoke()
                } else {
                    // serviceStateChange retries once the service is connected
                    Sly.subscribe(this)
                    Logger2.warn(TAG, "autoLogin() Service connect status is ${AuthServiceManager.connectStatus}, do autoLogin error.")
                }
            }
            LoginRequestType.HTTP -> {
                autoLoginLogic.invoke()
            }
            else -> {
            }
        }
    }

    @MessageBinding
    fun serviceStateChange(event: ServiceStateEvent) {
        // The event's content is ignored; the connection status is read from AuthServiceManager. A
        // repeated connected event is harmless once a login is under way, because autoLogin
        // returns early while the state is LOGINING.
        if (AuthServiceManager.connectStatus == AuthConnectStatus.CONNECTED) {
            Logger2.info(TAG, "Service connect status is CONNECTED")
            if (!AuthModel.isLoggedIn) {
                if (shouldAutoLogin) {
                    Logger2.info(TAG, "not login, trying to invoke autoLogin()")
                    autoLogin()
                } else {
                    Logger2.info(TAG, "not set autoLogin")
                }
            }
        }
    }

    private fun loginOrIntercept() {
        // Precedence groups this as (autoLoginEnabled && !isInterceptorSkipped) ||
        // !interceptorEnabled. For example, with interceptorEnabled false the silent login always
        // happens; with autoLoginEnabled false and interceptorEnabled true, the listener's
        // onLoginInterceptor receives the account instead. Both branches clear interceptorEnabled,
        // so the next call takes the silent branch.
        if (autoLoginEnabled && !isInterceptorSkipped || !interceptorEnabled) {
            interceptorEnabled = false
            // The stored account is marked as a silent login before handleLoginSuccess records it.
            val silentAccount = AuthAccountBuilder(account).setSilentLogin(true).build()
            handleLoginSuccess(silentAccount)
        } else {
            interceptorEnabled = false
            mAuthListener?.onLoginInterceptor(account)
        }
    }

    override fun setEventListener(listener: IAuthListener, needInterceptor: Boolean) {
        Logger2.info(TAG, "setEventListener $listener")
        // needInterceptor is applied only while the interceptor is off, so an enabled interceptor
        // is not overwritten; the listener is replaced either way.
        if (!interceptorEnabled) {
            setNeedInterceptor(needInterceptor)
        }
        mAuthListener = listener
    }

    override fun removeEventListener(listener: IAuthListener) {
        Logger2.info(TAG, "removeEventListener $listener")
        // Only the currently registered listener is removed; any other instance is ignored.
        if (mAuthListener == listener) {
            mAuthListener = null
        }
    }

}
