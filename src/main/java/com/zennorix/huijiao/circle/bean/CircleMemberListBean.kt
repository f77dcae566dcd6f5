/*
 * Holds one page of a circle's member list: the owner, kept apart from the members list, and a
 * lastPage value. Both references default to null.
 */
package com.zennorix.huijiao.circle.bean

/**
 * 圈成员列表
 */
class CircleMemberListBean {
    /**
     * owner : {"introMe":"有缘来相见，一起修","city":"杭州","nickname":"渣男","age":1,"sex":0,"userId":17797368,"isHost":1,"roomId":12312}
     * members : [{"totalNum":20,"introMe":"有缘来相见，一起修","city":"杭州","nickname":"渣男","isLike":1,"age":12,"sex":1,"inRoom":1,"roomId":123123},{"totalNum":20,"introMe":"有缘来相见，一起修1","city":"杭州","nickname":"渣男","isLike":1,"age":12,"sex":1,"inRoom":1,"roomId":123123}]
     * lastPage : 1
     */

    var owner: CircleMemberInfo? = null
    var lastPage: Int = 0
    /**
     * Null until assigned; the owner is not repeated here, as the sample in
     * TestJson.mCircleMembersInfo shows.
     */
    var members: List<CircleMemberInfo>? = null
}
