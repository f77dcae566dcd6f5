/*
 * Decides whether the splash screen goes on to the main flow or to login, and publishes that
 * choice through two LiveData flags, jumpLogin and loginSuccess, for the observing screen. It
 * listens to Auth login callbacks and to a Sly LoginModuleInitializedEvent. runOnceAfterPrivacy
 * starts the RPC, login, account, AB test, live SDK, device-id and group chat services. jump2
 * checks the stored login state and either marks success, requests login, or starts a timed
 * fallback to login that a later auth result cancels. Other helpers route push, scheme and H5
 * intents to the URI service.
 */
package com.dorvarex.velsanor

import app.account.Account2
import auth.AuthModel
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorvarex.velsanor.abtest.api.IABTestService
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.auth.IAuthListener
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.JsonUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.im.IIMChatService
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.LoginConstants
import com.dorvarex.velsanor.login.been.LoginModuleInitializedEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.push.api.IPushService
import com.dorvarex.velsanor.push.api.bean.MiddleStyleNotifyInfo
import com.dorvarex.velsanor.push.api.bean.NotifyInfo
import com.dorvarex.velsanor.schemalaunch.IChannelService
import com.dorvarex.velsanor.schemalaunch.IUriService
import com.dorvarex.velsanor.service.ICommonHeader
import com.dorvarex.velsanor.service.IRPCService
import app.debug.EnvSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.AppContextUtil

class SplashViewModel : ViewModel() , IAuthListener {

    private val TAG = "SplashViewModel"

    /**
     * Set to true whenever the screen should go to login; onLoginFailed and every jump2 branch
     * write it, and loginModuleInitializedEvent reads it.
     */
    val jumpLogin = SafeLiveData<Boolean>()
    /**
     * Set to true once a login is known to have succeeded, either from the Auth callback or from
     * an existing session found in jump2.
     */
    val loginSuccess = SafeLiveData<Boolean>()
    private var job: Job? = null
    private var privacyReleaseTime: Long? = null
    /**
     * Holds the delayed fallback started by jump2; cancelling it stops a late jumpLogin from
     * following a success or failure that has already been decided.
     */
    private var jumpLoginJob: Job? = null

    init {
        Logger2.info(TAG, "init SplashViewModel()")
        // Registering at construction lets an auth result that arrives before jump2 still reach
        // this model.
        Auth.setEventListener(this, false)
        Sly.subscribe(this)
    }

    /**
     * Undoes init and cancels the pending fallback, so no value is posted after the model is gone.
     */
    override fun onCleared() {
        super.onCleared()
        Logger2.info(TAG, "onCleared()")
        Auth.removeEventListener(this)
        cancelJumpJob()
        job?.cancel()
        Sly.unsubscribe(this)
    }

    override fun onLoginCancel() {
        Logger2.error(TAG, "onLoginCancel()")
    }

    override fun onLoginFailed(result: AuthFailResult) {
        Logger2.error(TAG, "onLoginFailed() error is: ${result.description}")
        // Only error 400020 with a non-empty description shows a toast; other failures are only
        // logged and reported.
        if (result.fullCode == 400020 && result.description.isNotEmpty()) {
            ToastUtil.showToast(result.description)
        }
        //SDK回包失败 上报
        Axis.getService(IReportCode::class.java)?.reportReturnCode(ReportCodeURI.UDB_LOGIN_FAILED, result.fullCode.toString())
        // Cancels the fallback before setting jumpLogin, so the timer cannot post a second true
        // later.
        cancelJumpJob()
        jumpLogin.value = true
    }

    override fun onLoginInterceptor(account: Account2) {
        Logger2.info(TAG, "onLoginInterceptor() account is: $account")
    }

    override fun onLoginSuccess(info: Account2) {
        Logger2.info(TAG, "onLoginSuccess(), PrivacyReleaseTime:$privacyReleaseTime userInfo is: $info")
        // Sets loginSuccess right away; if the user service later rejects the account,
        // AutoLoginUtil logs out and posts a kick-out.
        AutoLoginUtil.autoLogin(info)
        val wellatoService = Axis.getService(IWellato::class.java)
        wellatoService?.reportLogin()
        //SDK回包成功 上报
        val reportService = Axis.getService(IReportCode::class.java)
        // Success is reported under the same URI as failure, with code "1000" instead of the SDK's
        // fullCode.
        reportService?.reportReturnCode(ReportCodeURI.UDB_LOGIN_FAILED, "1000")
        cancelJumpJob()
        loginSuccess.value = true
    }

