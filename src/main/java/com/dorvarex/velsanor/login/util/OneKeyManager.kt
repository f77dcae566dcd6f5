/*
 * Runs one-tap phone login and one-tap phone binding through the JVerification SDK. It initialises
 * the SDK and pre-fetches the number, builds a customised auth page, and sends the returned token
 * either to LoginActivity or to a signed bind-mobile HTTP request. State shared across calls lives
 * in this object: preLoginSuccess and preLoginResultCode decide whether the login page may open,
 * privacyChecked gates each login action, and loginAuthJob marks a pending login auth. Overlay
 * views on the SDK page pass clicks to delegates, which find the SDK's real checkbox and button by
 * walking the top activity's view tree and then click them. destroy() closes the page and clears
 * the UI config and job, and most exit paths call it.
 */
package com.dorvarex.velsanor.login.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.telephony.TelephonyManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.VerifyListener
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.auth.Auth
import com.dorvarex.velsanor.framework.glide.GlideUtilsKt
import com.dorvarex.velsanor.framework.setting.Env
import com.dorvarex.velsanor.framework.util.ActivityStack
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ScreenUtils2
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.VideoPlayer
import com.dorvarex.velsanor.framework.util.dp
import com.dorvarex.velsanor.framework.util.dpValue
import com.dorvarex.velsanor.framework.util.getAppResources
import com.dorvarex.velsanor.framework.widget.dialog.DialogManager2
import com.dorvarex.velsanor.framework.widget.setNoDoubleClickListener
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.BuildConfig
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.TrueHolder
import com.dorvarex.velsanor.login.activity.LoginActivity
import com.dorvarex.velsanor.login.activity.OneKeyLoginMessage
import com.dorvarex.velsanor.login.been.BindPhoneSuccessEvent
import com.dorvarex.velsanor.login.been.PreLoginSucEvent
import com.dorvarex.velsanor.login.privacy.dialog.OneKeySimplePrivacyDialog
import com.dorvarex.velsanor.login.privacy.dialog.PrivacyDialog
import com.dorvarex.velsanor.login.snackbar.LoginSnackBarManager
import com.dorvarex.velsanor.login.viewmodel.LoginViewModel
import com.dorvarex.velsanor.login.widget.LastLoginTipView
import com.dorvarex.velsanor.url.api.IUrlProviderService
import com.dorvarex.velsanor.webview.api.IWebViewService
import com.dorvarex.velsanor.webview.api.WebViewSkipEvent
import com.yy.hiidostatis.api.WellatoSDK
import app.account.AccountManager
import app.debug.EnvSetting
import app.log3.Logger2
import tv.athena.core.axis.Axis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.core.sly.Sly
import tv.athena.http.api.IHttpService
import tv.athena.thirdparty.api.ThirdPartyProduct
import tv.athena.util.AppContextUtil

/**
 * @Desc 一键登录
 */
object OneKeyManager {

    //记录极光初始化，预取号结果
    private var preLoginSuccess: Boolean = false
    //预取号结果编码
    private var preLoginResultCode: Int? = null
    /**
     * Set in three places: buildLoginUIConfig sets it from privacyAgree only while
     * ONEKEY_PRIVACY_SYNC is on and otherwise false, and a privacy dialog agreement or
     * onPrivacyAgree sets it true. loginClickDelegate, wechatLogin and qqLogin read it before
     * acting, and show the privacy dialog while it is false. buildLoginUIConfig is the only place
     * that sets it back to false.
     */
    var privacyChecked = false
    /**
     * Height in pixels, since buildLoginUIConfig passes it through pxToDip. The value 0 means it
     * was never supplied, so the height read from the activity is used instead.
     */
    var statusBarHeightFromApp: Int = 0
    /**
     * One-shot guard for onPrivacyAgree. The pcid sync, the Wellato user-agreed flag and the hdid
     * update run only the first time it is false in this process.
     */
    private var analyticsInited: Boolean = false
    /**
     * Written only by loginAuth, and only when isBindPhone is false. onFail in oneKeyLogin and
     * destroy both cancel it and set it to null.
     */
    var loginAuthJob: Job? = null

    /**
     * Holds a manager built on an activity and its decor view. checkSnackBarOnStart and
     * dismissSnackBar set it back to null, but only when the activity passed in is one of the SDK
     * auth activities.
     */
    @SuppressLint("StaticFieldLeak")
    private var snackBarManager: LoginSnackBarManager? = null
    /**
     * Pending snack bar request that is used once: checkSnackBarOnStart sets it to null before
     * showing it. It therefore appears on the next SDK auth activity start only, not on later
     * ones.
     */
    var snackbarInfo: LoginViewModel.SnackbarInfo? = null

    /**
     * 初始化极光认证，成功后预取号
     */
    @JvmStatic
    fun initJVerification() {
        // A failure code from an earlier attempt is dropped so that oneKeyLogin does not report it
        // again. After a success the code is kept, because preLogin will return early and never
        // overwrite it.
        if (!preLoginSuccess) {
            preLoginResultCode = null
        }
        JVerificationInterface.setDebugMode(true)
        Logger2.info("OneKeyManager", "JVerificationInterface init start")
        //已经初始化的情况下，直接预取号
        if (JVerificationInterface.isInitSuccess()) {
            Logger2.info("OneKeyManager", "JVerificationInterface.isInitSuccess()")
            preLogin()
        } else {
            // Asynchronous init with a 6000 ms timeout. The result arrives in onJVerifyInitResult,
            // and only there does a successful code chain into preLogin.
            JVerificationInterface.init(
                AppContextUtil.sAppContext, 6000
            ) { i, message -> onJVerifyInitResult(i, message) }
        }
    }

    /**
     * Whether the current environment supports one-click login
     *
     * @return true represents the support for a one-click login function, and false represents the non-support.
     */
    @JvmStatic
    fun isVerifyEnable(): Boolean {
        // Asked again on every call rather than cached, so preLogin, oneKeyLogin and
        // oneKeyBindPhone each see the current network and SIM state.
        val verifyEnable = JVerificationInterface.checkVerifyEnable(AppContextUtil.sAppContext)
        Logger2.info("OneKeyManager", "isOneKeyEnable $verifyEnable ")
        return verifyEnable
    }

    //预取号
    fun preLogin() {
        //只需要获取一次即可
        if (preLoginSuccess) {
            // Pre-login runs at most once per successful result. Only a later failing
            // onPreLoginResult can set the flag back to false.
            Logger2.info("OneKeyManager", "jVerificationInterfacePreLogin has already success,return")
            return
        }
        // When one-tap is not supported, no request is made and preLoginResultCode stays as it
        // was, usually null after initJVerification. oneKeyLogin then reports the no-SIM or
        // unsupported-network case instead of a pre-login code.
        if (!isVerifyEnable()) {
            return
        }
        // Asynchronous pre-fetch of the number with a 7000 ms timeout. The result code and message
        // go to onPreLoginResult.
        JVerificationInterface.preLogin(
            AppContextUtil.sAppContext, 7000
        ) { i: Int, message: String? -> onPreLoginResult(i, message) }
    }

