/*
 * Decides when to refresh the app config, reading the PULL_APP_CONFIG bean from AppConfigV2 each
 * time for its switches and thresholds. After init subscribes the object to Sly, login events
 * refresh when loginSwitch is on. Foreground events refresh when frontSwitch is on and more than
 * frontTime seconds have passed since the last background event. After startTimingPullAppConfig is
 * called, a loop also refreshes every timingTime seconds. lastBackgroundTime is the state shared
 * between background and foreground events.
 */
package com.dorvarex.velsanor.framework.util

import events.LoginSuccessEvent

import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.appconfig.bean.PullAppConfigBean
import com.dorvarex.velsanor.framework.bean.AppBackgroundForegroundEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.log3.Logger2
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

object PullAppConfigUtils {

    /**
     * Stays 0 until the first background event, so an earlier foreground event measures from the
     * epoch and passes the frontTime check.
     */
    private var lastBackgroundTime: Long = 0

    init {
        Sly.subscribe(this)
    }

    @MessageBinding
    fun onAppBackgroundForeground(event: AppBackgroundForegroundEvent) {
        Logger2.info("PullAppConfigUtils", "onAppBackgroundForeground ${event.isBackground}")
        if (event.isBackground) {
            lastBackgroundTime = System.currentTimeMillis()
        } else {
            pullAppConfigOnForeground()
        }
    }

    @MessageBinding
    fun onLoginSuccess(event: LoginSuccessEvent) {
        Logger2.info("PullAppConfigUtils", "LoginSuccessEvent")
        pullAppConfigOnLogin()
    }

    /**
     * A null bean from get2 skips the refresh.
     */
    private fun pullAppConfigOnLogin() {
        AppConfigV2.get2(
            AppConfigKey.PULL_APP_CONFIG,
            PullAppConfigBean::class.java
        )?.let {
            Logger2.info("PullAppConfigUtils", "loginPullAppConfig loginSwitch ${it.loginSwitch}")
            if (it.loginSwitch) {
                AppConfigV2.refreshConfig()
            }
        }
    }

    private fun pullAppConfigOnForeground() {
        AppConfigV2.get2(
            AppConfigKey.PULL_APP_CONFIG,
            PullAppConfigBean::class.java
        )?.let {
            // Example: background at 10,000 ms and foreground at 75,000 ms give a time of 65,000;
            // with frontTime 60 the limit is 60,000, so the config refreshes.
            val time: Long = System.currentTimeMillis() - lastBackgroundTime
            Logger2.info("PullAppConfigUtils", "frontPullAppConfig frontSwitch ${it.frontSwitch} time $time frontTime ${it.frontTime}")
            if (it.frontSwitch && time > it.frontTime * 1000L) {
                AppConfigV2.refreshConfig()
            }
        }
    }

    fun startTimingPullAppConfig() {
        // Returns at once, and the config is read inside the coroutine.
        GlobalScope.launch {
            val bean = AppConfigV2.get2(
                AppConfigKey.PULL_APP_CONFIG,
                PullAppConfigBean::class.java
            )
            Logger2.info("PullAppConfigUtils", "startTimingPullAppConfig $bean")
            if (bean?.timingSwitch.isTrueValue()) {
                // The interval is read once, so later config changes do not change the period.
                val interval = bean!!.timingTime

                // Every call starts another endless loop on GlobalScope.
                launch {
                    repeat(Int.MAX_VALUE) {
                        Logger2.info("PullAppConfigUtils", "repeat")
                        // Waits before refreshing, so the first refresh comes one interval after
                        // start.
                        delay(interval * 1000L)
                        AppConfigV2.refreshConfig()
                    }
                }
            }
        }
    }
}
