/*
 * Keeps this client's joined group chat channels in step with push notifications, the IM
 * connection state and the server's list of joined groups. init stores the uid and registers the
 * push subscriptions and a connection listener. onHummerLogin sets hummerReady, rejoins every
 * locally stored session and then reconciles with the server through initChannelFromNet. Every
 * join goes through joinChannel2, which records the id before the asynchronous IM join and drops
 * it again on failure; every removal goes through removeChannel. joinedChannelIds is guarded by
 * the object's monitor and handed out only as copies, while currentChannelLiveData and
 * CurGroupChatDataCachePool.recoverGroupId follow the latest join or removal.
 */
package com.norvino.voicegroup.chat

import androidx.lifecycle.MutableLiveData
import app.family.FamilyConvenePopUpEvent
import app.family.FamilyTitleChangedEvent
import app.family.user.Session2
import app.log3.Logger2
import com.syroren.im.HMR
import com.syroren.im.channel.ChannelService
import com.syroren.im.channel.model.ChannelId
import com.syroren.im.channel.model.ChannelJoiningOptions
import com.syroren.im.channel.model.ChannelType
import com.syroren.im.model.id.User
import com.syroren.im.model.message.TextMessage
import com.norvino.voicegroup.VoiceGroupManager
import com.norvino.voicegroup.apply.ApplyRepository
import com.norvino.voicegroup.chat.repository.BusinessRepository
import com.norvino.voicegroup.chat.repository.HummerRepository
import com.norvino.voicegroup.push.PushManager
import com.norvino.voicegroup.service.ISubscription
import com.norvino.voicegroup.service.VoiceGroupService
import com.yy.spf.groupchat.client.ClientChat
import com.yy.spf.groupchat.common.CommonEnums
import event.ExitOrJoinGroupEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import tv.athena.core.sly.Sly
import tv.athena.util.FP

object ChannelConnectManager {
    private val TAG = "ChannelConnectManager"
    /**
     * Ids whose join has been started and has not failed or been removed, kept in join order; it
     * is only changed inside code synchronized on this object.
     */
    private val joinedChannelIds: ArrayList<String> = arrayListOf()
    /**
     * Passed with each channel id to the VoiceGroupService broadcast subscribe and unsubscribe
     * calls; it stays 0 until init runs.
     */
    private var uid: Long = 0
    private var groupCreatedSubscription: ISubscription? = null
    private var applyJoinResultSubscription: ISubscription? = null
    private var disbandGroupSubscription: ISubscription? = null
    private var removedFromGroupSubscription: ISubscription? = null
    private var channelInfoSubscription: ISubscription? = null
    private var titleChangeSubscription: ISubscription? = null

    /**
     * Holds the id of the channel most recently joined and becomes null after any removal, so it
     * does not reflect the whole joined set.
     */
    val currentChannelLiveData: MutableLiveData<String?> = MutableLiveData<String?>()

    /**
     * Must run before onHummerLogin so joins subscribe broadcasts with the right uid. Each call
     * registers another listener and replaces the stored subscription handles.
     */
    fun init(uid: Long) {
        this.uid = uid
        groupCreatedSubscription =
            PushManager.subscribeGroupCreated {
                onGroupCreated(it)
            }
        applyJoinResultSubscription = PushManager.subscribeApplyJoinGroupResult {
            onApplyJoinGroupResult(it)
        }

        disbandGroupSubscription = PushManager.subscribeDisbandGroup {
            onDisbandGroup(it)
        }

        removedFromGroupSubscription = PushManager.subscribeRemovedFromGroup {
            onRemovedFromGroup(it)
        }

        // Title changes and convene popups are forwarded straight onto the Sly bus and do not
        // touch channel state.
        titleChangeSubscription = PushManager.subscribeFamilyTittleChange { notification ->
            Sly.post(FamilyTitleChangedEvent(notification.groupId, notification.imageUrl))
        }

        channelInfoSubscription = PushManager.subscribeConvenePopup { groupId, content, buttonText, deadline ->
            Sly.post(FamilyConvenePopUpEvent(groupId, content, buttonText, deadline))
        }

        HMR.addHummerListener(object : HMR.HummerListener {
            override fun onConnectionStateChanged(
                oldState: HMR.ConnectionState?,
                newState: HMR.ConnectionState?,
                channelState: String?
            ) {
                // Changes before login or after logout are ignored; on reaching Connected the
                // server list is synced again, so groups joined or left while offline are applied.
                if (hummerReady) {
                    Logger2.info(
                        TAG,
                        "onConnectionStateChanged from $oldState toState $newState"
                    )
                    if (newState == HMR.ConnectionState.Connected) {
                        Logger2.info(
                            TAG,
                            "onConnectionStateChanged reconnect"
                        )
                        initChannelFromNet()
                    }
                }
            }

            // The remaining listener callbacks are deliberately empty.
            override fun onForceoutOffline(reason: Int, channelReason: String?) {
            }

            override fun onHummerTokenWillExpired() {

            }

            override fun onP2PTextMessageReceived(from: User?, message: TextMessage?) {

            }
        })

    }


