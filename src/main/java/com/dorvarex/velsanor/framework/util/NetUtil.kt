/*
 * Listens for system connectivity broadcasts, and on each one refreshes app config and posts the
 * current connected state as an event.
 */
package com.dorvarex.velsanor.framework.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.dorvarex.velsanor.framework.messages.NetworkConnectEvent
import app.log3.Logger2
import tv.athena.config.manager.AppConfig
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils

object NetUtil {
    private const val TAG = "NetUtil"
    /**
     * Because it is lazy, every register call passes this same receiver instance.
     */
    private val mNetWorkBroadcastReceiver: BroadcastReceiver by lazy { createNetWorkBroadcastReceiver() }

    fun register(context: Context) {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(mNetWorkBroadcastReceiver, filter)
    }

    private fun createNetWorkBroadcastReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            /**
             * This runs on any connectivity change, including a loss of connection, so the event
             * carries the connected flag instead of assuming the device is online.
             */
            override fun onReceive(context: Context, intent: Intent) {
                Logger2.i(
                    TAG,
                    "createNetWorkBroadcastReceiver onReceive ${intent}netWorkUtils: ${NetworkUtils.isNetworkConnected(context)}"
                )
                // Config is notified on every broadcast, even when the check reports no
                // connection.
                AppConfig.onNetworkAvailable()
                Sly.post(NetworkConnectEvent(NetworkUtils.isNetworkConnected(context)))
            }
        }
    }
}
