/*
 * SlyMessage data class pairing a user id with an Int role value.
 */
package event

import tv.athena.core.sly.SlyMessage

data class RoleUpdateEvent(
    val uid: Long,
    val role: Int
) : SlyMessage
