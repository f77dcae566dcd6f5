/*
 * Wraps a possibly null search user result as list item type 0, kept apart from room items of type
 * 1.
 */
package com.dorvarex.velsanor.home.page.search

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorSearch

class SearchUserItem(data: VelsanorSearch.SearchUserInfo?) : MultiItemEntity {

    var userInfo: VelsanorSearch.SearchUserInfo? = data
    override fun getItemType(): Int {
            return 0
        }

}
