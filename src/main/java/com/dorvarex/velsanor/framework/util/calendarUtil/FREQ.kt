/*
 * Lists recurrence periods, secondly to yearly, each built with its upper-case RRULE FREQ string.
 */
package com.dorvarex.velsanor.framework.util.calendarUtil

/**
 * 重复的时间周期,比如每周还是每月
 */
enum class FREQ(value: String) {
    `secondly`("SECONDLY"),
    `minutely`("MINUTELY"),
    `hourly`("HOURLY"),
    `daily`("DAILY"),
    `weekly`("WEEKLY"),
    `monthly`("MONTHLY"),
    `yearly`("YEARLY");
}
