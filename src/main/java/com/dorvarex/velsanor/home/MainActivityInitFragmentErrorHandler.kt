/*
 * Function object that logs the given throwable at info level under the MainActivity tag, for use
 * as an error callback.
 */
package com.dorvarex.velsanor.home

import app.log3.Logger2

/**
 * 记录移除全部 fragment 时出现的异常
 */
internal object MainActivityInitFragmentErrorHandler : ((Throwable) -> Unit) {
    override fun invoke(throwable: Throwable) {
        Logger2.info("MainActivity", "remove all fragment exception $throwable")
    }
}
