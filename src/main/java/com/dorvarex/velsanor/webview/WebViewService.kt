/*
 * Routes web pages to either an X5 or a system WebView, depending on whether X5 initialization has
 * finished, and opens web dialogs and the JS-capable web activity. It also keeps the login cookies
 * in both cookie managers in step with the session. snyWebCookie fetches cookie values over HTTP,
 * and logout or kick-out events blank the same keys. Both paths turn a map into JSON with
 * cookieMapToJson and hand it to SyncCookies. SyncCookies parses the JSON back, clears and
 * rewrites the system cookies on the main looper, then does the same for X5 through x5CookieTask,
 * which runs at once or is deferred until X5 is ready.
 */
package com.dorvarex.velsanor.webview

import app.account.AccountManager
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import com.dorvarex.velsanor.commonresource.activedialog.CommonActiveDialog
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.IdentityStringUtil
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.UrlUtils
import com.dorvarex.velsanor.framework.util.timerCoroutines
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.webview.api.IDialogFragment
import com.dorvarex.velsanor.webview.api.IJsApiModule
import com.dorvarex.velsanor.webview.api.IWebViewFragment
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.fragment.DelayShowWebDialogParam
import com.dorvarex.velsanor.webview.fragment.WebViewDialog
import com.dorvarex.velsanor.webview.fragment.WebViewDialogFragment
import com.dorvarex.velsanor.webview.fragment.WebViewFragment
import com.dorvarex.velsanor.webview.fragment.WebViewX5DialogFragment
import com.dorvarex.velsanor.webview.fragment.WebViewX5Fragment
import com.dorvarex.velsanor.webview.jsapi.JsApiModuleRegistry
import com.dorvarex.velsanor.webview.x5.X5Config
import com.tencent.smtt.sdk.WebView
import app.debug.EnvSetting
import kotlin.time.DurationUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import net.rentalor.basedialogfragment.showDialogFragment
import org.json.JSONObject
import events.KickOutEvent
import events.LogoutEvent
import tv.athena.core.axis.Axis
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.http.api.IHttpService
import app.webconfig.UrlProvider

/**
 * Registered as the IWebViewService implementation, and it also receives bus events because init
 * subscribes it.
 */
@ServiceRegister(serviceInterface = IWebViewService::class)
class WebViewService : IWebViewService {

    companion object {
        private const val TAG = "WebViewService"
    }

    init {
        Sly.subscribe(this)
        X5Config.initX5()
    }

    override fun webViewDialogShown(context: FragmentActivity): Boolean {
        // Looks for the tag "webViewDialog", which both showWebViewDialog overloads use; a
        // fragment under that tag of another type still gives false.
        return context.supportFragmentManager.findFragmentByTag("webViewDialog") is WebViewDialog
    }

    override fun invokeJsMethodManual() {
    }

    override fun commonActiveWebViewDialogShown(uniqueTag: String, context: FragmentActivity): Boolean {
        // Returns true at the first CommonActiveDialog whose unique tag matches, and false when
        // the manager holds no such fragment.
        context.supportFragmentManager.fragments.forEach { item ->
            if (item is CommonActiveDialog && item.matchesUniqueTag(uniqueTag)) {
                return true
            }
        }
        return false
    }

    @MessageBinding
    fun onLogout(type: LogoutEvent) {
        // Logout and kick-out both end in the same cookie wipe, so the web session does not
        // outlive the app session.
        cleanWebCookie()
    }

    @MessageBinding
    fun onKickOut(type: KickOutEvent) {
        cleanWebCookie()
    }

    override fun cleanWebCookie() {
        Logger2.info(TAG, "cleanWebCookie")
        // The keys are the same five that snyWebCookie writes, so blank values overwrite every
        // login cookie that the sync can set.
        val cookieMaps = mutableMapOf<String, String>()
        cookieMaps["osudb_c"] = ""
        cookieMaps["osudb_oar"] = ""
        cookieMaps["app_login"] = ""
        cookieMaps["osudb_uid"] = ""
        cookieMaps["osudb_appid"] = ""
        val syncCookies = SyncCookies(cookieMapToJson(cookieMaps))
        // Without the service reference, SyncCookies skips the X5 step and only the system cookie
        // store changes.
        syncCookies.service = this
        syncCookies.run()
    }

