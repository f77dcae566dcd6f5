/*
 * Holds one process-wide, mutable MentionWatcher reference, null until assigned.
 */
package app.global

object GlobalHolder {

    var value: MentionWatcher? = null
}
