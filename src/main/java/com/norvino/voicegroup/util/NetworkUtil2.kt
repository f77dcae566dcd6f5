/*
 * Reports whether the active network is available, using the ConnectivityManager from
 * VoiceGroupManager's app context. It gives false when there is no active network.
 */
package com.norvino.voicegroup.util

import android.content.Context
import android.net.ConnectivityManager
import com.norvino.voicegroup.VoiceGroupManager

object NetworkUtil2 {

    val isNetworkAvailable: Boolean
        get() {
            val connectivityManager = getConnectivityManager() ?: return false
            val info = connectivityManager.activeNetworkInfo
            return info != null && info.isAvailable
        }

    fun getConnectivityManager(): ConnectivityManager? {
        return try {
            // An exception while getting the service, or a service of another type, gives null.
            // The property then reports false.
            VoiceGroupManager.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        } catch (e: Exception) {
            null
        }
    }
}