    override fun getWebViewFragment(url: String, data: String?): IWebViewFragment {
        TimeLogUtil.logElapsed("getWebViewFragment")
        // The choice is made once, when the fragment is created; a fragment made before X5
        // finishes initializing stays on the system WebView.
        return if (isX5Ready()) {
            WebViewX5Fragment.newInstance(url, data)
        } else {
            WebViewFragment.newInstance(url, data)
        }
    }

    override fun iDialogFragment(url: String?, height: Int, showNavigationBar: Boolean): IDialogFragment? {
        return if (isX5Ready()) {
            WebViewX5DialogFragment.newInstance(url, height, showNavigationBar)
        } else {
            WebViewDialogFragment.newInstance(url, height, showNavigationBar)
        }
    }

    override fun isCustomerServiceUrl(comingUrl :String,configCSUrl :String) : Boolean {
        Logger2.info(TAG, "isCustomerServiceUrl comingUrl = $comingUrl customerServiceURL = $configCSUrl")
        // An empty argument on either side returns false before any URL parsing.
        if(TextUtils.isEmpty(comingUrl) || TextUtils.isEmpty(configCSUrl) ) {
            return false
        }
        var comingURL = ""
        var customServiceURL = ""
        var result = false
        try {
            comingURL = UrlUtils.stripQuery(comingUrl)
            customServiceURL = UrlUtils.stripQuery(configCSUrl)
            // Both URLs go through UrlUtils.stripQuery before comparing; if parsing throws, result
            // stays false and the finally block logs whatever values were reached.
            result = comingURL == customServiceURL
        } catch (e: Exception) {
            Logger2.info(TAG, "isCustomerServiceUrl parse URL failed.")
        } finally {
            Logger2.info(TAG, "isCustomerServiceUrl comingHostAndPath = $comingURL, " +
                    "CSHostAndPath = $customServiceURL. result = $result.")
        }
        return result
    }

    override fun showWebViewDialog(context: Context?, url: String) {
        // A null context is a silent no-op, and a non-null context must be a FragmentActivity or
        // the cast below throws.
        if (context == null) {
            return
        }
        Logger2.info(TAG, "showWebViewDialog() context: $context, url: $url")
        showDialogFragment(
            context,
            (context as FragmentActivity).supportFragmentManager,
            WebViewDialog::class.java,
            "webViewDialog",
            DelayShowWebDialogParam(url).toBundle()
        )
    }

    override fun showWebViewDialog(context: Activity, url: String) {
        Logger2.info(TAG, "showWebViewDialog() context: $context, url: $url")
        // Unlike the Context overload, a plain Activity is skipped without error.
        if (context is FragmentActivity) {
            showDialogFragment(
                context,
                context.supportFragmentManager,
                WebViewDialog::class.java,
                "webViewDialog",
                DelayShowWebDialogParam(url).toBundle()
            )
        }
    }

    override suspend fun snyWebCookie() {
        // The whole sync is switched off by a config flag.
        if(!AppConfigV2.getBoolean(AppConfigKey.SNY_UDB_COOKIE)) {
            Logger2.info(TAG, "snyWebCookie false")
            return
        }

        Logger2.info(TAG, "snyWebCookie start")

        // Each missing service, and a null deferred, ends the call early with nothing logged after
        // the start line.
        val httpService = Axis.getService(IHttpService::class.java) ?: return
        val cookieService = httpService.create(IWebCookieHttpService::class.java) ?: return
        val otpUrl = UrlProvider.buildOtpUrl()
        val appIdText = appId.toString()
        val token = Auth.getAcrossBusinessOtpToken("")
        val wellatoService = Axis.getService(IWellato::class.java)
        val hdid = wellatoService?.getHdid() ?: ""
        val deferred = cookieService.getWebCookie(otpUrl, appIdText, token,hdid, "json") ?: return

        try {
            val result = deferred.await()
            // Only rescode "0" counts as success; any other code is logged and no cookie changes.
            if (result.rescode == "0") {
                val data = result.data
                Logger2.info(TAG, "snyWebCookie result received, thread ${Thread.currentThread().name}")

                // The cookie write runs in GlobalScope, so this suspend function returns without
                // waiting for the cookies to be applied.
                GlobalScope.launch(Dispatchers.IO) {
                    timerCoroutines(0, DurationUnit.MILLISECONDS)
                        .flowOn(Dispatchers.IO)
                        .onEach {
                            // null values are left out of the cookie JSON
                            val maps = mutableMapOf<String, String?>()
                            maps.put("osudb_c", data?.osudb_c)
                            maps.put("osudb_oar", data?.osudb_oar)
                            // app_login is fixed to "1", while osudb_c and osudb_oar come from the
                            // response and are null when data is null.
                            maps.put("app_login", "1")
                            maps.put("osudb_uid", AccountManager.getCurrentUserId().toString())
                            maps.put("osudb_appid", appId.toString())

                            val syncCookies = SyncCookies(cookieMapToJson(maps))
                            // The label is needed because inside launch the plain receiver is the
                            // coroutine scope, not the service.
                            syncCookies.service = this@WebViewService
                            syncCookies.run()
                        }
                        .flowOn(Dispatchers.IO)
                        .launchIn(this)
                }
            } else {
                Logger2.info(TAG, "snyWebCookie request failed, returned")
            }
        } catch (ex: Exception) {
            Logger2.info(TAG, "snyWebCookie error $ex")
        }
    }


