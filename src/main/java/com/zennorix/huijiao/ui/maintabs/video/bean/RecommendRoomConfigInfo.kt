/*
 * Holds a stay time, a popup count limit and a new-user popup flag.
 */
package com.zennorix.huijiao.ui.maintabs.video.bean

class RecommendRoomConfigInfo {
    /**
     * 停留时长
     */
    var stayTime:Long = 0
    /**
     * 弹出次数限制
     */
    var popupLimit:Int = 0
    /**
     * 新用户是否弹出
     */
    var newUserPop:Boolean = false

}
