/*
 * Wraps a possibly null search room result as list item type 1, kept apart from user items of type
 * 0.
 */
package com.dorvarex.velsanor.home.page.search

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorSearch

class SearchRoomItem(data: VelsanorSearch.SearchRoomInfo?) : MultiItemEntity {

    var roomInfo :VelsanorSearch.SearchRoomInfo? = data
    override fun getItemType(): Int {
            return 1
        }
}
