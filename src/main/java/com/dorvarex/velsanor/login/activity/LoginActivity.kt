/*
 * Drives the login screen: it hosts the main, phone and password login fragments in one container,
 * gates every login behind the privacy checkbox or dialog, and runs third-party and one-key logins
 * through LoginViewModel. Third-party and one-key starts are two-phase: the first call only parks
 * the product or token, and the next onResume replays the call, which then fetches OAID, asks for
 * READ_PHONE_STATE and continues whatever the answer. The flags isThirdPartyLogin and
 * pendingJumpHome make a one-key attempt wait while a third-party login runs, and an auth failure
 * re-triggers it. ViewModel LiveData observers and bus events drive snackbars, loading dialogs,
 * navigation and kick-out dialogs.
 */
package com.dorvarex.velsanor.login.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.dorvarex.velsanor.commonresource.bean.AppVersionUpgradeEvent
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.commonresource.util.TimeCatchType
import com.dorvarex.velsanor.commonresource.util.TimeCatchUtil
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.auth.AuthFailResult
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.hugo.DebugLog
import com.dorvarex.velsanor.framework.platform.BaseActivity
import com.dorvarex.velsanor.framework.platform.IDialog
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.BooleanUtils
import com.dorvarex.velsanor.framework.util.DisplayUtil
import com.dorvarex.velsanor.framework.util.LanguageUtil
import com.dorvarex.velsanor.framework.util.LoginLayoutHelper
import com.dorvarex.velsanor.framework.util.TimeLogUtil
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.UrlUtils
import com.dorvarex.velsanor.framework.util.UuidUtil
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.wellato.api.IOaid
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.login.IPrivacyService
import com.dorvarex.velsanor.login.been.PreLoginSucEvent
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.event.KickOutActivityDestroyEvent
import com.dorvarex.velsanor.login.fragment.LoginMainPageFragment
import com.dorvarex.velsanor.login.fragment.PasswordLoginFragment
import com.dorvarex.velsanor.login.fragment.PhoneLoginFragment
import com.dorvarex.velsanor.login.jumpfirstactivity.JumpFirstActivityUtil
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.login.privacy.dialog.SimplePrivacyDialog
import com.dorvarex.velsanor.login.snackbar.LoginSnackBarManager
import com.dorvarex.velsanor.login.util.LoginUiConfig
import com.dorvarex.velsanor.login.util.OneKeyManager
import com.dorvarex.velsanor.login.viewmodel.LoginViewModel
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.update.api.IUpdateService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.norvino.queue.scene.IScene
import com.yy.hiidostatis.api.WellatoSDK
import events.PrivacyConfirmAndHdidChangeEvent
import kotlinx.android.synthetic.main.login_activity_single.container
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import app.prefs.CommonPrefs
import scene.LoginScene
import tv.athena.core.axis.Axis
import app.state.VisibilityHolder
import tv.athena.annotation.MessageBinding
import tv.athena.thirdparty.api.ThirdPartyProduct
import kotlin.system.exitProcess

class LoginActivity : BaseActivity() {

    /**
     * Created on first access, scoped to this activity, so the fragments and the observers set up
     * in onCreate share one LoginViewModel.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, which exitApp
     * treats as "outside the window".
     */
    private var lastBackPressTime: Long = 0
    private var hideBackPress = false

    private val TAG = "LoginActivity"
    /**
     * Lets onResume run its one-time OAID prefetch only on the first resume.
     */
    private var isFirstResume = true

    /**
     * Chosen by the fragments; gotoLogin and runAfterPhonePermission branch on it, and only WECHAT
     * and QQ reach viewModel.loginThirdParty.
     */
    enum class LoginType {
        SMS, WECHAT, QQ, PASSWORD
    }

    /**
     * True while a third-party or one-key login is starting; tryOneKeyLogin reads it to defer, and
     * resumePendingOneKey clears it.
     */
    private var isThirdPartyLogin = false
    /**
     * Non-null between the first loginThirdParty call and the replay from onResume.
     */
    private var pendingProduct: ThirdPartyProduct? = null

    /**
     * 三方登录进行中时被延后的一键登录
     */
    private var pendingJumpHome: Boolean = false

    /**
     * An empty string means no one-key token is waiting, so a call with an empty token is never
     * replayed by onResume.
     */
    private var pendingToken = ""
    /**
     * Lazy so container is read only after setContentView has inflated it.
     */
    private val snackBarManagerLazy by lazy {
        LoginSnackBarManager(this, container)
    }

    val snackBarManager: LoginSnackBarManager
        get() = snackBarManagerLazy

