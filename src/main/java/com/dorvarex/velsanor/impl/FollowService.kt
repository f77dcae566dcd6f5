/*
 * FollowService keeps an in-memory, per-user cache of follow and block state as SafeLiveData and
 * changes it through requests to RelationRepository. The getter methods create the cache entries
 * lazily and fill them with a relationship query. The click and follow/block methods read or flip
 * those cached values, confirm through dialogs where needed and then call doFollow or doBlock.
 * Those two write the new value first, send the request and restore the old value on most
 * failures. followStatusChangeData carries each (uid, followed) change so list screens can
 * refresh. The click methods do nothing for a uid until a getter has created its entry and a value
 * has arrived.
 */
package com.dorvarex.velsanor.impl

import app.account.AccountManager.getCurrentUserId
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.velsanor.proto.nano.VelsanorRcs
import com.dorvarex.velsanor.certification.api.ICertificationService
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.commonresource.dialog.CommonDialog
import com.dorvarex.velsanor.caldetor.api.ICaldeTorService
import com.dorvarex.velsanor.framework.util.AppContext
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.login.IAccountService
import com.dorvarex.velsanor.login.ILoginService
import com.dorvarex.velsanor.personal.R
import com.dorvarex.velsanor.personal.api.FollowStatusMessage
import com.dorvarex.velsanor.profile.api.IFollowService
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.been.BlockResultEvent
import com.dorvarex.velsanor.repository.RelationRepository
import com.dorvarex.velsanor.service.request.RpcCoroutineSender
import com.dorvarex.velsanor.service.request.RpcResult
import com.dorvarex.velsanor.service.request.ServiceRequest
import com.yy.spf.proto.nano.SpfRelationshipchain
import app.log3.Logger2
import tv.athena.core.axis.Axis
import tv.athena.annotation.ServiceRegister
import tv.athena.core.sly.Sly
import tv.athena.util.NetworkUtils

/**
 * Declared as the IFollowService implementation; the rest of this class reaches other services
 * through Axis.getService in the same way.
 */
@ServiceRegister(serviceInterface = IFollowService::class)
internal class FollowService : IFollowService {
    companion object {
        /**
         * Tag used for every Logger2 call in this class.
         */
        const val TAG = "FollowService"
    }

    /**
     * Follow state per target uid; a null value means not yet loaded, true means the current user
     * follows that uid. Entries are added only by the two single-uid status getters.
     */
    val followStatusMap: MutableMap<Long, SafeLiveData<Boolean>> = mutableMapOf()
    /**
     * Block state per target uid, kept in step with followStatusMap: both getters create an entry
     * in each map, and blocking also clears the follow value.
     */
    val blockStatusMap: MutableMap<Long, SafeLiveData<Boolean>> = mutableMapOf()

    /**
     * 关注状态变化时发送,用于更新关注列表
    */
    @JvmField
    val followStatusChangeData = SafeLiveData<Pair<Long, Boolean>>()

    /**
     * Flips the cached block state, so a cached true leads to an unblock dialog. If the uid has no
     * entry or its value is still null, nothing happens, and no network check is made here.
     */
    override fun blockClick(uid: Long, context: Context, sid: Long?) {
        blockStatusMap[uid]?.value?.let {
            block(!it, uid, sid, context)
        }
    }

    /**
     * Flips the cached follow state, so a cached false goes to follow(true, ...). Like blockClick,
     * it is a no-op until the getter has loaded a value.
     */
    override fun followClick(uid: Long, context: Context, sid: Long?, followedShowToast: Boolean) {
        if (NetworkUtils.isNetworkConnected(context)) {
            followStatusMap[uid]?.value?.let {
                follow(!it, uid, context, sid, followedShowToast = followedShowToast)
            }
        } else {
            // When offline, only a toast is shown and the cache is left unchanged.
            ToastUtil.showToastResId(R.string.network_error)
        }
    }

    /**
     * After clearing, observers still hold the dropped LiveData objects, which this class no
     * longer updates; callers must fetch new ones through the getters.
     */
    override fun clearCache() {
        Logger2.info(TAG, "clearCache ${followStatusMap.size} ${blockStatusMap.size}")
        followStatusMap.clear()
        blockStatusMap.clear()
        // Posting null tells followStatusChangeData observers that the cache was reset, not that
        // one uid changed.
        followStatusChangeData.value = null
    }

