/*
 * Holds a start and end time; toString prints the name TimeRange.
 */
package net.renvetro.file

data class TimeRange2 (val startTime: Long, val endTime: Long) {
	override fun toString(): String = "TimeRange(startTime=$startTime, endTime=$endTime)"
}
