/*
 * Drives a single process-wide countdown that ticks once per second on a Timer and publishes the
 * current and total count for a sid through LiveData to lifecycle observers. Start, stop and each
 * tick share the object's lock. stopCountdown must run before a finished countdown can start
 * again.
 */
package com.dorvarex.velsanor.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dorvarex.velsanor.framework.util.DontProguardClass
import java.util.Timer
import java.util.TimerTask
import tv.athena.auth.api.AuthApi
import tv.athena.util.pref.CommonPref

object FreeCdGiftUtil {

    private var curCount = 0
    private var allCount = 0
    /**
     * Replacing the timer cancels the old one first.
     */
    private var timer : Timer? = null
        set(value) {
            field?.cancel()
            field = value
        }

    private var notifyLiveData = MutableLiveData<NotifyUIData>()

    fun setAllCount2(count: Int){
        // Non-positive counts fall back to 120, so setAllCount2(0) gives allCount 120.
        allCount = if(count <= 0){
            2 * 60
        }else{
            count
        }
    }

    @Synchronized
    fun startCountdown(sid: Long){
        // After a finish the timer stays set, so this is skipped until stopCountdown clears it.
        if(curCount == 0 && timer == null) {
            val t = Timer()
            timer = t
            val freeData = NotifyUIData(sid, curCount, allCount)
            timer?.schedule(object : TimerTask(){
                override fun run() {
                    synchronized(FreeCdGiftUtil) {
                    // Ticks from a replaced or cleared timer do nothing.
                    if (timer !== t) return
                    if (curCount >= allCount) {
                        timer?.cancel()
                        // Record the finished countdown under a key for this sid
                        val key = String.format("free_cd_gift_count_%s_%s", sid, AuthApi.getUid())
                        CommonPref.instance().putInt(key, 1)
                    }
                    freeData.sid = sid
                    freeData.curCount = curCount
                    freeData.allCount = allCount
                    notifyLiveData.postValue(freeData.copy())
                    // curCount is incremented after posting, so with allCount 120 the ticks post 0
                    // through 120, which is 121 values.
                    curCount++
                    }
                }
            }, 0, 1000)
        }
    }

    @Synchronized
    fun stopCountdown(){
        timer?.cancel()
        timer = null
        curCount = 0
    }

    fun restart(sid: Long){
        stopCountdown()
        startCountdown(sid)
    }

    fun observe(owner: LifecycleOwner, observer: Observer<NotifyUIData>){
        notifyLiveData.observe(owner, observer)
    }

    fun reset(){
        // This uses setValue, so it must be called on the main thread.
        notifyLiveData.value = NotifyUIData(0,0,0)
    }

    @DontProguardClass
    data class NotifyUIData(var sid: Long, var curCount: Int, var allCount: Int)
}
