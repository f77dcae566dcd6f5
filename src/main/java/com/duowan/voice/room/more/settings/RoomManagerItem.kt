package com.duowan.voice.room.more.settings

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * As a data class, equality covers both info and itemType. itemType is 0 for managers and 2 for
 * members (RoomManagersAdapter's row types).
 */
data class RoomManagerItem(
    private val info: Any?,
    private val itemType: Int
) : MultiItemEntity {

    override fun getItemType(): Int = itemType

    fun getInfo(): Any? = info

    /** The manager a manager row (type 0) shows. */
    val role: UserRoleInfo?
        get() = info as? UserRoleInfo

    /** The member a member row (type 2) shows. */
    val member: UserRoleInfo?
        get() = info as? UserRoleInfo
}