    /**
     * Each resume re-registers auth, then replays a parked token or product; that second call to
     * loginOneKey or loginThirdParty starts the real login.
     */
    override fun onResume() {
        super.onResume()
        Logger2.info(TAG, "onWindowFocusChanged() resume")
        val catch = TimeCatchUtil.catchPoint(TimeCatchType.Splash, "key2")
        catch?.report()

        viewModel.reregisterAuth()
        if (pendingToken.isNotEmpty()) {
            loginOneKey(pendingToken)
        }
        pendingProduct?.let {
            loginThirdParty(it)
        }

        // Everything below runs once per activity instance.
        if (!isFirstResume) {
            return
        }

        isFirstResume = false

        // Warms up the OAID on the IO dispatcher so later logins that await getOaidSuspend are
        // likely to get it faster.
        lifecycleScope.launch(Dispatchers.IO) {
            Axis.getService(IOaid::class.java)?.getOaidSuspend()
        }
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        Logger2.info(TAG, "onBackPressed() count: $count")
        // With no fragment on the back stack, back sends the user to the launcher instead of
        // finishing the login screen.
        if (count == 0) {
            try {
                val home = Intent(Intent.ACTION_MAIN)
                home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                home.addCategory(Intent.CATEGORY_HOME)
                startActivity(home)
            } catch (e: ActivityNotFoundException) {
                Logger2.error(TAG, "onBackPressed fail", e)
                exitApp()
            } catch (e: SecurityException) {
                Logger2.error(TAG, "onBackPressed fail", e)
                exitApp()
            }
        } else {
            // Pops the phone or password page, returning to the main page added without a
            // back-stack entry.
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Order matters: the main fragment and observers are set up before the kick-out intent is
     * handled, and the first privacy dialog is delayed one second so it shows after the layout and
     * insets are applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TimeLogUtil.logElapsed("LoginActivity onCreate start")
        // Drops the window background, leaving the layout to paint the whole screen.
        window.setBackgroundDrawable(null)
        setContentView(R.layout.login_activity_single)

        val intent = intent
        // Read here, but this class does not use it further.
        hideBackPress = intent.getBooleanExtra(EXTRA_HIDE_BACKPRESS, false)

        showFragment("login_main_fragment")
        registerObserver()
        handleKickOutIntent()
        /**
         * 同意隐私协议后才初始化账号服务
         */
        if (Axis.getService(IPrivacyService::class.java)?.isAgreePrivacyAgreement() == true) {
            // If privacy is not yet agreed, the account service is started later by the first
            // privacy dialog's callback instead.
            Axis.getService(IAccountService::class.java)?.init()
        }
        // Paired with setLoginActExistStatus(false) in onDestroy so the login service knows
        // whether this screen is alive.
        Axis.getService(ILoginService::class.java)?.setLoginActExistStatus(true)

        LoginLayoutHelper.initLayout(this)
        setupDecorView()
        TimeLogUtil.logElapsed("LoginActivity onCreate end")
        // showFirstPrivacyDialog re-checks isFinishing and isDestroyed because the activity may be
        // gone when this fires.
        container.postDelayed({ showFirstPrivacyDialog() }, 1000)
    }

    /**
     * Releases OneKeyManager before clearing the presence flag and calling the base class.
     */
    override fun onDestroy() {
        OneKeyManager.destroy()
        Axis.getService(ILoginService::class.java)?.setLoginActExistStatus(false)
        super.onDestroy()
    }

    /**
     * Passes each result to every attached fragment, so a fragment must ignore request codes it
     * did not start.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Bus handler for upgrade progress: state 0 starts an update on this page, and any other state
     * closes the loading dialog it opened.
     */
    @MessageBinding
    fun onAppVersionUpgradeEvent(event: AppVersionUpgradeEvent) {
        when (event.state) {
            0 -> {
                // The loading dialog has a 10000 ms timeout and is not cancelable, so it stays up
                // until a non-zero state or the timeout; when not visible only a toast is shown.
                if (VisibilityHolder.visibleState.value) {
                    DialogManager2.showLoadingDialog2(this, 10000L, false)
                    Axis.getService(IUpdateService::class.java)?.updateOnLoginPage(this)
                } else {
                    ToastUtil.showToast(getString(R.string.label_login_upgrade_need_privacy))
                }
            }
            else -> DialogManager2.dismissLoadingDialog2(this)
        }
    }

    @MessageBinding
    fun onKickOutActivityDestroyEvent(event: KickOutActivityDestroyEvent) {
        // Guarded because assigning a LiveData value notifies observers even when the value is
        // unchanged.
        if (viewModel.codeRequestState.value != true) {
            viewModel.codeRequestState.value = true
        }
    }

    /**
     * onNewIntent and onRestart both ask the ViewModel to refresh its state from the launch.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel.onNewIntent()
    }

    override fun onRestart() {
        super.onRestart()
        Logger2.info(TAG, "onRestart() initNewIntent")
        viewModel.onNewIntent()
    }

    /**
     * Bus handler: a successful pre-login tries one-key login, unless a login already succeeded.
     */
    @MessageBinding
    fun preLoginSucEvent(event: PreLoginSucEvent) {
        if (viewModel.loginSuccess.value == true) {
            Logger2.info(TAG, "preLoginSucEvent，mJumpHome true")
            return
        }
        Logger2.info(TAG, "preLoginSucEvent() success: ${event.success}")
        if (event.success) {
            tryOneKeyLogin()
        }
    }

    /**
     * Makes the bars transparent and sizes the given view to the status bar height, so it acts as
     * a spacer under the status bar; a null view does nothing.
     */
    fun setTransparencyBar(view: View?) {
        view?.let {
            //透明导航栏
            LoginLayoutHelper.setTransparentBar(this)
            val layoutParams = it.layoutParams
            layoutParams.height = DisplayUtil.getStatusBarHeightFromActivity(this)
            it.layoutParams = layoutParams
            // Below API 23 the view gets a fixed solid colour behind the transparent bar.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                it.setBackgroundColor(resources.getColor(R.color.bg_8_ffcccccc))
            }
        }
    }

