/*
 * Turns a duration, treated as seconds, into a two-field zero-padded clock string.
 */
package com.dorvarex.velsanor.ktv.utils

class TimeFormatter private constructor() {
    companion object TimeFormatterCompanion {
        /**
         * Pads only 0 to 9, so 7 becomes "07" and 12 stays "12".
         */
        fun padZero(i: Int): String {
            return if (i in 0..9) {
                "0$i"
            } else {
                "$i"
            }
        }

        /**
         * Below one hour it shows minutes and seconds: 125 becomes "02:05". From one hour it shows
         * hours and minutes and drops the seconds: 3725 becomes "01:02". Zero or negative input
         * gives "00:00".
         */
        fun formatDuration(duration: Long): String {
            if (duration <= 0) return "00:00"
            val minute: Long = duration / 60;
            var formatDuration = ""
            if (minute < 60) {
                val second = duration % 60
                formatDuration = "${padZero(minute.toInt())}:${padZero(second.toInt())}"
            } else {
                val hour: Long = minute / 60
                // Caps at "99:59" once the hour count passes 99.
                if (hour > 99) return "99:59"
                val minute2 = minute % 60
                formatDuration = "${padZero(hour.toInt())}:${padZero(minute2.toInt())}"
            }
            return formatDuration
        }
    }


}
