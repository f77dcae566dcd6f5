/*
 * Builds the string map of lpf_ parameters attached to log reports. With isNew true it adds a
 * sequence id, the device hdid, total memory, build number and SDK version; otherwise it adds
 * fixed live SDK and thunder version strings and an empty login token. Both branches fill a
 * LinkedHashMap, so keys keep insertion order, and each call returns a new map the caller may
 * change.
 */
package com.duowan.voice.zeus.manager

import android.annotation.SuppressLint
import android.os.Build
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.yy.hiidostatis.api.WellatoSDK
import android.app.ActivityManager
import android.content.Context
import tv.athena.util.InstallState
import tv.athena.util.NetworkUtils
import tv.athena.util.VersionInfo

object LogParams {
    /**
     * Grows by one on every isNew call; only its last three digits reach lpf_seqId.
     */
    private var sequence = 0L

    @SuppressLint("MissingPermission")
    fun buildParams(isNew: Boolean? = false): MutableMap<String, String> {
        val addArgs =
            LinkedHashMap<String, String>()
        val sdkVersion = "5.18.11"
        if (isNew == true) {
            // The remainder is taken before the addition, and the old sequence value is used: at 5
            // ms with sequence 1002 the id is 5*1000 + 2 = 5002. Ids repeat only if more than 1000
            // calls land in the same millisecond.
            addArgs["lpf_seqId"] = (System.currentTimeMillis() * 1000 + sequence++ % 1000).toString()
            addArgs["lpf_country"] = InstallState.getCountrySet()
            addArgs["lpf_language"] = InstallState.getLanguage()
            addArgs["lpf_compAppid"] =
                    LiveSdkManager.getAppId().toString()
            addArgs["lpf_stype"] = "1"
            addArgs["lpf_hdid"] =
                    WellatoSDK.instance().getHdid(BasicConfig.getAppContext())
            addArgs["lpf_version"] = sdkVersion
            addArgs["lpf_mem"] = totalMemory().toString()
            addArgs["lpf_osVersion"] = Build.VERSION.RELEASE
            addArgs["lpf_machine"] = Build.MODEL?.trim() ?: ""
            addArgs["lpf_nt"] =
                    NetworkUtils.getNetworkType(BasicConfig.getAppContext()).toString()
            addArgs["lpf_buildNum"] =
                    VersionInfo.getInstance(BasicConfig.getAppContext()).versionCode.toString()
            addArgs["lpf_channelPackageName"] = "renlera"
        } else {
            addArgs["lpf_country"] = InstallState.getCountrySet()
            addArgs["lpf_language"] = InstallState.getLanguage()
            addArgs["lpf_athLiveSdk_verion"] = "3.0"
            addArgs["lpf_channelPackageName"] = "renlera"
            addArgs["lpf_stype"] = "1"
            addArgs["lpf_nt"] =
                    NetworkUtils.getNetworkType(BasicConfig.getAppContext()).toString()
            addArgs["lpf_osVersion"] = Build.VERSION.RELEASE
            addArgs["lpf_compAppid"] =
                    LiveSdkManager.getAppId().toString()
            addArgs["lpf_machine"] = Build.MODEL?.trim() ?: ""
            addArgs["lpf_thunder_version"] = "3.7.2"
            addArgs["lpf_loginToken"] = ""
        }
        return addArgs
    }

    /**
     * Total memory of the device in bytes, 0 when it cannot be read.
     */
    private fun totalMemory(): Long {
        val am = BasicConfig.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        val info = ActivityManager.MemoryInfo()
        // getMemoryInfo fills info in place, and totalMem is read from it afterwards.
        am.getMemoryInfo(info)
        return info.totalMem
    }
}
