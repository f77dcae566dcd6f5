/*
 * SlyMessage data class pairing an exit flag with a list of channel ids.
 */
package event

import tv.athena.core.sly.SlyMessage

data class ExitOrJoinGroupEvent(
    val exit: Boolean,
    val channelIds: ArrayList<String>
) : SlyMessage
