/*
 * Groups four display flags, all false by default, with an initially empty mutable list of
 * SettingTabItems.
 */
package com.dorvarex.velsanor.personal.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
class PersonalItems {
    var showVip = false               //代表是否是Vip
    var showExposure = false          //用户是否开启定时曝光
    var showHelloTemp = false         //用户曝光期间兜底招呼语
    var showAutoHello = false         //用户是否开启自动发送招呼语
    var items = arrayListOf<SettingTabItems>()
}
