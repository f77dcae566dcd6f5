/*
 * Offers one process-wide entry point for account login. initialize wires up the login core, the
 * bound RPC service and statistics reporting. Each loginWith* method then builds a proxy, stores
 * its login way in requestId and starts it. Every proxy reports back through the private
 * internalListener, which updates authState and forwards the event to the single registered
 * external listener, if there is one. Auto login needs a connected service: when it is not
 * connected, the object subscribes itself to the event bus, and doAutoLogin drops that
 * subscription first.
 */
package com.dorvarex.velsanor.framework.auth

import app.account.Account2
import app.account.AccountManager
import app.account.LoginTempInfo
import com.dorvarex.velsanor.framework.auth.service.ServiceBinder
import com.platform.riskcontrol.sdk.core.IRisk
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.api.StatisContent
import com.yy.platform.loginlite.AuthConfig
import com.yy.platform.loginlite.AuthCore
import com.yy.platform.loginlite.ILoginliteListener
import java.nio.charset.Charset
import java.util.Objects
import kotlin.jvm.JvmStatic
import app.log3.Logger2
import auth.login.CreditLoginProxy
import auth.login.LoginProxy
import auth.login.PasswordLoginProxy
import auth.login.SmsCodeProxy
import auth.login.SmsLoginProxy
import auth.login.ThirdPartyLoginProxy
import auth.login.UdbThirdLoginProxy
import auth.login.UpdateUserProxy
import report.MatrixReporter
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.IThirdPartyService
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.util.AppContextUtil

object Auth {
    /**
     * Holds the login way of the most recently started proxy. logout resets it to 0, and
     * loginWithUserProfile leaves it unchanged.
     */
    var requestId: Int = 0
    /**
     * There is only one listener slot, so setting a listener replaces the previous one rather than
     * adding to it.
     */
    private var eventListener: IAuthListener? = null
    /**
     * The value is passed into most proxies when they are built, so a later change does not affect
     * a proxy that has already started.
     */
    private var needInterceptor: Boolean = false
    var account: LoginTempInfo? = null
        private set

    /**
     * Only auto login, loginWithSmsCode and loginWithThirdPartyExtInfo set LOGINING up front; the
     * other login methods leave the state as it is until a callback changes it.
     */
    var authState: AuthState = AuthState.NOTLOGIN

    enum class AuthState(val state: Int) {
        NOTLOGIN(0),
        LOGINING(1),
        SUCCESS(2),
        FAIL(3)
    }

    fun initialize(appId: String, langCode: String, antiBizName: String, hdid: String, config: AuthConfig, ext: Map<String, String>) {
        // A null rpcService throws NullPointerException with this message before anything else is
        // initialized.
        Objects.requireNonNull(config.rpcService, "RequestType is Service rpcService not null")

        // appId must be numeric: "1234" becomes 1234L, while a non-numeric id throws
        // NumberFormatException before the login core is initialized.
        ServiceBinder.init(appId.toLong(), config.rpcService!!)

        // The log callback sends every login core message through logUdbMessage.
        AuthCore.init(AppContextUtil.getAppContext(), appId, langCode, antiBizName, hdid, config, { tag, s -> logUdbMessage(tag, s) }, ext)
        // This adapter logs each metric from the login core and then passes it unchanged to the
        // statistics SDK.
        AuthCore.getInstance().setWellatoMetricsApi(object : ILoginliteListener.ILoginliteWellatoMetricsStatisApi {
            override fun reportCount(type: Int, uri: String, countName: String, count: Long, times: Int) {
                Logger2.info("Auth", "reportCounts $uri countName:$countName count:$count times:$times")
                WellatoSDK.instance().reportCount(type, uri, countName, count, times)
            }

            override fun reportCount(type: Int, uri: String, countName: String, count: Long) {
                Logger2.info("Auth", "reportCounts uri:$uri countName:$countName count:$count")
                WellatoSDK.instance().reportCount(type, uri, countName, count)
            }

            override fun reportStatisticContentTemporary(
                act: String,
                intFields: Map<String, Int>,
                longFields: Map<String, Long>,
                stringFields: Map<String, String>
            ) {
                // Merges the int, long and string fields into one content object, in that order,
                // before it is reported under act.
                val statis = StatisContent()
                for ((k, v) in intFields) {
                    statis.put(k, v)
                }
                for ((k, v) in longFields) {
                    statis.put(k, v)
                }
                for ((k, v) in stringFields) {
                    statis.put(k, v)
                }
                Logger2.info("Auth", "reportStatisticContentTemporarys $statis")
                WellatoSDK.instance().reportStatisticContent(act, statis)
            }

            override fun reportReturnCode(type: Int, uri: String, timeConsumption: Long, code: String) {
                Logger2.info("Auth", "reportReturnCodes uri:$uri timeConsumption:$timeConsumption code:$code")
                WellatoSDK.instance().reportReturnCode(type, uri, timeConsumption, code)
            }
        })
        AccountManager.markLoggedIn();

        // The safe calls skip the apply step when no third-party service is registered or it
        // returns no config.
        Axis.getService(IThirdPartyService::class.java)?.config()?.apply()
    }

