/*
 * Runs the carrier one-tap phone binding flow through the JVerification SDK and falls back to the
 * manual PhoneNumBindActivity whenever that flow can't be used. onCreate reads the launch extras
 * and calls showBindPage, which checks the network, installs the custom auth-page config and
 * starts loginAuth. verifyListener receives the SDK result: a token triggers bindMobile, a cancel
 * goes back, and anything else redirects to the manual page. bindMobile posts the token to the
 * backend and, on success, marks the current account as bound before closing the SDK page and this
 * activity. Each step also reports an analytics event whose "from" field comes from getReportFrom.
 */
package com.zennorix.huijiao.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.VerifyListener

import com.zennorix.huijiao.BLHJApplication
import com.zennorix.huijiao.base.BaseActivity
import com.zennorix.huijiao.networkold.DisplayUtil
import com.zennorix.huijiao.httpapi.EasyApi
import com.zennorix.huijiao.httpapi.HttpCallback2
import com.zennorix.huijiao.manager.AccountManager
import com.zennorix.huijiao.newlogin.api.LoginApi
import com.zennorix.huijiao.newlogin.helper.LoginHelper
import com.zennorix.huijiao.newlogin.strategy.LoginSubStrategyFactory
import com.zennorix.huijiao.ui.activity.control.ChangeMobileErrorHandler
import com.zennorix.huijiao.ui.widget.LoadingDialog
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.UserUtil
import com.zennorix.huijiao.utils.ToastUtil
import com.lorranex.renlera.R

import tv.athena.util.toast.ToastFactory

class PhoneNumBindOneKeyActivity : BaseActivity() {
    /**
     * Raw value of the "loginBindPhoneNum" extra; it is compared with "LoginActivity" on back and
     * with "loginBindPhoneNum" for reporting and post-bind handling, and it is passed on to the
     * manual page.
     */
    var dispatchFrom: String? = null
    /**
     * Not used in this class except to be forwarded to PhoneNumBindActivity.
     */
    var isBindMobile: Boolean = false
    /**
     * Created lazily by showBindProgress and reused on later calls; stays null if no foreground
     * activity existed at the first call.
     */
    private var progressDialog: LoadingDialog? = null

