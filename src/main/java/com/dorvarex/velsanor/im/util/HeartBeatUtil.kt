/*
 * Tracks which users the current account has sent a heart beat to today, enforcing a daily limit
 * taken from app config, and stores that list and the last send time in CommonPref under keys
 * suffixed with the uid. initHeartBeatData must run first: it sets the uid, reads stored data on
 * the IO dispatcher and publishes it on Main, and until then recordHeartBeat and removeHeartBeatId
 * return early because uid or lastHeartBeatTime is 0. sendHeartBeatMsg checks the limit, records
 * the target before the remote call and removes it again if the call fails. Each record or removal
 * writes a snapshot back through upDataIntoSp, and logout or kick-out events reset the state to
 * zero.
 */
package com.dorvarex.velsanor.im.util

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import tv.athena.util.pref.CommonPref
import com.dorvarex.velsanor.framework.util.TimeUtils
import com.dorvarex.velsanor.framework.util.ToastUtil
import com.dorvarex.velsanor.im.data.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.athena.annotation.MessageBinding
import tv.athena.auth.api.AuthApi
import events.KickOutEvent as KickOutMessage
import events.LogoutEvent as LogoutMessage
import tv.athena.core.sly.Sly
import app.log3.Logger2

/**
 * Registers with Sly once, when the object is first used, so that logout and kick-out events
 * clear the per-account state.
 */
object HeartBeatUtil {

    /**
     * The same list instance is changed in place; observers only hear of a change when value is
     * reassigned.
     */
    private var alreadyHeartBeatIds: MutableLiveData<ArrayList<Long>> = MutableLiveData(ArrayList())
    /**
     * 0 means not loaded or logged out, and initHeartBeatData loads only while it is 0.
     */
    private var uid: Long = 0
    private var lastHeartBeatTime: Long = 0

    init {
        Sly.subscribe(this)
    }
    /** 获取上次点亮时间 */
    fun getLastHeartBeatTime() = lastHeartBeatTime
    fun setLastHeartBeatTime(time: Long) {
        lastHeartBeatTime = time
    }

    /** 获取今天已经点亮过的用户id */
    fun getAlreadyHeartBeatIds(): MutableLiveData<ArrayList<Long>> = alreadyHeartBeatIds

    fun getUid() = uid

    /**
     * 发送心动
     * @param notifyObservers 是否直接通知观察者
     * @return 是否可以心动
     */
    fun sendHeartBeatMsg(targetUid: Long, notifyObservers: Boolean): Boolean {
        Logger2.info("HeartBeatUtil", "click HeartBeat")
        // Checked before recording: with a limit of 3 and 3 stored ids, the call shows the limit
        // toast, records nothing, sends nothing and returns false.
        val isLimit = isHeartBeatLimitReached()
        // On success or code 2066 the local ChatRepository.sendHeartBeat also runs; otherwise the
        // id recorded at the send is taken back out of the list.
        val callBack: (isSuccess: Boolean, des: String, code: Int) -> Unit =
            { isSuccess: Boolean, des: String, code: Int ->
                // 返回码2066时同样视为已发送
                if (isSuccess || code == 2066) {
                    ChatRepository.sendHeartBeat(targetUid) {
                    }
                    ToastUtil.show(" 你的喜欢已发送给她啦~")
                } else {
                    removeHeartBeatId(targetUid)
                    ToastUtil.show(des)
                }
            }
        if (isLimit) {
            ToastUtil.show("每天最多向${AppConfigV2.getInt(AppConfigKey.FOR_YOU_HEART_BEAT_LIMIT)}个人发送喜欢")
            Logger2.info("HeartBeatUtil", "send heart beat limit")
        } else {
            // Recorded before the remote result arrives, so the count already includes this target
            // when the callback runs.
            recordHeartBeat(targetUid, notifyObservers)
            ChatRepository.sendHeartBeatRemote(targetUid, callBack)
        }
        return !isLimit
    }

    /**
     * A null list counts as 0 sends.
     */
    private fun isHeartBeatLimitReached() = (getAlreadyHeartBeatIds().value?.size
        ?: 0) >= AppConfigV2.getInt(AppConfigKey.FOR_YOU_HEART_BEAT_LIMIT)

