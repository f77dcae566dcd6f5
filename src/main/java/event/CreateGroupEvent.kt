/*
 * SlyMessage event and data class holding one channel id string.
 */
package event

import tv.athena.core.sly.SlyMessage

data class CreateGroupEvent(
    val channelId: String
) : SlyMessage
