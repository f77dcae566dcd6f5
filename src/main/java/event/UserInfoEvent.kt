/*
 * SlyMessage event carrying one user's display and gift details; every field has a default, and
 * roleId defaults to AlphaLevels.levelLow.
 */
package event

import app.family.AlphaLevels
import tv.athena.core.sly.SlyMessage

class UserInfoEvent(
    val uid: Long = 0,
    val nickName: String = "",
    val headImg: String = "",
    val isSelect: Boolean = false,
    val giftId: Int = 0,
    val roleId: Int = AlphaLevels.levelLow
) : SlyMessage
