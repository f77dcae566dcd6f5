/*
 * Sets up and exposes the app's login module: it configures and starts the Auth SDK once, opens
 * the login, confirm-info and kick-out screens, and forwards third-party sign-in and risk checks
 * to Auth. Call init before anything that depends on Auth, because it builds the AuthConfig,
 * initializes Auth and then posts LoginModuleInitializedEvent. The service keeps three Boolean
 * flags that callers set and read through paired setter and getter methods. The country-name
 * lookups load CountryHelper's list lazily on a worker context and then report the name through a
 * callback.
 */
package com.dorvarex.velsanor.login.impl

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.kt.orDefault
import com.dorvarex.velsanor.framework.util.DeviceUtil
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.activity.ConfirmInfoActivity
import com.dorvarex.velsanor.login.activity.KickOutActivity
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.been.LoginModuleInitializedEvent
import com.dorvarex.velsanor.login.util.CountryHelper
import com.dorvarex.velsanor.login.util.LoginKickOutUtil
import com.dorvarex.velsanor.login.util.OneKeyManager
import com.renvaza.Hydra
import com.yy.platform.loginlite.AuthConfig
import com.yy.platform.loginlite.LoginRequestType
import app.debug.EnvSetting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.Logger2
import org.json.JSONObject
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.platform.components.AeFragmentActivity
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.thirdparty.impl.wechat.WXEntryActivityProxy
import tv.athena.util.InstallState
import tv.athena.util.taskexecutor.CoroutinesTask
import java.util.Locale

@ServiceRegister(serviceInterface = ILoginService::class)
class LoginService : ILoginService {

    companion object {

    }

    /**
     * The three flags change only through their setters below; this class only stores them and
     * never reads them itself.
     */
    private var runOnceAfterPrivacy = false
    private var loginActExist = false
    private var confirmActivityExist = false

    override fun isLogin() = AccountManager.isLoggedIn()

    override fun toLoginActivity(
        context: Context?,
        clearStack: Boolean,
        kickOutType: ILoginService.KickOutType,
        isRemote: Boolean,
        reason: String?
    ) {
        // A non-null Activity that OneKeyManager reports as its CT login screen is already a login
        // screen, so no second login screen is launched on top of it.
        if (context != null && context is Activity && OneKeyManager.isCtLoginActivity(context)) {
            return
        }
        LoginActivity.launchForKickOut(context, clearStack, kickOutType, isRemote, reason)
    }

    override fun exitLogin(activity: Activity) {
        // The session is dropped before the login screen opens, so the new screen sees a
        // logged-out account.
        Auth.logout()
        toLoginActivity(activity)
    }

    override fun toConfirmInfoActivity(
        act: Activity,
        userInfo: VelsanorUser.UserInfo,
        phone: String,
        loginType: Int
    ) {
        // Each field of the user record goes into its own extra; a receiver that reads one of
        // these keys must use exactly the same string.
        val intent = Intent(act, ConfirmInfoActivity::class.java)
        intent.putExtra("nickname", userInfo.nickName)
        intent.putExtra("headUrl", userInfo.avatarUrl)
        intent.putExtra("uid", userInfo.uid)
        intent.putExtra("uno", userInfo.uno)
        intent.putExtra("gender", userInfo.gender)
        intent.putExtra("phoneNumber", phone)
        intent.putExtra("loginType",loginType)
        act.startActivity(intent)
    }

    /**
     * Any failure, such as a missing or malformed config string, comes back as null rather than an
     * exception, so init treats YiDun as turned off.
     */
    fun getYidunConfig(): JSONObject? {
        return runCatching {
            JSONObject(AppConfigV2.getString3(AppConfigKey.YIDUN_CONFIG))
        }.getOrNull()
    }

