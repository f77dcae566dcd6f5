/*
 * Exposes the voice-group feature to the host app as a registered service that forwards each call
 * to the module's singleton managers, repositories and event bus. The host calls init first: it
 * sets up VoiceGroupManager, then starts the task pool, the repository, role and remote config
 * requests, the channel manager, rich text and activity tracking. Hummer login and logout later
 * create and tear down the group channel, while app login and logout go to VoiceGroupManager. The
 * only state held here is the flag that keeps a second convene dialog from opening while one is
 * showing.
 */
package com.norvino.voicegroup.impl

import android.app.Application
import android.content.Context
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData

import com.irpcservice.IRPCService
import com.norvino.voicegroup.ActivityTracker
import com.norvino.voicegroup.LinkerManager
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.api.IFamilyCall
import com.norvino.voicegroup.api.IGroupChatConfigureService
import com.norvino.voicegroup.apply.ApplyRepository
import com.norvino.voicegroup.base.BaseActivity
import com.norvino.voicegroup.chat.ChannelConnectManager
import com.norvino.voicegroup.chat.CurGroupChatDataCachePool
import com.norvino.voicegroup.chat.data.entity.message.GiftMessageUser
import com.norvino.voicegroup.chat.data.task.TaskProcessPool
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.norvino.voicegroup.chat.richtext.RichTextHelper
import com.norvino.voicegroup.detail.dialog.ConvenePopUpDialog
import com.norvino.voicegroup.role.RoleManager
import com.norvino.voicegroup.service.business.ConfigManager
import com.norvino.voicegroup.squaregroup.SquareRepository
import com.norvino.voicegroup.util.SpUtil

import app.family.FamilyEvent
import app.family.FamilySession
import app.family.GiftInfo as GiftInfo2
import app.family.user.UserProfile
import app.global.GlobalHolder
import tv.athena.core.axis.Axis
import app.log3.Logger2

import event.MentorSuccessEvent

import kotlinx.coroutines.flow.Flow

import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly

@ServiceRegister(serviceInterface = IGroupChatConfigureService::class)
class GroupChatConfigureImpl : IGroupChatConfigureService {
    private val TAG = "GroupChatImpl"

    /**
     * Suspends while the link config loads, and returns whatever popupURL holds afterwards, so the
     * result can still be empty if that load leaves it unset.
     */
    override suspend fun getBoxUrl(): String {
        // Load the box icon info first when no popup URL is known yet
        if (TextUtils.isEmpty(LinkerManager.boxIconState.value.popupURL)) {
            LinkerManager.linkConfig()
        }
        return LinkerManager.boxIconState.value.popupURL
    }

    /**
     * The order matters: VoiceGroupManager gets the context, ids and RPC service before the pool,
     * repositories and channel manager start, and ChannelConnectManager receives the same appId.
     */
    override fun init(
        context: Context,
        appId: Long,
        featureId: Int,
        service: IRPCService,
        env: String?,
        isDebug: Boolean,
        appName: String
    ) {
        Logger2.info(TAG, "group chat init")
        VoiceGroupManager.init(
            context,
            appId,
            featureId,
            service,
            env,
            isDebug,
            appName
        )
        TaskProcessPool.start2()
        HummerRepository.init()
        RoleManager.requestRoleConfig()
        ChannelConnectManager.init(appId)
        RichTextHelper.init(context)
        (context as? Application)?.also {
            // Tracking is registered only when the caller passes the Application itself; any other
            // context type skips it, and onMentorPush relies on ActivityTracker to find the top
            // activity.
            ActivityTracker.register(it)
        }
        ConfigManager.requestConfig()
    }

    override fun hideGiftPanel() {
        // Hides nothing directly; it posts an empty FamilyEvent on the Sly bus and leaves the
        // reaction to its subscribers.
        Sly.post(FamilyEvent())
    }

    override fun initGroupChatChannel() {
        Logger2.info(TAG, "hummer login， init channel")
        ChannelConnectManager.onHummerLogin()
    }

    override fun destroyGroupChatChannel() {
        Logger2.info(TAG, "hummer logout，destroy channel")
        ChannelConnectManager.onHummerLogout()
    }

