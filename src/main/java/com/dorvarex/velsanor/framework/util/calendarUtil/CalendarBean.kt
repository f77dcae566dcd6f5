/*
 * Holds one calendar event and its recurrence rule string. makeDailyRule writes a daily rule with
 * an optional COUNT and sets repeat. isExpired reads that COUNT back and compares it with the days
 * elapsed since dtStartTime.
 */
package com.dorvarex.velsanor.framework.util.calendarUtil

import com.dorvarex.velsanor.framework.util.TimeUtils
import app.log3.Logger2

    data class CalendarBean(
        var eventId: Long = 0,
        var title: String = "",
        var description: String = "",
        var dtStartTime: Long = System.currentTimeMillis(),
        var dtEndTime: Long = System.currentTimeMillis() + 1,
        var repeat: Boolean = false,
        var rRule: String = ""
    ) {
    /**
     * 生成每天重复的日历rRule  结束条件:COUNT
     */
    fun makeDailyRule(count: Int) {
        this.repeat = true
        this.rRule = buildString {
            // 时间间隔
            append("FREQ=" + FREQ.daily + ";")
            // 重复次数
            if (count > 0) {
                // COUNT is written only when positive, so zero or less leaves a daily rule with no
                // end.
                append("COUNT=" + count + ";")
            }
        }
    }

    /**
     * Compares the COUNT of a daily rule with the days passed since dtStartTime.
     */
    fun isExpired(): Boolean {
        if (rRule.contains("FREQ=DAILY") && rRule.contains("COUNT=")) {
            for (part in rRule.split(";")) {
                if (part.contains("COUNT=")) {
                    val count = part.replace("COUNT=", "").toLongOrNull() ?: return true
                    Logger2.info("CalendarBean", "checkCalendarExpired count = $count")
                    // True while COUNT exceeds the elapsed days: with COUNT=5 and daysBetween
                    // giving 3, 5 > 3 is true; at 5 days it is false.
                    return count > TimeUtils.daysBetween(
                        this.dtStartTime, System.currentTimeMillis()
                    )
                }
            }
        }
        return true
    }
}
