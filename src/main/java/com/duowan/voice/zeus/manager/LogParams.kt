package com.duowan.voice.zeus.manager

import android.annotation.SuppressLint
import android.os.Build
import com.duowan.voice.zeus.thunder.LiveSdkManager
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.yy.hiidostatis.api.WellatoSDK
import tv.athena.util.NetworkUtils
import tv.athena.util.u1633
import tv.athena.util.u1770
import tv.athena.util.u1a43

object LogParams {
    private var sequence = 0L

    @SuppressLint("MissingPermission")
    fun buildParams(isNew: Boolean? = false): MutableMap<String, String> {
        val addArgs =
            LinkedHashMap<String, String>()
        val sdkVersion = "5.18.11"
        if (isNew == true) {
            // The last three digits come from a counter that wraps every 1000 calls. Example: with
            // millis 5000 and sequence 1001, the id is 5000 * 1000 + 1 = 5000001.
            addArgs["lpf_seqId"] = (System.currentTimeMillis() * 1000 + sequence++ % 1000).toString()
            addArgs["lpf_country"] = u1770.ᄑ()
            addArgs["lpf_language"] = u1770.ᇍ()
            addArgs["lpf_compAppid"] =
                    LiveSdkManager.getAppId().toString()
            addArgs["lpf_stype"] = "1"
            addArgs["lpf_hdid"] =
                    WellatoSDK.instance().getHdid(BasicConfig.getAppContext())
            addArgs["lpf_version"] = sdkVersion
            addArgs["lpf_mem"] = u1a43.ᝂ().toString()
            addArgs["lpf_osVersion"] = u1770.Ṏ()
            // A null model becomes an empty string; surrounding spaces are trimmed.
            addArgs["lpf_machine"] = Build.MODEL?.trim() ?: ""
            addArgs["lpf_nt"] =
                    NetworkUtils.getNetworkType(BasicConfig.getAppContext()).toString()
            addArgs["lpf_buildNum"] =
                    u1633.Ὸ(BasicConfig.getAppContext()).toString()
            addArgs["lpf_channelPackageName"] = "renlera"
        } else {
            addArgs["lpf_country"] = u1770.ᄑ()
            addArgs["lpf_language"] = u1770.ᇍ()
            addArgs["lpf_athLiveSdk_verion"] = "3.0"
            addArgs["lpf_channelPackageName"] = "renlera"
            addArgs["lpf_stype"] = "1"
            addArgs["lpf_nt"] =
                    NetworkUtils.getNetworkType(BasicConfig.getAppContext()).toString()
            addArgs["lpf_osVersion"] = u1770.Ṏ()
            addArgs["lpf_compAppid"] =
                    LiveSdkManager.getAppId().toString()
            addArgs["lpf_machine"] = Build.MODEL?.trim() ?: ""
            addArgs["lpf_thunder_version"] = "3.7.2"
            addArgs["lpf_loginToken"] = ""
        }
        return addArgs
    }
}
