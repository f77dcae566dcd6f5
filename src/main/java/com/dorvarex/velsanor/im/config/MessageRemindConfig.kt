/*
 * Data holder that bundles three Boolean reminder switches with two Int values, and gets equality
 * and copying from being a data class.
 */
package com.dorvarex.velsanor.im.config

import com.dorvarex.velsanor.framework.util.DontProguardClass

@DontProguardClass
data class MessageRemindConfig(
    val switch: Boolean,//总开关
    val maleSwitch: Boolean,//通知栏男生折叠展示开关
    val femaleSwitch: Boolean,//通知栏女生折叠展示开关
    val showTime: Int,//展示次数
    val intervalTime: Int//时间间隔
)
