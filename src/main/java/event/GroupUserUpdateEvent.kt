/*
 * SlyMessage data class carrying a single group id string.
 */
package event

import tv.athena.core.sly.SlyMessage

data class GroupUserUpdateEvent(
    val groupId: String
) : SlyMessage
