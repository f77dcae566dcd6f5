/*
 * On true, ticks the first view from findLoginViews on the top not-destroyed activity, if any,
 * then starts WeChat login with the constructor's activity; false does nothing.
 */
package com.dorvarex.velsanor.login.util

import androidx.fragment.app.FragmentActivity
import com.dorvarex.velsanor.framework.util.BasicConfig

class WechatLoginCallback(private val context:FragmentActivity) : (Boolean)->Unit{
    override fun invoke(it: Boolean) {
        if(it) {
            BasicConfig.getNotDestroyedTopActivity()?.let { activity->
                OneKeyManager.findLoginViews(activity).first?.apply {
                    isChecked = true
                }
            }
            OneKeyManager.wechatLogin(context)
        }
    }

}
