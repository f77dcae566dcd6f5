/*
 * Orders newest first: timestamps 5 vs 3 give -1, so 5 sorts earlier.
 */
package app.feedback

class LogFile : Comparable<LogFile> {
	override fun compareTo(logFile: LogFile) = when {
		logFile.timestamp > timestamp -> 1
		logFile.timestamp < timestamp -> -1
		else -> 0
	}

	var timestamp: Long = 0
}
