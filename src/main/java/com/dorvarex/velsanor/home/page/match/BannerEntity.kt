/*
 * Wraps a nullable list of banners as one list item whose item type is 1.
 */
package com.dorvarex.velsanor.home.page.match

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.velsanor.proto.nano.VelsanorLiveplay

class BannerEntity(var banners: List<VelsanorLiveplay.Banner>?) : MultiItemEntity {
    override fun getItemType(): Int = 1 // 定义一个类型标识
}