    /**
     * Unfollow goes through a confirmation dialog and follow goes through a server pre-check, and
     * both end in doFollow. The callback is handed to doFollow and is never called on the dialog
     * paths below.
     */
    override fun follow(
        isFollow: Boolean,
        uid: Long,
        context: Context,
        sid: Long?,
        callback: IDataCallback<Boolean>?,
        followedShowToast: Boolean) {
        // 进行取消关注;弹出框确认

        if (!isFollow) {
            // With followedShowToast set, an unfollow request only shows a tip: no dialog and no
            // request, so the cached state stays followed.
            if (followedShowToast) {
                ToastUtil.showToastResId(R.string.profile_follow_click_tips)
            } else {
                // When no user info or nickname is found, the dialog text uses an empty name.
                val nickName = Axis.getService(IUserService::class.java)?.getUserInfo(uid, null)?.nickName
                val name = nickName ?: ""
                CommonDialog.Builder()
                    .title("${context.getString(R.string.unfollow)} ${name}?")
                    .content(context.getString(R.string.me_friend_unfollow, name))
                    .confirmText(context.getString(R.string.unfollow))
                    .cancelText(context.getString(R.string.cancel))
                    .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                        override fun onCancel() {

                        }
                    })
                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                        override fun onConfirm() {
                            // Only the confirm button unfollows; cancelling leaves the cache
                            // untouched because nothing was written yet.
                            doFollow(false, uid, context, sid, callback)
                        }
                    }).build().show(context)
            }
        } else {

            // The follow is sent only after this check succeeds. The Int it returns is ignored,
            // and every rejection is handled by error code below.
            RelationRepository.queryFollowEventCheck(object : IDataCallback<Int> {
                override fun onDataLoaded(data: Int) {
                    doFollow(true, uid, context, sid, callback)
                }

                override fun onDataNotAvailable(errCode: Int, desc: String) {

                    // Each rejection code opens its own dialog. Codes not listed fall through to a
                    // toast of the server's description.
                    when (errCode) {
                        // Frequency case: a dialog with only a confirm button and no further
                        // action.
                        2006 -> {
                            //频繁
                            CommonDialog.Builder().content(context.getString(R.string.anti_garbage_frequently_tips)).hideCancel(true)
                                .confirmText(context.getString(R.string.confirm)).build().show(context)
                        }
                        // Unbound case: confirm opens the bind-phone page and cancel opens the
                        // feedback page, and each choice sends its own analytics event.
                        2007 -> {
                            //未绑定
                            var hasClick = false
                            CommonDialog.Builder()
                                .content(context.getString(R.string.anti_garbage_frequently_tips1))
                                .confirmText(context.getString(R.string.anti_garbage_frequently_bindphone))
                                .cancelText(context.getString(R.string.feedback_authenticity))
                                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                                    override fun onCancel() {
                                        hasClick = true
                                        //去反馈
                                        Axis.getService(IWellato::class.java)
                                            ?.sendEvent("30600", "0001", "2")
                                        Axis.getService(ICaldeTorService::class.java)
                                            ?.toCaldeTorPage(context, ICaldeTorService.From.ME)
                                    }
                                })
                                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                    override fun onConfirm() {
                                        //绑定手机
                                        hasClick = true
                                        Axis.getService(IWellato::class.java)
                                            ?.sendEvent("30600", "0001", "1")
                                        // The cast means this path needs context to be a
                                        // FragmentActivity.
                                        Axis.getService(IAccountService::class.java)
                                            ?.toBindPhonePage(context as FragmentActivity)
                                    }
                                }).dismissCallback {
                                    if (!hasClick) {
                                        //返回了
                                        Axis.getService(IWellato::class.java)
                                            ?.sendEvent("30600", "0001", "3")
                                    }
                                }
                                .build().show(context)


                        }
                        // Certification case: a single confirm button opens the certification
                        // page, and the dismiss callback reports a close without confirming.
                        2008 -> {
                            //证件
                            var hasClick = false
                            CommonDialog.Builder()
                                .content(context.getString(R.string.anti_garbage_certification))
                                .confirmText(context.getString(R.string.start_live_goto_certification))
                                .hideCancel(true)
                                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                    override fun onConfirm() {
                                        //去真人认证
                                        hasClick = true
                                        Axis.getService(IWellato::class.java)
                                            ?.sendEvent("30600", "0002", "1")
                                        // This page also needs a FragmentActivity context.
                                        Axis.getService(ICertificationService::class.java)
                                            ?.toCertificationPage(context as FragmentActivity)
                                    }
                                }).dismissCallback {
                                    if (!hasClick) {
                                        //返回了
                                        Axis.getService(IWellato::class.java)
                                            ?.sendEvent("30600", "0002", "2")
                                    }
                                }
                                .build().show(context)

                        }
                        else -> {
                            // The description comes from the server and is shown as is.
                            ToastUtil.showToast(desc)
                        }
                    }

                }
            })
        }
    }

    /**
     * With a context, the user must confirm in a dialog first; without one, doBlock runs at once.
     * isBlock picks the title, text and button strings for block or unblock.
     */
    override fun block(isBlock: Boolean, uid: Long, sid: Long?, context: Context?, callback: IDataCallback<Boolean>?) {
        if (context != null) {
            val nickName = Axis.getService(IUserService::class.java)?.getUserInfo(uid, null)?.nickName
            // The fallback name is used when no nickname is found.
            val name = nickName ?: "此用户"
            CommonDialog.Builder()
                .title("${context.getString(if (isBlock) R.string.room_sblock else R.string.room_sunblock)} $name?")
                .content(
                    context.getString(
                        if (isBlock) R.string.me_block_tips else R.string.me_unblock_tips,
                        name
                    )
                )
                .confirmText(context.getString(if (isBlock) R.string.room_sblock else R.string.room_sunblock))
                .cancelText(context.getString(R.string.cancel))
                .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                    override fun onCancel() {

                    }
                })
                .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                    // Cancelling does nothing, so the cached block state stays as it was.
                    override fun onConfirm() {
                        doBlock(uid, isBlock, context, sid, callback)
                    }
                }).build().showAllowingStateLossFromContext(context)
        } else {
            // The null-context path skips confirmation; doBlock then skips the callback, because
            // it checks context first.
            doBlock(uid, isBlock, context, sid, callback)
        }
    }

    /**
     * Sets the block value before the request and puts back the opposite value on failure, unless
     * the error code is 5.
     */
    private fun doBlock(uid: Long, isBlock: Boolean, context: Context?, sid: Long?, callback: IDataCallback<Boolean>?) {
        blockStatusMap[uid]?.value = isBlock
        // Block requests pass 2 as the relation kind, while follow requests pass 1. The operation
        // is 1 to set and 2 to remove.
        RelationRepository.userOpeRelationshipReq(getCurrentUserId(), uid, 2, if (isBlock) 1 else 2, sid, object : IDataCallback<Int> {
            override fun onDataLoaded(data: Int) {
                // A successful block also sets follow to false, both in the map and through the
                // change broadcast, so follow lists drop the uid.
                if (isBlock) {
                    followStatusMap[uid]?.value = false
                    followStatusChangeData.value = Pair(uid, false)
                    Sly.post(BlockResultEvent(uid, true))
                    ToastUtil.showToastResId(R.string.room_block_toast)
                } else {
                    Sly.post(BlockResultEvent(uid, false))
                    ToastUtil.showToastResId(R.string.room_sunblock_toast)
                }
                // The callback runs only while the Activity is alive. The cast assumes any
                // non-null context here is an Activity.
                if (context != null && !(context as Activity).isFinishing && !context.isDestroyed) {
                    callback?.onDataLoaded(true)
                }
            }

            override fun onDataNotAvailable(errCode: Int, desc: String) {
                // Code 5 keeps the new value and still posts the result event. Any other failure
                // restores the previous state without a toast or callback.
                if (errCode == 5) {
                    Sly.post(BlockResultEvent(uid, isBlock))
                } else {
                    blockStatusMap[uid]?.value = !isBlock
                }
            }
        })
    }

    /**
     * Like doBlock, it writes the new follow value before the request. On failure it restores the
     * old value unless the code is 5. The dialogs and callback on failure need a live Activity.
     */
    private fun doFollow(
        isFollow: Boolean,
        uid: Long,
        context: Context?,
        sid: Long?,
        callback: IDataCallback<Boolean>?
    ) {
        //优先当做成功处理;失败后回滚
        followStatusMap[uid]?.value = isFollow
        // Broadcast together with the map write, so list observers and per-uid observers change at
        // the same moment.
        followStatusChangeData.value = Pair(uid, isFollow)
        RelationRepository.userOpeRelationshipReq(
            getCurrentUserId(),
            uid, 1, if (isFollow) 1 else 2, sid,
            object :
                IDataCallback<Int> {
                // The success toast uses AppContext, so it is shown even when context is null or
                // finished. FollowStatusMessage is posted for subscribers of the event bus.
                override fun onDataLoaded(data: Int) {
                    if (isFollow) {
                        ToastUtil.showToast(AppContext.getString(R.string.room_followsuc))
                    } else {
                        ToastUtil.showToast(AppContext.getString(R.string.unfollow_success))
                    }
                    Sly.post(FollowStatusMessage(isFollow, uid))
                    if (context != null && !(context as Activity).isFinishing && !context.isDestroyed) {
                        callback?.onDataLoaded(true)
                    }
                }

                override fun onDataNotAvailable(errCode: Int, desc: String) {
                    // Example: for a failed follow (isFollow true) with code 4, the map goes back
                    // to false and (uid, false) is broadcast. With code 5, both stay true.
                    if (errCode != 5) {
                        followStatusMap[uid]?.value = !isFollow
                        followStatusChangeData.value = Pair(uid, !isFollow)
                    }
                    // The callback gets false on every failure, including code 5, even though the
                    // cache then keeps the new value.
                    if (context != null && !(context as Activity).isFinishing && !context.isDestroyed) {
                        callback?.onDataLoaded(false)
                        val nickName =
                            Axis.getService(IUserService::class.java)?.getUserInfo(uid, null)?.nickName
                        when (errCode) {
                            // Code 3 only shows a toast.
                            3 -> {
                                ToastUtil.showToastResId(R.string.follow_failed_block)
                            }
                            // Code 2 offers to follow anyway. Confirming calls
                            // followWithoutDialog, which uses operation 3 and also clears the
                            // block flag.
                            2 -> {
                                val name = nickName ?: ""
                                CommonDialog.Builder()
                                    .title("${context.getString(R.string.profile_follow)} ${name}?")
                                    .content(context.getString(R.string.follow_unblock_tips))
                                    .confirmText(context.getString(R.string.profile_follow))
                                    .cancelText(context.getString(R.string.cancel))
                                    .cancelListener(object : CommonDialog.Builder.OnCancelListener {
                                        override fun onCancel() {

                                        }
                                    })
                                    .confirmListener(object : CommonDialog.Builder.OnConfirmListener {
                                        override fun onConfirm() {
                                            // sid is not passed on, so this request uses the
                                            // default sid of 0.
                                            followWithoutDialog(uid)
                                        }
                                    }).build().show(context)
                            }

                        }
                    }

                }
            })
    }

    /**
     * Sets followed and unblocked together and sends operation 3 without any dialog. Any failure,
     * with no exception for code 5, sets follow back to false and block to true.
     */
    fun followWithoutDialog(
        uid: Long,
        sid: Long? = 0
    ) {
        //优先当做成功处理;失败后回滚
        followStatusMap[uid]?.value = true
        followStatusChangeData.value = Pair(uid, true)
        blockStatusMap[uid]?.value = false

        // This analytics event carries the target uid; it is sent before the request, whatever the
        // result.
        Axis.getService(IWellato::class.java)?.apply {
            sendEvent("21001", "0006", "${uid}", "", "5")
        }


        RelationRepository.userOpeRelationshipReq(
            getCurrentUserId(),
            uid, 1, 3, sid,
            object :
                IDataCallback<Int> {
                override fun onDataLoaded(data: Int) {
                    ToastUtil.showToast(AppContext.getString(R.string.room_followsuc))
                }

                // The rollback assumes the previous state was blocked and not followed, which
                // matches the case that leads here from doFollow.
                override fun onDataNotAvailable(errCode: Int, desc: String) {
                    followStatusMap[uid]?.value = false
                    followStatusChangeData.value = Pair(uid, false)
                    blockStatusMap[uid]?.value = true
                }
            })
    }

    /**
     * 获取拉黑状态
     */
    override fun getBlockStatusData(uid: Long): SafeLiveData<Boolean> {
        // Each map is capped crudely: when it already holds more than 200 entries, it is emptied
        // before the new entry is added. Example: 201 entries, then a new uid, leaves 1 entry.
        // Observers of the removed entries stop getting updates.
        if (followStatusMap[uid] == null) {
            if (followStatusMap.size > 200) {
                followStatusMap.clear()
            }
            followStatusMap[uid] = SafeLiveData<Boolean>()
        }
        if (blockStatusMap[uid] == null) {
            if (blockStatusMap.size > 200) {
                blockStatusMap.clear()
            }
            blockStatusMap[uid] = SafeLiveData<Boolean>()
        }
        // The user's own uid is always followed and never blocked, and no query is sent.
        if (uid == getCurrentUserId()) {
            followStatusMap[uid]?.value = true
            blockStatusMap[uid]?.value = false
        } else {
            // One query fills both maps, so the follow value being null is used as the sign that
            // neither has loaded yet.
            if (followStatusMap[uid]?.value == null) {
                queryRelationStatus(uid)
            }
        }

        // The entry was inserted earlier in this call, so this lookup is non-null.
        return blockStatusMap[uid]!!
    }

    /**
     * 获取关注状态
     */

    override fun getFollowStatusData(uid: Long, needQuery: Boolean?): SafeLiveData<Boolean> {
        // Same setup as getBlockStatusData but returns the follow entry. needQuery true forces a
        // new query even when a cached value exists.
        if (followStatusMap[uid] == null) {
            if (followStatusMap.size > 200) {
                followStatusMap.clear()
            }
            followStatusMap[uid] = SafeLiveData<Boolean>()
        }
        if (blockStatusMap[uid] == null) {
            if (blockStatusMap.size > 200) {
                blockStatusMap.clear()
            }
            blockStatusMap[uid] = SafeLiveData<Boolean>()
        }
        if (uid == getCurrentUserId()) {
            followStatusMap[uid]?.value = true
            blockStatusMap[uid]?.value = false
        } else {
            if (followStatusMap[uid]?.value == null) {
                queryRelationStatus(uid)
            }else if(needQuery == true){
                queryRelationStatus(uid)
            }
        }

        return followStatusMap[uid]!!
    }


    /**
     * A one-off query that does not touch the cache: the result is true only when
     * followRelationshipStatus is 3.
     */
    override fun getFriendStatusData(uid: Long, peerUid: Long, callback: IDataCallback<Boolean>) {
        RelationRepository.queryRelationshipFlagReq(uid, peerUid, object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
            override fun onDataLoaded(data: SpfRelationshipchain.RelationshipStatusInfo) {
                Logger2.debug(TAG, "getFriendStatusData followRelationshipStatus = $data")
                callback.onDataLoaded(data.followRelationshipStatus == 3)

            }

            override fun onDataNotAvailable(errCode: Int, desc: String) {
                callback.onDataNotAvailable(errCode, desc)
            }
        })
    }

    /**
     * A one-off query. Gift status 1 or 3 gives false; otherwise the result is true unless follow
     * status is 2 or 3. Example: gift 0 and follow 1 give true, while gift 0 and follow 2 give
     * false.
     */
    override fun getGiftLockStatusData(uid: Long, peerUid: Long, callback: IDataCallback<Boolean>) {
        RelationRepository.queryRelationshipFlagReq(uid, peerUid, object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
            override fun onDataLoaded(data: SpfRelationshipchain.RelationshipStatusInfo) {
                Logger2.debug(TAG, "getFriendStatusData followRelationshipStatus = $data")
                if (data.giftRelationshipStatus == 3 || data.giftRelationshipStatus == 1) {
                    callback.onDataLoaded(false)
                } else {
                    if (data.followRelationshipStatus != 3 && data.followRelationshipStatus != 2) {
                        callback.onDataLoaded(true)
                    } else {
                        callback.onDataLoaded(false)
                    }
                }
            }

            override fun onDataNotAvailable(errCode: Int, desc: String) {
                callback.onDataNotAvailable(errCode, desc)
            }
        })
    }

    /**
     * Passes the raw blockRelationshipStatus through unchanged, with no mapping to Boolean and no
     * cache update.
     */
    override fun getBlockStatusData(uid: Long, peerUid: Long, callback: IDataCallback<Int>) {
        RelationRepository.queryRelationshipFlagReq(uid, peerUid, object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
            override fun onDataLoaded(data: SpfRelationshipchain.RelationshipStatusInfo) {
                Logger2.debug(TAG, "getFriendStatusData followRelationshipStatus = $data")
                callback.onDataLoaded((data.blockRelationshipStatus))
            }

            override fun onDataNotAvailable(errCode: Int, desc: String) {
                callback.onDataNotAvailable(errCode, desc)
            }
        })
    }
    /**
     * 获取关注状态
     */
    override fun getFollowStatusData(uid: Long, peerUid: Long, callback: IDataCallback<Boolean>) {
        // True for follow status 2 or 3. This differs from queryRelationStatus, which fills the
        // cache from statuses 1 or 3, so the two are not interchangeable.
        RelationRepository.queryRelationshipFlagReq(uid, peerUid, object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
            override fun onDataLoaded(data: SpfRelationshipchain.RelationshipStatusInfo) {
                callback.onDataLoaded((data.followRelationshipStatus == 2 || data.followRelationshipStatus == 3))
            }

            override fun onDataNotAvailable(errCode: Int, desc: String) {
                callback.onDataNotAvailable(errCode, desc)
            }
        })
    }

    /**
     * Returns the same instance each time, so observers stay attached across clearCache, which
     * only resets its value.
     */
    override fun getFollowStatusChangeData(): SafeLiveData<Pair<Long, Boolean>> = followStatusChangeData

    /**
     * Suspends until the RPC finishes; failures are only logged, and the result is null in that
     * case.
     */
    override suspend fun queryUserRelationAndBannedStatus(targetUid: Long): VelsanorRcs.QueryUserRelationAndBannedStatusResp? {
        val req = VelsanorRcs.QueryUserRelationAndBannedStatusReq()
        req.toUid = targetUid

        // The first lambda supplies an empty response object, and the other two return code and
        // message from their receiver.
        val result = RpcCoroutineSender.send(ServiceRequest().apply {
            this.serverName = "velsanorRcs"
            this.functionName = "queryUserRelationAndBannedStatus"
            this.protoMessage = req
        }, {
            VelsanorRcs.QueryUserRelationAndBannedStatusResp()
        }, {
            code
        }, {
            message
        })
        when (result) {
            is RpcResult.Success -> {
                Logger2.info(TAG, "queryUserRelationAndBannedStatus result = ${result.value}.")
            }
            is RpcResult.Failure -> {
                Logger2.info(TAG, "queryUserRelationAndBannedStatus failed = ${result.errorMessage} code = ${result.errorCode}.")
            }
        }
        // The Success value, or null for a Failure.
        return result.getOrNull()
    }

    /**
     * Returns true when the peer cannot be messaged, after showing one toast for the first
     * matching reason: block by the peer or mutual block, then a cancelled account, then a banned
     * account.
     */
    override fun verificationCounterpart(relation: VelsanorRcs.QueryUserRelationAndBannedStatusResp?): Boolean {
        if (relation?.banStatus?.blockedByToUser.isTrueValue() || relation?.banStatus?.doubleBlock.isTrueValue()) { // 被对方拉黑或者双向拉黑
            ToastUtil.showToastResId(R.string.im_rejected_messages)
            return true
        } else if (relation?.banStatus?.registerOut.isTrueValue()) { // 已注销账号
            ToastUtil.showToastResId(R.string.im_rejected_account_cancellation)
            return true
        } else if (relation?.banStatus?.udbBannedStatus.isTrueValue()) { // 已封禁账号
            ToastUtil.showToastResId(R.string.im_rejected_account_ban)
            return true
        }
        return false
    }


    /**
     * A current uid of 0 opens the login screen instead of querying, so the cached values stay
     * null and a later getter call tries again.
     */
    private fun queryRelationStatus(uid: Long) {
        if (getCurrentUserId() == 0L) {
            Axis.getService(ILoginService::class.java)
                ?.toLoginActivity(AppContext.context, false)
        } else {
            RelationRepository.queryRelationshipFlagReq(
                getCurrentUserId(),
                uid,
                object : IDataCallback<SpfRelationshipchain.RelationshipStatusInfo> {
                    override fun onDataLoaded(data: SpfRelationshipchain.RelationshipStatusInfo) {
                        // Status 1 or 3 counts as true for both follow and block.
                        followStatusMap[uid]?.value = data.followRelationshipStatus == 1 || data.followRelationshipStatus == 3
                        blockStatusMap[uid]?.value = data.blockRelationshipStatus == 1 || data.blockRelationshipStatus == 3
                    }


                    // On failure the values stay null, so the next getter call for this uid
                    // queries again.
                    override fun onDataNotAvailable(errCode: Int, desc: String) {

                    }
                })
        }

    }

}
