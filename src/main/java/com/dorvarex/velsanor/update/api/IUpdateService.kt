/*
 * Declares the update contract: configuration and init, automatic, manual, typed and login-page
 * checks, foreground changes, an install prompt, and version and icon queries.
 */
package com.dorvarex.velsanor.update.api

import android.content.Context
import update.config.UpdateConfig

interface IUpdateService {
    fun init(): Boolean

    fun setUpdateConfig(config: UpdateConfig)

    /**
     * 自动检测更新
     */
    fun checkForUpdateAuto(context: Context)

    /**
     * 手动检测更新
     */
    fun checkForUpdateManual(context: Context)

    /**
     * UpdateService.checkForUpdateAuto calls this with updateType 0.
     */
    fun checkForUpdate(context: Context, updateType: Int)

    fun updateOnLoginPage(context: Context)

    fun onForeground(front:Boolean)

    fun showInstallDialogNeed()

    fun getNewVersion():String?

    fun getAppUpdateHintVersion(): String?

    fun getAppIcon():Int?
}
