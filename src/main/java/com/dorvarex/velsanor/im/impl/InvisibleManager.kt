/*
 * Tracks invisibility between the current user and other users in both directions. It holds two
 * in-memory uid sets and mirrors them into InvisibleRepository records. Server unicasts change the
 * "invisible to me" set, refresh the cached user's onlineStatus and post an InvisibleEvent.
 * toggleInvisible2User changes the "invisible to him" side, but only after the server request
 * succeeds. On login the data is synced from the server and restored from local records, and the
 * "invisible to him" side may be cleared for users below SENIOR vip level. Most persistence runs
 * in detached GlobalScope IO coroutines, so it can finish after the calling function has returned.
 */
package com.dorvarex.velsanor.im.impl

import app.account.AccountManager
import com.velsanor.proto.nano.RenleRaRelation
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrueValue
import com.dorvarex.velsanor.framework.util.launchDelay
import com.dorvarex.velsanor.im.R
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.InvisibleRecord
import com.dorvarex.velsanor.im.data.event.InvisibleEvent
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.profile.api.UserVipLevel
import events.KickOutEvent
import events.LoginSuccessEvent
import events.LogoutEvent
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import message.ServiceUnicastEvent
import tv.athena.core.axis.Axis
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import app.profile.info.isVipLevel

object InvisibleManager {

    private val TAG = "InvisibleManager"
    //对我隐身的好友
    val invisible2MeUids = CopyOnWriteArraySet<Long>()

    //我隐身的用户
    val invisible2HimUids = CopyOnWriteArraySet<Long>()


    /**
     * As an object, this runs on first access, so no bus events reach the handlers until something
     * has touched InvisibleManager.
     */
    init {
        Sly.subscribe(this)
    }


    @MessageBinding
    fun onInvisibleUnicast(event: ServiceUnicastEvent) {
        if (event.serverName == "renleRaRelation" && event.funcName == "setInvisibleUnicast") {
            RenleRaRelation.SetInvisibleUnicast.parseFrom(event.message)?.let {
                Logger2.info(TAG, "invisible unicast. invisible targetUid = ${it.targetUid} status = ${it.status}.")
                GlobalScope.launch(Dispatchers.IO) {
                    //更新缓存
                    if (it.status != 1) {
                        // The set is changed before the user is re-read below, so that
                        // isOnlineAndVisible sees the new state when it computes onlineStatus.
                        removeInvisibleUid(it.targetUid)
                    } else {
                        addInvisibleUid(it.targetUid)
                    }
                    // A user missing from the local repository is skipped, but the InvisibleEvent
                    // is still posted.
                    IMDataRepository.getUser(it.targetUid)?.let { user ->
                        user.onlineStatus = if (isOnlineAndVisible(user.uid, user.userStatus)) {
                            1
                        } else {
                            0
                        }
                        IMDataRepository.insertUser(arrayOf(user))
                    }
                    //通知隐身状态变化
                    Sly.post(InvisibleEvent(it.targetUid, it.status == 1))

                }
            }
        }
    }

    @MessageBinding
    fun onKickOut(event: KickOutEvent?) {
        Logger2.info(TAG, "on kick out")
        clearAllInvisibleUids()
    }

    @MessageBinding
    fun onLoginSuccess(event: LoginSuccessEvent) {
        Logger2.info(TAG, "on user login")
        initData()
    }

    @MessageBinding
    fun onLogout(event: LogoutEvent?) {
        Logger2.info(TAG, "on logout")
        clearAllInvisibleUids()
    }

    /**
     * 更新隐身关系
     * @param isInvisible2Me Int? 为null时沿用已有记录的值，新记录取0
     */
    fun updateInvisibleRelation(
        relativeUid: Long,
        isInvisible2Me: Int? = null,
        isInvisible2Him: Int? = null
    ) {
        Logger2.info(
            TAG,
            "updateInvisibleRelation relativeUid = $relativeUid, inInvisible2Me = $isInvisible2Me, isInvisible2Him = $isInvisible2Him."
        )
        // Runs detached, so callers such as addInvisibleUid return before the record is written.
        GlobalScope.launch(Dispatchers.IO) {
            val record = InvisibleRepository.getInvisibleRelation(relativeUid)
            if (record == null) {
                //本地无记录时新建一条
                InvisibleRecord(relativeUid, isInvisible2Me ?: 0, isInvisible2Him ?: 0).let {
                    InvisibleRepository.saveInvisibleRelation(it)
                    Logger2.info(TAG, "update with new record, insert new one. record = $it.")
                }
                return@launch
            }
            Logger2.info(
                TAG,
                "update with record = $record."
            )
            // Merges into the stored record, and a null argument keeps the old field. For example,
            // a stored (1, 0) updated with isInvisible2Him = 1 becomes (1, 1).
            InvisibleRepository.getInvisibleRelation(relativeUid)?.apply {
                this.isInvisible2Me =
                    isInvisible2Me ?: this.isInvisible2Me //有新状态，用新状态，否则赋旧值
                this.isInvisible2Him = isInvisible2Him ?: this.isInvisible2Him
            }?.let {
                InvisibleRepository.saveInvisibleRelation(it)
            }
        }
    }

    //对我隐身的用户
    fun addInvisibleUid(invisibleUid: Long) {
        // The set changes at once, but the record is persisted later by updateInvisibleRelation's
        // coroutine.
        invisible2MeUids.add(invisibleUid)
        updateInvisibleRelation(invisibleUid, isInvisible2Me = 1)
        Logger2.info(TAG, "addInvisibleUid invisibleUids = ${invisible2MeUids}")
    }

