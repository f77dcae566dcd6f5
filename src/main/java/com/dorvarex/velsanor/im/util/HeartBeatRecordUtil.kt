/*
 * Keeps a per-day, per-user list of ids the current user has sent a like to, exposed as
 * SafeLiveData and mirrored into a key-value store. Every read or write goes through
 * ensureAndGetHeartBeatList, which calls restoreFromCache to lazily reload the stored day once
 * lastRecordTime is 0. recordHeartBeat appends an id, or first empties the list if the last record
 * was on another day, then persists it. sendHeartBeatMsg records the id before the like request
 * returns and takes it back out if the request fails. Logout and kick-out events reset the
 * in-memory state, so the next access reloads it under the new uid.
 */
package com.dorvarex.velsanor.im.util

import app.account.AccountManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvarex.velsanor.framework.kv.KvPreferences
import com.dorvarex.velsanor.framework.kv.MMKVFetcher
import com.dorvarex.velsanor.framework.util.BasicConfig
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastWrapUtil
import com.dorvarex.velsanor.framework.util.isTrue
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.im.data.ChatRepository
import com.dorvarex.velsanor.im.data.IMDataRepository
import com.dorvarex.velsanor.im.data.entity.IMGiftInfo
import com.dorvarex.velsanor.im.data.entity.Msg
import com.dorvarex.velsanor.im.data.entity.MsgType
import com.dorvarex.velsanor.im.data.entity.SystemMsgInfo
import com.dorvarex.velsanor.im.ui.widget.SendLikeLimitDialog
import com.dorvarex.velsanor.profile.api.IUserService
import com.dorvarex.velsanor.revenue.api.charge.IPayUIService
import com.dorvarex.velsanor.service.request.RpcResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log3.Logger2
import service.ServiceCenter
import events.KickOutEvent
import events.LogoutEvent
import crash.trycatch.TryCatchUtils
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly

/**
 * 心动记录工具类
 */
object HeartBeatRecordUtil {
    /**
     * The store is opened on the first getKv call, not when the object is created.
     */
    private val kvLazy = kotlin.lazy { MMKVFetcher.getStore("im_heart_record", 0) }

    /**
     * Time of the last record, or of the last reload. A value of 0 means nothing has been loaded
     * yet and makes restoreFromCache read the stored value.
     */
    var lastRecordTime = 0L
        private set

    /**
     * The list is mutated in place. Observers are notified only when the same instance is
     * reassigned to value.
     */
    private var heartBeatLiveData = SafeLiveData(arrayListOf<Long>())

    /**
     * A value of 0 means no uid has been resolved yet, and getCurrentUid looks one up again.
     */
    private var cachedUid = 0L

    init {
        // Registers the object so the @MessageBinding handlers below receive logout and kick-out
        // events.
        Sly.subscribe(this)
    }

    /**
     * @param isNeedUpData 是否刷新ui
     */
    fun recordHeartBeat(id: Long, isNeedUpData: Boolean) {
        restoreFromCache()
        // Example: the list is [5, 7] from yesterday and 9 is recorded today. The else branch
        // clears the list, and it becomes [9].
        if (TimeUtils.isSameDay(lastRecordTime, getServerTime())) { //在同一天
            ensureAndGetHeartBeatList().value?.let {
                it.add(id)
                if (isNeedUpData) //是否刷新
                    // With isNeedUpData false, the id is still added and persisted, but observers
                    // are not told of the change.
                    ensureAndGetHeartBeatList().value = it
            }
        }else { //不在同一天则清空
            ensureAndGetHeartBeatList().value?.let {
                it.clear()
                it.add(id)
                if (isNeedUpData) //是否刷新
                    ensureAndGetHeartBeatList().value = it
            }
        }
        // The record time and list are stored only after the list has been updated, so the stored
        // day matches its contents.
        lastRecordTime = getServerTime()
        upDataIntoSp()
    }

    /**
     * Undoes an optimistic recordHeartBeat when the like request fails or is cancelled.
     * Reassigning value notifies observers.
     */
    private fun removeHeartBeatId(id: Long) {
        ensureAndGetHeartBeatList().value?.let {
            it.remove(id)
            ensureAndGetHeartBeatList().value = it
            upDataIntoSp()
        }
    }

