/*
 * Reads the invite tip delay from a server config key, caching it in preferences, and limits how
 * often an invite tip may be shown, counted separately for video and audio rooms. checkInviteValue
 * first loads the cached value (default 30) into inviteTipDelay, then requests the key over HTTP
 * and overwrites both the field and the cache when the reply holds it. needToShowTip counts shown
 * tips per room sid and in total, and clear resets those counts.
 */
package com.zennorix.huijiao.hotline.room.refactor

import android.annotation.SuppressLint
import com.alibaba.fastjson.JSONObject
import com.zennorix.huijiao.hotline.videoroom.refactor.RoomData
import com.zennorix.huijiao.httpapi.HttpApi
import com.zennorix.huijiao.utils.ContextUtil
import com.zennorix.huijiao.utils.LogUtil
import com.zennorix.huijiao.utils.PreferenceUtil
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object AutoLinkManager {

    @JvmStatic
    @SuppressLint("CheckResult")
    fun checkInviteValue() {
        GlobalScope.launch(Dispatchers.IO) {
            val url = ContextUtil.makeUrlAfterLogin("getConfigByKey.do")
            // The cached value is loaded first, so inviteTipDelay has a value before the network
            // reply arrives.
            inviteTipDelay = PreferenceUtil.getInstance().getInt("invite_tip_showtime", 30)
            Observable.create(HttpApi.Companion.ObservableHttpRequest(
                url,
                arrayOf("key", "invite_tip_showtime"),
                JSONObject::class.java
            )).subscribeOn(Schedulers.io())
                .subscribe({ result ->
                    result.let { it ->
                        LogUtil.i("MainRepository invite_tip_showtime result = $result")
                        val invite_tip_showtime = it.getString("invite_tip_showtime")
                        // If the reply lacks the key, the field and the cache keep their previous
                        // value.
                        invite_tip_showtime?.let {
                            inviteTipDelay = invite_tip_showtime.toInt()
                            PreferenceUtil.getInstance()
                                .putInt("invite_tip_showtime", it.toInt())
                        }
                    }
                }, { error ->
                    error.printStackTrace()
                    // On failure, inviteTipDelay keeps the cached or default value.
                    LogUtil.i("MainRepository error ${error.message}")
                })
        }
    }


    private var totalTipCountForVideo = 0
    private var totalTipCountForAudio = 0
    /**
     * This caps the total number of tips per room kind across all rooms until clear is called.
     */
    private var maxTipCount = 10
    private val tipCountMapForVideo = HashMap<Int, Int>()
    private val tipCountMapForAudio = HashMap<Int, Int>()
    @JvmField var inviteTipDelay = 30

    /**
     * For example, the first two calls in room 5 store 1 and then 2 for that room and return true,
     * and the third returns false. After ten true results for one kind, every further call returns
     * false until clear runs.
     */
    @JvmStatic
    fun needToShowTip(isVideoRoom: Boolean): Boolean {
        if (isVideoRoom) {
            if (totalTipCountForVideo < maxTipCount) {
                // The room is whatever RoomData holds at the moment of the call.
                val roomSid = RoomData.getInstance().roomSid
                if (tipCountMapForVideo.containsKey(roomSid)) {
                    val count = tipCountMapForVideo[roomSid]!!
                    if (count < 2) {
                        tipCountMapForVideo[roomSid] = count + 1
                    } else {
                        return false
                    }
                } else {
                    tipCountMapForVideo[roomSid] = 1
                }
                // The total grows only on a true result, so refusals in one room do not use up the
                // cap.
                totalTipCountForVideo++
                return true
            } else {
                return false
            }
        } else {
            if (totalTipCountForAudio < maxTipCount) {
                val roomSid = RoomData.getInstance().roomSid
                if (tipCountMapForAudio.containsKey(roomSid)) {
                    val count = tipCountMapForAudio[roomSid]!!
                    if (count < 2) {
                        tipCountMapForAudio[roomSid] = count + 1
                    } else {
                        return false
                    }
                } else {
                    tipCountMapForAudio[roomSid] = 1
                }
                totalTipCountForAudio++
                return true
            } else {
                return false
            }
        }
    }

    @JvmStatic
    fun clear() {
        // The counts are reset, while inviteTipDelay and maxTipCount keep their values.
        totalTipCountForVideo = 0
        totalTipCountForAudio = 0
        tipCountMapForVideo.clear()
        tipCountMapForAudio.clear()
    }
}
