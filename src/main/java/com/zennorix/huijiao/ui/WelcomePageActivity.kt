/*
 * Runs the app's launch screen. It may show a cached splash ad with a circular skip countdown,
 * then takes the user through a privacy dialog and runtime permission prompts. It ends by opening
 * the home or profile-completion screen for a logged-in user, or by revealing an animated login
 * page. Control runs from onCreate to showSplashAd, then through handleAdShowMode and
 * countdownTask to onCountdownFinished. From there it goes through checkPrivacyDialog,
 * requestAllPermissions, the storage and phone prompts, checkEmulatorThenLogin and proceedToLogin.
 * The permission flags are refreshed only by checkPermissions, and loginShown stops the entry
 * animations from running twice. onDestroy tears down the countdown task, animators, handler
 * callbacks and event subscription set up along the way.
 */
package com.zennorix.huijiao.ui

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.app.ActivityCompat
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import cn.jiguang.verifysdk.api.JVerificationInterface

import com.alibaba.fastjson.JSONObject
import com.zennelia.baseall.utils.PermissionListener
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.bean.DispatchInfo
import com.zennorix.huijiao.newlogin.activity.LoginBaseActivityRefactor
import com.zennorix.huijiao.newlogin.activity.LoginFirstActivity
import com.zennorix.huijiao.newlogin.activity.LoginIntentFactory
import com.zennorix.huijiao.service.thirdpartpush.PushConfig
import com.zennorix.huijiao.service.thirdpartpush.PushHelper
import com.zennorix.huijiao.support.widget.DialogToast
import com.zennorix.huijiao.ui.activity.WelcomePageViewModel
import com.zennorix.huijiao.ui.activity.control.DispatchPage
import com.zennorix.huijiao.ui.dialog.PrivacyDialog
import com.zennorix.huijiao.ui.maintabs.MainActivity
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.PermissionUtils
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.badger.BadgeCounter
import com.zennorix.huijiao.utils.PreferenceUtil
import com.zennorix.huijiao.utils.StringUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.zennorix.huijiao.utils.ClickUtil
import com.zennorix.huijiao.utils.taskexecutor.TaskExecutor
import com.zennorix.huijiao.hotline.eventbus.bus.EventBusHelper
import com.zennorix.huijiao.hotline.roomenter.yylivesdk.AudioEffectHelper
import com.zennorix.huijiao.newlogin.event.LoginEventSubscriber
import com.zennorix.huijiao.newlogin.common.LoginCommonManager
import com.zennelia.baseall.utils.DensityUtil
import com.zennelia.baseall.utils.PermissionHelper
import com.zennorix.huijiao.networkold.DisplayUtil
import com.lorranex.renlera.R
import com.nineoldandroids.animation.Animator
import com.nineoldandroids.animation.AnimatorListenerAdapter
import com.nineoldandroids.animation.AnimatorSet
import com.nineoldandroids.animation.ObjectAnimator

import java.util.Date

import kotlinx.android.synthetic.main.actvivity_welcome_page.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onClick receives every tap: both login buttons, the agreement links, the checkbox, the skip
 * control, the ad image and the support entry. The login result hooks override or sit beside those
 * of LoginBaseActivityRefactor.
 */
