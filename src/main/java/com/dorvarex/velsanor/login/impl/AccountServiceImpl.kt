/*
 * Exposes account actions as the IAccountService implementation. Most methods check the network
 * first, forward to AccountUtil, and return true only when the call was forwarded. When the check
 * fails they show the network_error toast and return false. Two checks are in use:
 * NetworkUtils.isNetworkAvailable on the app context, and the framework's isNetworkConnected. init
 * prepares OneKeyManager, which oneKeyBind later delegates to, and certificationRegisterToHome
 * hands navigation to IHomeService obtained through Axis.
 */
package com.dorvarex.velsanor.login.impl

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.log3.Logger2
import app.prefs.CommonPrefs
import app.util.ResourceUtils
import tv.athena.core.axis.Axis
import com.dorvarex.velsanor.framework.dataconfig.data.FragmentTab
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isNetworkConnected
import com.dorvarex.velsanor.home.api.IHomeService
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.R
import com.dorvarex.velsanor.login.util.AccountUtil
import com.dorvarex.velsanor.login.util.OneKeyManager
import tv.athena.annotation.ServiceRegister
import tv.athena.util.NetworkUtils
import tv.athena.util.AppContextUtil

@ServiceRegister(serviceInterface = IAccountService::class)
class AccountServiceImpl : IAccountService {

    /**
     * init is the only method here that calls OneKeyManager.initJVerification; oneKeyBind uses
     * OneKeyManager without initialising it again.
     */
    override fun init() {
        OneKeyManager.initJVerification()
    }

    /**
     * A true result means the request was passed to AccountUtil.clearAccount, so it reports the
     * network check and not whether the clearing succeeded.
     */
    override fun clearAccount(context: FragmentActivity): Boolean {
        if (NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
            AccountUtil.clearAccount(context)
            return true
        }
        ToastUtil.showToastResId(R.string.network_error)

        return false
    }

    /**
     * This method and the two password methods below use isNetworkConnected instead of
     * NetworkUtils.isNetworkAvailable, but they fail the same way: a toast and false.
     */
    override fun toLoginDeviceManagerWebView(context: FragmentActivity): Boolean {
        if (isNetworkConnected()) {
            AccountUtil.toLoginDeviceManagerWebView(context)
            return true
        }
        ToastUtil.showToastResId(R.string.network_error)
        return false
    }

    override fun toChangePasswordPage(context: FragmentActivity): Boolean {
        if (isNetworkConnected()) {
            AccountUtil.toChangePasswordPage(context)
            return true
        }
        ToastUtil.showToastResId(R.string.network_error)
        return false
    }

    override fun toFindPasswordWebView(context: FragmentActivity): Boolean {
        if (isNetworkConnected()) {
            AccountUtil.toFindPasswordWebView(context)
            return true
        }
        ToastUtil.showToastResId(R.string.network_error)
        return false
    }

    /**
     * requestCode reaches AccountUtil as a string under the "requestCode" key of extraMap, so 1001
     * is sent as "1001". canSkip and canBack are passed through unchanged.
     */
    override fun toBindPhonePage(context: Activity, requestCode: Int, canSkip: Int, canBack: Boolean): Boolean {
        if (NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
            val extraMap = hashMapOf<String, String>()
            extraMap["requestCode"] = requestCode.toString()
            AccountUtil.toBindPhonePage(context, extraMap, canSkip, canBack)
            return true
        } else {
            ToastUtil.showToastResId(R.string.network_error)
            return false
        }
    }

    /**
     * Returns true only when the NetworkUtils check passes, AppContextUtil.isDebug is set and the
     * THIRD_PART_CANCEL_SWITCH pref is true. A missing prefs object counts as false. Only a failed
     * network check shows a toast; the other refusals return false silently.
     */
    override fun toThirdPartUnBindPage(context: FragmentActivity, channel: String): Boolean {
        if (NetworkUtils.isNetworkAvailable(AppContextUtil.getAppContext())) {
            if (AppContextUtil.isDebug) {
                if (CommonPrefs.getOrCreate()?.getBoolean("THIRD_PART_CANCEL_SWITCH", false) == true) {
                    AccountUtil.toThirdPartUnBindPage(context, channel)
                    return true
                }
            }
        } else {
            ToastUtil.showToastResId(R.string.network_error)
        }
        return false
    }

    /**
     * If Axis.getService returns null, the safe call does nothing and shows neither a toast nor an
     * error. The true flag and FragmentTab.HOME.value are passed to toHome as they stand.
     */
    override fun certificationRegisterToHome(act: Activity) {
        Axis.getService(IHomeService::class.java)?.toHome(act, true, FragmentTab.HOME.value)
    }

    /**
     * Unlike the other navigation methods, this one has no network check and no return value.
     * onFinish may be null and is passed straight to OneKeyManager.
     */
    override fun oneKeyBind(context: FragmentActivity, requestCode: Int, canSkip: Int, canBack: Boolean, onFinish: (() -> Unit)?) {
        OneKeyManager.oneKeyBindPhone(context, requestCode, canSkip, canBack, onFinish)
    }


    override fun getWxAppId(): String {
        // Looks up the resource string named by the key literal through ResourceUtils, with an
        // empty default. The result is logged at info level on every call.
        val wxAppId = ResourceUtils.getString(AppContextUtil.getAppContext(), "com.tencent.mm.CONSUMER_KEY", "")
        Logger2.i("AccountServiceImpl", "getWxAppId: $wxAppId")
        return wxAppId
    }
}
