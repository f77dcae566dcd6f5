/*
 * Drives the login screens, turning phone code, password, one-tap token and third-party logins
 * into calls on the Auth facade and turning the listener callbacks it gets back into LiveData for
 * the UI. Each login entry point checks the network where it applies, records how the login was
 * started and shows loading. It then calls Auth; the success, failure or code-request callbacks
 * clear loading and publish results. A confirmed account goes through requestUserInfo, which asks
 * the user service to finish sign-in and either completes login, starts new-user registration or
 * reports failure. Statistics read the shared LoginUiConfig fields, so each path sets them before
 * sendLoginStats runs.
 */
package com.dorvarex.velsanor.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.feedback.IFeedbackLogService
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.location.LocationService
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.DontProguardClass
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.TraceLogger
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPhoneCodeModel
import com.dorvarex.velsanor.login.LoginConstants
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.been.LoginModuleInitializedEvent
import com.dorvarex.velsanor.login.been.LoginResultEvent
import com.dorvarex.velsanor.login.util.LoginUiConfig
import com.dorvarex.velsanor.login.util.LastLoginStore
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.schemalaunch.IChannelService
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.IRPCService
import com.dorvarex.velsanor.setting.api.ISettingService
import com.norvino.feedback.IFeedback

import app.account.Account2
import app.account.AccountManager
import app.biz.BizCode
import app.debug.EnvSetting
import app.log3.Logger2
import app.prefs.CommonPrefs
import tv.athena.core.axis.Axis

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContextUtil

import java.util.LinkedHashMap

/**
 * Subscribes itself to Sly and registers as the Auth listener in its init block, and undoes both
 * in onCleared. Service lookups through Axis are null-safe, so a missing service skips that step
 * without failing.
 */
class LoginViewModel : ViewModel(), IAuthListener {

    // 第三方渠道登录
    var thirdPartyProduct: ThirdPartyProduct? = null

    private var smsCode = ""

    private var password = ""

    /**
     * Runs the post-consent startup sequence at most once per the flag kept by ILoginService. The
     * flag is set only after account, RPC, login and A/B services are initialized, so an exception
     * before that point leaves it unset and a later call retries the whole sequence.
     */
    fun runAfterPrivacy() {
        Logger2.info("LoginViewModel", "runOnceAfterPrivacy")
        if (Axis.getService(ILoginService::class.java)?.isRunOnceAfterPrivacy() == true) {
            Logger2.debug("LoginViewModel", "runOnceAfterPrivacy Already")
            return
        }
        try {
            Axis.getService(IAccountService::class.java)?.init()
            Axis.getService(IRPCService::class.java)?.initService()
            Axis.getService(ILoginService::class.java)?.init(getAppId())
            Axis.getService(IABTestService::class.java)?.init()
            Axis.getService(ILoginService::class.java)?.setRunOnceAfterPrivacy(true)
            Axis.getService(IWellato::class.java)?.reportDeviceOnly("AGREE_PRIVICY_DEVICE_ONLY")
            // The callback receives the new hdid as it, which becomes the X-Hdid revenue header
            // after the RPC headers are refreshed and channel tracing starts.
            Axis.getService(IWellato::class.java)?.updateHdid(AppContextUtil.appContext) {
                Axis.getService(IRPCService::class.java)?.refreshServiceHeaders()
                Axis.getService(IChannelService::class.java)?.initChannelTrace("renlera")
                Axis.getService(ICommonHeader::class.java)?.updateCommonRevenueHeader("X-Hdid", it)
            }
            Axis.getService(ISettingService::class.java)?.installShakeSetting(ActivityStack.getTopActivity())
            Axis.getService(IIMChatService::class.java)?.initGroupChat()
        } catch (e: Exception) {
            Logger2.error("LoginViewModel", "runAfterPrivacy error", e)
        }
    }

    /**
     * Maps the environment to the app id passed to ILoginService.init: TEST gives DEFAULT_ID, DEV
     * gives SERVICE_ID, and every other environment gives CHANNEL_ID.
     */
    private fun getAppId(): Long {
        return when (EnvSetting.getEnv()) {
            Env.TEST -> LoginConstants.DEFAULT_ID
            Env.DEV -> LoginConstants.SERVICE_ID
            else -> LoginConstants.CHANNEL_ID
        }
    }

