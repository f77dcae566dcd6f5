/*
 * Pairs one circle's CircleInfo with its owner's CircleMemberInfo, plus a from value. Both
 * references start null, so readers must handle either being absent.
 */
package com.zennorix.huijiao.circle.bean

/**
 * 圈子信息
 */
class CircleItemBean {

    /**
     * groupInfo : {"ownerSex":0,"groupName":"雨落无痕天若有晴","ownerUserId":17795817,"femaleNum":34,"totalNum":39,"announcement":"圈子公告","todayRank":1,"todayNew":2,"totalRank":12,"hasAddGroup":1,"groupId":123,"malePrice":123,"femalePrice":0}
     * owner : {"introMe":"有缘来相见，一起修","city":"杭州","nickname":"渣男","age":1,"sex":0,"userId":17797368,"isHost":1,"roomId":12312}
     */

    var groupInfo: CircleInfo? = null
    var owner: CircleMemberInfo? = null
    var from: Int = 0
}
