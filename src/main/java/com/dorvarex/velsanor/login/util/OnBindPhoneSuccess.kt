/*
 * Passes the token and request code unchanged to OneKeyManager.bindMobile.
 */
package com.dorvarex.velsanor.login.util

suspend fun onBindPhoneSuccess(token:String,requestCode:Int) {
    OneKeyManager.bindMobile(token,requestCode)
}
