/*
 * Holds an activity and starts OneKeyManager's WeChat login with it when invoked.
 */
package com.dorvarex.velsanor.login.util

import androidx.fragment.app.FragmentActivity

class WechatLoginAction(private val context:FragmentActivity) : ()->Unit{
    override fun invoke() {
        OneKeyManager.wechatLogin(context)
    }

}