class WelcomePageActivity : LoginBaseActivityRefactor(), View.OnClickListener {
    companion object {
        /**
         * Starts this activity with the plan, splash and animation choices as extras, which
         * onCreate reads back. plan defaults to "A". Passing isNeedSplash false skips the ad and
         * privacy path and shows the login page at once.
         */
        @JvmStatic
        fun launch(
            activity: Activity, plan: String = "A", isNeedSplash: Boolean,
            isShowAnim: Boolean
        ) {
            activity.startActivity(Intent(activity, WelcomePageActivity::class.java).apply {
                putExtra("plan", plan)
                putExtra("isNeedSplash", isNeedSplash)
                putExtra("isShowAnim", isShowAnim)
            })
            // Zero for both enter and exit animations, so the switch to this screen shows no
            // transition.
            activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * A singleton runnable, so onCreate always posts the same instance. It obtains the
     * AudioEffectHelper instance and then calls PushHelper.init, in that order, off the onCreate
     * call stack.
     */
    private object PushInitTask : Runnable {
        override fun run() {
            LogUtil.i("WelcomePageActivityTAG", "PushHelper.init")
            AudioEffectHelper.getInstance()
            PushHelper.init()
        }
    }

    private var privacyDialog: PrivacyDialog? = null
    private var isEmulator: Boolean = false
    /**
     * Set only by showLoginPage. Other callers check it first, so the login animations and the
     * exposure report run at most once per activity.
     */
    private var loginShown: Boolean = false
    private lateinit var welcomePageViewModel: WelcomePageViewModel
    private lateinit var loginBusEventListener: LoginEventSubscriber
    /**
     * Mirrors the view model's LiveData. It stays false until a value is posted, and while false
     * the phone button leads to the ordinary phone login.
     */
    private var canOneKeyLogin: Boolean = false
    /**
     * The animators are held in fields so that onDestroy can strip their listeners and cancel
     * them.
     */
    private var leftAnimator: ObjectAnimator? = null
    private var rightAnimator: ObjectAnimator? = null
    private var logoAnimator: AnimatorSet? = null
    private var phoneLoginAnim: AnimatorSet? = null
    private var weChatLoginAnim: AnimatorSet? = null
    private var xyAnim: AnimatorSet? = null
    private var plan: String? = null

    private var openFrom: String? = null
    private var liveId: String? = null

    /**
     * Snapshots refreshed only by checkPermissions. Both start false, so reaching
     * requestAllPermissions before any check always raises the system permission request.
     */
    private var hasPhonePermission = false
    private var hasStoragePermission = false

    /**
     * The splash ad config loaded in showSplashAd. When null there is no ad, and countdownTask
     * neither advances nor reschedules itself.
     */
    private var dispatchInfo: DispatchInfo? = null
    private var hasAd = false
    /**
     * adClicked and skipClicked make a second tap on the ad or the skip control do nothing.
     */
    private var adClicked = false
    private var skipClicked = false
    /**
     * True only while the ad-click branch of onClick runs. startHomeOrProfile copies it before the
     * coroutine, because the branch resets it as soon as that call returns.
     */
    private var clickJump = false

    /**
     * Countdown value from 0 to 100 drawn on circleSkip. countdownTask clamps it so it never
     * passes 100.
     */
    private var progress = 0
    /**
     * Main-looper handler used for the delays that chain the login entry animations. onDestroy
     * drops everything still queued on it.
     */
    val handler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    private var needSplash = true   // 是否需要闪屏页逻辑
    private var showAnim = true // 是否需要展示动画

    /**
     * Given to circleSkip as its total in startCountdown, while progress itself stops at 100.
     */
    private var totalProgress = 101

    /**
     * The full list, location included, is requested only when ClickUtil's device check in
     * requestAllPermissions is true. The other branch asks for the same permissions without
     * location.
     */
    private val permissions =
        arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION
        )

    override fun getBaseActivity(): BaseActivity = this
    /**
     * Wires the click listeners and reads the launch extras. It then either starts the splash path
     * or shows the login page directly. One-key login setup, the badge reset and the logout dialog
     * run in both cases.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // configureWindow calls requestWindowFeature, which Android accepts only before content is
        // added. So it runs ahead of super.onCreate and setContentView.
        configureWindow()
        super.onCreate(savedInstanceState)
        // Clears the window background so that only the inflated layout is drawn.
        window.decorView.background = null
        setContentView(R.layout.actvivity_welcome_page)
        LogUtil.i("WelcomePageActivityTAG", "onCreate")

        // 初始化推送相关
        TaskExecutor.postIdleRunnableToMainThread(PushInitTask)

        setNoTitleBar()

        // Missing extras give a null plan and true for both flags, so a plain launch gets the
        // splash path with animations.
        plan = intent.getStringExtra("plan")
        needSplash = intent.getBooleanExtra("isNeedSplash", true)
        showAnim = intent.getBooleanExtra("isShowAnim", true)

        // Registered here and unregistered in onDestroy. onResume sets its pageType again every
        // time the screen returns to the foreground.
        loginBusEventListener = LoginEventSubscriber(this, "LoginWelcomePageActivity")
        EventBusHelper.register(loginBusEventListener)

        welcomePageViewModel = ViewModelProviders.of(this).get(WelcomePageViewModel::class.java)

        phoneLogin.setOnClickListener(this)

        planAWeChatLogin.setOnClickListener(this)

        policyCheckbox.setOnClickListener(this)
        useAgreement.setOnClickListener(this)
        privacyAgreement.setOnClickListener(this)

        keFu.setOnClickListener(this)

        // A null, empty or "A" plan selects plan A. "B" selects plan B, and any other value runs
        // neither initializer.
        if (plan.isNullOrEmpty() || plan == "A") {
            initPlanA()
        } else if (plan == "B") {
            initPlanB()
        }

        LogUtil.i("WelcomePageActivityTAG", "是否需要闪屏页逻辑 = $needSplash")
        // With the splash path, the login page appears only later: from the privacy dialog, from
        // the permission chain, or after a skip or ad tap.
        if (needSplash) {
            showSplashAd()  // 闪屏页逻辑、判断是否弹出协议框
        } else {
            // 直接展示登录界面
            showLoginViews()
            showLoginPage()
        }

        // 初始化一键登录
        welcomePageViewModel.jVerificationInit(this)

        // 是否可以一键登录
        welcomePageViewModel.canOneKeyLogin.observe(this, Observer {
            // A null value from the LiveData counts as not available.
            canOneKeyLogin = it ?: false
        })

        // 清除角标数据
        BadgeCounter.resetBadgeCount(this)

        // 弹出登录失效弹窗
        LoginIntentFactory.showLogoutDialog(this)
    }

    /**
     * 展示登录相关界面
     */
    private fun showLoginViews() {
        // Only views that are GONE are changed. Repeat calls change nothing, and an INVISIBLE view
        // stays as it is.
        if (bottomView.visibility == View.GONE) {
            bottomView.visibility = View.VISIBLE
        }
        if (loginMainBgAnimationIv.visibility == View.GONE) {
            loginMainBgAnimationIv.visibility = View.VISIBLE
        }
        if (topView.visibility == View.GONE) {
            topView.visibility = View.VISIBLE
        }
    }

    private fun configureWindow() {
        // Keeps the screen on and lets the layout extend over the whole screen area, including the
        // system bar regions.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        // 全屏显示，隐藏状态栏
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        requestWindowFeature(Window.FEATURE_NO_TITLE)
    }

    private fun initPlanA() {
    }

    private fun initPlanB() {
    }

    /**
     * Both login buttons first need the privacy agreement, which opens the dialog when missing.
     * They then need the policy checkbox, which only shows a toast when unchecked. The click is
     * reported and login starts only after both checks pass.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.phoneLogin -> {
                if (!isPrivacyAgreed()) {
                    showPrivacyDialog()
                    return
                }
                if (!isPolicyChecked()) {
                    return
                }
                // The report carries "1" for the phone button; the other login button sends "2"
                // under the same code.
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020040, arrayOf("1"))
                enterOneKeyOrPhoneLogin()
            }
            R.id.planAWeChatLogin -> {
                if (!isPrivacyAgreed()) {
                    showPrivacyDialog()
                    return
                }
                if (!isPolicyChecked()) {
                    return
                }
                NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020040, arrayOf("2"))
                // Login on this button is handed entirely to the view model.
                welcomePageViewModel.loginByWeChat()
            }
            // The checkbox keeps its own checked state, and isPolicyChecked reads it at the moment
            // of a login tap.
            R.id.policyCheckbox -> {
            }
            // Both agreement links open a fixed page through DispatchPage with targetType 1. The
            // local dispatchInfo shadows the splash ad field of the same name.
            R.id.useAgreement -> {
                val dispatchInfo = DispatchInfo()
                dispatchInfo.targetType = 1
                dispatchInfo.targetUrl = "https://www.appsite.example/user-terms.html"
                DispatchPage.turnPage(this, dispatchInfo)
            }
            R.id.privacyAgreement -> {
                val dispatchInfo = DispatchInfo()
                dispatchInfo.targetType = 1
                dispatchInfo.targetUrl = "https://www.appsite.example/privacy-policy.html"
                DispatchPage.turnPage(this, dispatchInfo)
            }

            // The report carries the ad id, the ad content or an empty string, and "1" as the last
            // value. Permissions are requested next. A logged-in user then moves on to home or
            // profile completion, and anyone else has the stored user id cleared and sees the
            // login page.
            R.id.layoutSkip -> {
                LogUtil.i("WelcomePageActivityTAG", "闪屏页点击跳过")
                if (skipClicked) return
                skipClicked = true
                dispatchInfo?.let {
                    NewWellatoSDKUtil.reportTimesEvent(
                        NewWellatoSDKUtil.code10150007, arrayOf(it.id.toString(),
                        if (StringUtil.isNotEmpty(dispatchInfo?.content)) {
                            dispatchInfo?.content
                        } else {
                            ""
                        }, "1")
                    )
                }
                // requestAllPermissions reads the permission flags as last set by
                // checkPermissions. They are still false if the skip comes before the countdown
                // has finished.
                requestAllPermissions()
                if (welcomePageViewModel.isLogined()) {
                    startHomeOrProfile(false)
                } else {
                    clearUserAndShowLogin()
                }
            }

            R.id.adImage -> {
                LogUtil.i("WelcomePageActivityTAG", "闪屏页点击广告")
                if (adClicked) return
                adClicked = true
                // Set before the call below so startHomeOrProfile can record an actual ad click.
                // It is cleared again once that call returns, while the coroutine may still be
                // waiting.
                clickJump = true
                dispatchInfo?.let {
                    // Same three-value layout as the skip report, with "6" as the last value.
                    NewWellatoSDKUtil.reportTimesEvent(
                        "1015-0010", arrayOf(it.id.toString(),
                        if (StringUtil.isNotEmpty(dispatchInfo?.content)) {
                            dispatchInfo?.content
                        } else {
                            ""
                        },
                        "6")
                    )
                }

                requestAllPermissions()
                if (welcomePageViewModel.isLogined()) {
                    startHomeOrProfile(true)
                } else {
                    clearUserAndShowLogin()
                }
                clickJump = false
            }

            R.id.keFu -> {
                // Opens the support page with targetType 4. makeUrlOfKF gets true only when a
                // non-empty user id is stored.
                val dispatchInfo = DispatchInfo().apply {
                    targetType = 4
                    targetUrl = if (UserUtil.getMyUserId() != null && "" != UserUtil.getMyUserId()) {
                        ContextUtil.makeUrlOfKF("a/page/im.html", true)
                    } else {
                        ContextUtil.makeUrlOfKF("a/page/im.html")
                    }
                }
                DispatchPage.turnPage(getBaseActivity(), dispatchInfo)
            }
        }
    }

    /**
     * Starts MainActivity and finishes. An explicit KEY_DISPATCH_PAGE extra on this activity's
     * intent takes priority and is forwarded together with launchMode. Otherwise a skiplink JSON
     * string is parsed and its "url" becomes the dispatch page.
     */
    private fun launchHome() {
        val intent = Intent(this@WelcomePageActivity, MainActivity::class.java)
        if (null != getIntent().getStringExtra("KEY_DISPATCH_PAGE")) {
            intent.putExtra(
                "KEY_DISPATCH_PAGE",
                getIntent().getStringExtra("KEY_DISPATCH_PAGE")
            )
            intent.putExtra(
                "launchMode",
                getIntent().getStringExtra("launchMode")
            )
        } else if (null != getIntent().getStringExtra("skiplink")) {
            try {
                // The parse result is asserted non-null. Any failure here, including a null
                // notificationId value, lands in the catch, so MainActivity still starts with
                // whatever extras were put before the failure.
                val pushJsonObj =
                    JSONObject.parseObject(getIntent().getStringExtra("skiplink"))!!
                LogUtil.d("WelcomePageActivityTAG", "EFOX push json = $pushJsonObj")
                intent.putExtra(
                    "KEY_DISPATCH_PAGE",
                    pushJsonObj.getString("url")
                )
                // The notification is cancelled only when the JSON names its id.
                if (pushJsonObj.containsKey("notificationId")) {
                    val notifyId = pushJsonObj.getInteger("notificationId")
                    ContextUtil.cancelNotify(notifyId!!)
                }
                // type and pushId default to empty strings when absent, so the report always
                // carries four values.
                var type = ""
                var pushId = ""
                if (pushJsonObj.containsKey("type")) {
                    type = pushJsonObj.getString("type")
                }
                if (pushJsonObj.containsKey("pushId")) {
                    pushId = pushJsonObj.getString("pushId")
                }

                NewWellatoSDKUtil.reportTimesEvent(
                    "1017-0016",
                    arrayOf(type,
                    pushId,
                    PushConfig.getWellatoChannelType("Umeng"),
                    "1")
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        intent.putExtra("openFrom", openFrom)
        intent.putExtra("liveId", liveId)
        // CLEAR_TOP makes an existing MainActivity in the task come forward, with the activities
        // above it closed, instead of stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    private fun enterPerfectProfile() {
        LogUtil.i("WelcomePageActivityTAG", "enterPerfectUserMsg#进入完善资料页")
        // The -1 and null arguments are passed to UiNavigator as given, and this screen closes
        // afterwards.
        UiNavigator.toCompleProfileActivity(this, -1, null)
        finish()
    }

    /**
     * 进入一键登录
     */
    private fun enterOneKeyOrPhoneLogin() {
        LogUtil.i(
            "WelcomePageActivityTAG",
            "是否可以一键登录 " + "# canOneKeyLogin = $canOneKeyLogin isOneKeyLoginOpen = ${LoginIntentFactory.isOneKeyLoginOpen(
                this
            )}"
        )
        // One-key login needs both the view model's availability result and LoginIntentFactory's
        // switch. Otherwise LoginFirstActivity opens. Unlike enterPhoneLogin, this branch leaves
        // this activity running.
        if (canOneKeyLogin && LoginIntentFactory.isOneKeyLoginOpen(this)) {
            LogUtil.i("WelcomePageActivityTAG", "enterOneKeyLoginActivity#进入一键登录界面")
            LoginIntentFactory.showOneKeyLoginPage(this)
        } else {
            LogUtil.i("WelcomePageActivityTAG", "enterOneKeyLoginActivity#进入手机登录界面")
            enterPhoneLogin()
        }
    }

    /**
     * 进入登录界面
     */
    private fun enterPhoneLogin() {
        val intent = Intent(this, LoginFirstActivity::class.java)
        // The launch is tagged with from = WELCOME, and this screen finishes, so back does not
        // return to it.
        intent.putExtra("from", "WELCOME")
        startActivity(intent)
        finish()
    }

    /**
     * 是否已勾选协议
     */
    private fun isPolicyChecked(): Boolean {
        // Shows the agreement tip toast as a side effect whenever it returns false.
        return if (policyCheckbox.isChecked) {
            true
        } else {
            ToastUtil.showToast(R.string.new_login_agreement_tip)
            false
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Closes the one-key auth page, confirms success with a toast and opens MainActivity. This
     * activity is not finished here.
     */
    override fun enterWelcomePage() {
        JVerificationInterface.dismissLoginAuthActivity()
        ToastUtil.showToast(R.string.login_success)
        val intent = Intent(getBaseActivity(), MainActivity::class.java)
        startActivity(intent)
    }

    /**
     * These three delegate to the shared loginDialogManager, whose teardown is called in
     * onDestroy.
     */
    fun onLoginFail(errCode: Int) {
        LoginIntentFactory.loginDialogManager.onLoginFail(errCode)
    }

    fun showLoginProgress() {
        LoginIntentFactory.loginDialogManager.showLoginProgress()
    }

    fun dismissLoginProgress() {
        LoginIntentFactory.loginDialogManager.dismissLoginProgress()
    }

    override fun onResume() {
        super.onResume()
        // Any hardware string containing "unknown" is treated as an emulator. The flag is
        // recomputed on every resume and also stops checkEmulatorThenLogin from going on to login.
        isEmulator = Build.HARDWARE.contains("unknown")
        if (isEmulator) {
            // The dialog is not cancelable, so its exit button, which finishes the activity, is
            // the only way to close it.
            AlertDialog.Builder(this)
                .setMessage("检测到你正在使用虚拟机，请退出")
                .setCancelable(false)
                .setNegativeButton("退出") { _, _ ->
                    finish()
                }.show()
        }

        // Both are set on every resume, so they name this page again after the user comes back
        // from another screen.
        LoginCommonManager.getInstance().pageType = "LoginWelcomePageActivity"
        loginBusEventListener.pageType = "LoginWelcomePageActivity"
    }

    /**
     * 闪屏页广告启动
     */
    private fun showSplashAd() {
        // An ad shows only when a config exists and its image is found in the disk cache. Without
        // a config or without a cached image, the flow goes straight to the permission snapshot
        // and the privacy check.
        dispatchInfo = welcomePageViewModel.getConfigInfo()
        if (dispatchInfo != null) {
            LogUtil.i("WelcomePageActivityTAG", "--有广告--")
            adImage.visibility = View.VISIBLE
            layoutSkip.visibility = View.VISIBLE
            val bitmap = DispatchPage.getImageCacheOnDiskNew1(this, dispatchInfo?.backgroudUrl)
            LogUtil.i("WelcomePageActivityTAG", "--广告 bitmap = $bitmap")
            if (bitmap != null) {
                // Taps on the skip control and the ad image are wired only when an image exists to
                // show.
                hasAd = true
                //广告曝光
                layoutSkip.setOnClickListener(this)
                adImage.setOnClickListener(this)

                // Two reports are sent when the ad shows: an exposure event with
                // splashExposureParam, then the ad id, the content or an empty string, and "6".
                NewWellatoSDKUtil.reportTimesEvent(
                    NewWellatoSDKUtil.code10150006,
                    arrayOf(NewWellatoSDKUtil.splashExposureParam.toString())
                )

                adImage.setImageBitmap(bitmap)
                NewWellatoSDKUtil.reportTimesEvent(
                    "1015-0009",
                    arrayOf(dispatchInfo?.id.toString(),
                    if (StringUtil.isNotEmpty(dispatchInfo?.content)) {
                        dispatchInfo?.content
                    } else {
                        ""
                    },
                    "6")
                )

                // 广告展示样式
                handleAdShowMode()
            } else {
                // Order matters: checkPermissions fills the flags that requestAllPermissions reads
                // after the privacy check.
                checkPermissions()  // 检查板块权限情况
                checkPrivacyDialog()// 协议弹窗
            }

        } else {
            LogUtil.i("WelcomePageActivityTAG", "--没广告--")
            checkPermissions()  // 检查板块权限情况
            checkPrivacyDialog()// 协议弹窗
        }
    }

    /**
     * ClickUtil.judgeUserMsgPerfect runs on the IO dispatcher, and its Boolean chooses between
     * home and profile completion. The navigation then runs back on the main dispatcher.
     */
    private fun startHomeOrProfile(isFromAdImage: Boolean) {
        Log.e(
            "WelcomePageActivityTAG",
            "startToHomeOrCompleteProfileActivity # isFromAdImage = $isFromAdImage"
        )
        // Read synchronously because the ad-click branch sets clickJump back to false right after
        // this method returns, before the coroutine resumes.
        val isClickJump = clickJump
        launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.IO) {
                ClickUtil.judgeUserMsgPerfect()
            }
            Log.e(
                "WelcomePageActivityTAG",
                "startToHomeOrCompleteProfileActivity#result = $result openFrom = $openFrom liveId = $liveId isClickJump = $isClickJump"
            )

            if (result) {
                // From the ad image, MainActivity gets ACTION_DISPATCH_INFO true and skips
                // launchHome. The launch intent's dispatch-page and skiplink extras are therefore
                // not forwarded in that case.
                if (isFromAdImage) {
                    val intent = Intent().apply {
                        setClass(this@WelcomePageActivity, MainActivity::class.java)
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        putExtra("ACTION_DISPATCH_INFO", true)
                        putExtra("openFrom", openFrom)
                        putExtra("liveId", liveId)
                    }
                    startActivity(intent)
                } else {
                    launchHome()
                }
                finish()
            } else {
                // Only a real ad tap records the jump through saveJumpClickToCompleteProfile. The
                // once and daily auto-skip paths pass false and do not.
                if (isFromAdImage && isClickJump) {
                    DispatchPage.saveJumpClickToCompleteProfile()
                }
                enterPerfectProfile()
                finish()
            }
        }
    }

    /**
     * Used when a skip or ad tap comes without a logged-in user. It records the jump click, stops
     * the countdown and removes CURRENT_USER_USER_ID with a synchronous commit, then shows the
     * login page unless it is already up.
     */
    private fun clearUserAndShowLogin() {
        DispatchPage.saveJumpClick()
        TaskExecutor.removeTask(countdownTask)

        ContextUtil.getSPEditor().remove("CURRENT_USER_USER_ID")
            .commit()

        if (!loginShown) showLoginPage()
    }

    /**
     * The splash countdown. Each run adds one step to progress and reschedules itself 200 ms later
     * until progress hits 100, then hands over to onCountdownFinished.
     */
    private val countdownTask = object : Runnable {
        override fun run() {
            if (progress >= 100) {
                LogUtil.d("test_splash", "progress > max")
                TaskExecutor.removeTask(this)
                return
            }
            // rate uses integer division. With showTime 3 there are 3*1000/200 = 15 ticks and
            // 100/15 = 6 per tick, so the 17th tick goes from 96 to 102, is clamped to 100, and
            // finishes after about 3.4 s. With showTime 30, 100/150 = 0 is raised to 1, giving 100
            // ticks or 20 s.
            val interval = 200
            if (dispatchInfo != null && dispatchInfo!!.showTime > 0) {
                val rate = 100 / (dispatchInfo!!.showTime * 1000 / interval)
                progress += if (rate < 1) 1 else rate
                if (progress > 100) {
                    progress = 100
                }
                circleSkip.progress = progress
                // After reaching 100, the finish callback runs and the task is still rescheduled
                // once. That next run sees progress at 100, removes itself and returns.
                if (progress >= 100) {
                    onCountdownFinished()
                }
                LogUtil.d("test_splash", "progress:" + progress)

                TaskExecutor.execute(this, interval.toLong())
            }

            // A showTime of zero or less ends the countdown on the first run without touching
            // progress.
            if (dispatchInfo != null && dispatchInfo!!.showTime <= 0) {
                TaskExecutor.removeTask(this)
                onCountdownFinished()
            }
        }
    }

    private fun onCountdownFinished() {
        // Posted to the main thread. checkPermissions comes first because requestAllPermissions,
        // reached through checkPrivacyDialog, reads the flags it sets.
        TaskExecutor.postToMainThread(Runnable {
            checkPermissions()
            checkPrivacyDialog()
        })
    }

    /**
     * 判断隐私政策是否同意
     */
    private fun isPrivacyAgreed() =
        if (LoginIntentFactory.isPrivacyOpen(this)) {
            // With the privacy switch on, agreement is the stored privacy_dialog flag, which stays
            // false until the dialog's confirm button writes true. With the switch off, agreement
            // is assumed.
            PreferenceUtil.getInstance().getBoolean("privacy_dialog", false)
        } else {
            true
        }

    /**
     * 明确告知用户读取隐私政策
     */
    private fun checkPrivacyDialog() {
        // Agreement already given skips the dialog and goes straight to the permission requests.
        // Otherwise the dialog's confirm button starts them later.
        val isPrivacyAgreed = isPrivacyAgreed()
        LogUtil.i("WelcomePageActivityTAG", "是否需要展示协议弹窗 = $isPrivacyAgreed")
        if (!isPrivacyAgreed) {
            showPrivacyDialog()
        } else {
            requestAllPermissions()
        }
    }

    private fun showPrivacyDialog() {
        // For a user who is not logged in, the login views and page are brought up before the
        // dialog opens.
        if (!welcomePageViewModel.isLogined()) {
            showLoginViews()
            if (!loginShown) showLoginPage()
        }

        // A new dialog is built on each call. Being non-cancelable, it closes only through one of
        // its two buttons.
        privacyDialog = PrivacyDialog(this, true)
        privacyDialog?.setCancelable(false)
        privacyDialog?.dialogListener = PrivacyDialogListener()
        privacyDialog?.show()
    }

    private inner class PrivacyDialogListener : PrivacyDialog.IDialogClickListener {
        override fun onClick(sure: Boolean) {
            // On agreement, permissions are requested and then the flag is stored. That stored
            // flag is what later login taps and launches check.
            if (sure) {
                requestAllPermissions()
                PreferenceUtil.getInstance().putBoolean("privacy_dialog", true)
                reportPrivacyDialogClickEvent(true)
            } else {
                reportPrivacyDialogClickEvent(false)
                onPrivacyRejected()
            }
        }
    }

    /**
     * Declining the privacy terms ends the activity.
     */
    internal fun onPrivacyRejected() {
        privacyDialog = null
        finish()
    }

    private fun checkPermissions() {
        // Storage is judged by WRITE_EXTERNAL_STORAGE alone and phone access by READ_PHONE_STATE,
        // whatever else the request list contains.
        hasPhonePermission = PermissionHelper.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
        hasStoragePermission = PermissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)

        LogUtil.i(
            "WelcomePageActivityTAG",
            "判断是否有权限#hasPhonePermission = $hasPhonePermission hasStoragePermission = $hasStoragePermission"
        )
    }

    /**
     * With both flags set it goes directly into the PermissionHelper chain. Otherwise it raises
     * the system request with code 10070, and the chain continues from onRequestPermissionsResult.
     */
    internal fun requestAllPermissions() {
        LogUtil.d("WelcomePageActivityTAG", "showAllPermissions")
        if (hasStoragePermission && hasPhonePermission) {
            // 所有权限已同意
            requestStoragePermission()
        } else {
            // 将登录页和引导图置于最顶层
            if (!welcomePageViewModel.isLogined()) {
                // For users not logged in, the login page is shown first so it stays visible
                // behind the system permission dialog.
                showLoginViews()
                if (!loginShown) showLoginPage()
            }

            if (ClickUtil.isHuaweiDevice()) {
                ActivityCompat.requestPermissions(this, permissions, 10070)
            } else {
                ActivityCompat.requestPermissions(this, arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE), 10070)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 10070, sent from requestAllPermissions, is handled.
        when (requestCode) {
            10070 -> {
                checkPermissions()
                if (hasPhonePermission && hasStoragePermission) {
                    // The grant event is reported only when both permissions are now held.
                    reportPermissionGranted()
                }
                // Runs whether or not the user granted anything. Any permission still missing is
                // asked again through PermissionHelper.
                requestStoragePermission()
            }
        }
    }

    /**
     * First step of the helper chain: storage, then requestPhonePermission, then
     * checkEmulatorThenLogin. A denied or never-ask answer at either step shows the settings
     * dialog, and both of its buttons finish the activity.
     */
    private fun requestStoragePermission() {
        if (!hasStoragePermission) {
            // 将登录页和引导图置于最顶层
            if (!welcomePageViewModel.isLogined()) {
                showLoginViews()
                if (!loginShown) showLoginPage()
            }

            PermissionHelper.showPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                object : PermissionListener {
                    override fun permissionGranted() {
                        // hasPhonePermission still holds the last checkPermissions result, so the
                        // grant is reported here only if phone access was already held.
                        requestPhonePermission()
                        if (hasPhonePermission) {
                            reportPermissionGranted()
                        }
                    }

                    override fun permissionDenied() {
                        showPermissionDeniedDialog(R.string.permission_storage_tip)
                    }

                    override fun permissionNeverAsked() {
                        showPermissionDeniedDialog(R.string.permission_storage_tip)
                    }
                })
        } else {
            requestPhonePermission()
        }
    }

    /**
     * When ClickUtil's device check is true and the system is below Android O, the phone
     * permission is skipped and the flow goes straight on to login.
     */
    private fun requestPhonePermission() {
        // Vivo 且系统版本低于 O 时不申请电话权限
        if (ClickUtil.isVivoDevice() && !ClickUtil.isOverAndroidO()) {
            checkEmulatorThenLogin()
        } else if (!hasPhonePermission) {
            // 将登录页和引导图置于最顶层
            if (!welcomePageViewModel.isLogined()) {
                showLoginViews()
                if (!loginShown) showLoginPage()
            }

            PermissionHelper.showPermission(
                this,
                Manifest.permission.READ_PHONE_STATE,
                object : PermissionListener {
                    override fun permissionGranted() {
                        checkEmulatorThenLogin()
                        // This report is sent even if storage had been granted earlier in the same
                        // flow.
                        reportPermissionGranted()
                    }

                    override fun permissionDenied() {
                        showPermissionDeniedDialog(R.string.permission_phone_state_tip)
                    }

                    override fun permissionNeverAsked() {
                        showPermissionDeniedDialog(R.string.permission_phone_state_tip)
                    }
                })
        } else {
            checkEmulatorThenLogin()
        }
    }

    /**
     * The positive button opens settings through PermissionUtils.gotoSetting and finishes. The
     * negative listener finishes as well, so either answer ends this screen. The null argument is
     * passed as given.
     */
    private fun showPermissionDeniedDialog(textResId: Int) {
        DialogToast(
            this,
            getString(R.string.permission_title),
            getString(textResId),
            getString(R.string.permission_dialog_setting),
            getString(R.string.permission_dialog_cancel),
            null,
            object : DialogToast.OnClickDialogToastListener {
                override fun onPositiveClick() {
                    PermissionUtils.gotoSetting(this@WelcomePageActivity)
                    finish()
                }
            },
            View.OnClickListener {
                finish()
            }
        )
    }

    private fun checkEmulatorThenLogin() {
        LogUtil.i("WelcomePageActivityTAG", "是否虚拟机 = $isEmulator")
        // On hardware flagged as an emulator in onResume, the flow stops here and only the exit
        // dialog remains.
        if (!isEmulator) {
            // 非模拟器
            proceedToLogin()
        }
    }

    /**
     * 闪屏页展示模式
     */
    private fun handleAdShowMode() {
        // A logged-in user's ad counts down or is passed over depending on showMode. A user who is
        // not logged in always gets the countdown.
        LogUtil.i("WelcomePageActivityTAG", "闪屏页广告模式 = ${dispatchInfo?.showMode}")
        if (welcomePageViewModel.isLogined()) {
            //已登录
            LogUtil.d("WelcomePageActivityTAG", "showjoin: " + dispatchInfo?.showMode)
            val showMode = dispatchInfo?.showMode
            when (showMode) {
                1 -> { //一次性
                    dispatchInfo?.let {
                        // Mode 1: an ad whose id is already the once record goes straight to home
                        // or profile. A new id is saved first and then counted down, so each ad
                        // counts down a single time.
                        if (DispatchPage.getOnceRecord() == it.id) {
                            startHomeOrProfile(false)
                        } else {
                            DispatchPage.saveOnceRecord(it.id)
                            startCountdown()
                        }
                    } ?: run {
                        startCountdown()
                    }
                }
                2 -> {
                    dispatchInfo?.let {
                        // Mode 2: if getDateRecord reports a record for this id and the current
                        // Date, the ad is passed over. Otherwise the current date is saved, the
                        // previous record removed, and the countdown starts.
                        if (DispatchPage.getDateRecord(it.id, Date())) {
                            startHomeOrProfile(false)
                        } else {
                            DispatchPage.saveDateRecord(it.id, Date())
                            DispatchPage.removeLastDateRecord(it.id)
                            startCountdown()
                        }
                    } ?: run {
                        startCountdown()
                    }
                }
                // Mode 3 counts down on every launch. A showMode outside 1 to 3 starts nothing
                // here.
                3 -> {
                    startCountdown()
                }
            }
        } else {
            //未登录
            startCountdown()
        }
    }

    /**
     * End of the permission chain. A logged-in user goes to home or profile completion. Otherwise
     * the stored user id is removed with a synchronous commit and the login page is shown if it is
     * not up yet.
     */
    private fun proceedToLogin() {
        if (welcomePageViewModel.isLogined()) {
            startHomeOrProfile(false)
        } else {
            ContextUtil.getSPEditor().remove("CURRENT_USER_USER_ID").commit()
            showLoginViews()
            if (!loginShown) showLoginPage()
        }
    }

    private fun startCountdown() {
        LogUtil.i("WelcomePageActivityTAG", "开始广告倒计时")
        // The ring is set to the current progress and total before the first tick, so a restart
        // resumes from where progress stands.
        circleSkip.progress = progress
        circleSkip.setTotalProgress(totalProgress)
        TaskExecutor.execute(countdownTask)
    }

    /**
     * Hides the ad and skip views and stops the countdown, reports the login-page exposure, then
     * brings in logo, phone button, second login button and policy row in sequence. It also starts
     * the background pan.
     */
    private fun showLoginPage() {
        LogUtil.i("WelcomePageActivityTAG", "展示登录界面")
        loginShown = true
        adImage.visibility = View.GONE
        layoutSkip.visibility = View.GONE

        TaskExecutor.removeTask(countdownTask)
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020039, arrayOf<String>())

        // Each element slides from a full screen height down to screenHeight minus a fixed dp
        // offset. At 2000 px height and density 3, the end translationY values are 2000-957 = 1043
        // for the logo, 1400 for phone, 1610 for the second button and 1868 for the policy row.
        val screenHeight = DensityUtil.getPhoneHeight(this)
        // logo 起点上移动距离
        val dyLogoTrans = screenHeight - DisplayUtil.getDp2px(319.0f).toFloat()
        // phone 起点上移动距离
        val dyPhoneTrans = screenHeight - DisplayUtil.getDp2px(200.0f).toFloat()
        // weChat 起点上移动距离
        val dyWeChatTrans = screenHeight - DisplayUtil.getDp2px(130.0f).toFloat()
        // policy 起点上移动距离
        val dyPolicyTrans = screenHeight - DisplayUtil.getDp2px(44.0f).toFloat()

        // 动画步骤1
        val planALogoTranslationAnimator = ObjectAnimator.ofFloat(
            planALogo,
            "translationY",
            screenHeight.toFloat(),
            dyLogoTrans
        )
        val planALogoAlphaAnimator = ObjectAnimator.ofFloat(
            planALogo,
            "alpha",
            0f,
            1f
        )
        // The logo waits 300 ms, then fades and rises over 500 ms. The other three sets each run
        // for 300 ms.
        logoAnimator = AnimatorSet().apply {
            setInterpolator(DecelerateInterpolator())
            playTogether(planALogoTranslationAnimator, planALogoAlphaAnimator)
            duration = 500
            startDelay = 300
        }

        // 动画步骤2
        val phoneLoginTranslationAnimator = ObjectAnimator.ofFloat(
            phoneLogin,
            "translationY",
            screenHeight.toFloat(),
            dyPhoneTrans
        )
        val phoneLoginAlphaAnimator = ObjectAnimator.ofFloat(
            phoneLogin,
            "alpha",
            0f,
            1f
        )
        phoneLoginAnim = AnimatorSet().apply {
            setInterpolator(DecelerateInterpolator())
            playTogether(phoneLoginTranslationAnimator, phoneLoginAlphaAnimator)
            duration = 300
        }

        // 动画步骤3
        val weChatLoginTranslationAnimator = ObjectAnimator.ofFloat(
            planAWeChatLogin,
            "translationY",
            screenHeight.toFloat(),
            dyWeChatTrans
        )
        val weChatLoginAlphaAnimator = ObjectAnimator.ofFloat(
            planAWeChatLogin,
            "alpha",
            0f,
            1f
        )
        weChatLoginAnim = AnimatorSet().apply {
            setInterpolator(DecelerateInterpolator())
            playTogether(weChatLoginTranslationAnimator, weChatLoginAlphaAnimator)
            duration = 300
        }

        // 动画步骤4
        val policyTranslationAnimator = ObjectAnimator.ofFloat(
            policyLayout,
            "translationY",
            screenHeight.toFloat(),
            dyPolicyTrans
        )
        val policyAlphaAnimator = ObjectAnimator.ofFloat(
            policyLayout,
            "alpha",
            0f,
            1f
        )
        xyAnim = AnimatorSet().apply {
            setInterpolator(DecelerateInterpolator())
            playTogether(policyTranslationAnimator, policyAlphaAnimator)
            duration = 300
        }

        // Each start callback makes its own view visible and queues the next set on handler. Phone
        // starts 800 ms after the logo's start, the second button 300 ms after phone's, and the
        // policy row 300 ms after that.
        logoAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                planALogo.visibility = View.VISIBLE
                handler.postDelayed({
                    phoneLoginAnim?.start()
                }, 800)
            }
        })

        phoneLoginAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                phoneLogin.visibility = View.VISIBLE
                handler.postDelayed({
                    weChatLoginAnim?.start()
                }, 300)
            }
        })

        weChatLoginAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                planAWeChatLogin.visibility = View.VISIBLE
                handler.postDelayed({
                    xyAnim?.start()
                }, 300)
            }
        })

        xyAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator?) {
                super.onAnimationStart(animation)
                policyLayout.visibility = View.VISIBLE
            }
        })

        // The background pan runs either way. With showAnim false, the views are placed directly
        // at the animations' end values.
        startBackgroundAnimation()
        if (showAnim) {
            logoAnimator?.start()
        } else {
            planALogo.visibility = View.VISIBLE
            phoneLogin.visibility = View.VISIBLE
            planAWeChatLogin.visibility = View.VISIBLE
            policyLayout.visibility = View.VISIBLE

            planALogo.alpha = 1F
            phoneLogin.alpha = 1F
            planAWeChatLogin.alpha = 1F
            policyLayout.alpha = 1F

            // These are the same end offsets the animators use, so both modes produce the same
            // final layout.
            planALogo.translationY = dyLogoTrans
            phoneLogin.translationY = dyPhoneTrans
            planAWeChatLogin.translationY = dyWeChatTrans
            policyLayout.translationY = dyPolicyTrans
        }
    }

    /**
     * Pans the background image while it is wider than the screen. For example, a 2000 px wide
     * bitmap on a 1080 px screen gives bgWidth 920, so it moves from 0 to -820 over 24 s and back
     * again, repeating. When the image is not wider, nothing moves.
     */
    private fun startBackgroundAnimation() {
        val phoneWidth = DensityUtil.getPhoneWidth(this)
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.login_main_bg_image)
        val bgWidth = bitmap.width - phoneWidth
        if (bgWidth > 0) {
            leftAnimator = ObjectAnimator.ofFloat(
                loginMainBgAnimationIv,
                "translationX",
                0f,
                -bgWidth.toFloat() + 100
            )
            rightAnimator = ObjectAnimator.ofFloat(
                loginMainBgAnimationIv,
                "translationX",
                -bgWidth.toFloat() + 100,
                0f
            )
            leftAnimator?.duration = 24000
            rightAnimator?.duration = 24000
            leftAnimator?.interpolator = LinearInterpolator()
            rightAnimator?.interpolator = LinearInterpolator()
            // Each animator's end starts the other, which keeps the pan going back and forth until
            // onDestroy removes the listeners.
            leftAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    rightAnimator?.start()
                }
            })
            rightAnimator?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    leftAnimator?.start()
                }
            })
            leftAnimator?.start()
        }
    }

    private fun reportPrivacyDialogClickEvent(agree: Boolean) {
        // The agreement report sends "1" for confirm and "2" for decline under the same code.
        val action = if (agree) "1" else "2"
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020013, arrayOf(action))
    }

    private fun reportPermissionGranted() {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020015, arrayOf<String>())
    }

    override fun onDestroy() {
        super.onDestroy()

        // Removing the task stops any further countdown ticks after the screen is gone.
        TaskExecutor.removeTask(countdownTask)

        // Listeners are removed before cancel, so a cancelled pan cannot start its partner from an
        // end callback. Cancelling the entry sets likewise triggers no further work from their
        // callbacks.
        leftAnimator?.removeAllListeners()
        leftAnimator?.cancel()
        leftAnimator = null

        rightAnimator?.removeAllListeners()
        rightAnimator?.cancel()
        rightAnimator = null

        logoAnimator?.removeAllListeners()
        logoAnimator?.cancel()
        logoAnimator = null

        phoneLoginAnim?.removeAllListeners()
        phoneLoginAnim?.cancel()
        phoneLoginAnim = null

        weChatLoginAnim?.removeAllListeners()
        weChatLoginAnim?.cancel()
        weChatLoginAnim = null

        xyAnim?.removeAllListeners()
        xyAnim?.cancel()
        xyAnim = null

        // Drops any entry-animation start still queued by the start callbacks.
        handler.removeCallbacksAndMessages(null)
        EventBusHelper.unregister(loginBusEventListener)

        LoginIntentFactory.loginDialogManager.onDestroy()
    }
}
