package app.family

import tv.athena.core.sly.SlyMessage

/**
 * Carries the id of a group whose edit changed, sent as a SlyMessage.
 */
data class GroupEditChangeEvent(val groupId: String) : SlyMessage
