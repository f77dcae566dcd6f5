package com.dorvarex.velsanor.revenue.gift.beans

/**
 * 正在进行的礼包活动
 * @property currentGiftBagId Long
 * @property activityPic String
 * @property linkUrl String
 */
data class CurrentActivityGiftBag(
    //礼包Id
    var currentGiftBagId: Long,
    //礼包活动图片
    var activityPic: String,
    //点击跳转到礼包的链接
    var linkUrl: String
)
