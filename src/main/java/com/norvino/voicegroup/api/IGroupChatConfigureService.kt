/*
 * Declares the group-chat setup service, bound through Axis to GroupChatConfigureImpl. It covers
 * setup with an IRPCService, app login and logout, the family session and owner, the group chat
 * channel, and sending gifts and messages. State reaches callers in several forms: LiveData for
 * the apply count, a Flow of FamilySession lists per uid, a suspend call for the box URL, and a
 * plain callback for square entrance data.
 */
package com.norvino.voicegroup.api

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.family.FamilySession
import app.family.GiftInfo as GiftInfo2
import app.family.user.UserProfile
import com.irpcservice.IRPCService
import kotlinx.coroutines.flow.Flow

/**
 * 打开群聊功能用
 */
interface IGroupChatConfigureService {

    fun init(context: Context, appId: Long, type: Int, service: IRPCService, appKey: String?, debug: Boolean, currentUid: String)

    fun onAppLogin(phoneAppType: Long, tpAccount: String, token: String)

    fun onAppLogout()

    /**
     * Returns MutableLiveData, so observers see count updates, and any holder of it can also post
     * a value.
     */
    fun getApplyNum(): MutableLiveData<Int>

    suspend fun getBoxUrl(): String?

    fun getGroupChatSwitch(context: Context) :Boolean

    fun getFamilySession(uid: Long): Flow<List<FamilySession>>

    /**
     * 获取家族族长信息
     */
    fun getFamilyOwnerUser(): UserProfile?
    fun getFamilyOwnerUid(): Long?
    fun onMentorSuccess(tpid: Long)

    fun onMentorPush(content: String)

    fun showConvenePopUpDialog(activity: FragmentActivity?, gid: String, popupBackground: String?, txt: String?)

    /**
     * 群聊入口数据接口
     */
    fun getSquareEntranceDetail(callback: (List<String>) -> Unit)

    fun getGroupId(): String?

    /**
     * 初始化群聊channel
     */
    fun initGroupChatChannel()

    /**
     * 销毁群聊channel
     */
    fun destroyGroupChatChannel()

    /**
     * 加入群聊
     */
    fun joinGroupAndEnterRoom(gid: String, context: Context)

    /***
     * 隐藏礼物面板
     */
    fun hideGiftPanel()

    fun sendGiftMessage(groupId: String, giftInfo2: GiftInfo2, giftNumber: Int, receivers: ArrayList<UserProfile>)

    fun sendVoiceMsg(url: String, time: Long)
    fun sendAtGroupMessage(gid: Long, masterName: String)

}
