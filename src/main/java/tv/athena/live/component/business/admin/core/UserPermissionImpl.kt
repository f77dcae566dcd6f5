/*
 * Caches, per top channel, the channel manager list and the chat-disabled uid list, and sends the
 * admin requests (mute, kick, manager edits, role queries, transfer) through ChannelModel and
 * ChannelRepository. onCreate must run first: it records the own uid and channel, starts both list
 * queries and subscribes to Sly broadcasts. After that, onReceiveManagerUpdateEvent keeps the
 * caches current from server pushes. Each write to adminListMap from a query reply or a refresh
 * broadcast is followed by getSelfChannelRole, which recomputes the own role into a LiveData. Role
 * and transfer results go into MutableLiveData fields that are created once, reused by every call
 * and returned to the caller.
 */
package tv.athena.live.component.business.admin.core

import androidx.lifecycle.MutableLiveData
import com.yy.liveplatform.proto.nano.LpfChannel
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.live.api.admin.AdminApi
import tv.athena.live.api.admin.ChannelManagerResp
import tv.athena.live.api.admin.ChannelRoleResp
import tv.athena.live.api.callback.Callback
import tv.athena.live.api.callback.IKickOutCallback
import tv.athena.live.api.callback.KickOutUserCallback
import tv.athena.live.api.callback.QueryChatDisableUserCallback
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.channel.ChannelRepository
import tv.athena.live.component.business.channel.repository.ChannelModel
import tv.athena.live.model.bean.LiveDataRet
import app.log3.Logger2
import tv.athena.live.utils.ServiceUtils
import service.ProtoResponse as MessageResponse
import tv.athena.service.api.ServiceFailResult
import tv.athena.service.api.message.BroadcastMessage
import tv.athena.util.ObjectDumper
import tv.athena.util.toast.ToastUtil

/**
 * desc   :  用户权限管理管理
 */
class UserPermissionImpl : AdminApi {
    /**
     * Own uid, 0 until onCreate. getSelfChannelRole matches it against manager entries, and kick
     * broadcasts check whether it is among the kicked uids.
     */
    var mMyUid: Long = 0
    /**
     * Gets the kick notice for the own uid; while it is null a toast is shown instead.
     */
    private var mKickOutCallback: IKickOutCallback? = null
    var TAG = "UserPermissionImpl"
    /**
     * Compared with BroadcastMessage.funcName to decide which proto type the payload is parsed as.
     */
    var FUNC_MANAGER_REFRESH_NAME = "channelManagerRefreshNotice"
    var FUNC_NOTICE_NAME = "channelManageNoticeBroadcast"
    /**
     * Current top channel. Broadcasts for any other sid are ignored, blockUserSpeaker and
     * kickOutUser act on it, and getSelfChannelRole reads its list.
     */
    var mTopSid: Long = 0

    // 管理员列表数据
    var adminListMap = HashMap<Long, ArrayList<LpfChannel.ChannelManager>>()

    // 禁言用户列表数据
    var chatDisableUserMap = HashMap<Long, ArrayList<Long>>()
    /**
     * Holds the manager list of mTopSid after a successful query or refresh broadcast; onDestroy
     * sets it to null.
     */
    private var mChannelManagerRet = MutableLiveData<List<LpfChannel.ChannelManager>>()
    /**
     * One instance serves every getChannelRole call, so observers see the latest reply for
     * whatever sid and uid were asked. ChannelRoleResp carries both so replies can be told apart.
     */
    private var mChannelRoleRespRet = MutableLiveData<ChannelRoleResp>()
    /**
     * Shared across transferChannelManager calls in the same way as mChannelRoleRespRet.
     */
    private var mTransferChannelManagerRet = MutableLiveData<LiveDataRet<ChannelManagerResp>>()
    /**
     * Holds the own role. It is only written when the value changes, so observers are not notified
     * again for an equal role.
     */
    private var mSelfChannelRoleRet = MutableLiveData<Int>()

    /**
     * Sets the channel id and own uid before the two queries, because the admin-list reply
     * resolves the own role from mTopSid and mMyUid.
     */
    fun onCreate(myUid: Long, topSid: Long, streamerId: Long) {
        Logger2.i(TAG, "onCreate myUid:$myUid,topSid:$topSid")
        mTopSid = topSid

        mMyUid = myUid

        //获取管理员列表
        getAdminList(mTopSid)

        //获取禁言用户列表
        getChatDisableUserList(mTopSid)

        // Starts delivery of BroadcastMessage to onReceiveManagerUpdateEvent through the SlyBinder
        // class for this type.
        Sly.subscribe(this)

    }

