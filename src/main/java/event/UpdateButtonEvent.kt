/*
 * SlyMessage data class with one group id, which callers may omit.
 */
package event

import tv.athena.core.sly.SlyMessage

data class UpdateButtonEvent(
    val groupId: String = ""
) : SlyMessage
