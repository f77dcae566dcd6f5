/*
 * Mutable state for one stream-light slot: position, sender uid, level, idle flag, delay, play
 * count, key, effect URL and the current GiftBroInfo, plus a Handler whose pending work onDisponse
 * clears.
 */
package com.dorvarex.velsanor.revenue.streamlight.bean

import android.os.Handler
import com.yy.mobile.framework.revenuesdk.gift.bean.GiftBroInfo

class StreamLightItem {
    var pos = 1 //流光位置
    var uid: Long = 0 //uid
    var level = 1//流光等级
    var idle = true//流光空闲
    var delayTime: Long = 0//延迟时间
    var animationTimes = 1
    var slKey = ""
    var effectUrl = ""
    var info: GiftBroInfo? = null//消息
    private var handler: Handler = Handler()
    private var TAG = "StreamLightItem"

    /**
     * Marks the slot idle and restores the default data; pos, effectUrl and info are left
     * unchanged.
     */
    private fun reset() {
        idle = true
        resetData()
    }

    fun onDisponse(){
        handler.removeCallbacksAndMessages(null)
        reset()
    }

    fun resetData(){
        level = 1//流光等级
        uid= 0
        delayTime = 0//延迟时间
        animationTimes = 1
        slKey = ""
    }

    override fun toString(): String {
        return "StreamLightItem(pos=$pos, uid=$uid, level=$level, idle=$idle, delayTime=$delayTime, animationTimes=$animationTimes, slKey='$slKey', info=$info, handler=$handler"
    }

    /**
     * Only true resets the slot; false leaves it unchanged.
     */
    fun runningState(running: Boolean) {
        if(running){
            reset()
        }
    }


}