    /**
     * Only memory is cleared, and local records stay, so the next login can restore them through
     * initData.
     */
    private fun clearAllInvisibleUids() {
        invisible2MeUids.clear()
        invisible2HimUids.clear()
    }

    suspend fun removeInvisibleUid(invisibleUid: Long) {
        withContext(Dispatchers.IO) {
            invisible2MeUids.remove(invisibleUid)
            // The record write is detached, so this function can return before the database is
            // updated. A uid with no stored record is only removed from memory.
            GlobalScope.launch(Dispatchers.IO) {
                InvisibleRepository.getInvisibleRelation(invisibleUid)?.apply {
                    this.isInvisible2Me = 0
                    Logger2.info(TAG, "removeInvisibleUid update target record = $this")
                    InvisibleRepository.saveInvisibleRelation(this)
                }
            }
            Logger2.info(TAG, "removeInvisibleUid invisibleUids = ${invisible2MeUids}")
        }
    }

    //从本地恢复隐身关系
    private suspend fun restoreInvisibleRelationFromLocal() = withContext(Dispatchers.IO) {
        val myInvisible2HimUids = InvisibleRepository.getMyInvisibleUidsFromLocal()
        // Adds to the existing sets without clearing them first. This relies on logout or kick-out
        // having emptied them earlier.
        myInvisible2HimUids.map {
            invisible2HimUids.add(it.relativeUid)
        }
        val inInvisible2Me = InvisibleRepository.getInvisible2MeUidsFromLocal()
        inInvisible2Me.map {
            Logger2.info(TAG, "restoreInvisibleRelationFromLocal 对我隐身 ${it.relativeUid}")
            invisible2MeUids.add(it.relativeUid)
        }
    }


    suspend fun removeInvisibleUids(uids: List<Long>) {
        withContext(Dispatchers.IO) {
            Logger2.info(TAG, "removeInvisibleUids $uids")
            uids.forEach {
                invisible2MeUids.remove(it)
            }
            GlobalScope.launch(Dispatchers.IO) {
                InvisibleRepository.getInvisibleRelations(uids)?.apply {
                    // An empty result skips the save, so no empty vararg call is made.
                    if (isNotEmpty().isTrueValue()) {
                        forEach {
                            it.isInvisible2Me = 0
                            Logger2.info(TAG, "removeInvisibleUid update target record = $it")
                        }
                        InvisibleRepository.saveInvisibleRelation(*this.toTypedArray())
                    }
                }
            }
            Logger2.info(TAG, "removeInvisibleUid invisibleUids = ${invisible2MeUids}")
        }
    }


    /**
     * 我是否对此user隐身
     */
    fun isInvisible2Him(targetUid: Long) = invisible2HimUids.contains(targetUid)


    //用户是否是在线且未被隐身
    fun isOnlineAndVisible(targetUid: Long, onlineStatus: Int) = run {
        ((onlineStatus == 2 || onlineStatus == 0) && !invisible2MeUids.contains(targetUid)).apply {
            Logger2.info(TAG, "targetUid = $targetUid, onlineStatus = $onlineStatus online result $this.")
        }
    }


    /**
     * Returns the server request's result. Status 1 hides and any other value unhides. Memory, the
     * toast and the record change only when the request succeeds.
     */
    suspend fun toggleInvisible2User(targetUid: Long, status: Int): Boolean {
        return withContext(Dispatchers.IO) {
            val success = InvisibleRepository.setInvisibleReq(targetUid, status)
            val isHide = status == 1
            if (success) {
                if (isHide) {
                    invisible2HimUids.add(targetUid)
                    ToastWrapUtil.showToastResId(R.string.im_hide_to_user_suc)
                } else {
                    invisible2HimUids.remove(targetUid)
                    ToastWrapUtil.showToastResId(R.string.im_cancel_hide_to_user_suc)
                }
                updateInvisibleRelation(targetUid, isInvisible2Him = status)
            }
            success
        }
    }

    //初始化数据
    private fun initData() {
        // The order matters: the cloud list is queried first, then local records are loaded into
        // memory, and only then can the non-SENIOR check wipe the "invisible to him" side.
        GlobalScope.launchDelay(Dispatchers.IO) {
            Logger2.info(TAG, "initData")
            //同步云端隐身列表
            InvisibleRepository.queryMyInvisibleListReq()
            //恢复本地隐身关系
            restoreInvisibleRelationFromLocal()
            tryClearInvisibleRelation()
        }
    }

    /**
     * Resets isInvisible2Him to 0 on every local record where it is set, and empties the matching
     * set. The "invisible to me" direction is left untouched.
     */
    suspend fun clearInvisibleRelation() {
        return withContext(Dispatchers.IO) {
            invisible2HimUids.clear()
            Logger2.info(TAG, "clearInvisibleRelation")
            val myInvisible2HimUids = InvisibleRepository.getMyInvisibleUidsFromLocal()
            myInvisible2HimUids.forEach { it.isInvisible2Him = 0 }
            InvisibleRepository.saveInvisibleRelation(*myInvisible2HimUids.toTypedArray())
        }
    }

    /**
     * 如果不是尊贵VIP清除隐身好友列表
     */
    private suspend fun tryClearInvisibleRelation() {
        // If the user service or the user info is null, nothing is cleared.
        Axis.getService(IUserService::class.java)
            ?.getUserInfo(AccountManager.getCurrentUserId(), null)?.let {
                Logger2.info(
                    TAG,
                    "clear invisible relation for not senior vip. userInfo = $it, uid = ${AccountManager.getCurrentUserId()}"
                )
                if (!isVipLevel(UserVipLevel.SENIOR, it)) {
                    GlobalScope.launch {
                        clearInvisibleRelation()
                    }
                }
            }
    }
}
