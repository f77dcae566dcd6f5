/*
 * Holds a user's uid, role codes, nickname and portrait, each defaulting to empty.
 */
package com.duowan.voice.room.more.settings

data class UserRoleInfo(
    val uid: Long = 0L,
    val role: IntArray = IntArray(0),
    val nickName: String = "",
    val portrait: String = "",
)
