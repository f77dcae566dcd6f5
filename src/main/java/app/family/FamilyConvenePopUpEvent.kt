package app.family

import tv.athena.core.sly.SlyMessage

/**
 * @param content: 在线任务内容，可为空
 * @param buttonText: 按钮文案，可为空
 * @param timestamp: 时间戳
 */
data class FamilyConvenePopUpEvent(
    val groupId: String?,
    val buttonText: String?,
    val content: String?,
    val timestamp: Long
) : SlyMessage
