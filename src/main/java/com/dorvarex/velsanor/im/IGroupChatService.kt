package com.dorvarex.velsanor.im

import android.content.Context
import android.os.ResultReceiver

/**
 * Implemented by GroupChatServiceProxy through its AxisBinder. gotoGroupChatActivity accepts a
 * null activityId and a null resultReceiver.
 */
interface IGroupChatService {

    /**
     * 群聊入口
     */
    fun gotoGroupChatActivity(context: Context, groupId: String, enterId: Int, activityId: String?, resultReceiver: ResultReceiver?)

    /**
     * 跳转到申请列表
     */
    fun gotoGroupChatApplyList(context: Context)

    /**
     * 跳转到群详情
     */
    fun gotoGroupChatDetailActivity(context: Context, groupId: String, owner: Long)

    /**
     * im sdk 初始化
     */
    fun init()

    /**
     * 重设群id
     */
    fun resetGroupId(groupId: String)

    /**
     * 跳转到广场
     */
    fun toSquareActivity(context: Context)

}
