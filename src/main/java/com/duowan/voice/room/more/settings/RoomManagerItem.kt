package com.duowan.voice.room.more.settings

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * As a data class, equality covers both info and itemType. itemType is 0 for managers and 1 for
 * members.
 */
data class RoomManagerItem(
    private val info: Any?,
    private val itemType: Int
) : MultiItemEntity {

    override fun getItemType(): Int = itemType

    fun getInfo(): Any? = info
}
