/*
 * A list item with no data whose item type is always 2.
 */
package com.dorvarex.velsanor.home.page.match

import com.chad.library.adapter.base.entity.MultiItemEntity

class MatchSpacerEntity : MultiItemEntity {
    override fun getItemType(): Int = 2
}