    fun onDestroy() {
        // Unsubscribing comes before the clears, so no broadcast handled afterwards can refill the
        // maps. mSelfChannelRoleRet and mKickOutCallback are left unchanged.
        Sly.unsubscribe(this)
        adminListMap.clear()
        chatDisableUserMap.clear()
        mChannelManagerRet.value = null
        Logger2.i(TAG, "onDestroy")
    }

    override fun getApiKey(): Class<out IComponentApi> {
        return AdminApi::class.java
    }

    /**
     * Both funcName checks run on every message, and each parses its payload on its own. A parse
     * failure is only logged and leaves every cache as it was.
     */
    @MessageBinding
    fun onReceiveManagerUpdateEvent(event: BroadcastMessage) {
        // 接到房间管理员更新广播
        if (event.funcName == FUNC_MANAGER_REFRESH_NAME) {
            try {
                val channelManagerRefreshNotice = LpfChannel.ChannelManagerRefreshNotice.parseFrom(event.data)
                Logger2.i(TAG, "channelManagerRefreshNotice sid = ${channelManagerRefreshNotice.sid}")
                if (channelManagerRefreshNotice.sid == mTopSid) {
                    // The pushed list is taken as the full manager list for the channel, not as a
                    // delta. It is published and then replaces the map entry.
                    mChannelManagerRet.value =
                        channelManagerRefreshNotice.channelManagerList.toList()
                    // Removing before put simply replaces the entry; put alone would do the same.
                    adminListMap.remove(channelManagerRefreshNotice.sid)
                    adminListMap.put(
                        channelManagerRefreshNotice.sid,
                        channelManagerRefreshNotice.channelManagerList.toCollection(ArrayList())
                    )
                    //更新自身房管角色
                    getSelfChannelRole()
                    Logger2.i(
                        TAG,
                        "channelManagerRefreshNotice " + ObjectDumper.dump(
                            channelManagerRefreshNotice.channelManagerList
                        )
                    )
                }
            } catch (e: Throwable) {
                Logger2.i(TAG, "parse error event ${event}")
            }
        }

        if (event.funcName == FUNC_NOTICE_NAME) {
            try {
                val channelManageNoticeBoradcast =
                    LpfChannel.ChannelManageNoticeBoradcast.parseFrom(event.data)
                Logger2.i(TAG, "channelManageNoticeBroadcast sid = ${channelManageNoticeBoradcast.sid}")
                if (channelManageNoticeBoradcast.sid == mTopSid) {
                    Logger2.i(
                        TAG,
                        "channelManageNoticeBroadcast " + ObjectDumper.dump(
                            channelManageNoticeBoradcast
                        )
                    )

                    //禁言或解除禁言广播属于禁言用户列表操作
                    if (channelManageNoticeBoradcast.opera == 0) {
                        // Whenever opera is 0, the broadcast uids replace the whole cached muted
                        // list for the channel, so the payload is treated as the complete list.
                        chatDisableUserMap.remove(channelManageNoticeBoradcast.sid)
                        chatDisableUserMap.put(
                            channelManageNoticeBoradcast.sid,
                            channelManageNoticeBoradcast.uids.toCollection(ArrayList())
                        )
                    }

                    // 踢出广播
                    if (channelManageNoticeBoradcast.opera == 2) {
                        // Only acts when the own uid is among the kicked uids. kickOutExpireAt is
                        // passed to the callback unchanged.
                        if (channelManageNoticeBoradcast.uids.isNotEmpty() && channelManageNoticeBoradcast.uids.contains(
                                mMyUid
                            )
                        ) {
                            // 被踢的用户是我本人
                            if (mKickOutCallback == null) {
                                // With no callback registered, the user only sees this toast and
                                // nothing else reacts to the kick.
                                ToastUtil.showToastById(R.string.cannot_get_your_commnication_with_server)
                            }
                            mKickOutCallback?.onKickOut(channelManageNoticeBoradcast.kickOutExpireAt)
                        }
                    }
                }
            } catch (e: Throwable) {
                Logger2.i(TAG, "parse error event ${event}")
            }
        }
    }

