/*
 * Holds an activity and opens OneKeyManager's password login with it on each invocation.
 */
package com.dorvarex.velsanor.login.util

import androidx.fragment.app.FragmentActivity

class PasswordLoginAction(private val context:FragmentActivity) : ()->Unit{
    override fun invoke() {
        OneKeyManager.gotoPasswordLogin(context)
    }

}