    /**
     * Volatile because it is read from the connection listener, the IO coroutine and joinChannel2
     * while login and logout write it.
     */
    @Volatile
    var hummerReady = false
        private set

    fun onHummerLogin() {
        // Set first because joinChannel2 rejects every join while the flag is false.
        hummerReady = true
        Logger2.info(TAG, "get need join channel,On hummer login")
        GlobalScope.launch(Dispatchers.IO) {
            val sessions = HummerRepository.getAllSessions()
            // Used only for logging.
            val localFirstSession = sessions.firstOrNull()
            Logger2.info(TAG, "local session first: ${localFirstSession?.sessionChannel}")
            for (session in sessions) {
                Logger2.info(TAG, "local session init, $session")
                joinChannel2(session.sessionChannel)
                // Posted as soon as joinChannel2 returns, without waiting for the join result.
                Sly.post(ExitOrJoinGroupEvent(false, arrayListOf(session.sessionChannel)))
            }
            // Runs after the loop, so the stored sessions are already in joinedChannelIds and the
            // sync only joins groups missing locally and leaves local ones the server no longer
            // lists.
            initChannelFromNet()
        }

    }

    fun initChannelFromNet() {
        Logger2.info(TAG, "init channel from net")
        // A failed request is ignored and local channels stay as they are.
        BusinessRepository.getMyJoinedGroup { success, groups ->
            if (success) {
                syncChannelsFromNet(groups)
            }
        }

    }

    /**
     * Example: local [A, B] and server [B, C] leaves A (exit, with its messages and sessions
     * deleted), joins C through joinNewChannel and leaves B untouched; recoverGroupId ends as C,
     * the last server group.
     */
    private fun syncChannelsFromNet(groups: ArrayList<ClientChat.GroupInfo>) {
        // A copy taken before any leave or join, so the loops below are not affected by those
        // changes.
        val localChannels = getJoinedChannelIds()
        val serverData =
            groups.mapTo(ArrayList()) { it.groupId }
        val needLeave = arrayListOf<String>()
        for (localChannelId in localChannels) {
            if (!serverData.contains(localChannelId)) {
                Logger2.info(TAG, "delete channel form net $localChannelId")
                needLeave.add(localChannelId)
            }
        }
        leaveChannels(needLeave)
        for (group in groups) {
            if (!localChannels.contains(group.groupId)) {
                Logger2.info(TAG, "new channel form net $group")
                joinNewChannel(Session2.Factory.fromGroupInfo(group))
            }
            Logger2.info(TAG, "dealChannelFromNet localFirstSessionGroupId ${group.groupId}")
            // Overwritten for each group, so the last group in the server list wins.
            CurGroupChatDataCachePool.recoverGroupId = group.groupId
        }
        // With an empty server list there is no group to recover.
        if (FP.empty(groups)) {
            CurGroupChatDataCachePool.recoverGroupId = null
        }
    }


    fun onHummerLogout() {
        // Cleared first so joins arriving after logout are rejected.
        hummerReady = false
        Logger2.info(TAG, "leave all channel，On hummer logout")
        // removeChannel is called with exitGroup false, so the IM leave call is used and stored
        // messages and sessions are not deleted here, unlike leaveChannels.
        for (id in getJoinedChannelIds()) {
            removeChannel(id)
        }
    }

    /**
     * Returns a copy so callers can iterate without holding the lock while joins and removals
     * change the list.
     */
    @Synchronized
    fun getJoinedChannelIds(): ArrayList<String> {
        val list = arrayListOf<String>()
        list.addAll(joinedChannelIds)
        return list
    }


