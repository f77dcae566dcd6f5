/*
 * Describes one feedback request with its text, optional extra files, a log count and a completion
 * callback, and orders requests by priority.
 */
package com.norvino.feedback

import java.io.File

open class FeedbackTask(
    val priority: Int = 0,
    val feedback: String,
    val extraFiles: List<File>? = null,
    val bizLogs: Int = 2,
    val callback: (Boolean, String?) -> Unit = { _, _ -> },
) : Comparable<FeedbackTask> {
    override fun toString(): String {
        return "FeedbackTask(priority=$priority, feedback='$feedback', extraFiles=$extraFiles, bizLogs=$bizLogs, callback=$callback)"
    }

    // Lower priority values sort first, and equal priorities compare as 0 whatever the other
    // fields hold.
    override fun compareTo(other: FeedbackTask): Int {
        return priority.compareTo(other.priority)
    }
}
