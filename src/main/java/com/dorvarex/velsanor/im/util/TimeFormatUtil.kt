/*
 * Renders a millisecond duration as whole hours when it is under a day and as days rounded up
 * otherwise; null or negative input gives zero hours.
 */
package com.dorvarex.velsanor.im.util

import kotlin.math.ceil

object TimeFormatUtil {
    fun formatDuration(timeMills : Long?) : String {
        return if (timeMills == null || timeMills < 0) {
            "0小时"
        } else if (timeMills < 24 * 60 * 60 * 1000) {
            val hours = Math.round(timeMills / (60 * 60 * 1000.0)).toInt()
            // Just under a day can round to 24, e.g. 23.6 h, so it is shown as ceil(0.98) = 1 day
            // instead.
            if (hours != 24) {
                "${hours}小时"
            } else {
                val days = ceil(timeMills / (24 * 60 * 60 * 1000.0)).toInt()
                "${days}天"
            }
        } else {
            val days = ceil(timeMills / (24 * 60 * 60 * 1000.0)).toInt()
            "${days}天"
        }
    }
}