    /**
     * 创建频道成功
     */
    private fun onGroupCreated(groupCreatedUniCast: ClientChat.GroupCreatedUnicast) {
        // A unicast without group info is ignored.
        val groupInfo = groupCreatedUniCast.groupInfo
        if (groupInfo != null) {
            Logger2.info(TAG, "groupCreatedUniCast create group success $groupInfo")
            joinNewChannel(Session2.Factory.fromGroupInfo(groupInfo))
        }
    }

    /**
     * 加入频道成功通用逻辑
     */
    fun joinNewChannel(session: Session2, callback: ((Boolean) -> Unit)? = null) {
        // Storing the session, the creation tips, the history fetch and the join event happen only
        // when joinChannel2 reports success. An id that is already joined reports success at once,
        // so these steps run again for it.
        Logger2.info(TAG, "joinNewChannelInner $session")
        joinChannel2(session.sessionChannel, callback = { success->
            if (success) {
                HummerRepository.insertSession(session)
                // Creation tips are sent only when the logged-in user owns the group.
                if (session.ownerUid == VoiceGroupManager.getLoginUid()) {
                    HummerRepository.sendFamilyCreationTips(
                        session.sessionChannel,
                        session.createTime
                    )
                }
                HummerRepository.fetchHistory(session.sessionChannel, 50)
                Sly.post(ExitOrJoinGroupEvent(false, arrayListOf(session.sessionChannel)))
                callback?.invoke(true)
            } else {
                callback?.invoke(false)
            }
        })
    }

    fun isChannelJoined(channelId: String): Boolean {
        return getJoinedChannelIds().contains(channelId)
    }


    private fun onApplyJoinGroupResult(applyJoinGroupResultUniCast: ClientChat.ApplyJoinGroupResultUnicast) {
        Logger2.info(TAG, "applyJoinGroupResultUniCast $applyJoinGroupResultUniCast")
        // Results meant for another user are ignored.
        if (applyJoinGroupResultUniCast.uid != VoiceGroupManager.getLoginUid()) {
            return
        }
        // Only auto-passed or passed audits lead to a join; any other status is just logged.
        if (applyJoinGroupResultUniCast.auditStatus == CommonEnums.ApplyJoinGroupAuditStatus.AUTO_PASSED ||
            applyJoinGroupResultUniCast.auditStatus == CommonEnums.ApplyJoinGroupAuditStatus.PASSED
        ) {
            Logger2.info(TAG, "applyJoinGroupResultUniCast pass ${applyJoinGroupResultUniCast.groupInfo}")
            val groupInfo = applyJoinGroupResultUniCast.groupInfo
            if (groupInfo != null) {
                joinNewChannel(Session2.Factory.fromGroupInfo(groupInfo))
            }
        }
    }

    private fun onDisbandGroup(groupDisbandBrocast: ClientChat.DisbandGroupBroadcast) {
        Logger2.info(
            TAG,
            "disbandGroupBroadcast group over channel: ${groupDisbandBrocast.groupId} "
        )
        val channelId = groupDisbandBrocast.groupId
        // A null or empty id is ignored; otherwise it takes the same path as a group dropped by
        // the server sync.
        if (channelId.isNullOrEmpty()) {
            return
        }
        leaveChannels(arrayListOf(channelId))
    }


    private fun onRemovedFromGroup(removedFromGroupUnicast: ClientChat.RemovedFromGroupUnicast) {
        Logger2.info(
            TAG,
            "removedFromGroupUniCast remove from channel: ${removedFromGroupUnicast.groupId} "
        )
        val channelId = removedFromGroupUnicast.groupId
        if (channelId.isNullOrEmpty()) {
            return
        }
        leaveChannels(arrayListOf(channelId))
    }

    /**
     * Each id goes through removeChannel with exitGroup true, even when it is not joined, since
     * removeChannel only logs that case. The local delete calls and one exit event then cover the
     * whole list, also when the list is empty.
     */
    private fun leaveChannels(needDeleteIds: ArrayList<String>) {
        Logger2.info(TAG, "leaveChannelInner needDeleteIds:$needDeleteIds")
        for (channelId in needDeleteIds) {
            removeChannel(channelId, true)
        }
        HummerRepository.deleteMsgs(needDeleteIds)
        HummerRepository.deleteSessions(needDeleteIds)
        Sly.post(ExitOrJoinGroupEvent(true, needDeleteIds))
    }

