/*
 * Formats durations given in seconds and timestamps given in milliseconds. The duration formatters
 * split seconds into hours, minutes and seconds, pad each part to two digits with padTwoDigits,
 * and cap the result at "99:59:59" once hours exceed 99. The relative formatters compare the
 * timestamp with the current time through formatDate and isYesterday and pick the year, day,
 * yesterday or month/day form. Every calendar comparison uses the device's default time zone.
 */
package com.dorvarex.velsanor.framework.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import app.log3.Logger2

object TimeUtils {


    private val TAG = "TimeUtils"

    /**
     * 秒数转时间显示
     * 少于一小时－mm:ss
     * 大于等于一小时少于100小时-hh:mm:ss
     * 大于等于100小时-99:59:59
     */
    fun formatDurationColon(time: Int): String {
        //时间为0显示默认值
        if (time <= 0) {
            return "00:00"
        }
        var strTime = ""
        // Example: 3725 s gives inMin 62, then inh 1, inmin 2 and insec 5, so "01:02:05"; 125 s
        // gives "02:05", and 360000 s (100 h) gives "99:59:59".
        val inMin = time / 60
        if (inMin < 60) {
            val inSec = time % 60//s

            strTime =
                padTwoDigits(inMin) +":"+ padTwoDigits (inSec)
        } else {
            val inh = inMin / 60//min
            //大于等于100小时-99:59:59
            if (inh > 99) {
                return "99:59:59"
            }
            val inmin = inMin % 60//min
            val insec = time - inh * 3600 - inmin * 60//s

            strTime = padTwoDigits(inh)+":"+ padTwoDigits(inmin) +":"
            strTime += padTwoDigits(insec)
        }
        return strTime
    }

    // 数字0-9转2位数显示
    fun padTwoDigits(num: Int): String {
        // Pads only 0..9, so 7 becomes "07" while 12 and -3 are left unchanged.
        return if (num in 0..9) {
            "0$num"
        } else {
            "" + num
        }
    }

    /**
     * Splits seconds the same way as formatDurationColon but adds unit characters, e.g. 125 gives
     * "02分05秒"; non-positive and capped input still return the colon strings.
     */
    fun formatDurationChinese(time: Int): String {
        //时间为0显示默认值
        if (time <= 0) {
            return "00:00"
        }
        var strTime = ""
        val inMin = time / 60
        if (inMin < 60) {
            val inSec = time % 60//s

            strTime =
                padTwoDigits(inMin) +"分"+ padTwoDigits (inSec)+"秒"
        } else {
            val inh = inMin / 60//min
            //大于等于100小时-99:59:59
            if (inh > 99) {
                return "99:59:59"
            }
            val inmin = inMin % 60//min
            val insec = time - inh * 3600 - inmin * 60//s

            strTime = padTwoDigits(inh)+"时"+ padTwoDigits(inmin) +"分"
            strTime += padTwoDigits(insec)+"秒"
        }
        return strTime
    }

    fun isSameDay(day1: Long, day2: Long): Boolean {
        val date1 = Date(day1)
        val date2 = Date(day2)

        // The Date getters read year, month and day of month in the default time zone, so two
        // instants on the same local calendar day match.
        if (date1.year == date2.year && date1.month == date2.month
            && date1.date == date2.date) {
            return true
        }
        return false
    }


    /**
     * 判断是否与今天同一天
     */
    fun isToday(timeStamp: Long): Boolean {
        Logger2.debug(TAG, "isToday timeStamp = $timeStamp")
        if (timeStamp <= 0) {
            return false
        }
        //以毫秒为单位
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        val now = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val nowYear = now.get(Calendar.YEAR)
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        val nowDay = now.get(Calendar.DAY_OF_YEAR)
        Logger2.info(TAG, "year:$year,nowYear:$nowYear,day:$day,nowDay:$nowDay")
        // Matching YEAR and DAY_OF_YEAR avoids treating the same day number in different years as
        // today.
        if (year == nowYear && day == nowDay) {
            return true
        }
        return false
    }

    /**
     * 格式化秒数时分秒显示
     * 少于一小时－mm:ss
     * 大于等于一小时少于100小时-hh:mm:ss
     * 大于等于100小时-99:59:59
     */
    fun formatLongDuration(time: Long): String {
        //时间为0显示默认值
        if (time <= 0) {
            return "00:00"
        }
        var strTime = ""
        val inMin = time / 60
        if (inMin < 60) {
            val inSec = time % 60//s

            strTime =
                padTwoDigits(inMin.toInt()) + ":" + padTwoDigits(inSec.toInt())
        } else {
            val inh = inMin / 60//min
            //大于等于100小时-99:59:59
            if (inh > 99) {
                return "99:59:59"
            }
            val inmin = inMin % 60//min
            val insec = time - inh * 3600 - inmin * 60//s
            // The toInt conversions cannot overflow here, because inh is already at most 99.
            strTime = padTwoDigits(inh.toInt()) + ":" + padTwoDigits(inmin.toInt()) + ":"
            strTime += padTwoDigits(insec.toInt())
        }
        return strTime
    }

