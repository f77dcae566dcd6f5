/*
 * Tracks the customer-service red-dot notice for the signed-in user. Once register subscribes the
 * object to Sly, unicasts from the notice service are parsed into redDotTips, and their expiry
 * time is saved in shared prefs under a per-uid key. Logout and kick-out events zero the count on
 * the held message. checkRedDotExpired compares the stored expiry with the clock and zeroes the
 * count once it has passed, while hasRedDot checks a message's own count and expiry. register has
 * to run before any of these events can arrive.
 */
package com.dorvarex.velsanor.personal.customerservice

import app.account.AccountManager
import events.KickOutEvent
import events.LogoutEvent
import com.velsanor.proto.svc.notice.nano.Notice
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.google.protobuf.nano.MessageNano
import app.log3.Logger2
import message.ServiceUnicastEvent
import tv.athena.annotation.MessageBinding
import tv.athena.core.sly.Sly
import tv.athena.util.pref.CommonPref

object CustomerService {
    const val TAG = "CustomerService"

    /**
     * 客服红点信息update
     */
    val redDotTips = SafeLiveData<Notice.CustomerServerRedDotTipsUniCast>()

    /**
     * Formatted with the current user id, e.g. uid 42 gives cs_key_cs_red_dot_42, so each account
     * keeps its own expiry.
     */
    const val redDotKeyFormat = "cs_key_cs_red_dot_%d"

    fun register() {
        Logger2.info(TAG, "init.")
        Sly.subscribe(this)
    }

    @MessageBinding
    fun logout(event: LogoutEvent?) {
        Logger2.info(TAG, "onLogoutSuccess")
        if (event != null) {
            clearRedDot()
        }
    }

    @MessageBinding
    fun onCSRedDotTip(unicast: ServiceUnicastEvent) {
        if (unicast.serverName == "velsanorNotice" && unicast.funcName == "csRedDotTipsUniCast") {
            // Falls back to an empty message when parsing fails
            val msg: Notice.CustomerServerRedDotTipsUniCast =
                runCatching {
                    MessageNano.mergeFrom(
                        Notice.CustomerServerRedDotTipsUniCast::class.java.newInstance(),
                        unicast.message
                    )
                }.getOrNull() ?: Notice.CustomerServerRedDotTipsUniCast::class.java.newInstance()
            Logger2.info(TAG, "csRedDotTipsUniCast $msg.")
            redDotTips.value = msg
            // The expiry is stored under the user who is current when the message arrives, and
            // getCsRedDotTime reads it back under that same key.
            recordCsRedDotTime(msg.expireTime)
        }
    }

    @MessageBinding
    fun onKickOutEvent(event: KickOutEvent) {
        Logger2.info(TAG, "KickOutEvent")
        clearRedDot()
    }

    //region 客服红点相关
    fun getCsRedDotTime(): Long {
        val uid = AccountManager.getCurrentUserId()
        Logger2.info(TAG, "current time ${System.currentTimeMillis()} getCsRedDotTime for $uid")
        val prefs = CommonPref.instance()
        val key = String.format(redDotKeyFormat, uid)
        return prefs.getLong(key, 0)
    }

    fun recordCsRedDotTime(time: Long) {
        val uid = AccountManager.getCurrentUserId()
        Logger2.info(TAG, "recordCsRedDotTime for $uid")
        val prefs = CommonPref.instance()
        val key = String.format(redDotKeyFormat, uid)
        prefs.putLong(key, time)
    }

    fun checkRedDotExpired() {
        val time = getCsRedDotTime()
        val system = System.currentTimeMillis()
        val data = redDotTips.value
        // When no time was stored, the default 0 is below the clock, so any held message has its
        // count zeroed.
        if (system > time && data != null) {
            redDotTips.value = data.apply { redDotNum = 0 }
        }
    }

    /**
     * 是否显示红点
     */
    fun hasRedDot(unicast: Notice.CustomerServerRedDotTipsUniCast): Boolean {
        return unicast.redDotNum > 0 && (unicast.expireTime > System.currentTimeMillis())
    }


    fun clearRedDot() {
        // Changes the held message in place without reassigning the LiveData value, and does
        // nothing before the first unicast has arrived.
        redDotTips.value?.redDotNum = 0
    }
    //endregion
}