    /**
     * 首次调用只记录待登录的三方平台，再次调用（onResume）时才真正发起登录
     */
    fun loginThirdParty(product: ThirdPartyProduct) {
        // First call from a fragment: the product is parked and the login actually starts on the
        // next onResume.
        if (pendingProduct == null) {
            pendingProduct = product
            return
        } else {
            // Second call: the pending slot is cleared so a later resume does not start the same
            // login again, and the flag makes tryOneKeyLogin defer.
            pendingProduct = null
            isThirdPartyLogin = true
            // Waits for the OAID on IO, which is only logged, then returns to the main thread
            // because the permission request touches the activity.
            lifecycleScope.launch(Dispatchers.IO) {
                val oaid = Axis.getService(IOaid::class.java)
                val oaidValue = oaid?.getOaidSuspend()

                Logger2.info(TAG, "getOaidSuspend oaid:$oaidValue")
                withContext(Dispatchers.Main) {
                    loginThirdPartyWithPermissionCheck(product)
                }
            }
        }
    }

    /**
     * 首次调用只记录一键登录 token，再次调用（onResume）时才真正发起登录
     */
    fun loginOneKey(token: String) {
        // Same two-phase pattern as loginThirdParty: park the token first, then replay it from
        // onResume.
        if (pendingToken.isEmpty()) {
            pendingToken = token
            return
        }
        // Clearing the token first keeps later resumes from repeating the login; isThirdPartyLogin
        // is set here too so one-key attempts triggered meanwhile are deferred.
        pendingToken = ""
        isThirdPartyLogin = true
        lifecycleScope.launch(Dispatchers.IO) {
            val oaid = Axis.getService(IOaid::class.java)
            val oaidValue = oaid?.getOaidSuspend()

            Logger2.info(TAG, "getOaidSuspend oaid:$oaidValue")
            withContext(Dispatchers.Main) {
                loginOneKeyWithPermission(token)
            }
        }
    }

    /**
     * Entry point from the fragments; loginPage tells which page sent the click, and only clicks
     * from page 1 with WECHAT or QQ count as a third-party login in progress.
     */
    fun gotoLogin(
        loginPage: Int,
        privacyCheckBox: ImageView,
        loginType: LoginType,
        callback: (() -> Unit)? = null
    ) {
        // An SMS click from any page other than 2 only opens the phone page; the actual SMS login
        // is reached when that page calls back with loginPage 2.
        if (loginType == LoginType.SMS && loginPage != 2) {
            // 点击登录页手机登录
            gotoPhoneLogin()
            return
        }

        // Likewise PASSWORD from any page other than 6 only opens the password page.
        if (loginType == LoginType.PASSWORD && loginPage != 6) {
            // 点击登录页密码登录
            loginPasswordFragment()
            return
        }

        // 检查隐私
        if (!privacyCheckBox.isSelected) {
            // Example: WECHAT on page 1 with the box unchecked: the dialog is confirmed,
            // isThirdPartyLogin becomes true, the box is ticked, and the recursive call now takes
            // the else branch to checkOaidAndGo, ending in loginWechat(1).
            showPrivacyDialogIfNeeded(privacyCheckBox) { agree ->
                if (agree) {
                    val setService = loginType == LoginType.WECHAT || loginType == LoginType.QQ
                    val isFirstPage = loginPage == 1

                    isThirdPartyLogin = setService && isFirstPage
                    viewModel.runAfterPrivacy()
                    privacyCheckBox.isSelected = true
                    gotoLogin(loginPage, privacyCheckBox, loginType, callback)
                }
            }
        } else {
            // Recomputed on every call so a stale flag from an earlier attempt does not linger.
            isThirdPartyLogin =
                loginPage == 1 && (loginType == LoginType.WECHAT || loginType == LoginType.QQ)
            // Every branch ends in runAfterPhonePermission; WECHAT and QQ first ask for
            // READ_PHONE_STATE.
            checkOaidAndGo(loginPage, loginType, callback)
        }
    }

