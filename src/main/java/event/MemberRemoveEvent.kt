/*
 * SlyMessage data class carrying one uid, so events with equal uids are equal.
 */
package event

import tv.athena.core.sly.SlyMessage

data class MemberRemoveEvent(
    val uid: Long
) : SlyMessage
