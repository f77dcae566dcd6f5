/*
 * Declares the page jumps of group chat, bound through Axis to GroupNavigationServiceImpl; most
 * take a Context plus target ids, and overloads add optional extras.
 */
package com.norvino.voicegroup.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.ResultReceiver
import androidx.fragment.app.FragmentActivity

/**
 * 群聊页面跳转的统一管理类
 */
interface IGroupNavigationService {
    fun gotoInviteActivity(context: Context)

    fun gotoGroupChatActivity(context: Context, gid: String, extra: String?= "")

    /**
     * Overload that adds a room id, a jump source and an optional ResultReceiver for sending
     * results back to the caller.
     */
    fun gotoGroupChatActivity(context: Context, gid: String, roomId: Int, jumpSource: String?, javaCallback: ResultReceiver?)

    fun toGroupDetailActivity(context: Context, gid: String, from: Long= -1)

    fun isGroupChatBaseActivityOnTop(topActivity: Activity?):Boolean

    fun toChoiceUserActivity(context: Context, from: String, title: String, isMultiple: Boolean, uids: List<Long>?, isSameRelation: Boolean)
    /**
     * Same as the overload above, plus an optional Bundle of extras.
     */
    fun toChoiceUserActivity(context: Context, from: String, title: String, isMultiple: Boolean, uids: List<Long>?, isSameRelation: Boolean, extra: Bundle?)
    fun toSquareActivity(context: Context)
    // 家族发红包
    fun toSendRedPackets(activity: FragmentActivity)

    fun toApplyManagerActivity(context: Context)
}
