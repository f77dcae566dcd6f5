/*
 * Callbacks that report the outcome of login and verification-code requests. Failures arrive as
 * AuthFailResult.
 */
package com.dorvarex.velsanor.framework.auth

import app.account.Account2

interface IAuthListener {
    fun onRequestVerificationCodeRes(result: AuthFailResult)

    fun onLoginSuccess(account: Account2)

    fun onLoginFailed(failResult: AuthFailResult)

    // Optional callback; does nothing by default
    fun onUdbCreditLoginSuccess() {}

    fun onLoginCancel()

    fun onLoginInterceptor(account: Account2)
}
