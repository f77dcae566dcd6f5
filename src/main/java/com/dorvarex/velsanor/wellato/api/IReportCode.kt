/*
 * Holds the string codes used for reporting and declares two reporting calls: one for return codes
 * against a ReportCodeURI and one for Matrix counts. SUCCESS is "1000" and the numbered codes
 * follow it in order. The *_DEVICE_ONLY constants name device-unique events.
 */
package com.dorvarex.velsanor.wellato.api

interface IReportCode {

    /**
     * All values are strings, not ints. The numeric ones run from "1000" to "1012", and each
     * *_DEVICE_ONLY value is spelled exactly like its constant name.
     */
    companion object {
        const val SUCCESS = "1000"
        const val CODE_1001 = "1001"
        const val CODE_1002 = "1002"
        const val CODE_1003 = "1003"
        const val CODE_1004 = "1004"
        const val CODE_1005 = "1005"
        const val CODE_1006 = "1006"
        const val CODE_1007 = "1007"
        const val CODE_1008 = "1008"
        const val CODE_1009 = "1009"
        const val CODE_1010 = "1010"
        const val CODE_1011 = "1011"
        const val CODE_1012 = "1012"
        //激活设备唯一
        const val INSTALL_DEVICE_ONLY = "INSTALL_DEVICE_ONLY"
        //登录设备唯一
        const val LOGIN_DEVICE_ONLY = "LOGIN_DEVICE_ONLY"
        //注册showDevice唯一
        const val REGISTER_SHOW_DEVICE_ONLY = "REGISTER_SHOW_DEVICE_ONLY"
        //注册成功唯一设备数
        const val REGISTER_SUCCESS_DEVICE_ONLY = "REGISTER_SUCCESS_DEVICE_ONLY"
        //自动登录成功唯一设备数
        const val LOGIN_SELF_SUCCESS_DEVICE_ONLY = "LOGIN_SELF_SUCCESS_DEVICE_ONLY"
        const val LOGIN_USB_SUCCESS_DEVICE_ONLY = "LOGIN_USB_SUCCESS_DEVICE_ONLY"
        //同意隐私协议唯一设备数
        const val AGREE_PRIVICY_DEVICE_ONLY = "AGREE_PRIVICY_DEVICE_ONLY"
    }

    /**
     * 上报返回码
     */
    fun reportReturnCode(uri: ReportCodeURI, content: String, duration: Long = 0)

    /**
     * 上报 Matrix 计数
     */
    fun reportMatrixCount(count: String, subEvent: String, value: Long)
}