    /**
     * The login goes on whether the permission is granted, denied or the request throws; only a
     * grant sets UuidUtil.sInitialized.
     */
    fun requestPermissionThenLogin(loginPage: Int, type: LoginType, runAfterPermission: (() -> Unit)?) {
        try {
            requestPermissionsWithCallback(object : BaseActivity.PermissionCallback {
                override fun hasPermission() {
                    Logger2.info("PrivacyDialog", "requestEachCombined granted true")
                    UuidUtil.sInitialized = true
                    runAfterPhonePermission(loginPage, type, runAfterPermission)
                }

                override fun noPermission() {
                    Logger2.info("PrivacyDialog", "requestEachCombined granted false")
                    runAfterPhonePermission(loginPage, type, runAfterPermission)
                }
            }, Manifest.permission.READ_PHONE_STATE)
        } catch (e: Exception) {
            Logger2.info(
                TAG,
                "requestEachCombined error:${e.stackTraceToString()}"
            )
            runAfterPhonePermission(loginPage, type, runAfterPermission)
        }
    }

    /**
     * Called after an auth failure: if a third-party login was in progress or a one-key attempt
     * was deferred, both flags are cleared and one-key login is retried.
     */
    fun resumePendingOneKey() {
        if (isThirdPartyLogin || pendingJumpHome) {
            pendingJumpHome = false
            isThirdPartyLogin = false
            tryOneKeyLogin()
        }
    }

    /**
     *  尝试一键登录
     */
    fun tryOneKeyLogin() {
        // Runs only when OneKeyManager allows verification and the main page is the visible
        // fragment; on other pages the call does nothing.
        if (OneKeyManager.isVerifyEnable()) {
            val fragment = supportFragmentManager.findFragmentById(R.id.container)
            if (fragment != null && fragment is LoginMainPageFragment) {
                if (isThirdPartyLogin) {
                    // 三方登录进行中，一键登录延后到三方登录结束后
                    pendingJumpHome = true
                    isThirdPartyLogin = false
                    return
                }
                pendingJumpHome = false
                isThirdPartyLogin = false

                OneKeyManager.oneKeyLogin(this, fragment.isEulaChecked())
            }
        }
    }

    /**
     * 三方登录还需要检查权限
     */
    fun loginThirdPartyWithPermissionCheck(product: ThirdPartyProduct) {
        // Skips the prompt when the user already denied it the same day: the thrown exception is
        // caught below, which starts the login without asking.
        try {
            // A missing privacy service yields null, which is not true, so the prompt is shown.
            if (Axis.getService(IPrivacyService::class.java)?.isPhonePermissionDeniedSameDay() == true) {
                throw Exception("PhonePermissionDeniedSameDay")
            }
            requestPermissionsWithCallback(object : BaseActivity.PermissionCallback {
                override fun hasPermission() {
                    Logger2.info("LoginActivity", "loginThirdParty Permission granted true")
                    UuidUtil.sInitialized = true
                    doThirdPartyLogin(product)
                }

                override fun noPermission() {
                    Logger2.info(
                        "LoginActivity",
                        "loginThirdParty Permission granted false"
                    )
                    doThirdPartyLogin(product)
                }
            }, Manifest.permission.READ_PHONE_STATE)
        } catch (e: Exception) {
            Logger2.info(TAG, "loginThirdParty Permission error:${e.stackTraceToString()}")
            doThirdPartyLogin(product)
        }
    }

    /**
     * 一键登录需要检查权限
     */
    fun loginOneKeyWithPermission(type: String) {
        // Same flow as loginThirdPartyWithPermissionCheck; the type parameter carries the one-key
        // token passed from loginOneKey.
        try {
            if (Axis.getService(IPrivacyService::class.java)?.isPhonePermissionDeniedSameDay() == true) {
                throw Exception("PhonePermissionDeniedSameDay")
            }
            requestPermissionsWithCallback(object : BaseActivity.PermissionCallback {
                override fun hasPermission() {
                    Logger2.info(TAG, "loginOneKey requestEachCombined granted true")
                    UuidUtil.sInitialized = true
                    loginOneKeyWithoutPermission(type)
                }

                override fun noPermission() {
                    Logger2.info(TAG, "loginOneKey requestEachCombined granted false")
                    loginOneKeyWithoutPermission(type)
                }
            }, Manifest.permission.READ_PHONE_STATE)
        } catch (e: Exception) {
            Logger2.info(TAG, "loginOneKey requestEachCombined error:${e.stackTraceToString()}")
            loginOneKeyWithoutPermission(type)
        }
    }

    @DebugLog
    fun setupDecorView() {
        // Posted so the insets are applied on a later main-loop pass, after the decor view is
        // attached.
        window?.decorView?.let {
            it.post { DisplayUtil.applyWindowInsets(this) }
        }
    }

