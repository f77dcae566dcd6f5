package app.family

/**
 * @param groupId:  当前频道 ID
 * @param familyTitle: 家族头衔
 */
import tv.athena.core.sly.SlyMessage

/**
 * As a data class, two events with the same groupId and familyTitle are equal.
 */
data class FamilyTitleChangedEvent(val groupId: String, val familyTitle: String) : SlyMessage