    override fun onRequestVerificationCodeRes(result: AuthFailResult) {
        Logger2.info(TAG, "onRequestVerificationCodeRes()")
    }

    @MessageBinding
    fun loginModuleInitializedEvent(event: LoginModuleInitializedEvent) {
        Logger2.info(TAG, "loginModuleInitializedEvent() mJumpLogin:${jumpLogin.value}")
        // Registers the auth listener again once the login module reports it is ready, unless
        // login has already been chosen; a null value counts as not chosen.
        if(jumpLogin.value != true){
            Auth.setEventListener(this, false)
        }
    }

    fun handlerPushIntent(intent: Intent?) {
        Logger2.info(TAG, "handlerPushIntent intent = $intent.")
        val iUriService: IUriService? = Axis.getService(IUriService::class.java)
        iUriService?.handlerUri(getPushUri(intent), true)
    }

    /**
     * The payload's skiplink is used first, or else yypushskiplink from the same payload read as
     * MiddleStyleNotifyInfo; a non-empty extra_uri replaces either one. Any exception is printed
     * and the uri found so far is returned. For example, a non-numeric msgid after a skiplink was
     * found returns that skiplink, but skips the click report and the extra_uri check.
     */
    private fun getPushUri(intent: Intent?): String? {
        var uri: String? = null
        if (intent != null) {
            try {
                val payload = intent.getStringExtra("payload")
                if(!payload.isNullOrEmpty()) {
                    Logger2.info("SplashActivity", "handlerFcmPush payload = $payload")
                    val notifyInfo: NotifyInfo = JsonUtil.fromJson(payload, NotifyInfo::class.java)
                    uri = if (!notifyInfo.skiplink.isNullOrEmpty()) {
                        notifyInfo.skiplink
                    } else {
                        val midInfo: MiddleStyleNotifyInfo? = JsonUtil.fromJson(payload, MiddleStyleNotifyInfo::class.java)
                        midInfo?.yypushskiplink
                    }

                    val msgId = intent.getStringExtra("msgid")
                    // A missing id becomes 0; a non-numeric one throws NumberFormatException,
                    // which the catch below handles.
                    val msgIdLong = msgId?.toLong() ?: 0

                    val pushId = intent.getStringExtra("pushid")
                    val pushIdLong = pushId?.toLong() ?: 0

                    val pushService = Axis.getService(IPushService::class.java)
                    pushService?.uploadFcmClickEvtToWellato(AppContextUtil.getAppContext(),msgIdLong,pushIdLong)
                }

                // Checked even when there is no payload, so an intent carrying only extra_uri
                // still yields a uri.
                val extraUri = intent.getStringExtra("extra_uri")
                if (!extraUri.isNullOrEmpty()) {
                    uri = extraUri
                }
            } catch (tr: Exception) {
                tr.printStackTrace()
            }
        }
        return uri
    }

    /**
     * 根据当前环境获取 AppId
     */
    private fun getServiceAppId(): Long {
        // TEST uses DEFAULT_ID, DEV uses SERVICE_ID, and every other environment uses CHANNEL_ID.
        return when (EnvSetting.getEnv()) {
            Env.TEST -> LoginConstants.DEFAULT_ID.toLong()
            Env.DEV -> LoginConstants.SERVICE_ID.toLong()
            else -> LoginConstants.CHANNEL_ID.toLong()
        }

    }

    fun handlerSchemeIntent(intent: Intent?){
        if (null != intent) {
            Axis.getService(IUriService::class.java)?.handlerUri(parseJumpParam(intent = intent))
        }
    }

    /**
     * Returns the "jump" query parameter of a data string that starts with "http"
     * (case-sensitive). A string carrying jump=abc yields "abc"; any other scheme, a missing
     * parameter or a parse error yields an empty string.
     */
    private fun parseJumpParam(intent: Intent): String {
        var jumpParam = ""
        try {
            val schemaUrl = intent.dataString
            Logger2.info(TAG, "schemaUrl : $schemaUrl")
            // A null dataString evaluates to false here.
            if (schemaUrl?.startsWith("http") ?: false) {
                val uri = Uri.parse(schemaUrl)
                val queryParameter = uri.getQueryParameter("jump")
                if (null != queryParameter) {
                    jumpParam = queryParameter
                }
            }

        } catch (ignore: Exception) {

        }
        return jumpParam
    }