    /**
     * 设置自定义授权view
     *
     * @param privacyAgree 隐私政策是否勾选
     * @return 返回
     */
    private fun buildLoginUIConfig(
        context: FragmentActivity,
        privacyAgree: Boolean
    ): JVerifyUIConfig {
        // Pixel height taken from the activity's window. If it is not positive it is replaced by
        // the app-supplied value or by the fallback below.
        val statusBarHeight = ScreenUtils2.getStatusBarHeightFromActivity(context)
        Logger2.info(
            "OneKeyManager",
            "getPortraitConfigForLogin getStatusBarHeight:$statusBarHeight, statusBarHeightFromApp:$statusBarHeightFromApp"
        )
        // An app-supplied status bar height, when positive, takes precedence over the one read
        // from the activity. The 25dp fallback is used only when neither height is positive.
        val statusValue = if (statusBarHeightFromApp > 0) statusBarHeightFromApp else statusBarHeight
        val statusDip = if (statusValue > 0) ScreenUtils2.pxToDip(statusValue) else 25
        // Rebuilt on each page open, so the page's checkbox starts ticked only when the config
        // sync flag is on and the caller passed privacyAgree true. In every other case the user is
        // asked again through the checkbox or the privacy dialog.
        privacyChecked = if (AppConfigV2.getBoolean(AppConfigKey.ONEKEY_PRIVACY_SYNC)) privacyAgree else false
        // Screen height in dp. The number field is placed at a fixed fraction of this height, and
        // every element below it is placed relative to the number field.
        val screenHeight = ScreenUtils2.pxToDip(ScreenUtils2.getScreenHeight())
        val jb = JVerifyUIConfig.Builder()
        //logo
        val marginTopLogo: Int = if (TrueHolder.trueValue == true) {
            110
        } else {
            72
        }
        val logoTopMargin = marginTopLogo - statusDip
        //手机号码栏大小
        val phoneFontSize = 36
        //手机号码颜色
        val phoneColor = getAppResources().getColor(R.color.login_one_key_phone_num_color)
        //手机号码 距离顶部占屏幕高度的比例 0.323
        val phoneMarginTop = (screenHeight * 0.323).toInt()
        //slogan
        val sloganFontSize = 12
        //slogan 颜色
        val sloganColor = getAppResources().getColor(R.color.login_one_key_slogan_text_color)
        // Each offset is the one above it plus that element's size plus a gap, all in dp. For an
        // 800 dp screen: the number is at 258 (800 × 0.323 = 258.4, truncated); the slogan at 258
        // + 36 + 18 = 312; tipTop at 312 + 12 + 33 = 357; the button at 357 + 36 = 393; the
        // other-number text at 393 + 50 + 15 = 458; the icon column at 13 + 458 + 16 = 487.
        val sloganTop = phoneMarginTop + 36 + 18
        val tipTop = sloganTop + 12 + 33
        //登录按钮文本 尺寸大小
        val loginButtonFontSize = 17
        //单位dp
        val loginButtonHeight = 50
        // Also the text findLoginViews searches for to locate the SDK's real login button. If the
        // two strings differ, the delegate click finds no button.
        val loginButtonText = context.resources.getString(R.string.one_key_login_btn)
        val loginMarginTop = tipTop + 32 + 4

        //覆盖在登录按钮上的点击代理
        val loginLayout = LayoutInflater.from(context).inflate(R.layout.login_layout_onekey_btn_delegate, null)
        // The delegate is 300 x 50 dp and sits at loginMarginTop, the same offset and height given
        // to the SDK button through setLogBtnOffsetY and setLogBtnHeight. Its click goes to
        // loginClickDelegate, which checks privacy before clicking the real button.
        val loginLayoutParams = RelativeLayout.LayoutParams(ScreenUtils2.dipToPx(300), ScreenUtils2.dipToPx(50))
        loginLayoutParams.setMargins(0, dpValue(loginMarginTop), 0, 0)
        loginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        loginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        loginLayout.layoutParams = loginLayoutParams

        //其他方式登录
        //文字距离登录按钮距离
        val otherLoginTop = loginMarginTop + 50 + 15
        //文字大小
        val otherFontSize = 13.0f
        //纵向
        val verticalTop = otherFontSize.toInt() + otherLoginTop + 16
        //隐私正常文字颜色
        val normalColor = getAppResources().getColor(R.color.login_one_key_privacy_normal_text_color)
        //隐私强调文字颜色
        val privacyDeepColor = getAppResources().getColor(R.color.login_one_key_privacy_deep_text_color)

        // Text below the login button. Its click, registered through addCustomView, opens the
        // phone-number fragment and closes the SDK page.
        val tvSms = TextView(context)
        tvSms.text = context.resources.getString(R.string.login_other_phone_num)
        tvSms.textSize = otherFontSize
        tvSms.setTextColor(getAppResources().getColor(R.color.login_one_key_sms_login_color))
        tvSms.setPadding(dp(10), 0, dp(10), 0)
        val smsParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        smsParams.topMargin = dpValue(otherLoginTop)
        smsParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        smsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        tvSms.layoutParams = smsParams

        // Vertical column holding the last-login tip row first and the row of alternative login
        // icons under it.
        val centerLayout = LinearLayout(context)
        centerLayout.orientation = LinearLayout.VERTICAL
        val centerPrivacyParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        centerPrivacyParams.setMargins(0, dpValue(verticalTop), 0, 0)
        centerPrivacyParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        centerLayout.layoutParams = centerPrivacyParams
        val horizontalLayout = LinearLayout(context)
        val horizontalLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        horizontalLayoutParams.gravity = Gravity.CENTER
        horizontalLayout.layoutParams = horizontalLayoutParams
        //如果有上一次登录方式,则显示对应头像
        addLastLoginViews(context, jb, centerLayout, tipTop)
        //微信登录
        val imageLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The same parameters are reused for every icon, 25 dp on each side. The 50 or 100 dp tip
        // offsets in addLastLoginTip are measured against these spacings.
        imageLayoutParams.setMargins(dp(25), 0, dp(25), 0)
        val wxImg = ImageView(context)
        // The WeChat click goes through wechatLogin's privacy check before any login starts.
        wxImg.setNoDoubleClickListener {
            wechatLogin(context)
        }
        wxImg.setImageResource(R.drawable.login_ico_wechat_white_back)
        horizontalLayout.addView(wxImg, imageLayoutParams)
        //QQ登录
        if (TrueHolder.trueValue == true) {
            val qqImg = ImageView(context)
            qqImg.setNoDoubleClickListener {
                qqLogin(context)
            }
            qqImg.setImageResource(R.drawable.login_ico_qq)
            horizontalLayout.addView(qqImg, imageLayoutParams)
        }
        //密码登录
        val pwImg = ImageView(context)
        pwImg.setNoDoubleClickListener {
            gotoPasswordLoginFragment(context)
        }
        pwImg.setImageResource(R.drawable.login_ico_password)
        horizontalLayout.addView(pwImg, imageLayoutParams)
        centerLayout.addView(horizontalLayout)

        //底部隐私
        val bottomPrivacyLayout = LinearLayout(context)
        bottomPrivacyLayout.orientation = LinearLayout.HORIZONTAL
        val privacyParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        privacyParams.setMargins(0, 0, 0, dpValue(34))
        privacyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        privacyParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        bottomPrivacyLayout.layoutParams = privacyParams
        val fontSize = 11f
        val tv1 = TextView(context)
        tv1.textSize = fontSize
        tv1.setTextColor(normalColor)
        tv1.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv1.text = "\u3000和"
        bottomPrivacyLayout.addView(tv1)

        val tv2 = TextView(context)
        tv2.textSize = fontSize
        tv2.setTextColor(privacyDeepColor)
        tv2.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv2.text = context.resources.getString(R.string.one_key_login_privacy1)
        // Clicks open a web view on top of the current activity and do not close the auth page.
        tv2.setOnClickListener { openUserAgreement(it) }
        bottomPrivacyLayout.addView(tv2)

        val tv3 = TextView(context)
        tv3.textSize = fontSize
        tv3.setTextColor(normalColor)
        tv3.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv3.text = "以及"
        bottomPrivacyLayout.addView(tv3)

        val tv4 = TextView(context)
        tv4.textSize = fontSize
        tv4.setTextColor(privacyDeepColor)
        tv4.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv4.text = context.resources.getString(R.string.one_key_login_privacy2)
        tv4.setOnClickListener { openPrivacyPolicy(it) }
        bottomPrivacyLayout.addView(tv4)

        //授权页背景图
        jb.setAuthBGImgPath("login_gradient_main_bg")
            .setNavHidden(true)
            //logo
            .setLogoWidth(-2)
            .setLogoHeight(-2)
            .setLogoImgPath("ico_logo")
            .setLogoOffsetY(logoTopMargin)
            .setLogoHidden(false)
            //手机号
            .setNumberColor(phoneColor)
            .setNumberTextBold(false)
            //登录按钮
            .setLogBtnText(loginButtonText)
            .setStatusBarDarkMode(true)
            .setLogBtnTextSize(loginButtonFontSize)
            .setLogBtnTextBold(true)
            .setLogBtnTextColor(0)
            .setLogBtnHeight(loginButtonHeight)
            .setLogBtnWidth(0)
            //隐私配置
            .setAppPrivacyColor(normalColor, privacyDeepColor)
            .setUncheckedImgPath("login_ico_unsel")
            .setCheckedImgPath("login_ico_sel")
            //slogan
            .setSloganTextColor(sloganColor)
            .setSloganTextSize(sloganFontSize)
            .setNumFieldOffsetY(phoneMarginTop)
            .setSloganOffsetY(sloganTop)
            .setLogBtnOffsetY(loginMarginTop)
            .setNumberSize(phoneFontSize)
            .setNavTransparent(false)
            .setStatusBarTransparent(true)
            .setPrivacyWithBookTitleMark(true)
            .setPrivacyTextSize(11)
            .setPrivacyState(privacyChecked)
            .setPrivacyCheckboxHidden(false)
            .setPrivacyCheckboxSize(15)
            .setPrivacyOffsetY(40)
            .setPrivacyTextCenterGravity(true)
            .setPrivacyText(AppContext.getString(R.string.privacy_login_tip), "")
            //关闭动画
            .setNeedStartAnim(false)
            .setNeedCloseAnim(false)
        // The SDK shows this toast when its own button is pressed while the privacy box is
        // unticked. The real button has text colour 0, which is fully transparent in ARGB, so only
        // the delegate's label shows. Every custom view here is added with finishFlag false, so
        // tapping it does not make the SDK close the page.
        jb.enableHintToast(true, makeHintToast(context.resources.getString(R.string.one_key_login_privacy_tips)))
            //其他手机号登录
            .addCustomView(tvSms, false) { _, _ -> gotoPhoneLogin(context) }
            .addCustomView(centerLayout, false) { _, _ ->
            }
            .addCustomView(bottomPrivacyLayout, false, null)
            .addCustomView(loginLayout, false) { _, _ -> loginClickDelegate() }
        // The built config takes effect only after oneKeyLogin passes it to setCustomUIWithConfig,
        // before loginAuth.
        return jb.build()
    }