    private fun logUdbMessage(tag: String?, msg: String?) {
        // A null tag falls back to "UdbLog", and a null message is replaced by a fixed placeholder
        // text.
        Logger2.info(tag ?: "UdbLog", msg ?: "UdbLog msg empty.")
    }

    fun setAccount(loginFrom: ThirdPartyProduct, phoneNum: String, openid: String) {
        // Replaces any earlier value; nothing else in this object writes account.
        this.account = LoginTempInfo(loginFrom, phoneNum, openid)
    }


    @JvmStatic
    fun getRisk(): IRisk? {
        // The instance is checked first so that calling before initialize logs an error and
        // returns null.
        if (AuthCore.getInstance() == null) {
            Logger2.error("Auth", "getRisk() error: uninitialized!!")
            return null
        }
        return AuthCore.getInstance()?.risk
    }

    fun doAutoLogin() {
        // Removes the subscription that autoLogin makes when the service is not yet connected.
        Sly.unsubscribe(Auth)
        MatrixReporter.report(50227, "autoLogin", "click", 1L)
        Logger2.info("Auth", "autoLogin() Service connect status is " + ServiceBinder.getConnectStatus())
        MatrixReporter.report(50227, "autoLogin", "connect", 1L)

        val accountManager = AccountManager
        val last = accountManager.loadAccount()
        accountManager.getSavedAccount()

        // A saved account starts a credit login only when both conditions hold; for example,
        // userId 0 or autoLogin false leaves authState and requestId unchanged.
        if (last.userId != 0L && last.autoLogin) {
            authState = AuthState.LOGINING
            val credit = CreditLoginProxy(last.userId, internalListener)
            // requestId is recorded before start(), so it already matches this proxy when start()
            // runs.
            Auth.requestId = credit.getLoginWay()
            credit.start()
        }
    }

    @JvmStatic
    fun autoLogin() {
        // Prevents a second login while one is in progress; this check is the only guard, since
        // doAutoLogin itself does not check the state.
        if (authState == AuthState.LOGINING) {
            Logger2.info("Auth", "autoLogin() auth is logging , skip autoLogin")
            return
        }
        val bindStatus = ServiceBinder.getConnectStatus()
        // When not connected, the object subscribes itself to the event bus instead of logging in
        // now.
        if (bindStatus == ServiceBinder.ConnectStatus.CONNECTED) {
            doAutoLogin()
        } else {
            Sly.subscribe(Auth);
            Logger2.error("Auth", "autoLogin() Service connect status is ${ServiceBinder.getConnectStatus()}, do autoLogin error.")
        }
    }

