package com.dorvarex.velsanor.revenue.gift

import app.account.AccountManager
import app.model2.StatsMessage
import com.velsanor.proto.nano.VelsanorUser
import com.dorvarex.velsanor.commonresource.callback.IDataCallback
import com.dorvarex.velsanor.wellato.api.IWellato
import com.dorvarex.velsanor.revenue.api.gift.IMGiftSvgaInfo
import com.lorranex.turnover.gift.bean.GiftInfo
import tv.athena.core.sly.Sly
import tv.athena.core.axis.Axis

/**
 * Passes a send-gift result to onResult and sends a Wellato event. The count given to onResult is 1
 * for an all-mic send, otherwise micCount.
 */
internal class SendGiftResultCallback(
    private val isSelectSendAllMic: Boolean,
    private val micCount: Int,
    private val onResult: ((userInfo: VelsanorUser.UserInfo?, giftInfo: GiftInfo?, count: Int, isBatch: Boolean, code: Int) -> Unit)?,
    private val userInfo: VelsanorUser.UserInfo?,
    private val giftInfo: GiftInfo?,
    private val isBatch: Boolean,
    private val source: String
) : IDataCallback<StatsMessage> {

    override fun onDataNotAvailable(code: Int, desc: String) {
        // 全麦操作，全麦数为1
        val useMicCount = if (isSelectSendAllMic) {
            1
        } else {
            micCount
        }
        // Failure is reported to onResult with code -1; success uses 0.
        onResult?.invoke(userInfo, giftInfo, useMicCount, isBatch, -1)
        // The first event field is "0" on failure and "1" on success. The fourth field is the raw
        // micCount, even for all-mic sends.
        Axis.getService(IWellato::class.java)?.sendEvent("10401", "0002", *arrayOf(
            "0",
            "0",
            giftInfo?.propsId.toString(),
            micCount.toString(),
            source
        ))
    }

    override fun onDataLoaded(data: StatsMessage) {
        // 全麦操作，全麦数为1
        val useMicCount = if (isSelectSendAllMic) {
            1
        } else {
            micCount
        }
        onResult?.invoke(
            this.userInfo,
            giftInfo,
            useMicCount,
            isBatch,
            0
        )
        // Posted with the same count that onResult received. A missing target user falls back to
        // uid 0.
        Sly.post(
            IMGiftSvgaInfo(
                useMicCount,
                giftInfo!!,
                senderUid = AccountManager.getCurrentUserId(),
                receiverUid = this.userInfo?.uid ?: 0L)
        )
        Axis.getService(IWellato::class.java)?.sendEvent("10401", "0002", *arrayOf(
            "1",
            "0",
            giftInfo?.propsId.toString(),
            micCount.toString(),
            source
        ))
    }
}
