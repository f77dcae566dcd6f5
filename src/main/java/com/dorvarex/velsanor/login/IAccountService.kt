/*
 * Declares account operations: phone binding, the WeChat app id, clearing the account, and opening
 * the pages for passwords, third-party unbinding and login devices. The binding calls share the
 * defaults requestCode 0, canSkip -1 and canBack true.
 */
package com.dorvarex.velsanor.login

import android.app.Activity
import androidx.fragment.app.FragmentActivity

interface IAccountService{

    fun init()

    fun toBindPhonePage(context: Activity, requestCode: Int = 0, canSkip: Int = -1, canBack: Boolean = true): Boolean
    /**
     * The callback is optional and defaults to null.
     */
    fun oneKeyBind(activity: FragmentActivity, requestCode: Int = 0, canSkip: Int = -1, canBack: Boolean = true, callback: (()->Unit)? = null)
    fun getWxAppId(): String
    fun certificationRegisterToHome(activity: Activity)
    fun clearAccount(context: FragmentActivity): Boolean
    fun toFindPasswordWebView(context: FragmentActivity): Boolean
    fun toChangePasswordPage(context: FragmentActivity): Boolean
    fun toThirdPartUnBindPage(context: FragmentActivity, channel: String): Boolean
    fun toLoginDeviceManagerWebView(context: FragmentActivity): Boolean
}