    override fun init(requestId: Long) {
        // Returns at once when the account is already flagged as logged in, so in that case Auth
        // is not set up again and the kick-out unregister at the end does not run.
        if (AccountManager.loginFlag) {
            return
        }
        try {
            val language = DeviceUtil.getLanguage()
            val version = InstallState.getVersionName()
            // Combines language and version with a hyphen; for example, language "en" and version
            // "1.2.3" give "en-1.2.3".
            val appVersion = String.format(Locale.ENGLISH, "%s-%s", language, version)
            Logger2.info("LoginService", "init login module start")

            val yidunConfig = getYidunConfig()
            // With no config at all this stays null; when the config has no "remoteJson" object,
            // the built-in timing defaults below are used instead.
            val yidunConfigStr = yidunConfig?.run {
                val remoteJson = optJSONObject("remoteJson")?.toString().orDefault(target =
                    """{
"ydAsyncDelayTime": 10000,
"ydCacheTokenDelayTime": 5000,
"ydCacheTokenValidMinutes": 20,
"ydGetTokenTimeout": 1000,
"ydImTimeInterval": 10000
}""")
                remoteJson
            }

            // A missing config or a missing key leaves both YiDun switches false.
            val yidunSwitch = yidunConfig?.optBoolean("switch") ?: false
            val yidunAsync = yidunConfig?.optBoolean("async") ?: false

            val authConfig = AuthConfig.AuthConfigBuilder()
                .setRequestType(LoginRequestType.SERVICE)
                .setRpcService(Hydra.newIRPCServiceInstance())
                .setVerifyViewEnable(true)
                .setEnableYiDun(if (TextUtils.isEmpty("YOUR_YIDUN_PRODUCT_NUMBER")) false else yidunSwitch)//是否启用易盾
                .setYiDunAsync(yidunAsync) //是否开启易盾异步
                .setYiDunProductNum("YOUR_YIDUN_PRODUCT_NUMBER")//易盾产品秘钥
                .setEnableRisk(EnvSetting.isNonProduct) //风控云测测试环境
                .setRiskRemoteSettings(yidunConfigStr)
                .build()

            Auth.initialize(
                requestId.toString(), appVersion,
                "your_app_id", getUDBid(), authConfig, LinkedHashMap<String, String>().apply { put("subappid", "") }
            )
            Logger2.info("LoginService", "init login module end")
            // The ready event is posted only after Auth.initialize returns; if it throws, the
            // catch blocks skip the event, syncPcid2 and the risk setup.
            Sly.post(LoginModuleInitializedEvent())

            Auth.syncPcid2("your_app_id")

            Auth.getRisk()?.setTestEnv(EnvSetting.isNonProduct)

        } catch (e: UnsatisfiedLinkError) {
            Logger2.errorFormatWithThrowable("LoginService", "initLogin failed", e)
        } catch (e: RuntimeException) {
            Logger2.errorFormatWithThrowable("LoginService", "initLogin failed", e)
        }
        // Runs after both the success path and the caught failures.
        LoginKickOutUtil.unregister()
    }

    // The UDB id is the Wellato device id, or empty when it is unavailable
    override fun getUDBid(): String = Axis.getService(IWellato::class.java)?.getHdid() ?: ""

    override fun isLoginActExist(): Boolean = loginActExist

    override fun setLoginActExistStatus(status: Boolean) {
        loginActExist = status
    }

    override fun isConfirmActivityExist(): Boolean = confirmActivityExist

    override fun setConfirmActivityExistStatus(status: Boolean) {
        confirmActivityExist = status
    }

    override fun isConfirmActivityClass(context: Context): Boolean = context is ConfirmInfoActivity

    override fun getCountryNameByCountryCode(code : String, callback : (String) -> Unit){
        if(!CountryHelper.hasCountries()){
            // The country list is loaded off the caller's thread; onResponse gets true only when
            // loading succeeded.
            CoroutinesTask({
                            CountryHelper.loadCountries()
            }).withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
                .withWorkContext(CoroutinesTask.DEFAULT_WORK_CONTEXT)
                .onResponse {
                    if (it) {
                        // Falls back to the raw code when no entry matches, so the callback is
                        // still called.
                        val c = CountryHelper.findByCode(code)?.englishName ?: code
                        callback(c)
                    } else {
                        callback(code)
                    }
                }.run()
        }else{
            // When the list is already loaded, the callback runs only if some entry matches the
            // code.
            CountryHelper.findByCode(code)?.let { callback(it.englishName) }
        }

    }