    override fun openWebView(
        context: Activity?,
        url: String?,
        data: String?,
        title: String?,
        usePageTitle: Boolean,
        disableRefresh: Boolean,
        exitBackStyle: Boolean,
        errorCodeOrToastId: Int,
        canSkip: Int,
        forceBack: Boolean,
        isForgetTeenagerPassword: Boolean,
        isFirstActivity: Boolean
    ) {
        Logger2.info(TAG, "toJSSupportedWebView context:$context，url:$url start erorrCodeOrToastId$errorCodeOrToastId")
        // A null activity is logged and nothing is started.
        if (context == null) {
            Logger2.warn("toJSSupportedWebView", "context is null")
            return
        }

        val intent = Intent()
        intent.setClass(context, JsSupportWebActivity::class.java)
        val yyweburl = IdentityStringUtil.identity(url)
        // These extra keys form the contract with JsSupportWebActivity, which must read them under
        // the same names.
        intent.putExtra("yyweburl", yyweburl)
        intent.putExtra("yywebtitle", title)
        intent.putExtra("yywebdata", data)
        intent.putExtra("usepagetitle", usePageTitle)
        intent.putExtra("can_skip", canSkip)
        intent.putExtra("can_back", forceBack)
        intent.putExtra("key_is_first_activity", isFirstActivity)
        // This flag and the back style below are added only when true, so their absence means the
        // default behavior.
        if (disableRefresh) {
            intent.putExtra("disableRefresh", "disableRefresh")
        }
        if (exitBackStyle) {
            intent.putExtra("web_page_back_style", "exit")
        }
        // A customer-service URL sets is_forget_teenager_password to true even when the caller
        // passed false.
        val isCIURL = isCustomerServiceUrl(yyweburl, AppConfigV2.getString3(AppConfigKey.CUSTOMER_SERVISE_CENTER_URL))
        intent.putExtra("is_forget_teenager_password", isForgetTeenagerPassword || isCIURL)

        context.startActivity(intent)
    }

    override fun isInWebView(): Boolean {
        val act = BasicConfig.getNotDestroyedTopActivity()
        // True only when the top non-destroyed activity is a BaseWebActivity; null gives false.
        return if (act == null || act !is BaseWebActivity) {
            false
        } else {
            true
        }
    }

    override fun x5CookieTask(task: () -> Unit) {
        // Before X5 is ready, the task is handed to X5Config.setCookieTask instead of running, so
        // X5 cookies are written later.
        if (isX5Ready()) {
            task()
        } else {
            X5Config.setCookieTask(task)
        }
    }

    /**
     * Carries cookies as a JSON string; run parses them and applies them to both cookie managers.
     */
    internal class SyncCookies(val cookies: String) : java.lang.Runnable {
        var service: IWebViewService? = null

        /**
         * A parse failure is swallowed, and whatever was read before it is returned, possibly an
         * empty map; getString turns any JSON value into text.
         */
        fun parseCookies(): Map<String, String> {
            val cookieMap = HashMap<String, String>()
            try {
                val json = JSONObject(cookies)
                var keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = json.getString(key)
                    cookieMap[key] = value
                }
            }
            catch (ex: Throwable) {}
            return cookieMap;
        }

