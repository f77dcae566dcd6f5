package com.dorvarex.velsanor.home

import logging.LogUtil

/**
 * Logs only the throwable's message, which may be null, and no stack trace.
 */
internal object KickOutErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LogUtil.error("MainActivity", "onUserLogout removeFloatWindow:${throwable.message}")
    }
}