    /**
     * Runs the app-run and channel-report calls before the third-party login, as
     * runAfterPhonePermission does for the direct WeChat and QQ paths.
     */
    fun doThirdPartyLogin(product: ThirdPartyProduct) {
        WellatoSDK.instance().appRun()
        Axis.getService(IUserService::class.java)?.sendChannelReportInfo()
        viewModel.loginThirdParty(this, product)
    }

    fun loginQQ(loginPage: Int) {
        LoginUiConfig.setPageStyle(8)//qq
        // 点击QQ登录
        LoginUiConfig.setActionType(loginPage)
        viewModel.loginThirdParty(this, ThirdPartyProduct.QQ)
    }

    /**
     * Reached only after the permission step of a one-key login; the ViewModel performs the token
     * login.
     */
    fun loginOneKeyWithoutPermission(type: String) {
        WellatoSDK.instance().appRun()
        Axis.getService(IUserService::class.java)?.sendChannelReportInfo()
        viewModel.loginByOneKey(type)
    }

    private fun gotoPhoneLogin() {
        showFragment("login_phone_fragment")
        LoginUiConfig.setPageStyle(3)//验证码
        LoginUiConfig.setActionType(2)
    }

    fun loginWechat(loginPage: Int) {
        val config = LoginUiConfig
        config.setPageStyle(7)//微信
        config.setActionType(loginPage)
        viewModel.loginThirdParty(this, ThirdPartyProduct.WECHAT)
    }

    /**
     * Phone and password pages go on the back stack so back returns to the main page; the main
     * page replaces without an entry, and an unknown tag does nothing.
     */
    fun showFragment(showTag: String) {
        when (showTag) {
            "login_phone_fragment" -> supportFragmentManager.beginTransaction()
                .replace(R.id.container, PhoneLoginFragment(), showTag).addToBackStack(null)
                .commitAllowingStateLoss()
            "login_password_fragment" -> supportFragmentManager.beginTransaction()
                .replace(R.id.container, PasswordLoginFragment(), showTag).addToBackStack(null)
                .commitAllowingStateLoss()
            "login_main_fragment" -> supportFragmentManager.beginTransaction()
                .replace(R.id.container, LoginMainPageFragment(), showTag)
                .commitAllowingStateLoss()
        }
    }

    private fun loginPasswordFragment() {
        showFragment("login_password_fragment")
    }

    /**
     * 2 秒内连按两次返回则退出应用
     */
    fun exitApp() {
        // Example: a press at 10000 ms records the time and shows the toast; one at 11500 (1500 ms
        // later) exits, while one at 12500 (2500 ms later) only shows the toast again and restarts
        // the window.
        if (lastBackPressTime <= 0 || System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis()
            Toast.makeText(applicationContext, R.string.home_exit_the_application, Toast.LENGTH_SHORT).show()
        } else {
            // Finishes every activity of the task and clears image memory before killing the
            // process.
            finishAffinity()
            GlideUtilsKt.clearMemory2(this)
            exitProcess(0)
        }
    }

    /**
     * 检查隐私
     */
    fun checkPrivacyAgreement(privacyCheckBox: ImageView, callback: (Boolean) -> Unit) {
        showPrivacyDialogIfNeeded(privacyCheckBox, callback)
    }

    /**
     * Calls agree only with true, and never when the box is unchecked and no fragment is in the
     * container, because the dialog needs that fragment to show.
     */
    private fun showPrivacyDialogIfNeeded(privacyCheckBox: ImageView, agree: (Boolean) -> Unit) {
        if (privacyCheckBox.isSelected) {//判断当前勾选状态,用于决定是直接登录还是显示弹窗
            agree(true)
            return
        }
        // 之前未同意协议,显示弹窗,同意了才登录
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        fragment?.let {
            val privacyDialog = SimplePrivacyDialog()
            privacyDialog.confirmCallback = {
                privacyCheckBox.isSelected = true
                agree(true)
            }
            privacyDialog.show(it)
        }
    }

    /**
     * The app-run and channel-report calls happen before the type dispatch; QQ and WeChat then
     * start the third-party login, while SMS and PASSWORD just invoke the caller's callback.
     */
    private fun runAfterPhonePermission(loginPage: Int, type: LoginType, runAfter: (() -> Unit)?) {
        Logger2.info(TAG, "runAfterPhonePermission")
        WellatoSDK.instance().appRun()
        Axis.getService(IUserService::class.java)?.sendChannelReportInfo()

        when (type) {
            LoginType.QQ -> loginQQ(loginPage)
            LoginType.WECHAT -> loginWechat(loginPage)
            LoginType.SMS -> runAfter?.invoke()
            LoginType.PASSWORD -> runAfter?.invoke()
        }
    }