    /**
     * 计算两个日期间隔天数
     */
    fun daysBetween(day1: Long, day2: Long): Long {
        if (day2 > day1) {
            // Counts whole 24-hour spans, not calendar days: 36 hours gives 1. Any day2 that is
            // not after day1 gives 0.
            return (day2 - day1) / (24 * 60 * 60 * 1000)
        }
        return 0
    }

    //根据规则格式化时间, 00:00格式
    fun formatDurationShort(time:Int): String {
        //时间为0显示默认值
        if (time <= 0) {
            return "00:00"
        }
        var strTime = ""
        val inMin = time / 60
        if (inMin < 60) {
            val inSec = time % 60//s

            strTime =
                padTwoDigits(inMin) +":"+ padTwoDigits (inSec)
        } else {
            val inh = inMin / 60//min
            //大于等于100小时-99:59:59
            if (inh > 99) {
                return "99:59:59"
            }
            val inmin = inMin % 60//min

            // At one hour or more the seconds are dropped, e.g. 3725 gives "01:02", while below an
            // hour the result stays mm:ss.
            strTime = padTwoDigits(inh)+":"+ padTwoDigits(inmin)
        }
        return strTime
    }

    fun formatRelativeDate(ts: Long): String {
        val now = System.currentTimeMillis()
        val year = formatDate("yy", now)
        val thatYear = formatDate("yy", ts)
        // The year check runs first, so a timestamp from 31 Dec viewed on 1 Jan shows "yyyy/MM/dd"
        // instead of "昨天".
        if (year != thatYear) {
            return formatDate("yyyy/MM/dd", ts)
        }
        val today = formatDate("yy/MM/dd", now)
        val thatDay = formatDate("yy/MM/dd", ts)
        if (today == thatDay) {
            return formatDate("HH:mm", ts)
        }
        if (isYesterday(ts)) {
            return "昨天"
        }
        return formatDate("MM/dd", ts)
    }

    fun formatRelativeTime(ts: Long): String {
        val now = System.currentTimeMillis()
        val year = formatDate("yy", now)
        val thatYear = formatDate("yy", ts)
        if (year != thatYear) {
            return formatDate("yyyy/MM/dd", ts)
        }
        val today = formatDate("yy/MM/dd", now)
        val thatDay = formatDate("yy/MM/dd", ts)
        if (today == thatDay) {
            val diff = now - ts
            // A timestamp later than now gives a negative diff and also shows "刚刚"; 150000 ms ago
            // shows "2分钟前".
            if (diff < 60000) {
                return "刚刚"
            } else if (diff < 3600000) {
                return "${diff / 60000}分钟前"
            }
            return formatDate("HH:mm", ts)
        }
        if (isYesterday(ts)) {
            return "昨天"
        }
        return formatDate("MM/dd", ts)
    }

    /**
     * 判断是否与昨天同一天
     */
    fun isYesterday(timeStamp: Long): Boolean {
        Logger2.debug(TAG, "isYesterday timeStamp = $timeStamp")
        if (timeStamp <= 0) {
            return false
        }
        //以毫秒为单位
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        val now = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        val nowYear = now.get(Calendar.YEAR)
        val day = calendar.get(Calendar.DAY_OF_YEAR)
        val nowDay = now.get(Calendar.DAY_OF_YEAR)
        Logger2.info(TAG, "year:$year,nowYear:$nowYear,day:$day,nowDay:$nowDay")
        // The second branch covers 1 Jan: the timestamp must fall on the last day of the previous
        // year, which getActualMaximum gives as 365 or 366 for that year.
        if (year == nowYear && day == nowDay - 1 || year == nowYear - 1 && nowDay == 1
            && day == calendar.getActualMaximum(Calendar.DAY_OF_YEAR)) {
            return true
        }
        return false
    }

    fun formatDate(format: String, ts: Long): String {
        val cal = Calendar.getInstance()
        cal.timeZone = TimeZone.getDefault()
        cal.timeInMillis = ts
        // A new SimpleDateFormat is built on each call, using the default time zone and locale.
        return SimpleDateFormat(format, Locale.getDefault()).format(cal.time)
    }

}
