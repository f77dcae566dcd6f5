/*
 * Clears the gift file cache and the config store, waits one second, then ends the process.
 */
package com.dorvarex.velsanor.personal.settings

import app.config2.AppConfigPrefs
import com.lorranex.turnover.Turnover
import kotlinx.coroutines.delay
import kotlin.system.exitProcess

/**
 * 清除缓存，然后退出APP
 */
private suspend fun ShakeSettingFragment.exitAfterClearingCache() {
    // 清理礼物下载下来文件的缓存
    Turnover.getGiftService().deleteGiftCache(requireContext())
    // Clearing is skipped without error when no store is returned.
    AppConfigPrefs.getStore()?.clearAll()
    // 延迟1秒后再退出
    delay(1000)
    // 退出
    exitProcess(0)
}