    /**
     * @return 正在登录时返回 -10，否则返回 0
     */
    @JvmStatic
    fun autoLoginNow(): Int? {
        // Unlike autoLogin, this path does not check the service connection before starting the
        // credit login.
        if (authState == AuthState.LOGINING) {
            Logger2.info("Auth", "autoLoginNow() isLogining , skip autoLoginNow")
            return -10
        }
        MatrixReporter.report(50227, "autoLogin", "click", 1L)
        Logger2.info("Auth", "autoLoginNow() Service connect status is " + ServiceBinder.getConnectStatus())
        MatrixReporter.report(50227, "autoLogin", "connect", 1L)

        val accountManager = AccountManager
        val last = accountManager.loadAccount()
        accountManager.getSavedAccount()

        if (last.userId != 0L && last.autoLogin) {
            authState = AuthState.LOGINING
            val credit = CreditLoginProxy(last.userId, internalListener)
            requestId = credit.getLoginWay()
            credit.start()
            // The result is 0 both when a credit login starts and when there is no auto-login
            // account, so only -10 tells the cases apart.
            return 0
        }
        return 0
    }

    @JvmStatic
    fun logout() {
        // Resets the request id and the state around the proxy logout, leaving the object ready
        // for a new login.
        requestId = 0
        LoginProxy.logout()
        authState = AuthState.NOTLOGIN
    }

    /**
     * 获取跨业务凭证
     *
     * @param targetAppId 需要跨业务的AppId
     * @return 用于账号体系跨业务参数
     */
    @JvmStatic
    fun getAcrossBusinessOtpToken(targetAppId: String = ""): String {
        // The login core instance itself provides the cross-business token. Without
        // initialization, or when it returns null bytes, the result is an empty string.
        val risk = AuthCore.getInstance()
        return if (risk != null) {
            val otpTokenByte = risk.getAcrossBusinessAcessOtpToken(targetAppId)
            // The token bytes are decoded as UTF-8.
            if (otpTokenByte != null) String(otpTokenByte, Charset.forName("utf-8")) else ""
        } else ""
    }

    /**
     * 获取pcid
     *
     * @return pcid，未初始化时为空字符串
     */
    @JvmStatic
    val pcid2: String
        get() {
            Logger2.info("Auth", "getPcid")
            return if (AuthCore.getInstance() != null) {
                val pcid = AuthCore.getInstance().risk!!.pcid
                // A null pcid from the risk object becomes an empty string.
                pcid ?: ""
            } else {
                Logger2.error("Auth", "getPcid() error: uninitialized!!")
                ""
            }
        }

    /**
     * @param bizName 业务名称
     */
    @JvmStatic
    fun syncPcid2(bizName: String) {
        Logger2.info("Auth", "syncPcid")
        if (AuthCore.getInstance() != null) {
            // Without initialization, the call only logs an error and does nothing else.
            AuthCore.getInstance().risk!!.syncPcid(bizName)
        } else {
            Logger2.error("Auth", "syncPcid() error: uninitialized!!")
        }
    }

    @JvmStatic
    fun loginWithSmsCode(countryCode: Int, phoneNum: String, smsCode: String, dynCode: String) {
        // The state is set before the proxy is built, so autoLogin and autoLoginNow skip while
        // this login is running.
        authState = AuthState.LOGINING
        val sms = SmsLoginProxy(countryCode, phoneNum, smsCode, dynCode, internalListener, needInterceptor)
        requestId = sms.getLoginWay()
        sms.start()
    }

    @JvmStatic
    fun loginWithUserProfile(uid: Long, uno: Long, nickName: String, headerUrl: String, isNewUser: Boolean) {
        // Neither requestId nor authState changes here; only the callbacks update the state.
        val updateUserProxy = UpdateUserProxy(uid, uno, nickName, headerUrl, isNewUser, internalListener, needInterceptor)
        updateUserProxy.start()
    }

