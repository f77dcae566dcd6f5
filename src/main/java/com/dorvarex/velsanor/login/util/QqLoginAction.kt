/*
 * Holds an activity and starts OneKeyManager's QQ login with it when invoked.
 */
package com.dorvarex.velsanor.login.util

import androidx.fragment.app.FragmentActivity

class QqLoginAction(private val context:FragmentActivity) : ()->Unit{
    override fun invoke() {
        OneKeyManager.qqLogin(context)
    }

}
