/*
 * Function object that logs a throwable's message as an error when removing the float window on
 * logout fails.
 */
package com.dorvarex.velsanor.home

import app.log3.Logger2

internal object KickOutErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Logger2.error("MainActivity", "onUserLogout removeFloatWindow:${throwable.message}")
    }
}