    private fun recordHeartBeat(targetUid: Long, notifyObservers: Boolean) {
        if (uid == 0L) {
            return
        }
        if (lastHeartBeatTime == 0L) {
            return
        }
        val heartList = alreadyHeartBeatIds.value
        // Example: last send yesterday and first send today, so the list is cleared and holds only
        // the new target.
        if (TimeUtils.isSameDay(lastHeartBeatTime, System.currentTimeMillis())) {
            // 同一天  记录心动id
            heartList?.let {
                // 最多保留99个uid
                if (heartList.size >= 99) {
                    heartList.removeAt(0)//删除最先那个
                }
                heartList.add(targetUid)
                if (notifyObservers) {
                    // Assigning value on a MutableLiveData must happen on the main thread.
                    alreadyHeartBeatIds.value = it
                }
            }
        } else {
            // 新的一天  清空列表并记录心动id
            heartList?.let { list ->
                list.clear()
                list.add(targetUid)
                if (notifyObservers) {
                    alreadyHeartBeatIds.value = list
                }
            }
        }
        // Moves the day reference to now, so the next call compares against today.
        lastHeartBeatTime = System.currentTimeMillis()
        upDataIntoSp()
    }

    private fun removeHeartBeatId(targetUid: Long) {
        if (uid == 0L) {
            return
        }
        if (lastHeartBeatTime == 0L) {
            return
        }
        alreadyHeartBeatIds.value?.let { list ->
            list.remove(targetUid)
            // Unlike recordHeartBeat, removal always notifies observers.
            alreadyHeartBeatIds.value = list
            upDataIntoSp()
        }
    }

    /**
     * 初始化心动数据，本地记录的上次点亮的时间和点亮过的id列表
     */
    fun initHeartBeatData() {
        if (uid != 0L) return
        // Set right away, before the stored data loads, so a second call during loading does not
        // start another read.
        uid = AuthApi.getMyUid()
        Logger2.info("HeartBeatUtil", "initHeartBeatData $uid")
        GlobalScope.launch(Dispatchers.IO) {
            // A read or parse failure is swallowed, and if lastHeartBeatTime is still 0, recording
            // and removal keep returning early.
            try {
                // A missing timestamp defaults to now, so it counts as today and the stored list,
                // empty if absent, is used.
                val timeTamp = CommonPref.instance().getLong(
                    "heart_beat_timestamp_" + getUid(),
                    System.currentTimeMillis()
                )
                var list = arrayListOf<Long>()
                val listS =
                    CommonPref.instance().getString("heart_beat_list_" + getUid(), "") ?: ""
                if (listS.isNotEmpty()) {
                    list = Gson().fromJson(listS,
                        object :
                            TypeToken<ArrayList<Long>>() {}.type)
                }
                withContext(Dispatchers.Main) {
                    // Example: a timestamp from yesterday sets the last time to now and publishes
                    // an empty list.
                    if (TimeUtils.isSameDay(timeTamp, System.currentTimeMillis())) {
                        setLastHeartBeatTime(timeTamp)
                        alreadyHeartBeatIds.value = list
                    } else {
                        setLastHeartBeatTime(System.currentTimeMillis())
                        alreadyHeartBeatIds.value = arrayListOf()
                    }
                    Logger2.info("HeartBeatUtil", "initHeartBeatData success:$lastHeartBeatTime last data:${getAlreadyHeartBeatIds().value?.size}")
                }
            } catch (exception: Exception) {
                // 读取本地数据失败时忽略
            }

        }
    }

    private fun upDataIntoSp() {
        val finalTimesTamp = lastHeartBeatTime
        // The clone is taken on the calling thread, so the IO write gets a fixed copy while the
        // live list keeps changing.
        val finalHeartBeatList = (alreadyHeartBeatIds.value ?: arrayListOf()).clone()
        GlobalScope.launch(Dispatchers.IO) {
            CommonPref.instance()
                .putLong("heart_beat_timestamp_" + getUid(), finalTimesTamp)
            CommonPref.instance()
                .putString(
                    "heart_beat_list_" + getUid(),

                    Gson().toJson(finalHeartBeatList)
                )
        }
        Logger2.info("HeartBeatUtil", "upData HeartBeat Data")
    }


    /**
     * Stored prefs are left alone, so a later initHeartBeatData for the same uid reloads today's
     * list.
     */
    private fun cleanHeartBeatData() {
        lastHeartBeatTime = 0
        alreadyHeartBeatIds.value = arrayListOf()
        uid = 0
        Logger2.info("HeartBeatUtil", "clean HeartBeat Data")
    }

    /**
     * Called by HeartBeatUtil$$SlyBinder when a logout message arrives.
     */
    @MessageBinding
    fun onLogoutEvent(event: LogoutMessage) {
        cleanHeartBeatData()
    }

    @MessageBinding
    fun onKickOutEvent(event: KickOutMessage) {
        cleanHeartBeatData()
    }

}