    fun handlerH5Intent(intent: Intent?){
        Logger2.info(TAG, "handlerH5Intent intent = $intent.")
        val iUriService: IUriService? = Axis.getService(IUriService::class.java)
        // Passes the raw data string, which may be null when the intent or its data is absent.
        iUriService?.handlerUri(intent?.dataString)
    }

    /**
     * Everything runs in one try block, so a throw from one init skips all later ones; for
     * example, a failure in login init leaves account, AB test, live SDK, device-id and group chat
     * setup undone.
     */
    fun runOnceAfterPrivacy(){
        Logger2.info(TAG, "runOnceAfterPrivacy")
        try {
            Axis.getService(IRPCService::class.java)?.initService()

            // The login service gets the app id that matches the current environment.
            Axis.getService(ILoginService::class.java)?.init(getServiceAppId())
            Axis.getService(IAccountService::class.java)?.init()
            Axis.getService(IABTestService::class.java)?.init()
            com.duowan.voice.zeus.LiveSdkInit.init()

            // When the device id arrives, the RPC headers are refreshed and the revenue header
            // X-Hdid is set to it.
            Axis.getService(IWellato::class.java)?.updateHdid(AppContextUtil.getAppContext()){ deviceId->
                //刷新Rpc全局头
                Axis.getService(IRPCService::class.java)?.refreshServiceHeaders()
                Axis.getService(IChannelService::class.java)?.initChannelTrace("renlera")

                Axis.getService(ICommonHeader::class.java)?.updateCommonRevenueHeader("X-Hdid", deviceId)
            }

            Axis.getService(IIMChatService::class.java)?.initGroupChat()
        }catch (e: Exception) {
            Logger2.errorFormatWithThrowable(TAG,"runAfterPrivacy error" ,e)
        }
    }

    /**
     * The checks run in order: no saved login uid means login; shouldJumpLogin means login; an
     * existing AuthModel session means success; otherwise wait. If the user service is missing,
     * the comparison is false and the later checks still run.
     */
    fun jump2() {
        if(Axis.getService(IUserService::class.java)?.getLastSpLoginUid() == 0L){
            Logger2.info(TAG, "logout ,jump() is login: false")
            jumpLogin.value = true
            return
        }
        if(shouldJumpLogin()){
            Logger2.info(TAG, "jump() is login: false")
            jumpLogin.value = true
            return
        } else if (AuthModel.isLogin()) {
            Logger2.info(TAG, "jump() AuthModel.isLogin: true")
            AutoLoginUtil.autoLogin(AuthModel.getCurrentAccount())
            val wellatoService = Axis.getService(IWellato::class.java)
            wellatoService?.reportLogin()
            cancelJumpJob()
            loginSuccess.value = true
        } else {
            Logger2.info(TAG, "jump() AuthModel.isLogin: false")
            // 500ms 后再确认一次登录状态，仍未登录则最多再等 3.5s 后跳登录页
            jumpLoginJob = viewModelScope.launch(Dispatchers.Default) {
                delay(500L)
                if (shouldJumpLogin()) {
                    Logger2.info(TAG, "jump() mJumpLoginPageJob sure not logged in")
                    jumpLogin.postValue(true)
                    return@launch
                }
                delay(3500L)
                Logger2.info(TAG, "jump() mJumpLoginPageJob time out")
                jumpLogin.postValue(true)
            }
        }
    }

    private fun cancelJumpJob() {
        jumpLoginJob?.cancel()
    }

    private fun shouldJumpLogin(): Boolean {
        // True only when AuthModel needs a login and the stored account has autoLogin off or
        // userId 0. For example, shouldLogin true with autoLogin true and userId 42 gives false,
        // so jump2 waits for the SDK.
        val flag = AuthModel.shouldLogin() &&
                (!getAuthAccount().autoLogin || getAuthAccount().userId == 0L)
        return flag
    }

    /**
     * Loads the account again on each call, so shouldJumpLogin may load it twice.
     */
    @DebugLog
    fun getAuthAccount(): Account2 = AuthModel.loadAccount()
}