    override fun getGroupChatSwitch(context: Context): Boolean {
        // The context argument is not read; the answer is the stored boolean under the
        // "message_switch" key.
        return SpUtil.getBoolean2("message_switch")
    }

    override fun onAppLogin(uid: Long, region: String, authOtp: String) {
        Logger2.info(TAG, "on app login uid:$uid region:$region")
        VoiceGroupManager.onAppLogin(uid, region, authOtp)
    }

    override fun onAppLogout() {
        Logger2.info(TAG, "on app logout")
        VoiceGroupManager.logout()
    }

    override fun onMentorPush(h5Url: String) {
        // Does nothing unless the top tracked activity belongs to this module (a BaseActivity) and
        // an IFamilyCall service is registered with Axis.
        val currentActivity = ActivityTracker.getTopActivity()
        if (currentActivity is BaseActivity) {
            val func = Axis.getService(IFamilyCall::class.java)
            func?.showMentoringWebDialog(currentActivity, h5Url)
        }
    }

    override fun showConvenePopUpDialog(
        fragmentAct: FragmentActivity?,
        groupId: String,
        expireText: String?,
        position: String?
    ) {
        fragmentAct?.let {
            // Keeps at most one convene dialog open: a second call is ignored until the dismiss
            // listener below clears the flag, and a null activity does nothing and leaves the flag
            // unchanged.
            if (dialogShowing) {
                return
            }
            dialogShowing = true
            val dialog = ConvenePopUpDialog.newInstance(groupId, expireText, position)
            dialog.setDismissListener(object : ConvenePopUpDialog.OnDismissListener {
                override fun onDismiss() {
                    dialogShowing = false
                }
            })
            dialog.show(it)
        }
    }

    /**
     * Shared between showConvenePopUpDialog and the dismiss callback it installs; true from the
     * show request until that dialog reports dismissal.
     */
    private var dialogShowing = false

    override fun getFamilySession(uid: Long): Flow<List<FamilySession>> {
        return HummerRepository.getFamilySessions(uid)
    }

    override fun onMentorSuccess(uid: Long) {
        Sly.post(MentorSuccessEvent(uid))
    }

    override fun sendAtGroupMessage(uid: Long, name: String) {
        // Does nothing when GlobalHolder has no value.
        GlobalHolder.value?.addMention(uid, name, true)
    }

    override fun sendGiftMessage(
        channelId: String,
        giftInfo: GiftInfo2,
        count: Int,
        users: ArrayList<UserProfile>
    ) {
        // Sends one gift message per recipient, each with a one-user list and the full count; for
        // example 3 users with count 2 make 3 sendGiftMsg calls, each with count 2. An empty user
        // list sends nothing.
        val giftUsers = users.map { GiftMessageUser(it.uid, it.name, it.avatar) }
        giftUsers.forEach {
            HummerRepository.sendGiftMsg(
                channelId,
                giftInfo.id,
                giftInfo.name,
                giftInfo.icon,
                count,
                arrayListOf(it)
            )
        }
    }

    override fun sendVoiceMsg(voiceUrl: String, timeLength: Long) {
        // With no current group id the voice message is not sent.
        VoiceGroupManager.getGroupId()?.also {
            HummerRepository.sendVoiceMsg(it, voiceUrl, timeLength)
        }
    }

    override fun getFamilyOwnerUid(): Long? {
        return CurGroupChatDataCachePool.selectedUid
    }

    override fun getFamilyOwnerUser(): UserProfile? {
        return CurGroupChatDataCachePool.findSelectedMember()
    }

    override fun getGroupId(): String? {
        return VoiceGroupManager.getGroupId()
    }

    override fun getApplyNum(): MutableLiveData<Int> {
        // Hands back the repository's own LiveData object, so callers observe the same live count
        // of unhandled applications.
        return ApplyRepository.applyUnDealNum
    }

    override fun getSquareEntranceDetail(callback: (List<String>) -> Unit) {
        SquareRepository.getSquareEntranceDetail(callback)
    }

    override fun joinGroupAndEnterRoom(groupId: String, context: Context) {
        SquareRepository.joinGroupAndEnterRoom(groupId, context)
    }
}
