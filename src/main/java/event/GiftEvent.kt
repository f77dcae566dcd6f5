/*
 * SlyMessage event carrying a user's uid, name, image, selection, gift and role.
 */
package event

import tv.athena.core.sly.SlyMessage

class GiftEvent(
    val uid: Long,
    val nickName: String,
    val headImg: String,
    val isSelect: Boolean,
    val giftId: Int,
    val roleId: Int
) : SlyMessage
