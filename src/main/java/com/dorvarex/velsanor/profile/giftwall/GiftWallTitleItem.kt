/*
 * Title row flagging a section as lit or unlit; its item type is always 1.
 */
package com.dorvarex.velsanor.profile.giftwall

import com.chad.library.adapter.base.entity.MultiItemEntity

class GiftWallTitleItem : MultiItemEntity {

    override fun getItemType() = 1

    var lightened: Boolean = false
}
