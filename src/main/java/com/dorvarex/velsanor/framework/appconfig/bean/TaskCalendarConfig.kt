package com.dorvarex.velsanor.framework.appconfig.bean

import com.dorvarex.velsanor.framework.util.DontProguardClass

/**
 * 任务日历配置
 */
@DontProguardClass
data class TaskCalendarConfig(
    var calendarDesc: String,
    var calendarStartHour: Int,
    var calenderStartMinute: Int,
    var calendarEndHour: Int,
    var calendarEndMinute: Int,
    var calendarTipDay: Int,
)
