/*
 * Forwards only a true argument to OneKeyManager.loginClickDelegate; false is ignored.
 */
package com.dorvarex.velsanor.login.util

internal object LoginClickDelegate : (Boolean)->Unit{
    override fun invoke(it: Boolean) {
        if(it) OneKeyManager.loginClickDelegate()
    }
}