    fun getFirstJoinedChannelId(): String? {
        // The earliest join still held, or null when none is joined.
        return getJoinedChannelIds().getOrNull(0)
    }


    /**
     * Fails at once while hummerReady is false and succeeds at once for an id already held. The id
     * is added and its broadcast subscribed before the asynchronous join, so a second call during
     * a pending join reports success straight away. onFailed undoes only the list entry and the
     * broadcast subscription.
     */
    @Synchronized
    fun joinChannel2(channelId: String, callback: ((Boolean) -> Unit)? = null) {
        if (!hummerReady) {
            Logger2.info(TAG, "$channelId join error，hummer not init")
            callback?.invoke(false)
            return
        }
        if (joinedChannelIds.contains(channelId)) {
            Logger2.info(TAG, "$channelId already join")
            callback?.invoke(true)
            return
        }
        ApplyRepository.getApplyNum(channelId)
        joinedChannelIds.add(channelId)
        currentChannelLiveData.postValue(channelId)
        CurGroupChatDataCachePool.recoverGroupId = channelId
        VoiceGroupService.subscribeGroupBroadcast(channelId, uid)
        Logger2.info(TAG, "joinChannel:$channelId")
        ChannelService.getInstance()
            .joinChannel(
                ChannelId(channelId, "cn"),
                ChannelType.Group,
                ChannelJoiningOptions(),
                object : HMR.Completion {
                    override fun onFailed(err: com.syroren.im.Error) {
                        Logger2.info(TAG, "joinChannel:$channelId onFailed$err")
                        // The callback runs outside this method's synchronized section, so the
                        // lock is taken again for the removal.
                        synchronized(this@ChannelConnectManager) {
                            joinedChannelIds.remove(channelId)
                        }
                        VoiceGroupService.unsubscribeGroupBroadcast(channelId, uid)
                        callback?.invoke(false)
                    }

                    override fun onSuccess() {
                        Logger2.info(TAG, "joinChannel:$channelId onSuccess")
                        callback?.invoke(true)
                    }
                }

            )
    }


    /**
     * An id not in the list is only logged; the rest still runs. exitGroup true calls the IM exit
     * (used by leaveChannels) and false calls the IM leave (used by logout). Local state is
     * cleared before the IM call and its result is only logged, so a failure does not restore the
     * channel.
     */
    @Synchronized
    fun removeChannel(channelId: String, exitGroup: Boolean = false) {
        if (!joinedChannelIds.contains(channelId)) {
            Logger2.info(TAG, "$channelId already leave")
        }
        CurGroupChatDataCachePool.recoverGroupId = null
        joinedChannelIds.remove(channelId)
        currentChannelLiveData.postValue(null)
        VoiceGroupService.unsubscribeGroupBroadcast(
            channelId, uid
        )
        Logger2.info(TAG, "exitChannel:$channelId")
        if (exitGroup) {
            ChannelService.getInstance()
                .exitChannel(
                    ChannelId(channelId, "cn"),
                    ChannelType.Group,
                    object : HMR.Completion {
                        override fun onFailed(err: com.syroren.im.Error) {
                            Logger2.info(TAG, "exitChannel$channelId onFailed$err")
                        }


                        override fun onSuccess() {
                            Logger2.info(TAG, "exitChannel:$channelId onSuccess")
                        }
                    }

                )
        } else {
            ChannelService.getInstance()
                .leaveChannel(
                    ChannelId(channelId, "cn"),
                    ChannelType.Group,
                    object : HMR.Completion {
                        override fun onFailed(err: com.syroren.im.Error) {
                            Logger2.info(TAG, "leaveChannel$channelId onFailed$err")
                        }


                        override fun onSuccess() {
                            Logger2.info(TAG, "leaveChannel:$channelId onSuccess")
                        }
                    }

                )
        }
    }

    /**
     * Single-id entry to leaveChannels: exits the channel, deletes its messages and session and
     * posts the exit event.
     */
    fun leaveChannel2(channelId: String) {
        leaveChannels(arrayListOf(channelId))
    }

}