    /**
     * 检查 并恢复 心动列表
     */
    private fun ensureAndGetHeartBeatList(): SafeLiveData<ArrayList<Long>> {
        // The recursion ends: by the time restoreFromCache calls back here, lastRecordTime has
        // been assigned, so the nested call returns at once.
        restoreFromCache()
        return heartBeatLiveData
    }

    private fun restoreFromCache() {
        if (lastRecordTime == 0L) {
            // The key "heart_record_list<uid>" holds the record time. The key
            // "heart_record_timestamp<uid>" holds the JSON list of ids.
            lastRecordTime = getKv().getLong("heart_record_list${getCurrentUid()}", 0L)
            if (TimeUtils.isSameDay(getServerTime(), lastRecordTime)) { //在同一天再恢复
                // Restoring runs on the calling thread, so the stored list is in place before any
                // id is added.
                run {
                    val record = getKv().getString("heart_record_timestamp${getCurrentUid()}", "")
                    Logger2.debug("HeartBeatRecordUtil", "restoreFromCache record:${record}")
                    // If the stored JSON cannot be parsed, the stored string is emptied and an
                    // empty list is used, so the same bad value is not parsed again.
                    TryCatchUtils.tryCatch({
                        if (record?.isNotEmpty().isTrue()) {
                            val res = Gson().fromJson<ArrayList<Long>>(record, object : TypeToken<ArrayList<Long>>() {}.type)
                            ensureAndGetHeartBeatList().value = res
                            Logger2.info("HeartBeatRecordUtil", "restoreFromCache $lastRecordTime size:${res.size}")
                        }else {
                            ensureAndGetHeartBeatList().value = arrayListOf()
                            Logger2.info("HeartBeatRecordUtil", "restoreFromCache $lastRecordTime")
                        }
                    }, {
                        Logger2.error("HeartBeatRecordUtil", "restore error $it")
                        getKv().putString("heart_record_timestamp${getCurrentUid()}", "") //恢复失败直接清空
                        ensureAndGetHeartBeatList().value = arrayListOf()
                    })
                }
            }else { //不在同一天则直接清空
                // Setting today's time here, before the nested ensureAndGetHeartBeatList calls, is
                // what stops them from re-entering the restore.
                lastRecordTime = getServerTime()
                if (ensureAndGetHeartBeatList().value?.isNotEmpty().isTrue())
                    ensureAndGetHeartBeatList().value = arrayListOf()

                Logger2.info("HeartBeatRecordUtil", "restoreFromCache $lastRecordTime ,not today")
            }
        }
    }

    private fun upDataIntoSp() {
        val finalTimesTamp = lastRecordTime
        // The time and a cloned list are captured on the calling thread. The IO coroutine then
        // writes a consistent pair even if the list changes afterwards.
        val finalHeartBeatList = (ensureAndGetHeartBeatList().value ?: arrayListOf()).clone()
        GlobalScope.launch(Dispatchers.IO) {
            getKv().putLong("heart_record_list${getCurrentUid()}", finalTimesTamp)
            getKv().putString("heart_record_timestamp${getCurrentUid()}", Gson().toJson(finalHeartBeatList))
        }
        Logger2.info("HeartBeatRecordUtil", "upData HeartBeat Data")
    }

