/*
 * Turns millisecond timestamps into the Chinese day and time labels shown in chat lists. All of it
 * works in the device's default time zone and locale, except formatDuration, which uses UTC.
 * formatChatTime and formatMessageTime first compare two-digit year strings and yy/MM/dd strings
 * produced by formatTime, then fall back to isYesterday for the previous calendar day.
 * isFirstTimeToday stores today's date under a key that includes the login uid, and returns false
 * while the stored date matches today.
 */
package com.norvino.voicegroup.util

import com.norvino.voicegroup.VoiceGroupManager
import app.log3.Logger2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Helper for formatting and comparing timestamps used by message lists. Functions operate on
 * millisecond timestamps unless otherwise noted.
 */
object TimeUtils {
    private val TAG = TimeUtils::class.java.simpleName

    /**
     * Formats a duration expressed in seconds as mm:ss.
     */
    fun formatDuration(duration: Int): String? {
        // Seconds become milliseconds and are formatted in UTC, so the zone offset does not shift
        // the minutes: 75 gives "01:15".
        return SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(duration * 1000L)
    }

    /**
     * Produces a human-readable day label (e.g. "今天", "昨天", "N 天前") relative to today.
     */
    fun getDayLabel(timeStamp: Long): String {
        val cal = Calendar.getInstance()
        // Truncates the current time to local midnight; todayStart is the boundary between "今天"
        // and earlier days.
        cal[Calendar.SECOND] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MILLISECOND] = 0
        val todayStart = cal.timeInMillis
        if (timeStamp <= 0) {
            return ""
        }
        val dayDiffFloat = (todayStart - timeStamp) / (1000f * 60 * 60 * 24)
        return when {
            timeStamp >= todayStart -> "今天"
            // A timestamp up to one full day before midnight falls on yesterday; one that is
            // between one and two days before falls on the day before yesterday.
            dayDiffFloat <= 1 -> "昨天"
            dayDiffFloat.toDouble() > 1 && dayDiffFloat.toDouble() <= 2 -> "前天"
            else -> {
                val dayDiff = dayDiffFloat.toInt()
                // A partial day counts as a whole day. For example, 2.5 days before midnight gives
                // a dayDiff of 2, the check fails, and the label is "3天前"; exactly 3 days also
                // gives "3天前".
                if (dayDiff * 1000L * 60 * 60 * 24 + timeStamp == todayStart) "${dayDiff}天前" else "${dayDiff + 1}天前"
            }
        }
    }


    fun isSameDay(time1: Long, time2: Long): Boolean {
        val date1 = Date(time1)
        val date2 = Date(time2)
        // Compares year, month and day of month as read from Date in the default time zone.
        return date1.year == date2.year && date1.month == date2.month && date1.date == date2.date
    }

    fun formatChatTime(timeStamp: Long): String {
        val currentTime = System.currentTimeMillis()
        val currentYearStr = formatTime("yy", currentTime)
        val msgYearStr = formatTime("yy", timeStamp)
        if (currentYearStr != msgYearStr) {
            return formatTime("yyyy/MM/dd", timeStamp)
        }
        val currentDayStr = formatTime("yy/MM/dd", currentTime)
        val msgDayStr = formatTime("yy/MM/dd", timeStamp)
        if (currentDayStr == msgDayStr) {
            return formatTime("今天 HH:mm", timeStamp)
        }

        return if (isYesterday(timeStamp)) {
            "昨天"
        } else {
            formatTime("MM/dd", timeStamp)
        }
    }

    /**
     * Formats a message time as "刚刚", "N分钟前" or HH:mm for today, "昨天" or MM/dd within this year,
     * and yyyy/MM/dd otherwise.
     */
    fun formatMessageTime(timeStamp: Long): String {
        val currentTime = System.currentTimeMillis()
        val currentYearStr = formatTime("yy", currentTime)
        val msgYearStr = formatTime("yy", timeStamp)
        if (currentYearStr != msgYearStr) {
            return formatTime("yyyy/MM/dd", timeStamp)
        }
        val currentDayStr = formatTime("yy/MM/dd", currentTime)
        val msgDayStr = formatTime("yy/MM/dd", timeStamp)

        return if (currentDayStr == msgDayStr) {
            val diffTime = currentTime - timeStamp
            when {
                // For a timestamp on the same day, a gap under 60 s shows "刚刚" and a gap under an
                // hour uses whole minutes, so 150000 ms shows "2分钟前".
                diffTime < 60 * 1000 -> "刚刚"
                diffTime < 60 * 60 * 1000 -> "${diffTime / (1000 * 60)}分钟前"
                else -> formatTime("HH:mm", timeStamp)
            }
        } else {
            return if (isYesterday(timeStamp)) {
                "昨天"
            } else {
                formatTime("MM/dd", timeStamp)
            }
        }
    }

    fun isFirstTimeToday(): Boolean {
        val lastDate = SpUtil.getString6(
            "FirstTime_" + VoiceGroupManager.getLoginUid()
        )
        val currentDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
        return if (lastDate == currentDate) {
            false
        } else {
            SpUtil.putString2("FirstTime_" + VoiceGroupManager.getLoginUid(), currentDate)

            true
        }
    }

    fun isYesterday(timeStamp: Long): Boolean {
        Logger2.debug(TAG, "isYesterday timeStamp = $timeStamp")
        if (timeStamp <= 0) {
            return false
        }
        val cal = Calendar.getInstance()
        cal.timeInMillis = timeStamp
        val nowCal = Calendar.getInstance()
        val year = cal[Calendar.YEAR]
        val nowYear = nowCal[Calendar.YEAR]
        val day = cal[Calendar.DAY_OF_YEAR]
        val nowDay = nowCal[Calendar.DAY_OF_YEAR]
        Logger2.info(TAG, "year:$year,nowYear:$nowYear,day:$day,nowDay:$nowDay")
        // The second case covers January 1: a timestamp on the last day of the previous year
        // counts as yesterday. That day is 365 or 366, as getActualMaximum reports for the
        // timestamp's year.
        return (year == nowYear && day == nowDay - 1) ||
            (year == nowYear - 1 && nowDay == 1 && day == cal.getActualMaximum(Calendar.DAY_OF_YEAR))
    }

    fun formatTime(format: String, timeStamp: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getDefault()
        calendar.timeInMillis = timeStamp
        // A new SimpleDateFormat is created on each call, so callers share no formatter state.
        return SimpleDateFormat(format, Locale.getDefault()).format(calendar.time)
    }
}
