/*
 * Defines two log line formatters: the standard one prefixes the message with the formatted time,
 * thread name, level marker and logger name, while the minimized one returns only the message.
 */
package net.renvetro.composor

import java.util.Date

val standardLogFormat: (Long, String?, String, LogLevel, String) -> String = { time, threadName, loggerName, level, msg ->
  StringBuilder(BuilderMarker.dateFormat().format(Date(time)))
    .append(" ")
    .append(threadName)
    .append(" ")
    .append(level.logMsg)
    .append(loggerName).append(": ")
    .append(msg)
    .toString()
}

val minimizeLogFormat: (Long, String?, String, LogLevel, String) -> String = { _, _, _, _, msg ->
  msg
}
