/*
 * Starts and stops a shake listener only in debuggable builds; otherwise every method does nothing
 * or returns false.
 */
package com.dorvarex.velsanor.personal.impl

import android.app.Activity
import app.prefs.CommonPrefs
import com.dorvarex.velsanor.personal.settings.ShakeSensorListener
import com.dorvarex.velsanor.setting.api.ISettingService
import java.util.concurrent.atomic.AtomicBoolean
import tv.athena.annotation.ServiceRegister
import tv.athena.util.AppContextUtil

@ServiceRegister(serviceInterface = ISettingService::class)
class ShakeSettingService : ISettingService {

    /**
     * Created on the first install with a non-null activity and then kept, so later installs reuse
     * the listener built from that first activity.
     */
    private var shakeSetting: ShakeSensorListener? = null
    private val shakeInstalled = AtomicBoolean()

    override fun installShakeSetting(activity: Activity?) {
        if (AppContextUtil.isDebuggable) {
            if (activity != null) {
                if (shakeSetting == null) {
                    shakeSetting = ShakeSensorListener(activity)
                }
                // getAndSet makes a repeated install a no-op until unInstallShakeSetting clears
                // the flag.
                if (!shakeInstalled.getAndSet(true)) {
                    shakeSetting?.startShakeListening(activity)
                }
            }
        }
    }

    override fun unInstallShakeSetting(activity: Activity?) {
        if (AppContextUtil.isDebuggable) {
            shakeInstalled.getAndSet(false)
            shakeSetting?.stopShakeListening(activity)
        }
    }

    override fun showPmPkgUI(): Boolean {
        // A missing prefs object reads as false.
        val showPmPkgUi = CommonPrefs.getOrCreate()?.getBoolean("SHAKE_SETTING_SHOW_PM_PKG_UI", false) ?: false
        return AppContextUtil.isDebuggable && showPmPkgUi
    }
}
