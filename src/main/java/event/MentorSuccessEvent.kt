/*
 * SlyMessage data class carrying the uid given as fromUid.
 */
package event

import tv.athena.core.sly.SlyMessage

data class MentorSuccessEvent(
    val fromUid: Long
) : SlyMessage