    /**
     * Extra tip placed directly on the page at the given top offset (tipTop from
     * buildLoginUIConfig), outside the icon column. addLastLoginViews adds it only for last-login
     * type 3.
     */
    private fun addTopLastLoginTip(activity: FragmentActivity, builder: JVerifyUIConfig.Builder, logBtnOffsetY: Int) {
        val tipView = LastLoginTipView(activity)
        val tipLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipLayoutParams.topMargin = dpValue(logBtnOffsetY)
        tipLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        tipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        tipView.layoutParams = tipLayoutParams
        GlideUtilsKt.loadHeadImage(tipView.avatarView, LastLoginStore.lastLoginAvatarUrl)
        builder.addCustomView(tipView, false) { _, _ -> }
    }

    /**
     * Maps the stored last-login type to a tip position: 7, 8 and 9 give index 1, 2 and 3. Type 3,
     * a missing type and any other type give index 0, which is an invisible tip. WeChat and QQ
     * login pass the same numbers 7 and 8 to LoginUiConfig.setPageStyle.
     */
    private fun addLastLoginViews(
        activity: FragmentActivity,
        builder: JVerifyUIConfig.Builder,
        layout: LinearLayout,
        logBtnOffsetY: Int
    ) {
        //如果有上一次登录方式,则显示对应头像
        if (!LastLoginStore.hasLastLoginType()) {
            addLastLoginTip(activity, builder, layout, 0)
            return
        }
        when (LastLoginStore.getLastLoginType()) {
            3 -> {
                addTopLastLoginTip(activity, builder, logBtnOffsetY)
                addLastLoginTip(activity, builder, layout, 0)
            }
            7 -> {
                addLastLoginTip(activity, builder, layout, 1)
            }
            8 -> {
                addLastLoginTip(activity, builder, layout, 2)
            }
            9 -> {
                addLastLoginTip(activity, builder, layout, 3)
            }
            else -> {
                addLastLoginTip(activity, builder, layout, 0)
            }
        }
    }

    /**
     * Adds one centred tip to the column. Index 1 moves it left with a right margin and index 3
     * moves it right with a left margin. Both margins are 100 dp with the QQ icon and 50 dp
     * without. Index 2 stays centred, and index 0 keeps its space but is not drawn. Example: type
     * 9 with QQ shown gives a 100 dp left margin.
     */
    private fun addLastLoginTip(
        activity: FragmentActivity,
        builder: JVerifyUIConfig.Builder,
        layout: LinearLayout,
        idx: Int
    ) {
        val tipView = LastLoginTipView(activity)
        val tipLayoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tipLayoutParams.gravity = Gravity.CENTER
        when (idx) {
            1 -> if (TrueHolder.trueValue == true) {
                tipLayoutParams.rightMargin = dp(100)
            } else {
                tipLayoutParams.rightMargin = dp(50)
            }
            3 -> if (TrueHolder.trueValue == true) {
                tipLayoutParams.leftMargin = dp(100)
            } else {
                tipLayoutParams.leftMargin = dp(50)
            }
        }
        tipView.layoutParams = tipLayoutParams
        if (idx == 0) {
            // INVISIBLE rather than GONE, so the empty tip still takes up its height and the icons
            // stay in the same place.
            tipView.visibility = View.INVISIBLE
        }
        GlideUtilsKt.loadHeadImage(tipView.avatarView, LastLoginStore.lastLoginAvatarUrl)
        layout.addView(tipView)
    }

