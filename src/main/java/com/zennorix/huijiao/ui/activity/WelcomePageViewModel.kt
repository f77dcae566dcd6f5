/*
 * Decides at the welcome page whether one-tap login can be offered and exposes login-state
 * helpers. jVerificationInit initializes the JVerification SDK only when needed, then
 * checkOneKeyLogin checks the app switch and runs the SDK pre-login, whose outcome is posted to
 * canOneKeyLogin. If init fails or the switch is off, no value is ever posted, so observers see
 * nothing rather than false. Each failure is reported as an analytics event under code10020038.
 */
package com.zennorix.huijiao.ui.activity

import android.arch.lifecycle.MutableLiveData
import android.content.Context

import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.RequestCallback

import com.zennelia.baseall.kt.BaseViewModel
import com.zennorix.huijiao.bean.DispatchInfo
import com.zennorix.huijiao.login.LoginStateHolder
import com.zennorix.huijiao.newlogin.api.LoginApi
import com.zennorix.huijiao.newlogin.activity.LoginIntentFactory
import com.zennorix.huijiao.ui.activity.control.DispatchPage
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.NewWellatoSDKUtil
import com.zennorix.huijiao.utils.UserUtil

class WelcomePageViewModel : BaseViewModel() {

    /**
     * JVerification预登录是否成功
     */
    private var preLoginSuccess = false

    /**
     * Marks the WeChat click in LoginIntentFactory before starting the WeChat login.
     */
    fun loginByWeChat() {
        LoginIntentFactory.setWxClick(true)
        LoginApi.loginByWechat("LoginFirstPageActivity")
    }

    /**
     * 是否能够一键登录
     */
    private val canOneKeyLoginLiveData = MutableLiveData<Boolean>()

    /**
     * Exposes the private LiveData; only checkOneKeyLogin writes to it.
     */
    val canOneKeyLogin: MutableLiveData<Boolean>
        get() = canOneKeyLoginLiveData

    fun jVerificationInit(context: Context) {
        // If the SDK is already initialized, the init call is skipped and pre-login runs directly.
        val isInitJVerificationSuccess = JVerificationInterface.isInitSuccess()
        if (isInitJVerificationSuccess) {
            LogUtil.i("WelcomePageViewModel", "JVerificationInterface.isInitSuccess()")
            checkOneKeyLogin(context)
            return
        }
        JVerificationInterface.init(context, 6000, object : RequestCallback<String> {
            override fun onResult(code: Int, message: String?) {
                LogUtil.i("WelcomePageViewModel", "JVerificationInterface#code = $code")
                // Only code 8000 continues to the pre-login check; any other code is reported with
                // type "4" and ends the flow.
                if (code != 8000) {
                    NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020038, arrayOf("4", "$code"))
                } else {
                    checkOneKeyLogin(context)
                }
                LogUtil.l("WelcomePageViewModel initJVerification onResult code = $code msg = $message")
            }
        })
    }

    private fun checkOneKeyLogin(context: Context) {
        /**
         * 判断是否满足一键登录开启条件
         */
        val isOneKeyLoginOpen = LoginIntentFactory.isOneKeyLoginOpen(context)
        LogUtil.i("WelcomePageViewModel", "isOneKeyEnable = $isOneKeyLoginOpen")
        // When the switch is closed, pre-login is skipped and the reason "-1" is reported.
        if (!isOneKeyLoginOpen) {
            // 上报不满足条件
            reportPreLoginEvent("-1")
            return
        }
        JVerificationInterface.preLogin(
            context, 7000
        ) { code, message ->
            LogUtil.i("WelcomePageViewModel", "preLogin # i = " + code + " message = " + message)
            // Only code 7000 counts as success; any other code is reported as the reason and posts
            // false.
            preLoginSuccess = code == 7000
            if (!preLoginSuccess) {
                // 上报不满足条件
                reportPreLoginEvent("$code")
            }
            canOneKeyLogin.value = preLoginSuccess
        }
    }

    /**
     * 上报预登录均不满足条件的时候
     */
    private fun reportPreLoginEvent(reason: String) {
        NewWellatoSDKUtil.reportTimesEvent(NewWellatoSDKUtil.code10020038, arrayOf("2", reason))
    }

    fun initData() {
        // State 1 means logged in and 2 means not logged in, per isLogined.
        val loginState = if (isLogined()) 1 else 2
        LoginStateHolder.setState(loginState)
    }

    fun getConfigInfo(): DispatchInfo? {
        return DispatchPage.getConfigInfo()
    }

    fun isLogined(): Boolean {
        val myUserId = UserUtil.getMyUserIdInt()
        // The flag defaults to true when it was never written, so a positive user id alone counts
        // as logged in until the flag is stored as false.
        val isVerifyPhonePassed = ContextUtil.getBooleanConfig("IS_BIND_PHONE_SUCCESS_BY_LOGIN", true)
        return myUserId > 0 && isVerifyPhonePassed
    }

    companion object
}