    /**
     * 判断是否是频道管理员
     */
    override fun isAdministor(targetUid: Long, topSid: Long): Boolean {
        // Answers only from the cache, so it is false until getAdminList or a refresh broadcast
        // has filled the entry for topSid. Non-positive sids are rejected first.
        if (topSid <= 0) {
            Logger2.e(TAG, "topSid is invalided !")
            return false
        }
        Logger2.e(TAG, "isAdministor $targetUid,$topSid," + ObjectDumper.dump(adminListMap))
        // An entry must match the uid and have channelRoleV2 of 1, 2 or 3. For example, uid 7 with
        // role 4 gives false, and a missing sid entry also gives false.
        return adminListMap[topSid]?.any {
            it.userInfo.uid == targetUid && (it.channelRoleV2 == 1 || it.channelRoleV2 == 2 || it.channelRoleV2 == 3)
        } == true
    }

    /**
     * 查询房间管理员列表
     */
    override fun getAdminList(topSid: Long) {
        if (topSid <= 0) {
            Logger2.e(TAG, "getAdminList topSid is invalided !")
            return
        }
        // A reply with code 0 replaces the cached list for topSid. It is also published only when
        // topSid equals mTopSid, so queries for other channels just fill the cache.
        ChannelModel.getLiveRoomManagerList(
            topSid,
            object : ServiceUtils.CallBack<LpfChannel.GetChannelManagersResp> {
                // Supplies an empty response instance of the expected type to the ServiceUtils
                // callback.
                override fun get(): LpfChannel.GetChannelManagersResp {
                    return LpfChannel.GetChannelManagersResp()
                }

                override fun onMessageSuccess(response: MessageResponse<LpfChannel.GetChannelManagersResp>) {
                    // A nonzero code leaves the earlier cached list and all LiveData untouched.
                    if (response.message.code == 0) {
                        try {
                            response.message.channelManagers.toCollection(ArrayList())
                                .let { channelManagers ->
                                    adminListMap.remove(topSid)
                                    adminListMap.put(
                                        topSid,
                                        channelManagers
                                    )
                                }
                            //更新自身房管角色
                            getSelfChannelRole()
                            if (mTopSid == topSid) {
                                // This reads back the entry just stored, not the response
                                // directly.
                                mChannelManagerRet.value = adminListMap[topSid]?.toList()
                            }
                            Logger2.e(
                                TAG,
                                "getAdminList $topSid," + ObjectDumper.dump(
                                    adminListMap[topSid]
                                )
                            )
                        } catch (e: Throwable) {
                            Logger2.e(TAG, "e = $e")
                        }
                    }
                }

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(TAG, "onMessageFail errorCode = $errorCode, ex = $ex")
                }
            })

    }

    /**
     * 判断是否是禁言用户
     */
    override fun isChatDisableUser(
        targetUid: Long,
        topSid: Long,
        callback: QueryChatDisableUserCallback
    ) {
        // For a non-positive sid the callback is never invoked, so a caller waiting for onQuery
        // gets no answer.
        if (topSid <= 0) {
            Logger2.e(TAG, "topSid is invalided !")
            return
        }

        // Always asks the server rather than consulting chatDisableUserMap. A failed request is
        // reported to the callback as not muted (false).
        ChannelModel.isChatDisableUser(targetUid, topSid, object :
            ServiceUtils.CallBack<LpfChannel.IsDisableTextUserResp> {
            override fun onMessageSuccess(response: MessageResponse<LpfChannel.IsDisableTextUserResp>) {
                callback.onQuery(response.message.isDisableText)
                Logger2.e(TAG, "isChatDisableUser onMessageSuccess")
            }

            override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                callback.onQuery(false)
                Logger2.e(TAG, "isChatDisableUser onMessageFail")
            }

            override fun get(): LpfChannel.IsDisableTextUserResp {
                return LpfChannel.IsDisableTextUserResp()
            }
        })
    }

    /**
     * 查询禁言列表
     */
    override fun getChatDisableUserList(topSid: Long) {
        // Unlike getAdminList, no sid check is done here.
        ChannelModel.getDisableUsers(
            topSid,
            object : ServiceUtils.CallBack<LpfChannel.GetDisableTextUsersResp> {
                override fun onMessageSuccess(response: MessageResponse<LpfChannel.GetDisableTextUsersResp>) {
                    if (response.message.code == 0) {//成功
                        try {
                            // Only a non-empty user list replaces the cache. An empty successful
                            // reply leaves any earlier entry for topSid in place.
                            if (response.message.users != null && response.message.users.isNotEmpty()) {
                                Logger2.i(TAG, "userInfoList.size=${response.message.users.size}")
                                var list = ArrayList<Long>()
                                response.message.users.forEach {
                                    list.add(it.uid)
                                }
                                chatDisableUserMap.remove(topSid)
                                chatDisableUserMap.put(topSid, list)
                            }
                        } catch (e: Throwable) {
                            Logger2.i(TAG, " get disble user error = $e")
                        }
                    }
                }


                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(TAG, "query onMessageFail")
                }

                override fun get(): LpfChannel.GetDisableTextUsersResp {
                    return LpfChannel.GetDisableTextUsersResp()
                }
            })
    }

    /**
     * 禁言解禁某人
     */
    override fun blockUserSpeaker(targetUid: Long, op: Boolean, callback: Callback?) {
        //禁言、解除禁言
        val ls = LongArray(1)
        (0 until 1).forEach { ls[it] = targetUid }
        // Sends a one-element uid array for mTopSid, the channel set in onCreate. Any reply that
        // arrives counts as success, and response.message.code is only logged.
        ChannelModel.blockUser(mTopSid, ls, op,
            "主播禁言", object : ServiceUtils.CallBack<LpfChannel.DisableUserResp> {

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(TAG, "blockUserSpeaker errorCode = $errorCode")
                    callback?.onFailed()
                }

                override fun onMessageSuccess(response: MessageResponse<LpfChannel.DisableUserResp>) {
                    Logger2.i(TAG, "blockUserSpeaker code = $response.message.code")
                    callback?.onSuccess()
                }

                override fun get(): LpfChannel.DisableUserResp {
                    return LpfChannel.DisableUserResp()
                }
            })
    }

    /**
     * 踢人功能
     */
    override fun kickOutUser(
        targetUid: Long,
        seconds: Int,
        reason: String,
        callback: KickOutUserCallback?
    ) {
        val ls = LongArray(1)
        (0 until 1).forEach { ls[it] = targetUid }
        // Uses the same one-uid pattern on mTopSid as blockUserSpeaker. On success the whole
        // KickUserResp goes to the caller, who must check its code.
        ChannelModel.kickOutUser(mTopSid, ls, seconds,
            reason, object : ServiceUtils.CallBack<LpfChannel.KickUserResp> {

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(TAG, "kickOutUser errorCode = $errorCode")
                    callback?.onFailed()
                }

                override fun onMessageSuccess(
                    response: MessageResponse<LpfChannel.KickUserResp>
                ) {
                    Logger2.i(TAG, "kickOutUser code = $response.message.code")
                    callback?.onSuccess(response.message)
                }

                override fun get(): LpfChannel.KickUserResp {
                    return LpfChannel.KickUserResp()
                }
            })
    }

    override fun setUserKickOutCallback(callback: IKickOutCallback?) {
        // Replaces any earlier callback, since only one is held at a time.
        mKickOutCallback = callback
    }

    override fun removeUserKickOutCallback() {
        mKickOutCallback = null
    }

    override fun getUserKickOutCallback(): IKickOutCallback? {
        return mKickOutCallback
    }

    /**
     * 编辑频道管理员
     */
    override fun editChannelManager(
        sid: Long,
        targetUid: Long,
        op: Boolean,
        channelRole: Int,
        callback: Callback?
    ) {
        // Takes the sid from the caller, unlike mute and kick. The caches are not touched here;
        // they change only on a refresh broadcast or a new getAdminList reply.
        ChannelModel.editChannelManager(sid, targetUid, op, channelRole,
            object : ServiceUtils.CallBack<LpfChannel.EditChannelManagerResp> {

                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    callback?.onFailed()
                    Logger2.i(TAG, "editChannelManager onMessageFail")
                }

                override fun onMessageSuccess(response: MessageResponse<LpfChannel.EditChannelManagerResp>) {
                    Logger2.i(TAG, "editChannelManager onMessageSuccess")
                    callback?.onSuccess()
                }

                override fun get(): LpfChannel.EditChannelManagerResp {
                    return LpfChannel.EditChannelManagerResp()
                }
            })
    }

    /**
     * 获取用户角色
     */
    override fun getChannelRole(sid: Long, uid: Long): MutableLiveData<ChannelRoleResp> {
        // Returns the shared LiveData at once, and the value arrives later. A failed request posts
        // a ChannelRoleResp with role 0 for the same sid and uid.
        ChannelRepository.getChannelRole(sid, uid,
            object : ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.GetChannelRoleResp>() {
                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(
                        TAG,
                        "getChannelRole errorCode= ${errorCode.resultCode}, message = ${errorCode.description}"
                    )
                    mChannelRoleRespRet.value = ChannelRoleResp(sid, uid, 0)
                }

                override fun onMessageSuccess(response: MessageResponse<LpfChannel.GetChannelRoleResp>) {
                    mChannelRoleRespRet.value = ChannelRoleResp(sid, uid, response.message.channelRole)
                    Logger2.i(TAG, "getChannelRole $sid,$uid,${response.message.channelRole}")
                }

                override fun get(): LpfChannel.GetChannelRoleResp {
                    return LpfChannel.GetChannelRoleResp()
                }
            }
        )
        return mChannelRoleRespRet
    }

    /**
     * 转让频道管理
     */
    override fun transferChannelManager(
        sid: Long,
        uid: Long
    ): MutableLiveData<LiveDataRet<ChannelManagerResp>> {
        // ChannelRepository.transferChannelManager takes uid before sid, the reverse of this
        // method's parameters.
        ChannelRepository.transferChannelManager(
            uid,
            sid,
            object : ServiceUtils.SvcResultCusRetryCallBack<LpfChannel.TransferChannelManagerResp>() {
                override fun onMessageFail(errorCode: ServiceFailResult, ex: Exception?) {
                    Logger2.i(
                        TAG,
                        "transferChannelManager errorCode= ${errorCode.resultCode}, message = ${errorCode.description}"
                    )
                    // On failure the resp code is -1, while the LiveDataRet carries the transport
                    // resultCode and description.
                    val channelManagerResp = ChannelManagerResp(sid, uid, -1)
                    mTransferChannelManagerRet.value =
                        LiveDataRet(errorCode.resultCode, errorCode.description, channelManagerResp)
                }

                override fun onMessageSuccess(response: MessageResponse<LpfChannel.TransferChannelManagerResp>) {

                    // On success the server code fills both the resp and the LiveDataRet, with an
                    // empty message.
                    val channelManagerResp = ChannelManagerResp(sid, uid, response.message.code)
                    mTransferChannelManagerRet.value =
                        LiveDataRet(response.message.code, "", channelManagerResp)
                    Logger2.i(
                        TAG,
                        "transferChannelManager $sid,$uid,${response.message.message}"
                    )
                }

                override fun get(): LpfChannel.TransferChannelManagerResp {
                    return LpfChannel.TransferChannelManagerResp()
                }
            }
        )
        return mTransferChannelManagerRet
    }

    /**
     *  观察频道管理员列表
     */
    override fun observeChannelManager(): MutableLiveData<List<LpfChannel.ChannelManager>>? {
        return mChannelManagerRet
    }

    /**
     *  拿到自身的权限LiveData
     */
    override fun getSelfChannelRole(): MutableLiveData<Int> {
        // The default 4 applies when no list is cached for mTopSid or the own uid is absent. If
        // the uid appears twice, the last entry wins. Example: list [(uid 5, role 2)] with mMyUid
        // 5 gives 2, and with mMyUid 9 it gives 4.
        var role = 4
        adminListMap[mTopSid]?.forEachIndexed { _, channelManager ->
            if (channelManager.userInfo.uid == mMyUid) {
                role = channelManager.channelRoleV2
            }
        }
        // The first call always sets a value. After that, an equal role is skipped, so observers
        // get no repeated notification.
        if (mSelfChannelRoleRet.value == null || role != mSelfChannelRoleRet.value!!) {
            mSelfChannelRoleRet.value = role
        }
        Logger2.i(TAG, "getSelfChannelRole $mMyUid,${ObjectDumper.dump(adminListMap)}}")
        return mSelfChannelRoleRet
    }
}