        private fun applyCookies(cookieMaps:Map<String, String>, cookieManager: CookieManager) {
            val startTime = System.currentTimeMillis()
            for(entry in cookieMaps.entries) {
                // Each pair is written as "key=value" for the shared domain, and the path and
                // domain attributes follow as separate calls.
                cookieManager.setCookie(".webauth.example", "${entry.key}=${entry.value}")
            }
            cookieManager.setCookie(".webauth.example", "path=/")
            cookieManager.setCookie(".webauth.example", "domain=.webauth.example")

            // flush persists the new cookies so they survive until the web pages read them.
            cookieManager.flush()
            Logger2.info(TAG, "cookies in use: ${cookieMaps.keys}.")
            val costTime = System.currentTimeMillis() - startTime
            Logger2.info(TAG, "refresh Cookies refreshCookie cost $costTime ms.")
        }

        /**
         * Mirrors applyCookies for the X5 cookie store, which is a separate store from the system
         * one.
         */
        private fun applyX5Cookies(cookieMaps:Map<String, String>, cookieManager: com.tencent.smtt.sdk.CookieManager) {
            val startTime = System.currentTimeMillis()
            for(entry in cookieMaps.entries) {
                cookieManager.setCookie(".webauth.example", "${entry.key}=${entry.value}")
            }
            cookieManager.setCookie(".webauth.example", "path=/")
            cookieManager.setCookie(".webauth.example", "domain=.webauth.example")
            cookieManager.flush()
            Logger2.info(TAG, "cookies in ${cookieManager}: ${cookieMaps.keys}.")
            val costTime = System.currentTimeMillis() - startTime
            Logger2.info(TAG, "refresh Cookies ${cookieManager} cost $costTime ms.")
        }

        override fun run() {
            snyCookie(parseCookies())
        }

        @DebugLog
        fun snyCookie(cookieMaps: Map<String, String>) {
            TryCatchUtils.tryCatch( { ->
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)

                val h = Handler(Looper.getMainLooper())
                // The cookies are applied in the removeAllCookies callback because the removal is
                // asynchronous; applying them first would let the clear wipe the new values.
                h.post(){ -> cookieManager.removeAllCookies(){ _ ->
                    applyCookies(cookieMaps, cookieManager)
                }}
                // Wrapped in a lambda so that x5CookieTask can run it now or defer it until X5 is
                // ready.
                val webCookieTask: () -> Unit = { ->
                    Logger2.info(TAG, "x5CookieTask")
                    val x5Manager = com.tencent.smtt.sdk.CookieManager.getInstance()
                    x5Manager.setAcceptCookie(true)
                    val h = Handler(Looper.getMainLooper())
                    h.post(){ -> x5Manager.removeAllCookies(){ _ ->
                        Logger2.info(TAG, "x5Manager removeAllCookies suc")
                        applyX5Cookies(cookieMaps, x5Manager)
                    }}
                }
                // A null service skips the X5 store entirely.
                service?.x5CookieTask(webCookieTask)
            }, {
                // A failure anywhere in the block is only logged, and the cookies may be left
                // partly applied.
                e -> Logger2.error(TAG, "snyCookie error:" + e.message)
            })
        }
    }

    /**
     * org.json drops a key whose value is null, so {osudb_c=null, app_login=1} becomes
     * {"app_login":"1"} and the null cookie is not overwritten.
     */
    private fun cookieMapToJson(cookieMaps: Map<String, String?>) : String {
        val json = JSONObject()
        try {
            val keys = cookieMaps.keys
            for (key in keys) {
                val value = cookieMaps[key]
                json.put(key, value)
            }
        } catch (ex:Throwable) {}
        return json.toString()
    }

    val appId: Long
        get() {
            // Env.TEST selects the test app id, and every other environment uses the product id.
            return when(EnvSetting.getEnv()) {
                Env.TEST -> BuildConfig.service_appid_test
                else -> BuildConfig.service_appid_product
            }
        }

    override fun addJsApiModule(iApiModule: IJsApiModule) {
        // Delegates to the shared JsApiModuleRegistry, so the module is registered for web pages
        // opened afterwards.
        JsApiModuleRegistry.register(iApiModule)
    }

    override fun initX5(enable: Boolean) {
        // Starts X5 initialization the same way init does.
        X5Config.initX5()
    }

    override fun isX5Ready(): Boolean {
        // Reads the atomic flag X5Config sets, so each caller sees the state at the moment of the
        // call.
        return X5Config.initialized.get()
    }

    override fun x5CrashInfo(): String? {
        // Any throwable while reading the X5 crash message returns null; a successful read is
        // logged at error level.
        try {
            var x5Crash = WebView.getCrashExtraMessage(BasicConfig.appContext)
            Logger2.error(TAG, "append x5Crash info:$x5Crash")
            return x5Crash
        } catch (e: Throwable) {}

        return null
    }
}
