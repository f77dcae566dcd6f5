package com.dorvarex.velsanor.home

import logging.LogUtil

/**
 * 记录移除全部 fragment 时出现的异常
 */
internal object MainActivityInitFragmentErrorHandler : ((Throwable) -> Unit) {
    /**
     * Only logs. The failure is not rethrown, so the caller carries on.
     */
    override fun invoke(throwable: Throwable) {
        LogUtil.info("MainActivity", "remove all fragment exception $throwable")
    }
}