    /**
     * Result callback of loginAuth. Code 6000 carries the login token used for the server bind,
     * and 6002 backs out without redirecting.
     */
    private val verifyListener: VerifyListener =
            object : VerifyListener {
                override fun onResult(code: Int, token: String?, operator: String?) {
                    //获取到Token后，根据该Token调用业务后台接口完成绑定
                    if (code == 6000) {
                        LogUtil.d(this, "PhoneNumBindOneKeyActivity code=$code" +
                                " ,operator=$operator")
                        // Mobile and area code are sent empty because the token alone identifies
                        // the number; a null token is sent as an empty string.
                        bindMobile(this@PhoneNumBindOneKeyActivity, "", "", token ?: "")
                        reportOneKeyResult(getReportFrom(), "1", "")
                    } else {
                        LogUtil.d(this, "PhoneNumBindOneKeyActivity code=$code, message=$token")
                        // Cancels (6002) are not reported as failures; every other failure code is
                        // reported as detail with result "2".
                        if (code != 6000 && code != 6002) {
                            reportOneKeyResult(getReportFrom(), "2", "$code")
                        }
                        // Only 6002 stays on the back path; 7002, 6003, 6004 and any other code
                        // all end in jumpToPhoneNumBind.
                        when (code) {
                            6002 -> {
                                //取消登录
                                onBackPressed()
                            }
                            7002, 6003 -> {
                                //失败，返回到发送验证码页面
                                jumpToPhoneNumBind()
                            }
                            6004 -> {
                                jumpToPhoneNumBind()
                            }
                            else -> {
                                //其他失败，返回到发送验证码页面
                                jumpToPhoneNumBind()
                            }
                        }
                    }
                }
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_phonenum_onekey)
        title = "绑定手机号"
        // Keys must match the ones written by skipTo; with no extras, dispatchFrom is null and
        // isBindMobile is false.
        dispatchFrom = intent?.getStringExtra("loginBindPhoneNum")
        isBindMobile = intent?.getBooleanExtra("isBindMobile", false) ?: false
        showBindPage()
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020032, arrayOf<String>())
    }

    companion object {
        /**
         * from 必传
         * isBindMobile 默认false
         */
        @JvmStatic
        fun skipTo(
                context: Context,
                from: String,
                isBindMobile: Boolean = false
        ) {
            // The from value is stored under the "loginBindPhoneNum" key, which onCreate reads
            // into dispatchFrom.
            val intent = Intent(context, PhoneNumBindOneKeyActivity::class.java)
            intent.putExtra("isBindMobile", isBindMobile)
            intent.putExtra("loginBindPhoneNum", from)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // Reached both from the system back key and from the SDK's close event (cmd 1) and the
        // 6002 result, so the SDK page is dismissed here as well as this activity being finished
        // by super.
        super.onBackPressed()
        JVerificationInterface.dismissLoginAuthActivity()
        // Only a launch from "LoginActivity" is logged out when the user backs out without
        // binding.
        if ("LoginActivity" == dispatchFrom) {
            LoginHelper.onLogoutByProtocol()
        }
    }

    /**
     * Step "1" is sent when "绑定其他手机号" is tapped and step "2" when the SDK login button is tapped.
     */
    private fun reportOneKeyStep(step: String, from: String) {
        //from 1:登录页 2:绑定页
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020033, arrayOf(step, from))
    }

    /**
     * Result "1" means a token was obtained; "2" carries the failing SDK code in detail.
     */
    private fun reportOneKeyResult(from: String, result: String, detail: String) {
        //from 1:登录页 2:绑定页
        NewWellatoSDKUtil.reportTimesEvent(
                NewWellatoSDKUtil.code10020034,
                arrayOf(from, result, detail)
        )
    }

    /**
     * Result "1" is the backend bind success; "2" carries the server error string.
     */
    private fun reportBindResult(from: String, result: String, message: String) {
        //from 1:登录页 2:绑定页
        NewWellatoSDKUtil.reportTimesEvent(
                NewWellatoSDKUtil.bindResultCode,
                arrayOf(from, result, message)
        )
    }

    private fun showBindPage() {
        val verifyEnable = JVerificationInterface.checkVerifyEnable(this)
        LogUtil.d(this, "PhoneNumBindOneKeyActivity showBindPage verifyEnable = $verifyEnable")
        // When the SDK can't verify on this network, the user goes straight to the manual bind
        // page and loginAuth is never called.
        if (!verifyEnable) {
            //设备当前的网络环境不支持认证
            LogUtil.d(this, "PhoneNumBindOneKeyActivity 当前网络环境不支持认证")
            jumpToPhoneNumBind()
            return
        }

        // The config must be set before loginAuth so the SDK page uses it; the same object is
        // passed for both arguments.
        val uiConfig = buildAuthConfig()
        JVerificationInterface.setCustomUIWithConfig(uiConfig, uiConfig)
        startLoginAuth()
    }

    private fun startLoginAuth() {
        // The auth page is opened by the SDK; results come back through verifyListener and page
        // events through the inline listener.
        JVerificationInterface.loginAuth(
                this@PhoneNumBindOneKeyActivity, false, verifyListener,
                object : AuthPageEventListener() {
                    override fun onEvent(cmd: Int, msg: String) {
                        LogUtil.d(this, "PhoneNumBindOneKeyActivity [onEvent]. [$cmd]message=$msg")
                        // The progress dialog shown here stays up until bindMobile finishes or
                        // jumpToPhoneNumBind closes it.
                        if (cmd == 8) {
                            //点击登录事件
                            showBindProgress()
                            reportOneKeyStep("2", getReportFrom())
                        }
                        if (cmd == 1) {
                            //关闭登录页
                            onBackPressed()
                        }
                    }
                })
    }

    fun dismissBindProgress() {
        progressDialog?.dismiss()
    }

    /**
     * The dialog is built on whichever activity is in the foreground at the time; if there is
     * none, nothing is shown and the next call tries again.
     */
    fun showBindProgress() {
        if (progressDialog == null) {
            BLHJApplication.app.getForegroundActivity()?.let {
                progressDialog = LoadingDialog(it)
                progressDialog?.show(getString(R.string.new_login_bind_ing))
            }
        } else {
            progressDialog?.show(getString(R.string.new_login_bind_ing))
        }
    }

    /**
     * Builds the SDK page: fixed colors, sizes and Y offsets, a pre-checked hidden privacy
     * checkbox with empty privacy text, and two TextViews added on top.
     */
    private fun buildAuthConfig(): JVerifyUIConfig {
        val uiConfigBuilder = JVerifyUIConfig.Builder()
        val customView1 = TextView(this)
        customView1.text = "绑定其他手机号"
        customView1.setTextColor(resources.getColor(R.color.one_key_login_other_text))
        val relativeLayoutParams1 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        relativeLayoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        // The "other number" link sits 240dp from the top, below the SDK button at offset 175.
        relativeLayoutParams1.setMargins(0, DisplayUtil.getDp2px(240), 0, 0)
        customView1.layoutParams = relativeLayoutParams1

        val customView3 = TextView(this)
        customView3.text = "第三方注册需要绑定手机号码"
        customView3.setTextColor(resources.getColor(R.color.one_key_login_other_text))
        val relativeLayoutParams2 = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        relativeLayoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        // The hint text is pinned to the top of the parent with a 25dp margin and has no click
        // callback.
        relativeLayoutParams2.setMargins(0, DisplayUtil.getDp2px(25), 0, 0)
        customView3.layoutParams = relativeLayoutParams2

        uiConfigBuilder.setAuthBGImgPath("main_bg") //设置背景图
                .setNavHidden(false) //显示导航栏
                .setNavText("绑定手机号") //设置导航栏标题
                .setNavColor(resources.getColor(R.color.white)) //导航栏颜色
                .setNavTextColor(resources.getColor(R.color.one_key_bind_title)) //导航栏标题颜色
                .setNavReturnImgPath("icon_back_new") //返回按钮图标
                .setLogoHidden(true) //隐藏logo
                .setNumberColor(resources.getColor(R.color.one_key_login_num)) //设置手机号码字体颜色
                .setLogBtnText("本机号码一键绑定") //设置登录按钮文字
                .setLogBtnTextColor(resources.getColor(R.color.one_key_login_login)) //设置登录按钮文字颜色
                .setLogBtnHeight(50) //设置登录按钮高度
                .setLogBtnImgPath("umcsdk_login_btn_bg") //设置登录按钮图片
                .setSloganTextColor(resources.getColor(R.color.one_key_login_slogan)) //设置slogan文字颜色
                .setSloganTextSize(12) //设置slogan文字大小
                .setLogoHidden(true)
                .setNumFieldOffsetY(100) //设置号码栏相对于标题栏下边缘y偏移
                .setSloganOffsetY(135) //设置slogan相对于标题栏下边缘y偏移
                .setLogBtnOffsetY(175)
                .setNumberSize(24)
                .setPrivacyState(true) //隐私条款默认勾选
                .setPrivacyText("", "", "", "")
                .setPrivacyOffsetY(-100) //协议框y偏移
                .setNavTransparent(false) //导航栏不透明
                .setPrivacyCheckboxHidden(true)
                .enableHintToast(
                        true,
                        ToastFactory.instance.makeText(
                                applicationContext,
                                getString(R.string.new_login_agreement_tip),
                                Toast.LENGTH_SHORT
                        )
                ) //设置隐私条款不勾选时toast文字
                .addCustomView(customView1, false, object : JVerifyUIClickCallback {
                    override fun onClicked(context: Context?, view: View?) {
                        //点击绑定其他手机号，跳转手机号绑定页面
                        jumpToPhoneNumBind()
                        // The step is reported after the jump, which has already called finish on
                        // this activity.
                        reportOneKeyStep("1", getReportFrom())
                    }
                })
                .addCustomView(customView3, false, null)

        return uiConfigBuilder.build()
    }

    /**
     * 跳转手机号绑定页面
     */
    private fun jumpToPhoneNumBind() {
        // Forwards dispatchFrom under the "dispatchFrom" key, not the "loginBindPhoneNum" key this
        // activity reads.
        val intent = Intent(this, PhoneNumBindActivity::class.java)
        intent.putExtra("isBindMobile", isBindMobile)
        intent.putExtra("dispatchFrom", dispatchFrom)
        startActivity(intent)
        // Closes the progress dialog, the SDK page and this activity so back from the manual page
        // doesn't return to the one-tap flow.
        dismissBindProgress()
        JVerificationInterface.dismissLoginAuthActivity()
        finish()
    }

    private fun isLoginBindPhoneSource(): Boolean {
        // True only when dispatchFrom is exactly "loginBindPhoneNum"; null or any other value
        // gives false.
        return "loginBindPhoneNum"
                .equals(dispatchFrom)
    }

    private fun getReportFrom(): String {
        // For example, dispatchFrom "LoginActivity" gives "2", and "loginBindPhoneNum" gives "1".
        return if (isLoginBindPhoneSource()) "1" else "2" //from 1:登录页 2:绑定页
    }

    fun bindMobile(activity: Activity, mobile: String, areaCode: String, loginToken: String) {
        LogUtil.d(LoginApi::class.java, "PhoneNumBindOneKeyActivity postbindMobile")
        // Posts the SDK token together with the current user id to the logged-in
        // bindMobileWithJiGuang.html endpoint; the callback handles UI, account state and
        // reporting.
        val url = ContextUtil.makeUrlAfterLogin("bindMobileWithJiGuang.html")
        val request = EasyApi.post(
                "mobile",
                mobile,
                "areaCode",
                areaCode,
                "loginToken",
                loginToken,
                "userId",
                UserUtil.getMyUserId()
        )

        val httpCallback = object : HttpCallback2<String>() {
            override fun onSuccess(response: String) {
                LogUtil.d(this, "PhoneNumBindOneKeyActivity bindMobile onSuccess:$response");
                ToastUtil.showToast("绑定手机号成功", 1)
                val accountManager = AccountManager.getInstance()
                val account = accountManager.currentAccount
                //标记该账号已经绑定手机号
                account.setBindMobile(true)
                // The changed account is written back through updateAccount so the bound flag is
                // stored, not just set on the in-memory object.
                accountManager.updateAccount(account)
                dismissBindProgress()

                // Only for the login source is the IS_BIND_PHONE_SUCCESS_BY_LOGIN flag set to
                // true, which WelcomePageViewModel.isLogined reads, and the login strategy
                // notified.
                if (isLoginBindPhoneSource()) {
                    ContextUtil.setBooleanConfig("IS_BIND_PHONE_SUCCESS_BY_LOGIN", true)
                    LoginSubStrategyFactory.onDealBindPhoneSuccess()
                }
                reportBindResult(getReportFrom(), "1", "")
                JVerificationInterface.dismissLoginAuthActivity()
                finish()
            }

            override fun onFail(errCode: Int, errStr: String?) {
                LogUtil.d(this, "PhoneNumBindOneKeyActivity bindMobile onFail:$errCode $errStr")
                reportBindResult(getReportFrom(), "2", errStr ?: "")
                // run is inline, so the return inside it leaves onFail; when the handler takes the
                // error code, no generic toast is shown.
                BLHJApplication.app.getForegroundActivity()?.run {
                    if (ChangeMobileErrorHandler.handleChangeMobileErrorCode(this, errCode, errStr)) {
                        dismissBindProgress()
                        return
                    }
                }

                // Reached when there is no foreground activity or the handler did not take the
                // code; the SDK page and this activity stay open.
                ToastUtil.showToast("更换手机号失败", 1)
                dismissBindProgress()
            }
        }
        request.setUrl(url).enqueue(httpCallback)
    }
}