    @JvmStatic
    private fun onJVerifyInitResult(i: Int, message: String?) {
        Logger2.info("OneKeyManager", "JVerificationInterface#code = $i")
        // Only code 8000 continues to pre-login. Any other code only logs, so preLoginSuccess
        // stays false and oneKeyLogin takes its unsupported branch.
        if (i == 8000) {
            preLogin()
        }
        Logger2.info("OneKeyManager", "initJVerification onResult code = $i msg = $message")
    }

    //预取号回调
    @JvmStatic
    private fun onPreLoginResult(code: Int, message: String?) {
        Logger2.info("OneKeyManager", "preLogin # i = $code message = $message")
        // Only 7000 counts as success. The raw code is kept either way for oneKeyLogin's event
        // reporting, and subscribers of PreLoginSucEvent receive the outcome.
        if (code == 7000) {
            preLoginSuccess = true
        } else {
            preLoginSuccess = false
        }
        preLoginResultCode = code
        Sly.post(PreLoginSucEvent(preLoginSuccess))
    }

    /**
     * 进入一键登录流程
     */
    @JvmStatic
    fun oneKeyLogin(context: FragmentActivity, privacyAgree: Boolean) {
        val verifyEnable = isVerifyEnable()
        Logger2.info("OneKeyManager", "oneKeyLogin verifyEnable = $verifyEnable, preLoginResult = $preLoginSuccess，preLoginResultCode：$preLoginResultCode")
        // Needs an earlier successful pre-login and one-tap support at the moment of the call. If
        // either fails, the else branch reports why and closes the page.
        if (preLoginSuccess && verifyEnable) {
            Axis.getService(IWellato::class.java)?.sendEvent("20001", "0015")
            Logger2.info("OneKeyManager", "oneKeyLogin setCustomUIWithConfig")
            // The custom layout is set before loginAuth opens the page.
            JVerificationInterface.setCustomUIWithConfig(buildLoginUIConfig(context, privacyAgree))
            loginAuth(context, object : ICallBack {
                override fun onFail(code: Int) {
                    Logger2.info("OneKeyManager", "oneKeyLogin loginAuth onFail $code")
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "20001", "0016", "2", code.toString(), "", "")
                    // The job is still active only if destroy has not run since loginAuth started
                    // it, so the extra 0020 event goes out only then. The job is then cancelled
                    // and cleared, and destroy closes the page.
                    loginAuthJob?.apply {
                        if (isActive) {
                            Axis.getService(IWellato::class.java)?.sendEvent(
                                "20001", "0020", "0", "错误码#$code"
                            )
                        }
                    }
                    loginAuthJob?.cancel()
                    loginAuthJob = null
                    destroy()
                }

                override fun onSuccess(tokenId: String) {
                    Logger2.info("OneKeyManager", "oneKeyLogin loginAuth onSuccess")
                    // The page is closed before LoginActivity receives the SDK token.
                    destroy()
                    (context as LoginActivity?)?.loginOneKey(tokenId)
                }
            })
        } else {
            Logger2.info("OneKeyManager", "oneKeyLogin 当前网络环境不支持认证")
            // Reporting order: a stored pre-login code wins. Otherwise, if one-tap is unsupported,
            // hasSimCard picks between the network message and the no-SIM message. If one-tap is
            // supported but no code was ever recorded, nothing is sent. destroy runs in every
            // case.
            if (preLoginResultCode != null) {
                Axis.getService(IWellato::class.java)?.sendEvent(
                    "20001", "0020", "0", "预取号错误码#$preLoginResultCode")
            } else if (!verifyEnable) {
                val msg: String = if (hasSimCard()) {
                    "当前网络环境不支持认证"
                } else {
                    "无sim卡"
                }
                Axis.getService(IWellato::class.java)?.sendEvent("20001", "0020", "0", msg)
            }

            destroy()
        }
    }

    /**
     * 启动统一认证页并预授权登录
     *
     * @param context 上下文
     * @param callBack 授权回调
     * @param isBindPhone 一键登录传入false,一键绑定流程传入true
     * @param canCencelcallback 授权失败时的回调
     */
    private fun loginAuth(context: FragmentActivity, callBack: ICallBack, isBindPhone: Boolean? = false, canCencelcallback: (() -> Unit)? = null) {
        // Only the login flow creates the marker job, and any previous one is cancelled first. A
        // null isBindPhone behaves like true here.
        if (isBindPhone == false) {
            loginAuthJob?.cancel()
            // This coroutine only suspends until cancelled. The job serves as a marker: it stays active
            // until destroy or onFail cancels it, and onFail reads isActive to decide whether to
            // send the 0020 event. The bind flow never creates one.
            loginAuthJob = CoroutineScope(SupervisorJob()).launch {
                awaitCancellation()
            }
        }
        // autoFinish is false, so the SDK leaves the page open after the result. Callers close it
        // themselves through destroy or toBindPhone.
        JVerificationInterface.loginAuth(context, false, object : VerifyListener {
            override fun onResult(code: Int, content: String?, operator: String?) {
                //6000 为取号成功
                if (code == 6000 && content != null) {
                    callBack.onSuccess(content)
                } else {
                    // The optional callback runs only on failure and before onFail. The bind flow
                    // passes its caller's callback here.
                    canCencelcallback?.invoke()
                    callBack.onFail(code)
                }
            }
        }, object : AuthPageEventListener() {
            // Page events are only logged, and no state changes.
            override fun onEvent(cmd: Int, msg: String?) {
                Logger2.info("OneKeyManager", "loginAuth onEvent cmd = $cmd msg = $msg isBindPhone = $isBindPhone")
            }
        })
    }

    //隐私未勾选时的提示 Toast
    private fun makeHintToast(content: String): Toast {
        // Built on the application context with a long duration, placed at the bottom centre and
        // raised 60 dp. The SDK shows it, not this object.
        val hintToast = Toast.makeText(ActivityStack.appContext, content, Toast.LENGTH_LONG)
        hintToast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, dpValue(60))
        return hintToast
    }

    /**
     * Order of steps: hide any loading dialog, close the SDK page, clear the custom UI config so
     * the next page is built fresh, then cancel and drop the login marker job.
     */
    @JvmStatic
    fun destroy() {
        dismissBindProgress()
        JVerificationInterface.dismissLoginAuthActivity()
        JVerificationInterface.setCustomUIWithConfig(null)
        Logger2.info("OneKeyManager", "onDestroy")
        loginAuthJob?.cancel()
        loginAuthJob = null
    }

    /**
     * Result callback for loginAuth: onSuccess gets the SDK token when the code is 6000, and
     * onFail gets any other SDK code.
     */
    interface ICallBack {
        fun onFail(code: Int)
        fun onSuccess(tokenId: String)
    }

    /**
     * 绑定手机-取号成功后再调用绑定接口并把当前页面关闭销毁
     */
    @JvmStatic
    fun oneKeyBindPhone(context: FragmentActivity, requestCode: Int, canSkip: Int, canBack: Boolean, callback: (() -> Unit)?) {
        val verifyEnable = isVerifyEnable()
        Logger2.info("OneKeyManager", "oneKeyBindPhone verifyEnable${verifyEnable} requestCode${requestCode} canSkip${canSkip} canBack${canBack}")
        // requestCode 11 skips the pre-login requirement but still needs one-tap support.
        // toBindPhone also turns off back navigation for requestCode 11.
        if ((preLoginSuccess || requestCode == 11) && verifyEnable) {
            Axis.getService(IWellato::class.java)?.sendEvent("511023", "0001", requestCode.toString())
            JVerificationInterface.setCustomUIWithConfig(buildBindPhoneUIConfig(context, requestCode, canSkip, canBack))
            // Video playback is paused before the auth page covers the activity.
            VideoPlayer.pause(context)
            loginAuth(context, object : ICallBack {
                override fun onFail(code: Int) {
                    Logger2.info("OneKeyManager", "oneKeyBindPhone onFail code${code}")
                    // Any auth failure falls back to the ordinary bind-phone page, which also
                    // closes the SDK page.
                    toBindPhone(context, requestCode, canSkip, canBack)
                }

                override fun onSuccess(tokenId: String) {
                    Logger2.info("OneKeyManager", "oneKeyBindPhone onSuccess")
                    Axis.getService(IWellato::class.java)?.sendEvent(
                        "511023", "0002", requestCode.toString(), "1")
                    // The bind request runs on the IO dispatcher in the activity's lifecycleScope,
                    // so it is cancelled if that activity is destroyed. The page stays open until
                    // bindMobile gets rescode 0.
                    context.lifecycleScope.launch(Dispatchers.IO) { bindMobile(tokenId, requestCode) }
                }
            }, true, callback)
        } else {
            //不支持一键绑定，直接进入绑定手机页
            Logger2.info("OneKeyManager", "oneKeyBindPhone 当前网络环境不支持认证")
            toBindPhone(context, requestCode, canSkip, canBack)
        }
    }

    /**
     * 设置绑定手机授权view
     * @return 返回
     */
    private fun buildBindPhoneUIConfig(context: FragmentActivity, requestCode: Int, canSkip: Int, canBack: Boolean): JVerifyUIConfig {
        // The bind page uses fixed dp offsets instead of the screen-relative layout of the login
        // page. It has a title, an SMS fallback text, a delegate button over the SDK button, a
        // custom privacy line, and a skip or back control.
        val jb = JVerifyUIConfig.Builder()
        // 授权页背景图
        jb.setAuthBGImgPath("login_onekey_bind_phone")
        jb.setNavHidden(true)

        // 更多登录方式
        val otherTextMarginTop = dp(326)
        val otherTextMarginLeft = 0
        val otherTextMarginBottom = 0
        val otherTextMarginRight = 0
        val phoneFontSize = 17
        val phoneRelativeLayout = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        phoneRelativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        phoneRelativeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        phoneRelativeLayout.setMargins(otherTextMarginLeft, otherTextMarginTop, otherTextMarginRight, otherTextMarginBottom)
        val tvSms = TextView(context)
        tvSms.text = context.resources.getString(R.string.one_key_bind_other)
        // Clicking this text leaves the one-tap flow for the ordinary bind-phone page, passing the
        // same request parameters.
        tvSms.setTextColor(Color.parseColor("#6E6E6E"))
        tvSms.layoutParams = phoneRelativeLayout

        // 绑定手机
        val bindPhoneMarginLeft = dp(30)
        val bindPhoneMarginTop = dp(140)
        val bindPhoneMarginRight = dp(30)
        val bindPhoneMarginBottom = 0
        val bindPhoneRelativeLayout = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        bindPhoneRelativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        bindPhoneRelativeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        bindPhoneRelativeLayout.setMargins(bindPhoneMarginLeft, bindPhoneMarginTop, bindPhoneMarginRight, bindPhoneMarginBottom)

        val tvBindSms = TextView(context)
        tvBindSms.text = getBindTitle(requestCode)
        tvBindSms.textSize = phoneFontSize.toFloat()
        tvBindSms.typeface = Typeface.DEFAULT_BOLD
        tvBindSms.gravity = Gravity.CENTER_HORIZONTAL
        tvBindSms.setTextColor(context.resources.getColor(R.color.text_19_333333))
        tvBindSms.layoutParams = bindPhoneRelativeLayout

        // bindPhone 按钮
        val loginLayout = LayoutInflater.from(context).inflate(R.layout.login_layout_onekey_btn_delegate, null)
        // Restyles the shared delegate layout for binding: orange background, white text and the
        // bind label. The label equals the SDK button text, which is why findBindPhoneViews skips
        // this view's id.
        val llLoginBtnLayout = loginLayout.findViewById<FrameLayout>(R.id.tv_phone_delegate)
        llLoginBtnLayout?.setBackgroundResource(R.drawable.shape_orange_rad_half)
        val loginBtnLayout = loginLayout.findViewById<TextView>(R.id.tv_onekey_login_delegate)
        loginBtnLayout?.setTextColor(Color.WHITE)
        loginBtnLayout?.setText(R.string.one_key_bind_btn)

        // Matches setLogBtnOffsetY(261), and the 240 x 50 dp size matches setLogBtnWidth and
        // setLogBtnHeight, so the delegate covers the SDK button exactly.
        val marginTop = 261
        val loginButtonFrameLayoutWidth = ScreenUtils2.dipToPx(240)
        val loginButtonFrameLayoutHeight = ScreenUtils2.dipToPx(50)
        val loginLayoutParams = RelativeLayout.LayoutParams(loginButtonFrameLayoutWidth, loginButtonFrameLayoutHeight)
        loginLayoutParams.setMargins(0, dpValue(marginTop), 0, 0)
        loginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        loginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        loginLayout.layoutParams = loginLayoutParams

        //自定义privacy
        val bottomPrivacyLayout = LinearLayout(context)
        bottomPrivacyLayout.orientation = LinearLayout.HORIZONTAL
        val privacyParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        privacyParams.setMargins(0, 0, 0, dpValue(8))
        privacyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        privacyParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        bottomPrivacyLayout.layoutParams = privacyParams
        val normalcyColor = Color.parseColor("#B5B3B0")
        val deepcyColor = Color.parseColor("#6C6C6C")
        val fontSize = 11
        val tv1 = TextView(context)
        tv1.textSize = fontSize.toFloat()
        tv1.setTextColor(normalcyColor)
        tv1.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv1.text = "  和"
        bottomPrivacyLayout.addView(tv1)
        val tv2 = TextView(context)
        tv2.textSize = fontSize.toFloat()
        tv2.setTextColor(deepcyColor)
        tv2.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv2.text = context.resources.getString(R.string.one_key_login_privacy1)
        tv2.setOnClickListener { openUserAgreementFromBind(it) }
        bottomPrivacyLayout.addView(tv2)
        val tv3 = TextView(context)
        tv3.textSize = fontSize.toFloat()
        tv3.setTextColor(normalcyColor)
        tv3.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv3.text = "以及"
        bottomPrivacyLayout.addView(tv3)
        val tv4 = TextView(context)
        tv4.textSize = fontSize.toFloat()
        tv4.setTextColor(deepcyColor)
        tv4.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tv4.text = context.resources.getString(R.string.one_key_login_privacy2)
        tv4.setOnClickListener { openPrivacyPolicyFromBind(it) }
        bottomPrivacyLayout.addView(tv4)

        // Privacy always starts unticked here. bindPhoneClickDelegate reads the SDK checkbox
        // itself, so the dialog appears until it is ticked.
        jb.setLogoHidden(true)
            .setLogBtnOffsetY(261)
            .setNumberColor(context.resources.getColor(R.color.text_19_333333))
            .setLogBtnText(context.resources.getString(R.string.one_key_bind_btn))
            .setLogBtnTextColor(context.resources.getColor(R.color.text_8_ffffff))
            .setLogBtnHeight(50)
            .setLogBtnWidth(240)
            .setLogBtnImgPath("shape_orange_rad_half")
            .setNumberSize(24)
            .setNumFieldOffsetY(189)
            .setSloganOffsetY(224)
            .setSloganTextColor(context.resources.getColor(R.color.text_30_ff999999))
            .setSloganTextSize(12)
            //隐私栏
            .setPrivacyState(false)
            .setPrivacyText(AppContext.getString(R.string.privacy_login_tip), "")
            .setPrivacyOffsetY(20)
            .setPrivacyOffsetX(32)
            .setPrivacyWithBookTitleMark(true)
            .setPrivacyTextSize(10)
            .setPrivacyCheckboxHidden(false)
            .setPrivacyCheckboxSize(12)
            .setAppPrivacyColor(Color.parseColor("#B5B3B0"), Color.parseColor("#6C6C6C"))
            .setUncheckedImgPath("icon_bind_phone_privacy_uncheck")
            .setCheckedImgPath("icon_bind_phone_privacy_check")
            .setNavTransparent(false)
            //关闭动画
            .setNeedStartAnim(false)
            .setNeedCloseAnim(false)
            .addCustomView(tvSms, false) { _, _ -> toBindPhone(context, requestCode, canSkip, canBack) }
            .addCustomView(tvBindSms, false, null)
            .addCustomView(loginLayout, false) { _, _ -> bindPhoneClickDelegate() }
            .addCustomView(bottomPrivacyLayout, false, null)
        // canSkip 1 adds a skip text at the top right. Any other value adds a back arrow at the
        // top left instead. Both are added with finishFlag true and send the same event, and skip
        // also posts WebViewSkipEvent.
        if (canSkip == 1) { //跳过按钮
            val tvSkipParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tvSkipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            val tvSkip = TextView(context)
            tvSkip.setPadding(dp(25), dp(21), dp(25), dp(21))
            tvSkip.layoutParams = tvSkipParams
            tvSkip.setText(R.string.im_template_set_name_jump)
            jb.addCustomView(tvSkip, true) { ctx, view -> onSkipClick(requestCode, ctx, view) }
        } else {
            val tvBack = ImageView(context)
            val backParams = RelativeLayout.LayoutParams(dp(32), dp(39))
            // -1 is the value of RelativeLayout.TRUE.
            backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1)
            backParams.setMargins(dp(15), dp(11), 0, 0)
            tvBack.setPadding(dp(15), dp(11), 0, dp(11))
            tvBack.layoutParams = backParams
            tvBack.setImageResource(R.drawable.ico_back_b)
            jb.addCustomView(tvBack, true) { ctx, view -> onBindBackClick(requestCode, ctx, view) }
        }
        return jb.build()
    }

    /**
     * 跳转到手机号登录界面
     *
     * @param activity
     */
    fun gotoPhoneLogin(activity: FragmentActivity) {
        (activity as LoginActivity?)?.apply {
            // The fragment is shown only while the activity is alive, but destroy always runs so
            // the SDK page above it closes.
            if (!isFinishing && !isDestroyed) {
                showFragment("login_phone_fragment")
            }
        }
        destroy()
    }

    private fun gotoPasswordLoginFragment(activity: FragmentActivity) {
        // Shared by the password icon on the auth page. The public gotoPasswordLogin can also be
        // called directly.
        gotoPasswordLogin(activity)
    }

    fun gotoPasswordLogin(activity: FragmentActivity) {
        (activity as LoginActivity?)?.apply {
            if (!isFinishing && !isDestroyed) {
                showFragment("login_password_fragment")
            }
        }
        destroy()
    }

    //点击跳过按钮
    @JvmStatic
    fun onSkipClick(requestCode: Int, context: Context?, view: View?) {
        // Same event and last argument as the back button. Skip also posts WebViewSkipEvent(true)
        // after closing the page. The context and view parameters are not used.
        Axis.getService(IWellato::class.java)?.sendEvent(
            "511023", "0002", requestCode.toString(), "3")
        destroy()
        Sly.post(WebViewSkipEvent(true))
    }

    //点击返回按钮
    @JvmStatic
    fun onBindBackClick(requestCode: Int, context: Context?, view: View?) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "511023", "0002", requestCode.toString(), "3")
        destroy()
    }

    private fun getBindTitle(requestCode: Int): String {
        // Picks the bind page title from requestCode. 3 and 4 share one title, 9 and 10 share
        // another, and every other value, including 11, gets the normal title.
        val bindTitle: String = when (requestCode) {
            1 -> AppContextUtil.sAppContext.getString(R.string.one_key_bind_title_broad_cast)
            2 -> AppContextUtil.sAppContext.getString(R.string.one_key_bind_title_send_msg)
            3, 4 -> AppContextUtil.sAppContext.getString(R.string.one_key_bind_title_mic_in)
            7 -> AppContextUtil.sAppContext.getString(R.string.one_key_bind_title_publish_dynamic)
            8 -> AppContextUtil.sAppContext.getString(R.string.one_key_bind_title_publish_dynamic_comment)
            9 -> AppContextUtil.sAppContext.getString(R.string.one_key_bind_title_send_im)
            10 -> AppContextUtil.sAppContext.getString(R.string.one_key_bind_title_send_im)
            else -> AppContextUtil.sAppContext.getString(R.string.one_key_bind_title_normal)
        }
        return bindTitle
    }

    //打开协议
    @JvmStatic
    fun openUserAgreement(view: View?) {
        // Opens in the topmost activity that is not destroyed. The URL comes from
        // IUrlProviderService, and is null when that service is missing. The view parameter is
        // ignored, and the FromBind variant below does the same.
        Axis.getService(IWebViewService::class.java)?.openWebView(
            ActivityStack.notDestroyedTopActivity,
            Axis.getService(IUrlProviderService::class.java)?.getUserAgreement()
        )
    }
    //打开协议
    @JvmStatic
    fun openUserAgreementFromBind(view: View?) {
        Axis.getService(IWebViewService::class.java)?.openWebView(
            ActivityStack.notDestroyedTopActivity,
            Axis.getService(IUrlProviderService::class.java)?.getUserAgreement()
        )
    }

    //打开隐私条款
    @JvmStatic
    fun openPrivacyPolicy(view: View?) {
        // Same as openUserAgreement but with the privacy-policy URL. openPrivacyPolicyFromBind
        // below behaves the same way.
        Axis.getService(IWebViewService::class.java)?.openWebView(
            ActivityStack.notDestroyedTopActivity,
            Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl()
        )
    }
    //打开隐私条款
    @JvmStatic
    fun openPrivacyPolicyFromBind(view: View?) {
        Axis.getService(IWebViewService::class.java)?.openWebView(
            ActivityStack.notDestroyedTopActivity,
            Axis.getService(IUrlProviderService::class.java)?.getPrivacyPolicyUrl()
        )
    }

    fun loginClickDelegate() {
        Logger2.info("OneKeyManager", "loginClickDelegate privacyCheckedForLogin:$privacyChecked")
        // While privacy is unaccepted, only the dialog is shown. On agreement the flag is set and
        // the method calls itself, so the second pass gets past this check. Declining does
        // nothing.
        if (!privacyChecked) {
            showPrivacyDialog { agree ->
                if (agree) {
                    privacyChecked = true
                    loginClickDelegate()
                }
            }
            return
        }
        // Without a live top activity there is nothing to search, so the click is dropped.
        val topActivity = ActivityStack.notDestroyedTopActivity ?: return
        val (checkBox, loginBtnView) = findLoginViews(topActivity)
        //授权上报
        onPrivacyAgree()
        // The SDK checkbox is ticked before the real button is clicked, so the SDK sees privacy as
        // accepted and does not show its hint toast.
        checkBox?.isChecked = true
        // Any exception from the click is swallowed. If no button was found, the call does
        // nothing.
        runCatching { loginBtnView?.performClick() }
    }

    fun bindPhoneClickDelegate() {
        // Unlike the login delegate, this reads the SDK checkbox state instead of privacyChecked.
        // If no checkbox is found, it goes straight to clicking.
        Logger2.info("OneKeyManager", "loginClickDelegate privacyCheckedForLogin:$privacyChecked")
        val topActivity = ActivityStack.notDestroyedTopActivity ?: return
        val pair = findBindPhoneViews(topActivity)
        val (checkBox, loginBtnView) = pair
        if (checkBox != null && !checkBox.isChecked) {
            // The dialog callback reuses the views found before the dialog opened. It ticks the
            // box, records agreement and clicks the real button.
            showPrivacyDialog { agree ->
                if (agree) {
                    pair.first?.isChecked = true
                    onPrivacyAgree()
                    runCatching { pair.second?.performClick() }
                }
            }
            return
        }
        //授权上报
        onPrivacyAgree()
        runCatching { loginBtnView?.performClick() }
    }

    /**
     * The tree walk starts from the top non-destroyed activity, and the parameter only supplies
     * resources. The button is the parent of a TextView with the login text that is not the
     * delegate's own label. Later matches overwrite earlier ones until both views are non-null.
     * Either view can come back null.
     */
    fun findLoginViews(topActivity: Activity): Pair<CheckBox?, View?> {
        val loginBtnTxt = topActivity.resources.getString(R.string.one_key_login_btn)
        var checkBox: CheckBox? = null
        var loginBtnView: View? = null
        for (view in collectViews()) {
            if (view is TextView && view.text == loginBtnTxt && view.id != R.id.tv_onekey_login_delegate) {
                loginBtnView = view.parent as View
            } else if (view is CheckBox) {
                checkBox = view
            }
            if (loginBtnView != null && checkBox != null) {
                break
            }
        }
        Logger2.info("OneKeyManager", "loginClickDelegate loginBtnView:$loginBtnView checkBox:$checkBox")
        return Pair(checkBox, loginBtnView)
    }

    /**
     * Same search as findLoginViews, but for the bind button text. The delegate label is excluded
     * by the same id.
     */
    private fun findBindPhoneViews(topActivity: Activity): Pair<CheckBox?, View?> {
        val loginBtnTxt = topActivity.resources.getString(R.string.one_key_bind_btn)
        var checkBox: CheckBox? = null
        var loginBtnView: View? = null
        for (view in collectViews()) {
            if (view is TextView && view.text == loginBtnTxt && view.id != R.id.tv_onekey_login_delegate) {
                loginBtnView = view.parent as View
            } else if (view is CheckBox) {
                checkBox = view
            }
            if (loginBtnView != null && checkBox != null) {
                break
            }
        }
        Logger2.info("OneKeyManager", "findBindPhoneTwoView loginBtnView:$loginBtnView checkBox:$checkBox")
        return Pair(checkBox, loginBtnView)
    }

    //广度优先收集顶部 Activity 的所有 View
    private fun collectViews(): MutableList<View> {
        val views = mutableListOf<View>()
        val topActivity = ActivityStack.notDestroyedTopActivity ?: return views
        val pendingViews = mutableListOf<View>().apply {
            // If the window is null, return@apply leaves the queue empty and an empty list is
            // returned.
            add(topActivity.window?.decorView ?: return@apply)
        }
        while (pendingViews.isNotEmpty()) {
            // Taking from the front and adding children at the back gives breadth-first order.
            // Parents come before children, and shallower views before deeper ones.
            val view = pendingViews.removeAt(0)
            views.add(view)
            if (view is ViewGroup && view.childCount > 0) {
                for (i in 0 until view.childCount) {
                    pendingViews.add(view.getChildAt(i))
                }
            }
        }
        return views
    }

    fun wechatLogin(activity: FragmentActivity) {
        // Same privacy gate as loginClickDelegate. On agreement it sets the flag and calls itself
        // again.
        if (!privacyChecked) {
            showPrivacyDialog { agree ->
                if (agree) {
                    privacyChecked = true
                    wechatLogin(activity)
                }
            }
            return
        }

        // Closes the SDK page, records page style 7 and action type 5, then starts the WeChat
        // login on LoginActivity.
        destroy()
        LoginUiConfig.setPageStyle(7)
        LoginUiConfig.setActionType(5)
        (activity as LoginActivity?)?.loginThirdParty(ThirdPartyProduct.WECHAT)
    }


    fun qqLogin(activity: FragmentActivity) {
        if (!privacyChecked) {
            showPrivacyDialog { agree ->
                if (agree) {
                    privacyChecked = true
                    qqLogin(activity)
                }
            }
            return
        }

        // Same sequence as wechatLogin with page style 8 and the QQ product.
        destroy()
        LoginUiConfig.setPageStyle(8)
        LoginUiConfig.setActionType(5)
        (activity as LoginActivity?)?.loginThirdParty(ThirdPartyProduct.QQ)
    }

    private fun hasSimCard(): Boolean {
        val tm = AppContextUtil.sAppContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val simState = tm.simState
        // Every SIM state other than UNKNOWN and ABSENT counts as having a card, including locked
        // or not-ready states.
        return simState != TelephonyManager.SIM_STATE_UNKNOWN && simState != TelephonyManager.SIM_STATE_ABSENT
    }

    private fun showPrivacyDialog(callback: ((Boolean) -> Unit)) {
        // Without a live top activity the dialog is not shown and the callback never runs, so the
        // caller's action silently does not happen.
        val topActivity = ActivityStack.notDestroyedTopActivity ?: return
        val dlg = OneKeySimplePrivacyDialog(topActivity)
        dlg.callback = { callback(it) }
        dlg.show()
    }

    //隐私同意后的处理
    fun onPrivacyAgree() {
        // The flag, the stored agreement and the OneKeyLoginMessage post happen on every call. The
        // steps below analyticsInited happen only once per process.
        privacyChecked = true
        PrivacyDialog.setAgreed(true)
        Sly.post(OneKeyLoginMessage(true))
        if (analyticsInited) {
            return
        }
        analyticsInited = true
        Auth.syncPcid2("your_auth_app_id")
        WellatoSDK.instance().setUserAgreed(true)
        Axis.getService(IWellato::class.java)?.updateHdid(AppContext.context!!) { }
    }

    suspend fun bindMobile(token: String, requestCode: Int) {
        Logger2.info("OneKeyManager", "bindMobile")

        // Assembles the fields for the signed bind request. The signature covers them in a fixed
        // order.
        val url = LoginUrlProvider.getOneKeyBindUrl()
        val id = getAppId().toString()
        val md5 = "0"
        val appKey = "china-jiguang"
        val userId = AccountManager.getCurrentUserId()
        val uid = Auth.getAcrossBusinessOtpToken()
        // Seconds since the epoch, not milliseconds.
        val timestamp = System.currentTimeMillis() / 1000
        val secret = if (EnvSetting.getEnv() == Env.PRODUCT) "YOUR_RELEASE_HMAC_KEY" else "YOUR_DEBUG_HMAC_KEY"
        val from_login_token = token
        val caller = "android"
        // Plain concatenation with no separators, so the order of fields decides the signature.
        // Example: id "12", userId 34, uid "ab", md5 "0", token "tk" and timestamp 99 give
        // "1234ab0tk" followed by appKey and "99". The result is HMAC-SHA1 hashed with the
        // environment's key and hex encoded.
        val hmac = id + userId + uid + md5 + from_login_token + appKey + timestamp
        val encrypted = HmacUtils.hmacSha1(hmac, secret)
        val sign = HmacUtils.toHex(encrypted)

        // The loading dialog opens before the request. The catch block and the success path both
        // close it again on the main thread.
        showLoading() //显示loading

        val httpService = Axis.getService(IHttpService::class.java)
            ?.create(IBindPhoneHttpService::class.java) ?: return
        val deferred = httpService.bindPhone(
            url, id, userId, uid, md5, from_login_token, appKey, timestamp, caller, sign
        ) ?: return
        try {
            val result = deferred.await()
            Logger2.info("OneKeyManager", "bindMobile result=$result")
            // The dialog is dismissed on the main thread before the result is read, whatever the
            // rescode.
            withContext(Dispatchers.Main) { dismissBindProgress() }
            result?.apply {
                // 0 posts BindPhoneSuccessEvent with the request code, shows a toast and closes
                // the page. 1 and any other code only show a toast, leaving the page open. A null
                // result shows nothing.
                when (rescode) {
                    0 -> { //绑定成功
                        Sly.post(BindPhoneSuccessEvent(requestCode))
                        ToastWrapUtil.showToastResId(R.string.one_key_bind_success)
                        destroy()
                    }
                    1 -> { //该号码已绑过帐号
                        ToastWrapUtil.showToastResId(R.string.one_key_bind_fail_by_other_account)
                    }
                    else -> { //绑定失败 未知...
                        ToastWrapUtil.showToastResId(R.string.one_key_bind_fail_other)
                    }
                }
            }
        } catch (exp: Exception) {
            // Any exception while awaiting is logged, the dialog is dismissed and the generic
            // failure toast is shown.
            Logger2.errorFormatWithThrowable("OneKeyManager", "bindMobile error", exp)
            withContext(Dispatchers.Main) { dismissBindProgress() }
            Logger2.info("OneKeyManager", "bindMobile error=${exp.localizedMessage}")
            ToastWrapUtil.showToastResId(R.string.one_key_bind_fail_other)
        }
    }

    private fun getAppId(): Long {
        // The app id comes from the BuildConfig field for TEST or DEV. Every other environment
        // uses the product id. toLong throws if the field is not a decimal number.
        return when (EnvSetting.getEnv()) {
            Env.TEST -> BuildConfig.service_appid_test.toLong()
            Env.DEV -> BuildConfig.service_appid_dev.toLong()
            else -> BuildConfig.service_appid_product.toLong()
        }
    }

    private fun toBindPhone(activity: FragmentActivity, requestCode: Int, canSkip: Int, canBack: Boolean) {
        Axis.getService(IWellato::class.java)?.sendEvent(
            "511023", "0002", requestCode.toString(),
            "2"
        )
        // requestCode 11 always turns off back navigation. Otherwise the caller's canBack is
        // passed through.
        val backEnable = if (requestCode == 11) false else canBack
        Axis.getService(IAccountService::class.java)?.toBindPhonePage(activity, requestCode, canSkip, backEnable)
        // The SDK page is closed only after the bind page has been requested, and the last
        // argument "2" marks this path in the event.
        destroy()
    }

    fun showLoading() {
        Logger2.info("OneKeyManager", "showLoading")
        // Uses ActivityStack.topActivity, not notDestroyedTopActivity. dismissBindProgress below
        // targets the same activity.
        DialogManager2.showLoadingDialog2(ActivityStack.topActivity)
    }

    fun dismissBindProgress() {
        Logger2.info("OneKeyManager", "dismissBindProgress")
        DialogManager2.dismissLoadingDialog2(ActivityStack.topActivity)
    }

    fun checkSnackBarOnStart(activity: Activity) {
        // Only the SDK auth activities show the pending snack bar. Any other activity returns
        // without changing state.
        if (!isCtLoginActivity(activity)) {
            return
        }
        Logger2.info("OneKeyManager", "checkSnackBarOnStart snackbarInfo:$snackbarInfo")
        // The previous manager is dropped first. pendingInfo is cleared before showing, so the
        // snack bar appears once even if the activity starts again.
        snackBarManager = null
        snackbarInfo?.apply {
            snackbarInfo = null
            snackBarManager = LoginSnackBarManager(
                activity,
                activity.window.decorView
            ).apply {
                showSnackBar(type, *args)
            }
        }
    }

    fun dismissSnackBar(activity: Activity) {
        if (!isCtLoginActivity(activity)) {
            return
        }

        // Only the reference is dropped; no hide call is made on the snack bar.
        snackBarManager = null
    }

    /**
     * Compares fully qualified class names against two auth activity classes, so neither class has
     * to be referenced as a type.
     */
    fun isCtLoginActivity(activity: Activity) = activity.javaClass.name == "cn.jiguang.verifysdk.CtLoginActivity"
            || activity.javaClass.name == "com.cmic.gen.sdk.view.GenLoginAuthActivity"
}
