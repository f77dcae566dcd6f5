/*
 * Suspends, then sets imInterceptStatus to false on the main dispatcher. The wait is the config's
 * dismissTime, or 5000 ms when config is null or dismissTime is zero or negative; for example, -1
 * waits 5000.
 */
package com.dorvarex.velsanor.im.ui.chat

import app.log3.Logger2
import com.dorvarex.velsanor.im.data.entity.config.FreeVoucherTipsConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后隐藏免费视频券提示
 */
internal suspend fun ChatBusinessViewModel.hideFreeVideoVoucher(config: FreeVoucherTipsConfig?) {
    val delayTimes = config?.dismissTime ?: 0L
    var real = delayTimes

    Logger2.info("ChatBusinessViewModel", "checkFreeVideoVoucher delay time:$delayTimes")
    if (delayTimes <= 0L) {
        real = 5000L
    }
    delay(real)
    withContext(Dispatchers.Main) {
        imInterceptStatus.value = false
    }
}