    /**
     * Works like the country-code lookup, but matches on the numeric code through
     * findByNumberCode.
     */
    override fun getCountryNameByRegionCode(code : String, callback : (String) -> Unit){
        if(!CountryHelper.hasCountries()){
            CoroutinesTask({
                            CountryHelper.loadCountries()
            }).withSuccessContext(CoroutinesTask.DEFAULT_CONTEXT)
                .withWorkContext(CoroutinesTask.DEFAULT_WORK_CONTEXT)
                .onResponse {
                    if (it) {
                        val c = CountryHelper.findByNumberCode(code)?.englishName ?: code
                        callback(c)
                    } else {
                        callback(code)
                    }
                }.run()
        }else{
            CountryHelper.findByNumberCode(code)?.let { callback(it.englishName) }
        }

    }

    override fun isRunOnceAfterPrivacy(): Boolean = runOnceAfterPrivacy

    override fun setRunOnceAfterPrivacy(status: Boolean) {
        runOnceAfterPrivacy = status
    }

    override fun observeKickOutLiveData(owner: LifecycleOwner, observer: Observer<Boolean>) {
        LoginKickOutUtil.observeKickOutState(owner, observer)
    }

    override fun consumeKickOutEvent() {
        LoginKickOutUtil.clearKickOutState()
    }

    override fun showKickOutDialog(act: Activity, title: String, msg: String, bt: String) {
        KickOutActivity.start(act, title, msg, bt)
    }

    override fun doRiskCheckHf(uid: Long, scene: String, forceCheck: Boolean) {
        // Runs on the Default dispatcher in GlobalScope, so the caller returns at once and the
        // check is not tied to any lifecycle.
        GlobalScope.launch(Dispatchers.Default) {
            Logger2.info("LoginService", "doRiskCheckHf $uid $scene")
            Auth.getRisk()?.doRiskCheckHf(uid, scene, forceCheck)
        }
    }

    override fun getLoginType(partyProduct: ThirdPartyProduct?): Int {
        // A null product counts as no third-party login and maps to 0, the same value as products
        // without a case below.
        partyProduct ?: return 0
        // Numbers used for the loginType: for example, GOOGLE gives 2 and SNAPCHAT gives 6.
        return when (partyProduct) {
            ThirdPartyProduct.FACEBOOK -> 1
            ThirdPartyProduct.GOOGLE -> 2
            ThirdPartyProduct.TWITTER -> 3
            ThirdPartyProduct.INSTAGRAM -> 4
            ThirdPartyProduct.WECHAT -> 5
            ThirdPartyProduct.SNAPCHAT -> 6
            else -> 0
        }
    }

    override fun getOTP(): String = Auth.getAcrossBusinessOtpToken("")

    override fun instagramAuth(activity: Activity) {
        // The activity must be an AeFragmentActivity; any other Activity makes the cast throw
        // ClassCastException.
        Auth.loginWithThirdPartyProduct(activity as AeFragmentActivity, ThirdPartyProduct.INSTAGRAM)
    }

    override fun onWxEntryActivityCreate(activity: Activity) {
        // The proxy handles the WeChat entry intent, and the activity closes itself when the proxy
        // calls finish.
        WXEntryActivityProxy.onCreate(activity, object : WXEntryActivityProxy.OnFinish {
            override fun finish() {
                Logger2.info("LoginService", "onWxEntryActivityCreate 微信登录")
                activity.finish()
            }
        })
    }

    override fun onWxEntryActivityNewIntent(activity: Activity, intent: Intent?) {
        // Same as onWxEntryActivityCreate, but used when the entry activity receives a new intent.
        WXEntryActivityProxy.onNewIntent(intent, object : WXEntryActivityProxy.OnFinish {
            override fun finish() {
                Logger2.info("LoginService", "onWxEntryActivityNewIntent 微信登录")
                activity.finish()
            }
        })
    }

    override fun getUid() = AccountManager.getCurrentUserId()
}
