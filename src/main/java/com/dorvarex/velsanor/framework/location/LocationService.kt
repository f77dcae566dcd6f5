/*
 * Resolves a two-letter country code by trying sources in order: getDebugCountryCode, then the
 * countryCode of the address cached by LocationProvider, then the default Locale's country. The
 * first non-empty value wins, and the result is never null.
 */
package com.dorvarex.velsanor.framework.location

import android.text.TextUtils
import app.log3.Logger2
import java.util.Locale

/**
 * @ Description: 地理位置服务相关的接口定义, 用于为上层模块提供地理位置相关的信息
 *
 */
object LocationService {
    /**
     * 获取一个2字母简写代表国家名的字符串
     */
    fun getCountryCode(): String {
        var code = getDebugCountryCode()
        Logger2.info("LocationService", "getCustomCountyCodeWithoutDebugShetting is $code")
        if (TextUtils.isEmpty(code)) {
            getAddress()?.let {
                code = it.countryCode
                Logger2.info("LocationService", "getCustomCountyCodeWithoutDebugShetting is $code")
            }
            // This check runs even when an address was found, because that address's countryCode
            // may itself be empty; the Locale country can also be empty, which gives "".
            if (TextUtils.isEmpty(code)) {
                code = Locale.getDefault().country
                Logger2.info("LocationService", "language getCustomCountyCodeWithoutDebugShetting code is $code")
            }
        }
        return code ?: ""
    }

    /**
     * 调试模式下获取CountryCode使用的默认值
     */
    fun getDefaultCountryCode(): String {
        return "CN"
    }

    /**
     * 调试模式下获取CountryCode
     */
    fun getDebugCountryCode(): String? {
        return "CN"
    }


    /**
     * 返回解析后的地址信息.
     */
    fun getAddress(): MyAddress? {
        return LocationProvider.getCachedAddress2()
    }

}