    /**
     * No OAID is read here: it leaves the main thread and comes straight back, so the login step
     * runs in a later main-thread dispatch rather than inside the click.
     */
    private fun checkOaidAndGo(
        loginPage: Int,
        type: LoginType,
        runAfterPermission: (() -> Unit)?
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                when (type) {
                    LoginType.QQ -> requestPermissionThenLogin(loginPage, LoginType.QQ, runAfterPermission)
                    LoginType.WECHAT -> requestPermissionThenLogin(loginPage, LoginType.WECHAT, runAfterPermission)
                    LoginType.SMS -> runAfterPhonePermission(loginPage, LoginType.SMS, runAfterPermission)
                    LoginType.PASSWORD -> runAfterPhonePermission(loginPage, LoginType.PASSWORD, runAfterPermission)
                }
            }
        }
    }

    /**
     * peekDecorView returns null if the window has no decor yet; then there is no window token and
     * nothing is hidden.
     */
    fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val parentView = window.peekDecorView()
        if (parentView != null) {
            imm.hideSoftInputFromWindow(parentView.windowToken, 0)
        }
    }

    /**
     * enqueueFirst puts this dialog ahead of any queued ones, and resume lets the queue show it.
     */
    fun showSecondPrivacyDialog(callback: () -> Unit) {
        val dialog = Axis.getService(IPrivacyService::class.java)?.getPrivacyDialog(
            this,
            IPrivacyService.Scenes.SECOND
        ) { callback() }
        dialogManager?.enqueueFirst(dialog as IDialog)
        dialogManager?.resume()
    }

    /**
     * Skipped while a PrivacyDialog is already showing, so repeated calls do not stack copies;
     * otherwise it waits in the dialog queue.
     */
    fun showPrivacyDialog(scenes: IPrivacyService.Scenes, callback: () -> Unit) {
        if (PrivacyDialog.isShowing()) {
            return
        }
        val dialog = Axis.getService(IPrivacyService::class.java)?.getPrivacyDialog(
            this,
            scenes
        ) { callback() }
        dialogManager?.enqueue(dialog as IDialog)
    }

    private fun showFirstPrivacyDialog() {
        // Guards the delayed call from onCreate; its callback starts the account service once the
        // user agrees.
        if (!isFinishing && !isDestroyed) {
            showPrivacyDialog(IPrivacyService.Scenes.FIRST) {
                Axis.getService(IAccountService::class.java)?.init()
            }
        }
    }

    /**
     * Uses the kick-out type stored by launch under EXTRA_KICK_OUT_TYPE, with 0 when absent.
     */
    private fun handleKickOutIntent() {
        val kickOutType = intent.getIntExtra(EXTRA_KICK_OUT_TYPE, 0)
        // Any type other than None consumes the pending kick-out event before a dialog is chosen;
        // a type with no branch below shows nothing.
        if (kickOutType != ILoginService.KickOutType.None.value) {
            val content = intent.getStringExtra("key_kickout_content")
            Axis.getService(ILoginService::class.java)?.consumeKickOutEvent()
            when (kickOutType) {
                ILoginService.KickOutType.MultiLogin.value -> {
                    Axis.getService(ILoginService::class.java)?.showKickOutDialog(
                        this, "", getString(R.string.login_kick_out_content), ""
                    )
                }
                ILoginService.KickOutType.AccountCancel.value -> {
                    // The uid is read from common prefs, 0 if missing or the prefs are
                    // unavailable, and formatted into the message.
                    val uid = CommonPrefs.getOrCreate()?.getLong("account_cancel_login_uid", 0L) ?: 0L
                    Axis.getService(ILoginService::class.java)?.showKickOutDialog(
                        this,
                        "",
                        String.format(getString(R.string.kick_out_account_cancel_msg), uid.toString()),
                        ""
                    )
                }
                // Shows the server-sent text from the intent when it is non-empty, otherwise a
                // default message.
                ILoginService.KickOutType.Prohibition.value -> {
                    Axis.getService(ILoginService::class.java)?.showKickOutDialog(
                        this,
                        "",
                        if (BooleanUtils.isTrueValue(content?.isNotEmpty())) {
                            content!!
                        } else {
                            getString(R.string.login_kick_out_prohibition_msg)
                        },
                        ""
                    )
                }
                // A single-button dialog that cannot be cancelled by back or outside touch, so the
                // user must confirm it.
                ILoginService.KickOutType.ResetPassword.value -> {
                    CommonDialog.Builder()
                        .content(AppContext.getString(R.string.login_reset_pwd_dialog_content))
                        .confirmText(AppContext.getString(R.string.ok))
                        .hideCancel(true)
                        .contentGravity(17)
                        .cancelable(false)
                        .canceledOnTouchOutside(false)
                        .build()
                        .show(this)
                }
            }
        } else {
            // Without a kick-out, code requests are enabled straight away; after a kick-out,
            // onKickOutActivityDestroyEvent does this.
            viewModel.codeRequestState.value = true
        }
    }

    /**
     * Observers are bound to this activity's lifecycle, so they fire only while it is started and
     * stop on destroy.
     */
    private fun registerObserver() {
        viewModel.loginSuccess.observe(this) { onJumpFirstChanged(it) }
        viewModel.getNewUser().observe(this) { navigateToConfirmInfo(it) }
        viewModel.authFailResult.observe(this) { handleAuthFailResult(it) }
        viewModel.snackbar.observe(this) { handleSnackbarInfo(it) }
        viewModel.loading.observe(this) { onPrivacyAgreeChanged(it) }
    }

    /**
     * Hides the keyboard while the window is still available, before finishing.
     */
    override fun finish() {
        hideKeyboard()
        super.finish()
    }

    fun showAccountBandDialog(authFailResult: AuthFailResult) {
        val loginTempInfo = Auth.account
        // No dialog is shown unless Auth.account exists and has a login credential.
        if (!BooleanUtils.isTrueValue(loginTempInfo?.hasLoginCredential())) {
            Logger2.info(TAG, "showAccountBandDialog with invalid loginTempInfo, ignored.")
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                CommonDialog.Builder()
                    .content(authFailResult.description)
                    .confirmText(AppContext.getString(R.string.ok))
                    .build()
                    .show(this@LoginActivity)
            }
        }
    }

    /**
     * On the main page the info is also stored in OneKeyManager; either way it is posted through
     * the ViewModel, whose observer calls handleSnackbarInfo.
     */
    fun showLoginSnackBar(type: Int, vararg values: String) {
        val supportFragment = supportFragmentManager.findFragmentById(R.id.container)
        if (supportFragment != null) {
            // The log below prints the value held before it is overwritten.
            if (supportFragment is LoginMainPageFragment) {
                Logger2.info(TAG, "LoginMainPageFragment snackbarInfo:${OneKeyManager.snackbarInfo}")
                OneKeyManager.snackbarInfo = LoginViewModel.SnackbarInfo(type, arrayOf(*values))
            }
        }
        Logger2.info(TAG, "showSnackBar snackbarInfo:${OneKeyManager.snackbarInfo}")
        viewModel.showSnackbar(type, *values)
    }

    /**
     * A null value from the ViewModel dismisses the current snackbar instead of showing one.
     */
    private fun handleSnackbarInfo(info: LoginViewModel.SnackbarInfo?) {
        if (info == null) {
            snackBarManager.dismissSnackBar()
            return
        }
        snackBarManager.showSnackBar(info.type, *info.args)
    }

    override fun currentScene(): Class<out IScene> {
        return LoginScene::class.java
    }

    /**
     * Code -16 opens the description as a web page with a lang parameter; other failures are
     * mapped by fullCode to a snackbar type, toast or dialog, and every non-null path ends with
     * resumePendingOneKey.
     */
    private fun handleAuthFailResult(result: AuthFailResult?) {
        if (result == null) {
            return
        }
        if (result.code == -16) {
            resumePendingOneKey()
            Axis.getService(IWebViewService::class.java)?.openWebView(
                this,
                UrlUtils.appendParam(result.description, "lang", LanguageUtil.getLanguage())
            )
            return
        }
        // Paired codes share a branch; unlisted codes show the description in a snackbar plus a
        // generic failure toast.
        when (result.fullCode) {
            200001, 1200001 -> {
                showLoginSnackBar(-1)
                // For third-party logins, WeChat gets its own toast text and other products the
                // generic one.
                if (viewModel.loginFrom == LoginViewModel.LoginFrom.THIRD_PART) {
                    when (viewModel.thirdPartyProduct) {
                        ThirdPartyProduct.WECHAT -> ToastUtil.showToastResId(R.string.login_fail_uninstall_wechat)
                        else -> ToastUtil.showToastResId(R.string.login_fail_toast)
                    }
                } else {
                    ToastUtil.showToastResId(R.string.login_fail_toast)
                }
            }
            400002 -> showLoginSnackBar(8)
            400003 -> showLoginSnackBar(9)
            400005, 910017 -> {
                // Missing extra data gives empty button text and URL rather than null.
                val btnText = result.loginFailExtra?.loginFailExtraData?.btnText ?: ""
                val btnUrl = result.loginFailExtra?.loginFailExtraData?.btnUrl ?: ""
                showLoginSnackBar(-3, result.description, btnText, btnUrl)
            }
            400006, 410014 -> showAccountBandDialog(result)
            400011, 400013 -> showLoginSnackBar(-2)
            400012, 400014 -> showLoginSnackBar(3)
            910014 -> showLoginSnackBar(-3, result.description)
            else -> {
                showLoginSnackBar(-1, result.description)
                ToastUtil.showToastResId(R.string.login_fail_toast)
            }
        }
        resumePendingOneKey()
    }

    /**
     * Every emission, whatever its value, hands navigation to JumpFirstActivityUtil through a
     * handler bound to this activity.
     */
    private fun onJumpFirstChanged(jumpFirst: Boolean?) {
        JumpFirstActivityUtil.handleLink(JumpFirstActivityHandler(this))
    }

    /**
     * Tied to the ViewModel's loading LiveData: true shows the loading dialog, false hides it,
     * null is ignored.
     */
    private fun onPrivacyAgreeChanged(isLoading: Boolean?) {
        if (isLoading == null) {
            return
        }
        // 加载中
        if (isLoading) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    /**
     * Bus handler that sends a fixed event through the IWellato service when it is available.
     */
    @MessageBinding
    fun onPrivacyConfirmAndHdidChangeEvent(event: PrivacyConfirmAndHdidChangeEvent) {
        Axis.getService(IWellato::class.java)?.let {
            it.sendEvent("20001", "0001", "")
        }
    }

    private fun navigateToConfirmInfo(isNew: Boolean?) {
        val userInfo = viewModel.userInfo
        // Without user info nothing happens; otherwise the confirm-info screen opens with the
        // phone number and a login type that falls back to 0, and this activity finishes.
        if (userInfo != null) {
            Axis.getService(ILoginService::class.java)?.toConfirmInfoActivity(
                this,
                userInfo,
                viewModel.phoneNumber,
                Axis.getService(ILoginService::class.java)?.getLoginType(viewModel.thirdPartyProduct) ?: 0
            )
            finish()
        }
    }

    companion object {
        const val EXTRA_KICK_OUT_TYPE = "KickOutType"
        const val EXTRA_HIDE_BACKPRESS = "ARGS_HIDE_BACKPRESS"

        /**
         * Starts this screen with the flags and texts read later by onCreate and
         * handleKickOutIntent; goLoginPageType is stored under the kick-out key.
         */
        fun launch(
            context: Context?,
            hiddenBackButton: Boolean,
            goLoginPageType: Int,
            hasShowPrivacyDialog: Boolean,
            content: String?
        ) {
            // A null context falls back to the application context; if that is also null nothing
            // is launched.
            var context1 = context
            if (context1 == null) {
                context1 = AppContext.context
            }
            if (null != context1) {
                val intent = Intent(context1, LoginActivity::class.java)
                intent.putExtra(EXTRA_HIDE_BACKPRESS, hiddenBackButton)
                intent.putExtra(EXTRA_KICK_OUT_TYPE, goLoginPageType)
                intent.putExtra("isShowPrivacy", hasShowPrivacyDialog)
                intent.putExtra("key_kickout_content", content)
                // Tests the caller's original context, so the application-context fallback (where
                // context was null) also gets FLAG_ACTIVITY_NEW_TASK, which starting from a
                // non-Activity context requires.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context1.startActivity(intent)
            }
        }

        /**
         * Passes the enum's int value, which handleKickOutIntent compares against the KickOutType
         * values.
         */
        fun launchForKickOut(
            context: Context?,
            hiddenBackButton: Boolean,
            kickOutType: ILoginService.KickOutType,
            hasShowPrivacyDialog: Boolean,
            content: String?
        ) {
            launch(context, hiddenBackButton, kickOutType.value, hasShowPrivacyDialog, content)
        }

        /** Continues a login once the phone-state permission question is settled without a grant. */
        fun dispatchAfterPhonePermission(activity: LoginActivity, loginPage: Int, type: LoginType, callback: (() -> Unit)?) {
            activity.runAfterPhonePermission(loginPage, type, callback)
        }

        /** The phone-state permission was granted: the device id may be read, then the login goes on. */
        fun startPhonePermissionLogin(activity: LoginActivity, loginPage: Int, type: LoginType, callback: (() -> Unit)?) {
            UuidUtil.sInitialized = true
            activity.runAfterPhonePermission(loginPage, type, callback)
        }

        /**
         * Runs the one-key token login without setting UuidUtil.sInitialized.
         */
        fun startOneKeyWithoutPermission(activity: LoginActivity, token: String) {
            activity.loginOneKeyWithoutPermission(token)
        }

        /**
         * Marks UuidUtil as initialized before the same one-key token login.
         */
        fun startOneKeyLogin(activity: LoginActivity, token: String) {
            UuidUtil.sInitialized = true
            activity.loginOneKeyWithoutPermission(token)
        }

        /**
         * Starts the third-party login without setting UuidUtil.sInitialized.
         */
        fun invokeThirdPartyLogin(activity: LoginActivity, product: ThirdPartyProduct) {
            activity.doThirdPartyLogin(product)
        }

        /**
         * Sets UuidUtil.sInitialized first, as the granted-permission callbacks do, then starts
         * the third-party login.
         */
        fun startThirdPartyLogin(activity: LoginActivity, product: ThirdPartyProduct) {
            UuidUtil.sInitialized = true
            activity.doThirdPartyLogin(product)
        }
    }
}