    @JvmStatic
    fun loginWithChannel(channel: String, token: String, nRegFlag: Int, openid: String, authUrl: String, extInfo: String) {
        // The third constructor argument is always passed as an empty string.
        val udbThird = UdbThirdLoginProxy(channel, token, "", nRegFlag, openid, authUrl, extInfo, internalListener, needInterceptor)
        requestId = udbThird.getLoginWay()
        udbThird.start()
    }

    @JvmStatic
    fun loginWithPassword(account: String, password: String, additional: Map<String, String>? = null) {
        // additional defaults to null and is passed to the proxy unchanged.
        val loginProxy = PasswordLoginProxy(account, password, additional, internalListener, needInterceptor)
        requestId = loginProxy.getLoginWay()
        loginProxy.start()
    }

    @JvmStatic
    fun loginWithPhoneCode(countryCode: Int, phoneNum: String, dynCode: String) {
        // This proxy does not receive needInterceptor.
        val loginProxy = SmsCodeProxy(countryCode, phoneNum, dynCode, internalListener)
        requestId = loginProxy.getLoginWay()
        loginProxy.start()
    }

    /**
     * @param activity 当前页面
     * @param product  登录产品
     * @param extInfo  额外参数
     */
    @JvmStatic
    fun loginWithThirdPartyExtInfo(activity: AeFragmentActivity, product: ThirdPartyProduct, extInfo: String) {
        authState = AuthState.LOGINING
        val proxy = ThirdPartyLoginProxy(activity, product, extInfo, internalListener, needInterceptor)
        requestId = proxy.getLoginWay()
        proxy.start()
    }

    @JvmStatic
    fun loginWithThirdPartyProduct(activity: AeFragmentActivity, product: ThirdPartyProduct) {
        // Uses an empty extInfo string.
        loginWithThirdPartyExtInfo(activity, product, "")
    }

    @JvmStatic
    fun setEventListener(listener: IAuthListener, needInterceptor: Boolean) {
        // Fields are written only when the flag or the listener differs, and the listener
        // comparison uses equals.
        if (this.needInterceptor != needInterceptor || this.eventListener != listener) {
            Logger2.info("Auth", "curListener:" + this.eventListener + " setEventListener:" + listener + " needInterceptor:" + needInterceptor)
            this.needInterceptor = needInterceptor
            this.eventListener = listener
        }
    }

    @JvmStatic
    fun removeEventListener(listener: IAuthListener) {
        Logger2.info("Auth", "curListener:" + this.eventListener + " removeEventListener: " + listener)
        // Clears the slot only when it holds this same listener, so removing an old listener does
        // not clear one registered later.
        if (this.eventListener == listener) {
            eventListener = null
        }
    }

    /**
     * Only cancel, failure and success change authState. Interceptor, verification-code and
     * credit-success events are forwarded without touching it.
     */
    private val internalListener: IAuthListener = object : IAuthListener {
        override fun onLoginCancel() {
            // After a cancel the state returns to NOTLOGIN rather than FAIL, so auto login is
            // allowed again.
            authState = AuthState.NOTLOGIN
            eventListener?.onLoginCancel()
        }

        override fun onLoginFailed(authFailResult: AuthFailResult) {
            // FAIL is recorded even when no external listener is set.
            authState = AuthState.FAIL
            if (eventListener != null) {
                eventListener?.onLoginFailed(authFailResult)
            }
        }

        override fun onLoginSuccess(account: Account2) {
            authState = AuthState.SUCCESS
            eventListener?.onLoginSuccess(account)
        }

        override fun onLoginInterceptor(account: Account2) {
            eventListener?.onLoginInterceptor(account)
        }

        override fun onRequestVerificationCodeRes(authFailResult: AuthFailResult) {
            eventListener?.onRequestVerificationCodeRes(authFailResult)
        }

        override fun onUdbCreditLoginSuccess() {
            eventListener?.onUdbCreditLoginSuccess()
        }
    }
}
