/*
 * Declares the settings operations that other modules reach through Axis: pm package UI check, and
 * shake setting install and uninstall.
 */
package com.dorvarex.velsanor.setting.api

import android.app.Activity

interface ISettingService {
    fun showPmPkgUI(): Boolean
    fun installShakeSetting(activity: Activity?)
    fun unInstallShakeSetting(activity: Activity?)
}