    /**
     * Delivered by LoginViewModel$$SlyBinder. Registers this instance as the Auth listener again
     * once the login module reports it is initialized.
     */
    @MessageBinding
    fun loginModuleInitializedEvent(event: LoginModuleInitializedEvent) {
        Logger2.info("LoginViewModel", "loginModuleInitializedEvent()")
        Auth.setEventListener(this, true)
    }

    /**
     * Reverses the Auth and Sly registrations made in init, so a cleared instance no longer
     * receives login callbacks or bus messages.
     */
    override fun onCleared() {
        super.onCleared()
        Logger2.info("LoginViewModel", "onCleared")
        Auth.removeEventListener(this)
        Sly.unsubscribe(this)
        userInfo = null
    }

    /**
     * A cancel is published as an UNKNOWN failure with code 0 and empty texts, so observers of
     * authFailResult leave the loading state the same way as on an error.
     */
    override fun onLoginCancel() {
        Logger2.info("LoginViewModel", "onLoginCancel")
        hideLoading()
        authFailResult.value = AuthFailResult(AuthFailResult.FailType.UNKNOWN, 0, "", "")
    }

    /**
     * Handles the account confirmed by Auth: it drops the cached one-tap pre-login data and hands
     * the account to requestUserInfo to finish server-side sign-in.
     */
    @DebugLog
    override fun onLoginInterceptor(account: Account2) {
        Logger2.info("LoginViewModel", "onLoginInterceptor,account:${account}, thread is: ${Thread.currentThread()}")
        JVerificationInterface.clearPreLoginCache()
        requestUserInfo(account)
        Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.UDB_LOGIN_FAILED, "1000")
    }

    /**
     * Posts a positive LoginResultEvent straight away and then fetches the full user profile;
     * loginSuccess is raised only once that fetch returns.
     */
    override fun onLoginSuccess(info: Account2) {
        Logger2.info("LoginViewModel", "onLoginSuccess,info:$info, AuthModel.uid = ${AccountManager.getCurrentUserId()}")
        // Only loginWay 1 reports return code 1000 under the UDB login URI here.
        if (info.loginWay == 1) {
            Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.UDB_LOGIN_FAILED, "1000")

        }

        Sly.post(LoginResultEvent(true))
        Axis.getService(IWellato::class.java)?.reportLogin()

        Axis.getService(IUserService::class.java)?.getUserInfo(info.userId,
            object :IDataCallback<VelsanorUser.UserInfo>{
                override fun onDataNotAvailable(errorCode: Int, desc: String) {
                    Logger2.info("LoginViewModel", "getUserInfo fail")
                    hideLoading()
                    authFailResult.value = AuthFailResult(AuthFailResult.FailType.UNKNOWN, errorCode, desc, "")
                }

                override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {
                    Logger2.info("LoginViewModel", "getUserInfo success,uid = ${userInfo.uid}")
                    hideLoading()
                    // The guard keeps sendLoginStats from firing twice when both this fetch and
                    // requestUserInfo's onDataLoaded mark the login as successful.
                    if (loginSuccess.value != true) {
                        loginSuccess.value = true
                        sendLoginStats()
                    }
                }

            },
            IUserService.DataType.ALL_INFO)
    }

    /**
     * Ends the loading started by requestVerificationCode and branches on fullCode. 0 starts the
     * countdown, and each branch gives its own toast or snackbar. The code is always reported at
     * the end, whatever the branch.
     */
    override fun onRequestVerificationCodeRes(result: AuthFailResult) {
        hideLoading()
        Logger2.info("LoginViewModel", "onRequestCodeRes,result:$result")
        if (result.fullCode == 0) {
            Axis.getService(IWellato::class.java)?.sendEvent("20001", "0004", "")
            // The first success shows snackbar type 1 with country code and number, for example
            // "86" and the entered phone. Later resends show type 2.
            if (codeRequested) {
                showSnackbar(2)
            } else {
                showSnackbar(1, countryCode.toString(), phoneNumber)
            }
            codeRequested = true
            // Cancelling the previous job stops two countdowns from posting into the same LiveData
            // when a code is requested again.
            countdownJob?.cancel()
            // 60 秒倒计时，每秒发出一次剩余秒数
            countdownJob = viewModelScope.launch {
                flow {
                    // Emits 61 values, 60 down to 0, one second apart, and waits one more second
                    // after 0 before the flow completes.
                    for (i in 60 downTo 0) {
                        emit(i)
                        delay(1000L)
                    }
                }
                    .flowOn(Dispatchers.Default)
                    .collect { countdown.postValue(it) }
            }
        } else if (result.fullCode == 400005) {
            ToastUtil.showToastResId(R.string.login_request_sms_failed)
            showSnackbar(-3, result.displayDescription)
        } else if (result.fullCode == 400050) {
            ToastUtil.showToast(result.description)
            showSnackbar(6)
        } else if (result.fullCode == 400015 || result.fullCode == 400099) {
            ToastUtil.showToast(result.description)
        } else {
            ToastUtil.showToastResId(R.string.login_request_sms_failed)
            showSnackbar(6)
            Logger2.info("LoginViewModel", "onRequestVerificationCodeRes fail,description:$result")
        }
        Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.REQUEST_VERIFY_CODE, result.fullCode.toString())
    }

    override fun onUdbCreditLoginSuccess() {
        Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.CREDIT_LOGIN_TOO_FLOW, "1000")
    }

    /**
     * Sends the device-only report and event 0002 with the current page style and action type; the
     * login entry points call it after handing off to Auth.
     */
    fun reportDeviceInfo() {
        Axis.getService(IWellato::class.java)?.reportDeviceOnly("LOGIN_DEVICE_ONLY")
        Axis.getService(IWellato::class.java)?.sendEvent("20001", "0002", LoginUiConfig.pageStyle.toString(), "", "", LoginUiConfig.actionType.toString())
    }

    /**
     * Re-registers this instance as the Auth listener when the hosting screen receives a new
     * intent.
     */
    fun onNewIntent() {
        Logger2.info("LoginViewModel", "initNewIntent")
        Auth.setEventListener(this, true)
    }

    /**
     * Builds a minimal profile from the account's uno and the current country code and asks the
     * user service to complete login. The phone number and a login type derived from the account's
     * third-party product go with it, with 0 used when the login service is missing.
     */
    @DebugLog
    private fun requestUserInfo(account: Account2) {
        val userInfo = VelsanorUser.UserInfo().apply {
            uno = account.uno
            country = LocationService.getCountryCode()
        }
        Axis.getService(IWellato::class.java)?.reportDeviceOnly("LOGIN_USB_SUCCESS_DEVICE_ONLY")
        Axis.getService(IUserService::class.java)
            ?.loginSuccess(
                userInfo,
                phoneNumber,
                object : IDataCallback<VelsanorUser.UserInfo> {
                    override fun onDataNotAvailable(errorCode: Int, desc: String) {
                        Logger2.warn("LoginViewModel", "onDataNotAvailable() errorCode: $errorCode desc: $desc")
                        hideLoading()
                        when (errorCode) {
                            // Error 1 means a new user: the account is kept in userInfo and
                            // newUser is raised. Layout values 2/1 are set before sendLoginStats
                            // so the event records the registration layout.
                            1 -> {
                                Logger2.info("LoginViewModel", "onDataNotAvailable 新用户注册，跳转信息确认页面")
                                saveUserInfo(account)
                                newUser.value = true
                                savePhoneCode()
                                LoginUiConfig.defaultLayout = 2
                                LoginUiConfig.layoutMode = 1
                                sendLoginStats()
                                Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.SERVER_LOGIN_FAILED, "1001")
                                Axis.getService(IWellato::class.java)?.registerChannelEvent(account.userId, HashMap())
                            }
                            // 2009 is republished as an AUTH_SERVER failure with code 400006,
                            // keeping the server's description.
                            2009 -> {
                                Logger2.warn("LoginViewModel", "业务端封禁$desc")
                                authFailResult.value = AuthFailResult(AuthFailResult.FailType.AUTH_SERVER, 400006, desc, "")
                            }
                            else -> {
                                Logger2.warn("LoginViewModel", "服务器异常，稍后再试")
                                Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.SERVER_LOGIN_FAILED, errorCode.toString())
                                Auth.loginWithUserProfile(account.userId, account.uno, "", "", account.newUser)
                                reportLoginError(errorCode, desc)
                                authFailResult.value = AuthFailResult(AuthFailResult.FailType.UNKNOWN, errorCode, desc, "")
                            }
                        }
                    }

                    @DebugLog
                    override fun onDataLoaded(userInfo: VelsanorUser.UserInfo) {
                        TraceLogger.log("loginSuccessReq start")
                        Axis.getService(IWellato::class.java)?.reportDeviceOnly("LOGIN_SELF_SUCCESS_DEVICE_ONLY")
                        Logger2.info("LoginViewModel", "loginSuccessReq Jump Home,uid = ${userInfo.uid} user is: $userInfo")
                        // An empty or null nickname falls back to the uid as text, for example uid
                        // 12345 gives name "12345".
                        val name = if (userInfo.nickName.isNullOrEmpty()) userInfo.uid.toString() else userInfo.nickName
                        Auth.loginWithUserProfile(userInfo.uid, userInfo.uno, name, userInfo.avatarUrl, account.newUser)
                        Logger2.info("LoginViewModel", "AuthModel.uid2 = ${AccountManager.getCurrentUserId()}")
                        savePhoneCode()
                        LastLoginStore.saveLastLogin(userInfo.avatarUrl)
                        LoginUiConfig.layoutMode = 2
                        LoginUiConfig.defaultLayout = 1
                        Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.SERVER_LOGIN_FAILED, "1000")

                        hideLoading()
                        if (loginSuccess.value != true) {
                            loginSuccess.value = true
                            sendLoginStats()
                        }
                        TraceLogger.log("loginSuccessReq end")
                    }
                },
                Axis.getService(ILoginService::class.java)?.getLoginType(account.thirdPartyProduct) ?: 0)
    }

    // 发送打点数据
    private fun sendLoginStats() {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "20001",
            "0003",
            LoginUiConfig.pageStyle.toString(),
            LoginUiConfig.defaultLayout.toString(),
            LoginUiConfig.layoutMode.toString(),
            LoginUiConfig.actionType.toString(),
            if (LoginUiConfig.pageStyle == 3 && LoginUiConfig.defaultLayout == 2) LoginUiConfig.pageType.toString() else "")
        if (loginFrom == LoginFrom.ONE_KEY) {
            Axis.getService(IWellato::class.java)?.sendEvent(
                "20001",
                "0016",
                "1",
                "",
                LoginUiConfig.defaultLayout.toString(),
                if (LoginUiConfig.defaultLayout == 2) LoginUiConfig.pageType.toString() else "")
        }
    }

    // 一键登录
    fun loginByOneKey(token: String) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.appContext)) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        LoginUiConfig.pageStyle = 10
        LoginUiConfig.actionType = 5
        loginFrom = LoginFrom.ONE_KEY
        showLoading()
        Logger2.info("LoginViewModel", "loginOneKey")
        // Builds the channel extInfo JSON with subappid and thirdAppid; if building it throws, an
        // empty string is sent instead.
        val extInfo = runCatching {
            val map = LinkedHashMap<String, String>()
            map["subappid"] = ""
            map["thirdAppid"] = "YOUR_JIGUANG_APP_ID"
            JSONObject(map as Map<*, *>).toString()
        }.getOrNull() ?: ""
        Auth.loginWithChannel("china-jiguang", token, 0, "", "", extInfo)
        reportDeviceInfo()
    }

    // 用于合并额外信息跟基础登录额外信息拼接
    private fun mergeExtInfo(extInfo: String, additionExtInfo: Map<String, String>?): String {
        return if (additionExtInfo == null) {
            extInfo
        } else {
            extInfo.runCatching {
                val map = JsonUtil.parseMap(extInfo)
                map.putAll(additionExtInfo)
                JSONObject(map).toString()
            }.getOrNull() ?: extInfo
        }
    }

    fun loginThirdParty(activity: AeFragmentActivity, product: ThirdPartyProduct) {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.appContext)) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        loginFrom = LoginFrom.THIRD_PART
        showLoading()
        thirdPartyProduct = product
        // When the global bind switch and the stored preference are both on, the plain third-party
        // login is used without extInfo, and this path skips reportDeviceInfo.
        if (AppContextUtil.bindSwitchEnabled &&
            CommonPrefs.getOrCreate()?.getBoolean("THIRD_PART_LOGIN_BIND_SWITCH", false) == true) {
            Logger2.info("LoginViewModel", "loginThirdParty,product:$product,normal")
            Auth.loginWithThirdPartyProduct(activity, product)
            return
        }
        var additionInfo: Map<String, String> = mapOf()
        // WECHAT and QQ add their consumer key from string resources as thirdAppid; other products
        // add nothing here.
        when (product) {
            ThirdPartyProduct.WECHAT -> {
                additionInfo = mapOf("thirdAppid" to AppContextUtil.appContext.getString(R.string.com_tencent_mm_CONSUMER_KEY))
            }
            ThirdPartyProduct.QQ -> {
                additionInfo = mapOf("thirdAppid" to AppContextUtil.appContext.getString(R.string.com_tencent_mobileqq_CONSUMER_KEY))
            }
            else -> {
            }
        }
        // subappid is always added as an empty value, so the merge always gets a non-null map.
        additionInfo = additionInfo + mapOf("subappid" to "")
        var extInfo: String = mergeExtInfo(AppConfigV2.getString(AppConfigKey.LOGIN_EXTINFO), additionInfo)
        Logger2.info("LoginViewModel", "loginThirdParty,product:$product,bindPhone extInfo$extInfo")
        Auth.loginWithThirdPartyExtInfo(activity, product, extInfo)
        reportDeviceInfo()
    }

    // 请求验证码
    fun requestVerificationCode(phoneNumber: String, smsCode: String = "") {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.appContext)) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        showLoading()
        this.phoneNumber = phoneNumber
        Auth.loginWithPhoneCode(countryCode,phoneNumber,smsCode)
        Logger2.info("LoginViewModel", "requestVerificationCode phoneNumber = $phoneNumber,islogin = ${AccountManager.isLoggedIn()}")
    }

    // 保存用户信息
    fun saveUserInfo(account: Account2) {
        userInfo = VelsanorUser.UserInfo().apply {
            uid = account.userId
            uno = account.uno
            nickName = account.name
            avatarUrl = account.headUrl.toString()
            gender = when (account.gender) {
                1 -> 1
                2 -> 0
                else -> 1
            }
        }
    }

    // 保存最后一次登录的手机号和国家代码
    private fun savePhoneCode() {
        GlobalScope.launch(Dispatchers.IO) {
            val tl = System.currentTimeMillis()
            if (LoginUiConfig.pageStyle == 3) {
                Axis.getService(IPhoneCodeModel::class.java)?.setPhoneCode(phoneNumber, countryCode)
                Axis.getService(IPhoneCodeModel::class.java)?.savePhoneCode()
            } else if (LoginUiConfig.pageStyle == 9) {
                Axis.getService(IPhoneCodeModel::class.java)?.setLastPwPhone(phoneNumber)
            }
            Logger2.info("LoginViewModel", "savePhoneCode time ${System.currentTimeMillis() - tl}")
        }
    }

    // 加载最后一次登录的手机号
    fun loadLastPhone() {
        viewModelScope.launch(Dispatchers.IO) {
            lastPhone.postValue(Axis.getService(IPhoneCodeModel::class.java)?.getLastPhone())
        }
    }

    /**
     * Forwards a login error to the feedback service under the UDB login URI; a null message is
     * sent as the text "null".
     */
    private fun reportLoginError(resultCode: Int, errorMsg: String?) {
        Axis.getService(IFeedback::class.java)?.feedbackException(
            ReportCodeURI.UDB_LOGIN_FAILED,
            resultCode.toString(),
            errorMsg.toString()
        )
    }

    /**
     * Switches to the Main dispatcher before touching LiveData and LoginUiConfig, and moves only
     * the return-code and feedback reporting to IO.
     */
    override fun onLoginFailed(result: AuthFailResult) {
        viewModelScope.launch(Dispatchers.Main) {
            hideLoading()
            Logger2.info("LoginViewModel", "onLoginFailed,result: $result, thread is: ${Thread.currentThread()}")
            authFailResult.value = result
            LoginUiConfig.defaultLayout = 2
            // Page type is set from the failure code before sendLoginStats so the event reports
            // it. 400011/400013 give 2, 400012/400014 give 1, and other codes keep the previous
            // value.
            if (result.fullCode == 400011 || result.fullCode == 400013) LoginUiConfig.pageType = 2
            if (result.fullCode == 400012 || result.fullCode == 400014) LoginUiConfig.pageType = 1
            sendLoginStats()
            Sly.post(LoginResultEvent(false))

            withContext(Dispatchers.IO) {
                Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.UDB_LOGIN_FAILED, result.fullCode.toString())
                Axis.getService(IFeedbackLogService::class.java)?.addExtendFeedbackPack(
                    BizCode(BizCode.LOGIN, result.resultCode, result.displayDescription)
                )
            }
            reportLoginError(result.resultCode, result.toString())
        }
    }

    /**
     * Carries a snackbar kind plus its text arguments. For example, kind 1 takes country code and
     * number, and kind -3 takes the server's display description.
     */
    @DontProguardClass
    data class SnackbarInfo(val type: Int, val args: Array<String>)

    // 用户信息
    var userInfo: VelsanorUser.UserInfo? = null

    // 倒计时
    val countdown = SafeLiveData<Int>()

    // 最后一次登录的手机号
    val lastPhone = SafeLiveData<String>()

    val codeRequestState = SafeLiveData<Boolean>()

    // 是否获取过验证码
    private var codeRequested = false

    // 是否登录成功
    var loginSuccess = SafeLiveData<Boolean>()

    // 是否是新用户
    private var newUser = SafeLiveData<Boolean>()

    // 登录失败原因
    val authFailResult = SafeLiveData<AuthFailResult>()

    // 国家代码
    private var countryCode = 86

    // 电话号码
    var phoneNumber = ""

    // 倒计时任务
    private var countdownJob: Job? = null

    fun getNewUser() = newUser
    fun getCountryCode() = countryCode
    fun getLastPwPhone(): String? = Axis.getService(IPhoneCodeModel::class.java)?.getLastPwPhone()

    /**
     * Current snackbar value read straight from the LiveData, or null after clearSnackbar.
     */
    val snackbarInfo get() = snackbar.value

    val snackbar = SafeLiveData<SnackbarInfo>()
    val loading = SafeLiveData<Boolean>()

    // 登录方式
    enum class LoginFrom {
        /** 短信登录 */
        SMS,
        /** 第三方登录 */
        THIRD_PART,
        /** 一键登录 */
        ONE_KEY
    }

    // 记录当前是什么登录方式
    var loginFrom: LoginFrom = LoginFrom.SMS

    /**
     * Runs after all properties above it are initialized, so Auth callbacks arriving after
     * registration find the LiveData fields ready.
     */
    init {
        Sly.subscribe(this)
        Auth.setEventListener(this, true)
        Logger2.info("LoginViewModel", "init")
        // When the config flag is on, Auth.requestId is reset to 0 each time this ViewModel is
        // created.
        if (AppConfigV2.getBoolean(AppConfigKey.DROP_CREDIT_RESULT_ON_LOGIN_PAGE)) {
            Auth.requestId = 0
        }
    }


    /**
     * Copies the varargs into a new array, so later changes to the caller's array do not affect
     * the posted info.
     */
    fun showSnackbar(type: Int, vararg args: String) {
        snackbar.value = SnackbarInfo(type, arrayOf(*args))
    }

    fun clearSnackbar() {
        snackbar.value = null
    }

    fun reregisterAuth() {
        Auth.setEventListener(this@LoginViewModel, true)
    }

    /**
     * Loading is posted rather than set, so it can be toggled from Auth and service callbacks as
     * well as from UI calls.
     */
    fun hideLoading() {
        loading.postValue(false)
    }

    private fun showLoading() {
        loading.postValue(true)
    }

    /**
     * Sets page style 9 so savePhoneCode stores this number as the last password-login phone. The
     * number is sent with a fixed 0086 prefix, for example "0086" + "13800000000".
     */
    fun loginWithPassword2(phone: String, password: String) {
        LoginUiConfig.pageStyle = 9
        Logger2.info("LoginViewModel", "loginWithPassword() phone: 0086$phone")
        showLoading()
        phoneNumber = phone
        this.password = password

        Auth.loginWithPassword(
            "0086$phoneNumber", password)

        reportDeviceInfo()
    }

    /**
     * Records an SMS attempt and passes both the entered code and the optional smsCode argument,
     * which defaults to empty, to Auth. The result arrives through the listener callbacks.
     */
    @DebugLog
    fun loginWithSms(phoneNumber: String, code: String, smsCode: String = "") {
        if (!NetworkUtils.isNetworkConnected(AppContextUtil.appContext)) {
            ToastUtil.showToastResId(R.string.network_error)
            return
        }
        loginFrom = LoginFrom.SMS
        showLoading()
        this.phoneNumber = phoneNumber
        this.smsCode = code

        Auth.loginWithSmsCode(
            countryCode,
            phoneNumber,
            code,
            smsCode
        )

        Logger2.info("LoginViewModel", "loginWithSms ")
        reportDeviceInfo()
    }


    companion object



}