    fun sendHeartBeatMsg(
        targetUid: Long,
        notify: Boolean,
        exceedLimitSend: Int?,
        callback: (() -> Unit)?
    ): Boolean {
        Logger2.info("HeartBeatRecordUtil", "click HeartBeat")
        // The id is recorded and the callback runs before the network result arrives. The failure
        // branches below remove the id again.
        recordHeartBeat(targetUid, notify)
        callback?.invoke()

        GlobalScope.launch(Dispatchers.IO) {
            // A null exceedLimitSend is sent as 0. The limit dialog's confirm path retries with 1.
            val result = ChatRepository.saveLike(targetUid, exceedLimitSend ?: 0)
            val err = (result as? RpcResult.Failure)
            // Error code 2066 is handled the same way as success, and the system message is still
            // sent.
            if (result.isSuccess || (err?.errorCode == 2066)) {
                IMDataRepository.sendMsg(Msg(targetUid).apply {
                    msgType = MsgType.SYSTEM_MSG
                    imBizType = 8
                    systemMsgInfo = SystemMsgInfo("你向对方发送了喜欢").apply { isLinkedSession = true }
                }, null, null)
                result.getOrNull()?.giftInfo?.let { gift ->
                    val info = IMGiftInfo().apply {
                        awardNum = 1
                        name = gift.giftName
                        propsId = gift.giftId.toInt()
                        icon = gift.giftIcon
                        // giftStatus is set to 100 only when the result does not have paySendLiker
                        // set to true.
                        if (result.getOrNull()?.paySendLiker != true) {
                            giftStatus = 100
                        }
                    }
                    IMDataRepository.sendMsg(Msg(targetUid).apply {
                        msgType = MsgType.GIFT
                        imBizType = 8
                        giftInfo = info
                        giftInfo?.autoAward = true
                    })
                }
            }else {
                // This branch switches to the main thread because it shows a dialog on the top
                // activity that is not destroyed.
                if (err?.errorCode == 70991001) {
                    Logger2.info("HeartBeatRecordUtil", "saveLike reach limit")
                    withContext(Dispatchers.Main) {
                        ServiceCenter.getService(IWellato::class.java)?.sendEvent("516017", "0001")
                        SendLikeLimitDialog().setConfirmCallback {
                            Logger2.info("HeartBeatRecordUtil", "saveLike reach limit continue")
                            ServiceCenter.getService(IWellato::class.java)?.sendEvent("516017", "0002")
                            removeHeartBeatId(targetUid)
                            // The id is removed first because the retry records it again.
                            sendHeartBeatMsg(targetUid, notify, 1, callback)
                        }.setCancelCallback {
                            Logger2.info("HeartBeatRecordUtil", "saveLike reach limit cancel")
                            removeHeartBeatId(targetUid)
                        }.show(BasicConfig.getNotDestroyedTopActivity())
                    }
                }else if (err?.errorCode == 70991002) {
                    Logger2.info("HeartBeatRecordUtil", "saveLike balance not enough")
                    removeHeartBeatId(targetUid)
                    err?.errorMessage?.let {
                        ToastWrapUtil.showToast(it)
                    }

                    ServiceCenter.getService(IPayUIService::class.java)?.run {
                        showChargeDialog(BasicConfig.getNotDestroyedTopActivity())
                    }
                }else {
                    // Any other failure only takes the id back out and shows the server's message,
                    // if there is one.
                    removeHeartBeatId(targetUid)
                    err?.errorMessage?.let {
                        ToastWrapUtil.showToast(it)
                    }
                }
            }
        }

        // This always returns true, because the request's outcome is handled asynchronously.
        return true
    }

    fun getHeartBeatList(): SafeLiveData<ArrayList<Long>> = ensureAndGetHeartBeatList()


    fun clearHeartBeatData() {
        // The stored values are left in place. They are reloaded on the next access, under
        // whichever uid is current by then.
        lastRecordTime = 0L
        heartBeatLiveData.value = arrayListOf()
        cachedUid = 0L
        Logger2.info("HeartBeatRecordUtil", "clean HeartBeat Data")
    }

    private fun getKv(): KvPreferences = kvLazy.value

    private fun getCurrentUid(): Long {
        if (cachedUid == 0L) {
            cachedUid = AccountManager.getCurrentUserId()
            Logger2.info("HeartBeatRecordUtil", "init uid:$cachedUid")
        }
        // If both lookups give 0, the keys use the suffix 0, and the lookup is tried again on the
        // next call.
        if (cachedUid == 0L) {
            cachedUid = ServiceCenter.getService(IUserService::class.java)?.getLastSpLoginUid() ?: 0L
            Logger2.info("HeartBeatRecordUtil", "getLastSpLoginUid:$cachedUid")
        }
        return cachedUid
    }

    @MessageBinding
    fun onLogoutEvent(event: LogoutEvent) {
        clearHeartBeatData()
    }

    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent) {
        clearHeartBeatData()
    }

    /**
     * Falls back to the device clock when IUserService is unavailable, which can change which day
     * a record counts for.
     */
    private fun getServerTime() = ServiceCenter.getService(IUserService::class.java)?.getNowTime() ?: System.currentTimeMillis()
}
