/*
 * A mutable holder for one circle's name, owner, counters, ranks and prices, with numeric fields
 * defaulting to 0 and text fields to null. It implements Serializable without declaring a
 * serialVersionUID, so adding, removing or retyping fields changes the default serialized form.
 */
package com.zennorix.huijiao.circle.bean

import java.io.Serializable

/**
 * 圈子信息
 */
class CircleInfo : Serializable{

    /**
     * ownerSex : 0
     * groupName : 雨落无痕天若有晴
     * ownerUserId : 17795817
     * femaleNum : 34
     * totalNum : 39
     * announcement : 圈子公告
     * todayRank : 1
     * todayNew : 2
     * totalRank : 12
     * hasAddGroup : 1
     * groupId : 123
     * malePrice : 123
     * femalePrice : 0
     */

    var ownerSex: Int = 0
    var groupName: String? = null
    var avatar: String? = null
    /**
     * User and group ids are Long, while counts, ranks and prices are Int.
     */
    var ownerUserId: Long = 0
    var femaleNum: Int = 0
    var totalNum: Int = 0
    var announcement: String? = null
    var todayRank: Int = 0
    var todayNew: Int = 0
    var totalRank: Int = 0
    var hasAddGroup: Int = 0
    var newAddPersonNums: Int= 0
    var groupId: Long = 0
    var malePrice: Int = 0
    var femalePrice: Int = 0
    var ownerNickname: String? = null
    var title: String? = null
}
