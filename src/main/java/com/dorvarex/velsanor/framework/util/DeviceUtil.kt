/*
 * Returns device facts: a language code that is always "zh", and the supported ABIs as one
 * bracketed string.
 */
package com.dorvarex.velsanor.framework.util

import android.os.Build
import java.util.Arrays
import kotlin.jvm.JvmStatic

/**
 * 设备相关工具类
 */
object DeviceUtil {

    private val TAG = "DeviceUtil"

    /**
     * 获取手机使用语言
     *
     */
    @JvmStatic
    fun getLanguage(): String {
        return "zh"
    }

    /**
     * Get Supported abis
     */
    @JvmStatic
    fun getSupportedAbis(): String {
        val abis: Array<String> = Build.SUPPORTED_ABIS
        // Gives the array in Arrays.toString form, e.g. "[arm64-v8a, armeabi-v7a]".
        return Arrays.toString(abis)
    }
}
