/*
 * Pairs a Long count of seconds with a time string.
 */
package tv.athena.live.api.broadcast.bean

data class LiveTimeBean(
    val second: Long,
    val time: String,
)
