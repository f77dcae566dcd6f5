/*
 * ComboViewModel connects a ComboManager to the UI. In init it sets the current user id and a
 * listener that filters broadcasts, reports send results and pushes combo start and failure into
 * live data. Callers store the room id and count through sendCombo before fetchGiftInfo looks up
 * the gift for that count, and stopCombo hands sending to the manager. onCleared unregisters the
 * manager and drops the Sly subscription.
 */
package com.dorvarex.velsanor.revenue.gift.combo

import app.account.AccountManager
import androidx.lifecycle.ViewModel
import com.dorvarex.velsanor.blinddate.ChatRoomCommonConfig
import com.dorvarex.velsanor.framework.appconfig.AppConfigKey
import com.dorvarex.velsanor.framework.appconfig.AppConfigV2
import com.dorvarex.velsanor.framework.viewmodel.SafeLiveData
import com.dorvarex.velsanor.wellato.api.IReportCode
import com.dorvarex.velsanor.wellato.api.ReportCodeURI
import com.dorvarex.velsanor.revenue.combo.ComboManager
import com.dorvarex.velsanor.revenue.gift.giftbar.FreeGiftUtil
import com.lorranex.turnover.gift.bean.GiftInfo
import com.yy.mobile.framework.revenuesdk.gift.util.BroadcastMsgParser
import app.messages.ExtendedProfile
import app.messages.MultiGiftBroadcastEvent
import org.json.JSONObject
import tv.athena.core.axis.Axis
import tv.athena.core.sly.Sly
import tv.athena.util.FP

class ComboViewModel : ViewModel() {

    /**
     * Stays 0 until sendCombo runs, and fetchGiftInfo passes whatever value it last stored.
     */
    private var comboCount = 0
    private val comboStartLive = SafeLiveData<Boolean>()
    private val comboFailLive = SafeLiveData<Int>()
    private val comboManager = ComboManager()

    companion object {}

    init {
        comboManager.currentUid = AccountManager.getCurrentUserId()
        comboManager.setComboListener(object : ComboManager.ComboListener {
            // Checks run in a fixed order: a sendGiftType of 15 is decided by the surprise-combo
            // config alone, so a type-15 all-package gift with the config enabled still returns
            // false.
            override suspend fun interceptGiftInfo(msg: ExtendedProfile): Boolean {
                val giftBroIfo = BroadcastMsgParser.parseGiftBroInfo(msg)
                val type = giftBroIfo.giftInfo?.type
                // The org.json constructor throws if expend is not valid JSON text.
                val obj = JSONObject(giftBroIfo.expend)

                val sendGiftType = obj.optInt("sendGiftType", 0)
                val isAllPackage = obj.optLong("isAllPackage", 0)

                if (sendGiftType == 15) {
                    return !isSurpriseComboEnabled()
                }
                if (isAllPackage == 1L) return true

                // For example, a gift whose desc has a non-empty svga string returns true whatever
                // its type.
                return (type == 18) || (type == 10) || !FP.empty(
                    giftBroIfo.giftInfo?.desc?.optString(
                        "svga"
                    )
                ) || FreeGiftUtil.isFreeGift(giftBroIfo.giftInfo)
            }

            override suspend fun interceptMultiGiftInfo(event: MultiGiftBroadcastEvent): Boolean {
                val giftBroIfo = BroadcastMsgParser.parseMultiGiftInfo(event)
                val obj = JSONObject(giftBroIfo.expend)
                // A missing need_combo defaults to 1, so only an explicit 0 returns true.
                return obj.optLong("need_combo", 1) == 0L
            }

            override fun onComboSuccess() {
                Axis.getService(IReportCode::class.java)
                    ?.reportReturnCode(ReportCodeURI.SEND_GIFT, "1000")
            }

            override fun onComboFail(failCode: Int) {
                getComboFailLive().value = failCode
                Axis.getService(IReportCode::class.java)
                    ?.reportReturnCode(ReportCodeURI.SEND_GIFT, failCode.toString())
            }

            override fun onComboStart() {
                getComboStartLive().value = true
            }
        })
        Sly.subscribe(this)
    }

    fun getComboFailLive() = comboFailLive

    fun getComboStartLive() = comboStartLive

    /**
     * Sends nothing itself; it stores the count and room id for later calls.
     */
    fun sendCombo(sid: Long, count: Int) {
        comboCount = count
        comboManager.sid = sid
    }


    suspend fun fetchGiftInfo(): GiftInfo? {
        return comboManager.getCurrentGift(comboCount)
    }

    fun stopCombo() {
        comboManager.sendGift()
    }

    fun isSurpriseComboEnabled(): Boolean {
        val config = AppConfigV2.get2(
            AppConfigKey.CHAT_ROOM_COMMON_CONFIG,
            ChatRoomCommonConfig::class.java
        )
        // A missing config, or any flag value other than 1, counts as disabled.
        return config != null && config.surpriseGiftComboEnable == 1
    }

    override fun onCleared() {
        super.onCleared()
        comboManager.unregister()
        Sly.unsubscribe(this)
    }
}
