/*
 * Wraps one nullable LiveRoom as a list item of type 0.
 */
package com.dorvarex.velsanor.home.page.match

import com.chad.library.adapter.base.entity.MultiItemEntity
import live.LiveRoom

class RoomItemEntity(var roomData: LiveRoom?) : MultiItemEntity {
    override fun getItemType(): Int = 0 // 普通房间的类型为 0
}
